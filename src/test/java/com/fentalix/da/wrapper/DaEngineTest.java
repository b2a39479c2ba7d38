/*
 * Robolectric tests of the ad engine against a plain activity, each starting from cleared app
 * singletons so the engine, status manager and checker are rebuilt with this test's activity. They
 * check that ad setup reports its platform through the listener once the main looper runs, that
 * the use mode never drops and broadcasts its changes, and that a confirm dialog's second button
 * runs the callback given for it.
 */
package com.fentalix.da.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.AppTestSupport;
import com.fentalix.da.wrapper.activity.DialogHelper;
import com.fentalix.screensaver.AppTestSupport.Broadcasts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaEngineTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Without the reset, a getInstance call could return an instance still holding an earlier
        // test's context and state.
        AppTestSupport.resetSingletons();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void initAdFromAnActivityEndsInOnAdInitOverWithTheAdsOff() {
        final List<String> platforms = new ArrayList<String>();
        DaEngine.getInstance(activity).initAd(activity, new AdInitListener() {
            @Override
            public void onAdInitOver(String platformName) {
                platforms.add(platformName);
            }
        });
        // The listener call only shows up after queued main-looper work runs; before this,
        // platforms would still be empty.
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("REPLACE"), platforms);
        assertFalse(AdStatusChecker.getInstance(activity).isEnabled());
        assertEquals(GettingStatus.HAVE_GOT, DaStatusManager.getInstance(activity).getSwitchStatus());
    }

    @Test
    public void theUseModeOnlyRisesAndTheTryRightStartsAtTheTrial() throws Exception {
        DaEngine engine = DaEngine.getInstance(activity);
        Broadcasts broadcasts = new Broadcasts("com.fentalix.da.wrapper.use_mode_change");
        engine.setUseMode(1);
        // Mode 1 alone does not grant the use right; mode 2 does.
        assertFalse(engine.isUseRight());
        engine.setUseMode(2);
        assertTrue(engine.isUseRight());
        // Asking for a lower mode leaves the stored value at 2, as the next assertion shows.
        engine.setUseMode(1);
        assertEquals(2, ConvertUtils.getUseMode(activity));
        ShadowLooper.idleMainLooper();
        // The three setUseMode calls give two broadcasts in all, and they are only delivered once
        // the looper runs.
        assertEquals(2, broadcasts.received.size());
    }

    @Test
    public void theConfirmDialogsSecondButtonRunsTheCallbackGivenForIt() {
        final List<String> actions = new ArrayList<String>();
        // The first callback is null, so only the second button has anything to run.
        DialogHelper.showConfirmDialog(activity, "提示", "?", "是", "否", null, () -> actions.add("no"));
        ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // Walks the dialog's views by position: the content root's first child, its second child
        // as the body, then the body's second row, whose second child is clicked. A change to the
        // dialog's layout breaks this path.
        ViewGroup body = (ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(1);
        ((ViewGroup) body.getChildAt(1)).getChildAt(1).performClick();
        assertEquals(List.of("no"), actions);
    }
}
