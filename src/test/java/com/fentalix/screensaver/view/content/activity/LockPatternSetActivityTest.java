/*
 * Drives LockPatternSetActivity from SettingsActivity's rows, draws patterns on its Keyboard by
 * dispatching touch events, and checks the prompt text and the lock settings stored in
 * SettingsStore. draw collects the Key views depth-first and touches the centre of each key in
 * pattern order, in the keyboard's coordinates. It sends one down, then moves, then an up, so the
 * grid sees one continuous stroke. The pattern is stored under "lock_password_nine" and the chosen
 * lock kind under "lock_password_group". One test sets a pattern; the other removes one after the
 * old pattern is drawn.
 */
package com.fentalix.screensaver.view.content.activity;

import static com.fentalix.screensaver.view.content.activity.SettingsActivityTest.button;
import static com.fentalix.screensaver.view.content.activity.SettingsActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.AppTestSupport;
import com.fentalix.screensaver.view.tools.Key;
import com.fentalix.screensaver.view.tools.Keyboard;
import com.fentalix.tool.ResourceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The nine-grid lock from the settings screen: set from a drawn pattern, and asked for before it is dropped. */
@RunWith(RobolectricTestRunner.class)
public class LockPatternSetActivityTest {

    private SettingsStore settings;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        settings = SettingsStore.getInstance(RuntimeEnvironment.getApplication());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp, and the event is recycled after dispatch, since obtain
        // takes it from a pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Searches depth-first in child order, so keys are listed in layout order; draw relies on that
     * order running from point 1 to point 9.
     */
    private static void findKeys(ViewGroup group, List<Key> keys) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof Key) {
                keys.add((Key) group.getChildAt(i));
            } else if (group.getChildAt(i) instanceof ViewGroup) {
                findKeys((ViewGroup) group.getChildAt(i), keys);
            }
        }
    }

    /** Slides a finger over the grid's points (1-9) in the pattern's order. */
    private static void draw(LockPatternSetActivity activity, String pattern) {
        // The looper is idled first so any layout posted at start has run and the keys have their
        // sizes before their centres are taken.
        ShadowLooper.idleMainLooper();
        Keyboard keyboard = activity.findViewById(ResourceHelper.getId(activity, "lock_pattern_set_lock_pattern"));
        List<Key> keys = new ArrayList<Key>();
        findKeys(keyboard, keys);
        for (int i = 0; i < pattern.length(); i++) {
            // The digit '1' maps to index 0, so "1478" touches keys 0, 3, 6 and 7.
            Key key = keys.get(pattern.charAt(i) - '1');
            Rect bounds = new Rect(0, 0, key.getWidth(), key.getHeight());
            // Key bounds start in the key's own coordinates and are moved into the keyboard's,
            // because the events are sent to the keyboard.
            keyboard.offsetDescendantRectToMyCoords(key, bounds);
            touch(keyboard, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, bounds.centerX(), bounds.centerY());
        }
        // The up ends the stroke; its position is not used to choose a key.
        touch(keyboard, MotionEvent.ACTION_UP, 0, 0);
    }

    private static void tap(LockPatternSetActivity activity, String id) {
        activity.findViewById(ResourceHelper.getId(activity, id)).performClick();
    }

    private static String prompt(LockPatternSetActivity activity) {
        return ((TextView) activity.findViewById(ResourceHelper.getId(activity, "lock_pattern_set_text_notify"))).getText().toString();
    }

    private static ActivityController<LockPatternSetActivity> open(SettingsActivity settings, String rowId) {
        row(settings, rowId).performClick();
        // The row tap only records the start, so the activity is built from the recorded intent,
        // and the check confirms which screen it is.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(LockPatternSetActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LockPatternSetActivity.class, intent).setup();
    }

    @Test
    public void choosingTheNineGridLockStoresTheDrawnPattern() {
        SettingsActivity settingsScreen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ActivityController<LockPatternSetActivity> controller = open(settingsScreen, "setting_lock_nine");
        LockPatternSetActivity activity = controller.get();
        // No "lock_has_password" extra is sent while no pattern is stored.
        assertNull(activity.getIntent().getStringExtra("lock_has_password"));

        draw(activity, "123");
        // A three-point pattern is refused with a prompt, and nothing is stored.
        assertEquals("至少连接4个点，请重试", prompt(activity));
        draw(activity, "1235");
        // 1235 is drawn and then reset, so confirm has nothing to store. The setting stays empty
        // and the screen stays open.
        tap(activity, "lock_pattern_set_button_reset");
        tap(activity, "lock_pattern_set_button_confirm");
        assertEquals("", settings.getString("lock_password_nine"));
        assertFalse(activity.isFinishing());

        draw(activity, "1478");
        tap(activity, "lock_pattern_set_button_confirm");
        // Confirming 1478 stores the pattern, records the lock kind and closes the screen.
        assertEquals("1478", settings.getString("lock_password_nine"));
        assertEquals("lock_password_nine", settings.getString("lock_password_group"));
        assertTrue(activity.isFinishing());

        // The settings row is checked only after the lock screen is torn down and the looper
        // idled, so the settings screen has updated its row by then.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        assertTrue(button(row(settingsScreen, "setting_lock_nine")).isChecked());
    }

    @Test
    public void goingBackToNoLockAsksForTheOldPatternFirst() {
        // A stored pattern makes the "no lock" row ask for the old pattern before it drops the
        // lock.
        settings.putString("lock_password_nine", "1478");
        settings.putString("lock_password_group", "lock_password_nine");
        SettingsActivity settingsScreen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        LockPatternSetActivity activity = open(settingsScreen, "setting_lock_no").get();
        assertEquals("请绘制原来的解锁图案", prompt(activity));

        // A wrong pattern leaves the lock kind unchanged and keeps the screen open.
        draw(activity, "3698");
        assertEquals("密码不正确，请重试", prompt(activity));
        assertEquals("lock_password_nine", settings.getString("lock_password_group"));
        assertFalse(activity.isFinishing());

        // Drawing the right pattern alone, with no confirm tap, switches the kind to
        // "lock_password_no", clears the stored pattern and closes the screen.
        draw(activity, "1478");
        assertEquals("lock_password_no", settings.getString("lock_password_group"));
        assertEquals("", settings.getString("lock_password_nine"));
        assertTrue(activity.isFinishing());
    }
}
