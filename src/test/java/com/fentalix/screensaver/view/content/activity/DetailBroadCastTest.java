/*
 * Opens the DetailBroadCast screen with the intent extras a list uses, a type key, a position and
 * a flag. It then checks the screen's gallery paging and its download, apply, preview, try,
 * delete, like, share and more actions against a local ContentServer. Most tests first fill the
 * ResourceManager's "-4" list with 2003, 2002 and 2001, because the screen shows entries of that
 * list by position. Background jobs are awaited through Broadcasts listeners. The main looper is
 * then idled so the screen's receivers update its views before the assertions run.
 */
package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.da.wrapper.DaEngine;
import com.fentalix.screensaver.AppTestSupport;
import com.fentalix.screensaver.AppTestSupport.Broadcasts;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ContentStatistics;
import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.screensaver.view.saver.extend.ScreenPreviewActivity;
import com.fentalix.tool.ResourceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.ContentServer;

/** The detail screen's jobs, started the way the lists start it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DetailBroadCastTest {

    private Application app;
    private ContentServer server;
    private ResourceManager manager;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        server = AppTestSupport.startServer();
        manager = ResourceManager.getInstance(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Lets time pass, a few main-thread tasks at a time (the gallery's scroll reposts itself), until done. */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs up to 1000 rounds, each advancing the clock 10 ms and running at most 20 queued
        // tasks. A task that reposts itself therefore cannot stall the loop. The sleep gives
        // background threads time to finish. If the limit is reached the method returns quietly,
        // and the caller's assertion reports the failure.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            for (int n = 0; n < 20 && !looper.isIdle(); n++) {
                looper.runOneTask();
            }
            Thread.sleep(5);
        }
    }

    /** The newest skins, 2003 2002 2001, as the new-skins list has them. */
    private void loadNewSkins() throws Exception {
        Broadcasts broadcasts = new Broadcasts("screen_resource_changed");
        // A page size of 18 takes all three new skins in one page, so the positions 0, 1 and 2
        // used below are 2003, 2002 and 2001.
        manager.loadResources("-4", 1, 18, null, null);
        broadcasts.await("screen_resource_changed");
    }

    private void download(CommonResource skin) throws Exception {
        Broadcasts broadcasts = new Broadcasts("screen_resource_zip_loaded");
        manager.downloadResource(skin);
        broadcasts.await("screen_resource_zip_loaded");
    }

    private DetailBroadCast open(String type, int position) {
        // The default sets load_resource_over to true. The paging test passes false so that a
        // swipe past the last skin asks the server for more.
        return open(type, position, "load_resource_over", true);
    }

    /** The detail screen as a list opens it at the position, with the extra given. */
    private DetailBroadCast open(String type, int position, String extra, boolean value) {
        // The type picks which manager list the screen reads, and the position picks the entry it
        // opens on.
        Intent intent = new Intent(app, DetailBroadCast.class).putExtra("comResourceType", type)
                .putExtra("comResourcePosition", position).putExtra(extra, value);
        return Robolectric.buildActivity(DetailBroadCast.class, intent).setup().get();
    }

    private static View view(DetailBroadCast activity, String id) {
        // Views are looked up by their resource name through ResourceHelper.
        return activity.findViewById(ResourceHelper.getViewId(activity, id));
    }

    private static String text(DetailBroadCast activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    private static List<String> ids(List<CommonResource> resources) {
        List<String> ids = new ArrayList<String>();
        for (CommonResource resource : resources) {
            ids.add(resource.getResourceId());
        }
        return ids;
    }

    /** A swipe to the left, as a finger makes it. */
    private static void swipeLeft(DetailBroadCast activity) {
        // A down at x 200 and an up at x 50, 50 ms later, with a fling velocity of -2000 in x,
        // make a leftward gesture, which moves to the next entry. The gallery gets down, fling and
        // up in the order a real gesture produces them.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 100, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 100, 0);
        activity.gallery.onTouchEvent(down);
        activity.gallery.onFling(down, up, -2000, 0);
        activity.gallery.onTouchEvent(up);
    }

    @Test
    public void itShowsTheSkinAtThePositionAndPagesThroughTheList() throws Exception {
        loadNewSkins();
        // Position 1 of "-4" is 2002, so the title shown must be 2002's.
        DetailBroadCast activity = open("-4", 1);
        assertEquals(manager.getResourceById("2002").getResourceTitle(), text(activity, "sp_detail_main_text_title"));

        swipeLeft(activity);
        String next = manager.getResourceById("2001").getResourceTitle();
        idleUntil(() -> next.equals(text(activity, "sp_detail_main_text_title")));
        assertEquals(next, text(activity, "sp_detail_main_text_title"));
    }

    @Test
    public void swipingPastTheLastSkinWhenTheServerHasNoMoreEndsOnTheLastSkin() throws Exception {
        loadNewSkins();
        // Position 2 is the last skin, 2001. With the flag false, the swipe lands on the page that
        // asks for more. The server has none, so allResourcesLoaded becomes true and the gallery
        // settles back on position 2.
        DetailBroadCast activity = open("-4", 2, "load_resource_over", false);
        String last = manager.getResourceById("2001").getResourceTitle();
        swipeLeft(activity); // onto the page for more skins: the server has none
        idleUntil(() -> activity.allResourcesLoaded && last.equals(text(activity, "sp_detail_main_text_title")));
        assertEquals(last, text(activity, "sp_detail_main_text_title"));
        assertEquals(2, activity.gallery.getSelectedItemPosition());
    }

    @Test
    public void downloadShowsProgressAndEndsDownloaded() throws Exception {
        loadNewSkins();
        DetailBroadCast activity = open("-4", 0);
        // Position 0 is 2003, which is not downloaded yet, so the screen offers the download.
        assertTrue(text(activity, "sp_detail_main_text_process").startsWith("点击下载"));
        Broadcasts broadcasts = new Broadcasts("screen_resource_zip_loaded");
        view(activity, "sp_detail_main_button_download").performClick();
        // The text changes as soon as the button is tapped, before the download has finished.
        assertEquals("正在下载...", text(activity, "sp_detail_main_text_process"));
        broadcasts.await("screen_resource_zip_loaded");
        // Idling lets the screen's receiver for the finished download run; that receiver sets the
        // progress to 100 and swaps the download button for apply.
        ShadowLooper.idleMainLooper();

        assertEquals(100, activity.progressBar.getProgress());
        assertEquals("downloaded", manager.getResourceById("2003").isResourceCanUse());
        assertEquals(View.GONE, view(activity, "sp_detail_main_button_download").getVisibility());
        assertEquals(View.VISIBLE, view(activity, "sp_detail_main_button_apply_screen").getVisibility());
    }

    @Test
    public void applyMakesItTheAppliedSkinTurnsTheLockOnAndSaysSo() throws Exception {
        loadNewSkins();
        // The skin is downloaded before the screen opens, so the screen opens with its apply
        // button available.
        download(manager.getResourceById("2002"));
        DetailBroadCast activity = open("-4", 1);
        Broadcasts broadcasts = new Broadcasts("screen_set_finish");
        view(activity, "sp_detail_main_button_apply_screen").performClick();
        broadcasts.await("screen_set_finish");
        ShadowLooper.idleMainLooper();

        assertEquals("2002", ContentStatistics.getInstance(app).getResourceId());
        // Applying from this screen also switches on the "screen_switcher" setting, shows a toast
        // and closes the loading dialog.
        assertTrue(SettingsStore.getInstance(app).getBoolean("screen_switcher"));
        assertEquals("锁屏设置成功", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.loadingDialog.isShowing());
    }

    @Test
    public void previewStartsThePreviewScreen() throws Exception {
        loadNewSkins();
        download(manager.getResourceById("2002"));
        DetailBroadCast activity = open("-4", 1);
        Broadcasts broadcasts = new Broadcasts("screen_resource_broswer_finish");
        view(activity, "sp_detail_main_button_broswer").performClick();
        broadcasts.await("screen_resource_broswer_finish");
        ShadowLooper.idleMainLooper();

        // The preview-finished broadcast makes the screen start ScreenPreviewActivity.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScreenPreviewActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void tryIsOfferedOnlyWithTheUseRightAndAppliesTheSkin() throws Exception {
        loadNewSkins();
        download(manager.getResourceById("2002"));
        DetailBroadCast activity = open("-4", 1);
        // With the default use mode the try button is hidden. After setUseMode(2), a screen opened
        // again shows it, because the button's visibility is read when the screen opens.
        assertEquals(View.GONE, view(activity, "sp_detail_main_button_try_use").getVisibility());

        DaEngine.getInstance(app).setUseMode(2);
        activity = open("-4", 1);
        assertEquals(View.VISIBLE, view(activity, "sp_detail_main_button_try_use").getVisibility());
        Broadcasts broadcasts = new Broadcasts("screen_set_finish");
        view(activity, "sp_detail_main_button_try_use").performClick();
        broadcasts.await("screen_set_finish");
        assertEquals("2002", ContentStatistics.getInstance(app).getResourceId());
    }

    @Test
    public void deleteTakesTheSkinOffTheDeviceAndTheNewTabOffersItForDownload() throws Exception {
        loadNewSkins();
        download(manager.getResourceById("2001"));
        AppTestSupport.resetSingletons(); // the app starts again: the local tab and the new tab each list their own copy
        manager = ResourceManager.getInstance(app);
        Broadcasts local = new Broadcasts("screensaver_local_loaded");
        manager.loadLocalResources(app);
        local.await("screensaver_local_loaded");
        loadNewSkins();

        // The position is looked up in the "-2" list rather than fixed, because the local list's
        // order is not set by this test.
        DetailBroadCast activity = open("-2", ids(manager.getResourceList("-2")).indexOf("2001"));
        Broadcasts broadcasts = new Broadcasts("screen_resource_deleted");
        view(activity, "spdetail_message_image_delete").performClick();
        broadcasts.await("screen_resource_deleted");
        ShadowLooper.idleMainLooper();
        assertFalse(ids(manager.getResourceList("-2")).contains("2001"));
        // The gallery's adapter shrinks with the list, so it cannot point at the removed skin.
        assertEquals(manager.getResourceList("-2").size(), activity.gallery.getAdapter().getCount());

        // Reopened on the "-4" list at 2001, the screen shows the download button again. So the
        // delete made through the local list is also seen in the new list's entry.
        activity = open("-4", ids(manager.getResourceList("-4")).indexOf("2001"));
        assertEquals(View.VISIBLE, view(activity, "sp_detail_main_button_download").getVisibility());
        assertEquals(View.GONE, view(activity, "sp_detail_main_button_apply_screen").getVisibility());
    }

    @Test
    public void theBundledSkinAndTheAppliedSkinAreNotDeleted() throws Exception {
        Broadcasts local = new Broadcasts("screensaver_local_loaded");
        manager.loadLocalResources(app);
        local.await("screensaver_local_loaded");
        loadNewSkins();
        download(manager.getResourceById("2001"));
        // 1000 is a bundled skin, so the delete is refused with a toast.
        DetailBroadCast activity = open("-2", ids(manager.getResourceList("-2")).indexOf("1000"));
        view(activity, "spdetail_message_image_delete").performClick();
        assertEquals("内置皮肤不能删除", ShadowToast.getTextOfLatestToast());

        Broadcasts applied = new Broadcasts("screen_set_finish");
        // 2001 is applied first, so this delete is refused with the other toast. The last check
        // shows that neither refusal removed anything.
        activity = open("-2", ids(manager.getResourceList("-2")).indexOf("2001"));
        view(activity, "sp_detail_main_button_apply_screen").performClick();
        applied.await("screen_set_finish");
        view(activity, "spdetail_message_image_delete").performClick();
        assertEquals("正在使用的皮肤不能删除", ShadowToast.getTextOfLatestToast());
        assertTrue(ids(manager.getResourceList("-2")).containsAll(List.of("1000", "2001")));
    }

    private String serverLikes(String id) throws Exception {
        // Reads the like count straight from the server's GetResource.xml for the id. It takes the
        // text between like=" and the next quote; the +6 skips the six characters of like=". For
        // example, like="12" gives "12".
        try (InputStream in = new URL(server.baseUrl() + "/GetResource.xml?id=" + id).openStream()) {
            String xml = new String(in.readAllBytes(), "UTF-8");
            int at = xml.indexOf("like=\"") + 6;
            return xml.substring(at, xml.indexOf('"', at));
        }
    }

    @Test
    public void aLikeIsSentAndCountedOnce() throws Exception {
        loadNewSkins();
        int likes = manager.getResourceById("2002").getLike();
        DetailBroadCast activity = open("-4", 1);
        view(activity, "spdetail_message_layout_like").performClick();
        // The count on screen goes up at once, before the server has been told.
        assertEquals(String.valueOf(likes + 1), text(activity, "spdetail_message_text_like_time"));
        // The like reaches the server in the background, so the test polls until the server's
        // count matches.
        idleUntil(() -> serverLikes("2002").equals(String.valueOf(likes + 1)));
        assertEquals(String.valueOf(likes + 1), serverLikes("2002"));

        view(activity, "spdetail_message_layout_like").performClick();
        // After a second tap and a 200 ms wait, the server still shows likes + 1, so the second
        // tap sent no like.
        Thread.sleep(200);
        assertEquals(String.valueOf(likes + 1), serverLikes("2002"));
    }

    @Test
    public void shareStartsAChooserWithTheSkinsLink() throws Exception {
        loadNewSkins();
        // The listener is made before the screen opens because the preview starts loading on open.
        // The share tap then comes only after the preview has loaded.
        Broadcasts previews = new Broadcasts("screen_resource_b_preview_loaded");
        DetailBroadCast activity = open("-4", 1);
        previews.await("screen_resource_b_preview_loaded");
        view(activity, "spdetail_message_image_enjoy").performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("share.html?id=2002"));
    }

    @Test
    public void moreReturnsToTheLists() throws Exception {
        loadNewSkins();
        // This screen is opened with the "com.spdetail.init" extra instead of load_resource_over.
        // Its more view then starts MainActivity on the "tab_combain_resource" tab.
        DetailBroadCast activity = open("-4", 0, "com.spdetail.init", true);
        view(activity, "sp_detail_main_view_more").performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.fentalix.screensaver.view.content.activity.MainActivity", started.getComponent().getClassName());
        assertEquals("tab_combain_resource", started.getStringExtra("com.open.class"));
    }
}
