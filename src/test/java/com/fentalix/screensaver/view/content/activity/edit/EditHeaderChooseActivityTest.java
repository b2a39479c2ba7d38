/*
 * Runs the header-picture choice end to end under Robolectric, against a local ContentServer that
 * each test starts in setUp and stops in tearDown. ResourceManager lists and downloads skin 2001,
 * and the detail activity opens its edit panel. A tap on the panel's first background picture
 * starts EditHeaderChooseActivity, and that activity is built from the started intent. Confirming
 * writes picture 101 into the skin's assemblies, sets EditAllView's changed flag and returns to
 * the detail screen. Applying the skin then writes the 48x30 background to the apply path, and
 * restore() undoes the edit. Every wait polls the main looper, because loading runs on the app's
 * own threads.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fentalix.screensaver.AppTestSupport;
import com.fentalix.screensaver.AppTestSupport.Broadcasts;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.screensaver.controler.content.StoragePaths;
import com.fentalix.screensaver.view.content.activity.DetailBroadCast;
import com.fentalix.screensaver.view.content.view.edit.EditAllView;
import com.fentalix.tool.ResourceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.Callable;

import standin.ContentServer;

/** The header picture's choice, from the detail screen's edit panel and back, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EditHeaderChooseActivityTest {

    /**
     * Set again by each setUp, so no test reuses another test's application.
     */
    private Application app;
    /**
     * Started in setUp and stopped in tearDown; the skin list and the downloads come from it.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before anything calls getInstance, so the managers this test fetches do not carry
        // state from an earlier test.
        AppTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Idles the main looper and sleeps 10 ms per round, for at most 500 rounds (about 5 s plus
     * idle time), and returns silently on timeout; a timeout therefore shows up only as the
     * caller's next assertion or a null.
     */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** The first picture of the panel's background strip. */
    private static View firstPicture(EditAllView panel) {
        // Walks a fixed shape: the strip is the first child of the panel's second child, so a
        // change to the panel's layout breaks these casts.
        ViewGroup strip = (ViewGroup) ((ViewGroup) panel.getChildAt(1)).getChildAt(0);
        // Null while the strip is still empty, which is what idleUntil waits on, because the
        // pictures arrive asynchronously.
        return strip.getChildCount() == 0 ? null : strip.getChildAt(0);
    }

    @Test
    public void aChosenPictureIsDownloadedAppliedToTheSkinAndTheDetailScreenShowsTheEdit() throws Exception {
        ResourceManager manager = ResourceManager.getInstance(app);
        // The receiver is set up before the calls that send these broadcasts, so an early
        // broadcast is not missed.
        Broadcasts broadcasts = new Broadcasts("screen_resource_changed", "screen_resource_zip_loaded");
        // Asks the server for resources of type -12, page 1, size 1, around id 2001; the skin is
        // then looked up by id once the list has changed.
        manager.loadResources("-12", 1, 1, "2001", null);
        broadcasts.await("screen_resource_changed");
        CommonResource skin = manager.getResourceById("2001");
        // The skin's zip has to be on the device before the detail screen is opened with
        // load_resource_over.
        manager.downloadResource(skin);
        broadcasts.await("screen_resource_zip_loaded");

        Intent open = new Intent(app, DetailBroadCast.class).putExtra("comResourceType", "-12")
                .putExtra("load_resource_over", true);
        DetailBroadCast detail = Robolectric.buildActivity(DetailBroadCast.class, open).setup().get();
        // Tapping the edit image is what makes the edit panel visible, and the next line checks
        // this.
        detail.findViewById(ResourceHelper.getViewId(detail, "sp_detail_image_edit")).performClick();
        EditAllView panel = detail.findViewById(ResourceHelper.getViewId(detail, "sp_detail_layout_edit"));
        assertEquals(View.VISIBLE, panel.getVisibility());
        idleUntil(() -> firstPicture(panel) != null);
        firstPicture(panel).performClick();

        // The picture tap does not edit the skin directly; it starts the chooser, and whichId
        // carries the picture's id (101).
        Intent choose = shadowOf(detail).getNextStartedActivity();
        assertEquals(EditHeaderChooseActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals("101", choose.getStringExtra("whichId"));
        EditHeaderChooseActivity header = Robolectric.buildActivity(EditHeaderChooseActivity.class, choose).setup().get();
        ImageView loading = header.findViewById(ResourceHelper.getViewId(header, "edit_id_header_load"));
        // The loading image is hidden once the chosen picture has arrived, so its GONE state marks
        // the end of the download.
        idleUntil(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.GONE, loading.getVisibility());
        // A width of 48 shows that the header shows the full-size background picture and not a
        // thumbnail.
        assertEquals(48, ((BitmapDrawable) header.headerImage.getDrawable()).getBitmap().getWidth()); // the background itself

        // Nothing is marked as changed before the success tap, so the flag asserted later comes
        // from that tap alone.
        assertFalse(EditAllView.isChanged());
        header.findViewById(ResourceHelper.getViewId(header, "edit_id_header_success")).performClick();
        // Lets work that the success click posted run before the skin is inspected.
        ShadowLooper.idleMainLooper();
        assertEquals("101", skin.getAssemblys().get(0).getId());
        assertTrue(EditAllView.isChanged());
        Intent back = shadowOf(header).getNextStartedActivity();
        assertEquals(DetailBroadCast.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP brings back the existing detail activity instead of stacking a new one over
        // the chooser.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // A fresh receiver for the apply step, created before the apply click for the same reason
        // as above.
        broadcasts = new Broadcasts("screen_set_finish");
        detail.findViewById(ResourceHelper.getViewId(detail, "sp_detail_main_button_apply_screen")).performClick();
        broadcasts.await("screen_set_finish");
        // The applied background is read back from the file named bg in the apply path; 48x30
        // proves the chosen picture, not the skin's own, was written.
        Bitmap bg = BitmapFactory.decodeFile(new File(StoragePaths.getApplyPath(app), "bg").getPath());
        assertEquals(48, bg.getWidth());
        assertEquals(30, bg.getHeight());

        // Reverting the panel empties the skin's assemblies and clears the changed flag, so
        // nothing leaks into later state.
        panel.restore();
        assertTrue(skin.getAssemblys().isEmpty());
        assertFalse(EditAllView.isChanged());
    }
}
