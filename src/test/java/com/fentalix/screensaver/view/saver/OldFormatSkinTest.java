/*
 * Robolectric tests that apply skin "1001" through helpers shared with LockScreenTest, turn the
 * screen off to get the lock activity, and inspect the ScreenSaverLayout that activity holds. One
 * test checks the single page, the seven child modules, the background picture, the time module's
 * digit and dot pictures, and the battery text once the level changes. Another drives a drag with
 * touch events, then checks that the activity finishes and that one "jiesuo" count is recorded.
 * The third checks that the lock activity finishes when no skin is applied. setUp resets the
 * singletons and turns "screen_switcher" on before every test.
 */
package com.fentalix.screensaver.view.saver;

import static com.fentalix.screensaver.view.saver.LockScreenTest.applySkin;
import static com.fentalix.screensaver.view.saver.LockScreenTest.batteryAt;
import static com.fentalix.screensaver.view.saver.LockScreenTest.drawn;
import static com.fentalix.screensaver.view.saver.LockScreenTest.screenOff;
import static com.fentalix.screensaver.view.saver.LockScreenTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import com.fentalix.controler.tools.datacollect.DataCollector2;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.TimeInfo;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.AppTestSupport;
import com.fentalix.screensaver.controler.content.StoragePaths;
import com.fentalix.screensaver.view.saver.module.InteractiveView;
import com.fentalix.screensaver.view.saver.module.battery.BatteryTextModule;
import com.fentalix.screensaver.view.saver.module.time.TimeNumberModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Calendar;

/** The lock screen with the bundled old-format skin (1001, code_version 6): its pages, live values and unlocking. */
@RunWith(RobolectricTestRunner.class)
public class OldFormatSkinTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Settings and counters held in singletons would otherwise carry over from earlier tests,
        // and the count asserted at the end of the drag test depends on starting from zero.
        AppTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        SettingsStore.getInstance(app).putBoolean("screen_switcher", true);
    }

    /**
     * Scans the direct children in order and returns the first one of the given class; it throws
     * rather than returning null, so a missing module fails with its class name.
     */
    private static View module(ScreenSaverLayout layout, Class<?> type) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (type.isInstance(layout.getChildAt(i))) {
                return layout.getChildAt(i);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void theSkinShowsItsPageAndModulesWithLiveValues() throws Exception {
        applySkin("1001");
        ScreenSaverLayout layout = (ScreenSaverLayout) ((BaseScreenActivity) screenOff()).getScreenSaverLayout();
        // The expected picture paths below are built under this directory, where the applied
        // skin's files are found.
        String skin = StoragePaths.getApplyPath(app);

        assertEquals(1, layout.getPageCount());
        // Child 0 is the background, whose picture path is checked next, and child 6 is the unlock
        // module that the drag test uses.
        assertEquals(7, layout.getChildCount());
        assertTrue(drawn(layout.getChildAt(0)).contains(new File(skin, "bg/0.png").getPath()));

        // The hour is read from the same time source the module draws, so the check holds at any
        // time of day; only its first character is used, e.g. "09" expects time/0.png.
        String hour = ((TimeInfo) InforCenter.getInstance(app).getInfo(InforCenter.Concern.TIME)).getTimeField(Calendar.HOUR_OF_DAY);
        String time = drawn(module(layout, TimeNumberModule.class));
        assertTrue(time, time.contains(new File(skin, "time/" + hour.charAt(0) + ".png").getPath()));
        assertTrue(time.contains(new File(skin, "time/dot.png").getPath()));

        // Once the level is set to 42, the battery module's drawing record is expected to contain
        // the text "text 42%".
        batteryAt(42);
        assertTrue(drawn(module(layout, BatteryTextModule.class)).contains("text 42%"));
    }

    @Test
    public void draggingTheUnlockModuleToItsTargetUnlocks() throws Exception {
        applySkin("1001");
        Activity lock = screenOff();
        ScreenSaverLayout layout = (ScreenSaverLayout) ((BaseScreenActivity) lock).getScreenSaverLayout();
        // rects.xml: the handle at (190,640)-(290,740), the unlock target at (190,440)-(290,540) of 480x800
        float x = 240f * layout.getWidth() / 480, handleY = 690f * layout.getHeight() / 800;
        // Design coordinates are scaled from 480x800 to the real layout size; on a 960x1600 layout
        // the handle centre (240,690) becomes (480,1380) and the target y 490 becomes 980.
        float targetY = 490f * layout.getHeight() / 800;
        InteractiveView unlock = (InteractiveView) layout.getChildAt(6);

        touch(layout, MotionEvent.ACTION_DOWN, x, handleY);
        touch(layout, MotionEvent.ACTION_MOVE, x, targetY);
        // Forcing a layout and a draw makes getTop report where the dragged module now sits, not
        // where it was before the move.
        layout.requestLayout();
        drawn(layout);
        // The module must have followed the finger more than 50 px upward, and the activity stays
        // open while the finger is still down.
        assertTrue(unlock.getTop() < handleY - 50);
        assertFalse(lock.isFinishing());

        // Lifting the finger over the target unlocks, which finishes the lock activity.
        touch(layout, MotionEvent.ACTION_UP, x, targetY);
        assertTrue(lock.isFinishing());
        // Exactly one count is expected under the empty first key, "jiesuo" and the skin id.
        assertEquals(1, DataCollector2.getInstance(app).getCount("", "jiesuo", "1001"));
    }

    @Test
    public void aSkinWithoutModulesXmlFinishesTheLockScreen() {
        // No skin is applied here, so the lock activity is expected to finish at once.
        assertTrue(screenOff().isFinishing());
    }
}
