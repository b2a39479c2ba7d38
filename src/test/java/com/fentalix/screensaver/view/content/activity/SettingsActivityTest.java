/*
 * Checks the settings screen. Tapping a switch row stores a boolean in SettingsStore, and a choice
 * row stores the index picked in its dialog. After the singletons are reset to act as a new start,
 * a rebuilt screen must show the stored values. The static row and button helpers are shared with
 * the number-lock tests.
 */
package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.AppTestSupport;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.view.tools.settings.layout.BaseSettingLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings screen's switches: a tap stores the setting the lock screen reads, and the row shows it after a restart. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * The rows that toggle with a single tap. The keys checked at the end are listed in the same
     * order.
     */
    private static final String[] SWITCHES = {
        "setting_screensaver_switcher", "setting_shake_switcher", "setting_lock_screen_random", "setting_status_bar"
    };

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
    }

    /**
     * Finds a settings row by its resource name. The caller's assignment types the result as
     * BaseSettingLayout.
     */
    static BaseSettingLayout row(Activity activity, String id) {
        return activity.findViewById(ResourceHelper.getId(activity, id));
    }

    /** The row's check box or radio button. */
    static CompoundButton button(BaseSettingLayout row) {
        // Returns the first compound button among the row's direct children. Nested views are not
        // searched, and a row without one fails the test.
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof CompoundButton) {
                return (CompoundButton) row.getChildAt(i);
            }
        }
        throw new AssertionError("no button in the row");
    }

    private static void choose(BaseSettingLayout row, int option) {
        // A choice row opens an alert dialog on tap, and the option is picked there by its index.
        row.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
    }

    @Test
    public void eachSwitchKeepsItsValueAcrossARestartAndItsRowShowsIt() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        for (String id : SWITCHES) {
            // Each switch starts off, so the tap turns it on.
            assertFalse(id, button(row(activity, id)).isChecked());
            row(activity, id).performClick();
        }
        // Option 2 of the sound row and option 1 of the close-screen row. The stored ints checked
        // below are these same indexes.
        choose(row(activity, "setting_sound_switcher"), 2);
        choose(row(activity, "setting_close_screen"), 1);

        AppTestSupport.resetSingletons(); // the app starts again and reads its settings anew
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        for (String id : SWITCHES) {
            assertTrue(id, button(row(activity, id)).isChecked());
        }
        // Each choice row shows the label of its chosen option in its first child.
        assertEquals("始终开启", ((TextView) row(activity, "setting_sound_switcher").getChildAt(0)).getText().toString());
        assertEquals("30秒", ((TextView) row(activity, "setting_close_screen").getChildAt(0)).getText().toString());
        SettingsStore settings = SettingsStore.getInstance(RuntimeEnvironment.getApplication());
        for (String key : new String[] {"screen_switcher", "shake_switcher", "lock_screen_random", "show_status_bar"}) {
            assertTrue(key, settings.getBoolean(key));
        }
        assertEquals(2, settings.getInt("sound_switcher_choose"));
        assertEquals(1, settings.getInt("close_screen"));
    }

    @Test
    public void theMusicPlugInRowIsShownWithItsEntryAndOpensIt() {
        // The entry file is loaded before the screen is built, so the row finds its entry and is
        // shown.
        EntryManager.getInstance(RuntimeEnvironment.getApplication()).load("asset_ttplayer_entrys.xml"); // as the app's start does
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        BaseSettingLayout row = row(activity, "setting_music_plug");
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        // The tap starts an activity whose data string is the address from the loaded entry.
        assertEquals("market://details?id=com.sds.android.ttpod", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
