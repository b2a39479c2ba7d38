/*
 * Robolectric tests of the recommended-app activity against a local content server. They cover the
 * ad's name, button text and icon, a download started from ad_bottom through to the package
 * installer, a package sent without a length, a failed download, receiver cleanup in the ad views,
 * and the screen shown with no active network. Each test resets the singletons, starts the server
 * and stops it afterwards. Most steps wait for a broadcast the app sends from its own threads
 * while the main looper is idled.
 */
package com.fentalix.entrance.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.ads.AdsManager;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.AppTestSupport;
import com.fentalix.screensaver.AppTestSupport.Broadcasts;
import com.fentalix.screensaver.view.content.view.WebDisconnectView;
import com.fentalix.tool.ResourceHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import standin.ContentServer;

/** The recommended-app screen against the stand-in server: the ad, its download, and no network. */
@RunWith(RobolectricTestRunner.class)
public class EntranceDaActivityTest {

    private Application app;
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        // startServer also writes the server's base URL into the content_server setting, so the
        // activity's requests go here unless a test changes it.
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The receiver is registered before the activity is built, so an ACTION_AD_SHOW sent during
     * setup is still recorded; the method returns once it has arrived.
     */
    private EntranceDaActivity showAd() throws Exception {
        Broadcasts broadcasts = new Broadcasts(AdsManager.ACTION_AD_SHOW);
        EntranceDaActivity activity = Robolectric.buildActivity(EntranceDaActivity.class).setup().get();
        broadcasts.await(AdsManager.ACTION_AD_SHOW);
        return activity;
    }

    private static String text(EntranceDaActivity activity, String id) {
        return ((TextView) activity.findViewById(ResourceHelper.getId(activity, id))).getText().toString();
    }

    /**
     * Tries up to 500 times, about 5 s plus looper work, and returns without failing if done never
     * holds; the assertions that follow report the failure.
     */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void theAdShowsAndItsButtonDownloadsTheAppShowingProgress() throws Exception {
        EntranceDaActivity activity = showAd();
        assertEquals("随手记事本", text(activity, "ad_app_name"));
        assertEquals("开始下载>>", text(activity, "ad_app_down"));
        ImageView icon = activity.findViewById(ResourceHelper.getId(activity, "ad_app_icon"));
        // The icon is set asynchronously, so wait for a drawable before checking it.
        idleUntil(() -> icon.getDrawable() != null);
        assertNotNull(icon.getDrawable());

        Broadcasts broadcasts = new Broadcasts(AdsManager.ACTION_DOWNLOAD_PROGRESS);
        activity.findViewById(ResourceHelper.getId(activity, "ad_bottom")).performClick();
        broadcasts.await(AdsManager.ACTION_DOWNLOAD_PROGRESS);
        // Waits until the manager's progress reads -1, the value it holds once this download has
        // ended, before reading the button text.
        idleUntil(() -> AdsManager.getInstance(app).getProgress() == -1);
        ShadowLooper.idleMainLooper();
        assertEquals("暂停(100%)", text(activity, "ad_app_down"));
        assertEquals(View.VISIBLE, activity.findViewById(ResourceHelper.getId(activity, "ad_progressbar")).getVisibility());

        // The finished download starts the installer with the saved package, which must be 40960
        // bytes long.
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(40960, new File(installer.getData().getPath()).length());
    }

    @Test
    public void aPackageSentWithoutALengthDownloadsAndAPauseAndRestartKeepIt() throws Exception {
        // hold keeps the first request open halfway, so a second request can start and finish
        // while the first still waits.
        CompletableFuture<Void> hold = new CompletableFuture<Void>();
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        HttpServer packages = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        packages.setExecutor(Executors.newCachedThreadPool());
        packages.createContext("/ads/notes.apk", exchange -> {
            // A length of 0 in sendResponseHeaders makes the response chunked, so the client gets
            // no Content-Length.
            exchange.sendResponseHeaders(200, 0); // chunked, no Content-Length
            exchange.getResponseBody().write(new byte[1000]);
            exchange.getResponseBody().flush();
            if (requests.incrementAndGet() == 1) {
                hold.join(); // the first download ends after the restarted one
            }
            exchange.getResponseBody().write(new byte[1000]);
            exchange.close();
        });
        packages.start();
        EntranceDaActivity activity = showAd();
        // Set after showAd, so the ad itself still comes from the main server and only the
        // download that follows goes here.
        SettingsStore.getInstance(app).putString("content_server", "http://127.0.0.1:" + packages.getAddress().getPort());
        View button = activity.findViewById(ResourceHelper.getId(activity, "ad_bottom"));
        button.performClick();
        idleUntil(() -> requests.get() == 1);
        // Per the test's name, the second click pauses and the third restarts; the restarted
        // download makes a second request that runs to its end.
        button.performClick();
        button.performClick();
        // The installer is started by the complete second download while the first request is
        // still held.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        hold.complete(null);
        // Waits until no thread of class AdDownload is left, so the released first request has
        // ended before the file is checked; the file must still hold the full package.
        idleUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getSimpleName().equals("AdDownload")));
        packages.stop(0);
        // 2000 bytes is the two 1000-byte writes of a single response.
        assertEquals(2000, new File(shadowOf(app).getNextStartedActivity().getData().getPath()).length());
    }

    @Test
    public void theDialogAndImageAdViewsUnregisterWhenDestroyed() throws Exception {
        EntranceDaActivity activity = showAd();
        // After destroy, neither view may leave a receiver registered for ACTION_AD_UPDATED.
        new AdDialogView(activity).destroy();
        new AdImageView(activity).destroy();
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(AdsManager.ACTION_AD_UPDATED)));
    }

    @Test
    public void aFailedDownloadSaysNetworkError() throws Exception {
        EntranceDaActivity activity = showAd();
        // A path the server does not serve, so the download request fails.
        SettingsStore.getInstance(app).putString("content_server", server.baseUrl() + "/missing");
        Broadcasts broadcasts = new Broadcasts(AdsManager.ACTION_NETWORK_ERROR);
        activity.findViewById(ResourceHelper.getId(activity, "ad_bottom")).performClick();
        broadcasts.await(AdsManager.ACTION_NETWORK_ERROR);
        assertEquals("网络异常", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After the failure, the manager's progress reads -2.
        assertEquals(-2, AdsManager.getInstance(app).getProgress());
    }

    @Test
    public void withoutNetworkItShowsWebDisconnectView() throws Exception {
        // With no active network info, code that checks connectivity sees the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        EntranceDaActivity activity = Robolectric.buildActivity(EntranceDaActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // disconnectView and container are read as fields, so the view must be the activity's
        // disconnect view placed inside its container.
        assertTrue(activity.disconnectView instanceof WebDisconnectView);
        assertSame(activity.container, activity.disconnectView.getParent());
    }
}
