/*
 * Tests EditOutlineActivity, which lists outlines of class 6 and puts the tapped one in place of
 * the edited skin's outline. setUp starts a ContentServer, deletes the class files stored on the
 * device, and registers a skin 401 of class 4 that holds one PartOutLine as the current assembly.
 * The same skin object goes into the activity's intent. The online test waits until the cache
 * holds three class-6 assemblies and checks that the list shows two, with 601 first. A tap then
 * finishes the activity and leaves 601 as the skin's first part. The offline test runs the online
 * test first, then clears the cache and removes the network, and expects only 601 from the
 * fallback list.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.fentalix.screensaver.AppTestSupport;
import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;
import com.convert.util.ConvertUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import standin.ContentServer;

/** The outline list: from the stand-in, or without network from the device; a tap makes it the edited skin's outline. */
@RunWith(RobolectricTestRunner.class)
public class EditOutlineActivityTest {

    /**
     * Set again by each setUp.
     */
    private Application app;
    /**
     * Serves the outline list; it is started in setUp and stopped in tearDown.
     */
    private ContentServer server;
    /**
     * The assembly under edit; the tests read the chosen outline back from this object after the
     * tap.
     */
    private ScreenAssembly skin;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        server = AppTestSupport.startServer();
        // Deletes the stored class files so that, offline, only what the online test left on the
        // device can be listed.
        ConvertUtils.deleteFiles(app, ConvertUtils.getClassDirectory(""), null);
        // the skin being edited, with the outline it has now
        skin = new ScreenAssembly();
        skin.setId("401");
        skin.setClassId("4");
        skin.addAssemblyParts(new PartOutLine());
        // Registered as the current assembly; the activity is also handed this skin through the
        // bundle_assembly extra.
        AssemblyEditorManager.getInstance(app).setCurrentAssembly(skin);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Same polling as elsewhere: up to 500 rounds of main-looper idle plus 10 ms sleep, with no
     * failure on timeout.
     */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * Builds and fully sets up the activity with the skin in its intent, each time a new instance.
     */
    private EditOutlineActivity open() {
        Intent intent = new Intent(app, EditOutlineActivity.class).putExtra("bundle_assembly", skin);
        return Robolectric.buildActivity(EditOutlineActivity.class, intent).setup().get();
    }

    /** A tap on the list's first row, on its left half. */
    private static void tapFirst(EditOutlineActivity activity) {
        // The down event at (1,1) reaches the activity's onTouch before the item click, so the
        // click is handled as a touch on the row's left side.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        activity.onTouch(activity.listView, down);
        activity.listView.performItemClick(activity.listView.getChildAt(0), 0, 0);
    }

    @Test
    public void theServersOutlinesAreListedAndTheChosenOneBecomesTheSkinsOutline() throws Exception {
        EditOutlineActivity activity = open();
        // Waits for the cache to fill from the server, then idles once more so a list update
        // posted after that also runs.
        idleUntil(() -> AssemblyCache.getInstance().getClassAssemblies("6").size() == 3);
        ShadowLooper.idleMainLooper();
        // The cache holds three class-6 assemblies but the adapter shows two, with 601 first.
        assertEquals(2, activity.adapter.getCount());
        assertEquals("601", ((AssemblyPart) activity.adapter.getItem(0)).getId());

        tapFirst(activity);
        // Choosing an outline ends the screen, and the wait lasts until finish() has been called.
        idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // The skin's only part, the PartOutLine added in setUp, has been replaced by outline 601.
        assertEquals("601", ((AssemblyPart) skin.getAssemblyParts().get(0)).getId());
    }

    @Test
    public void withoutNetworkTheOutlinesOnTheDeviceAreListed() throws Exception {
        // Runs the whole online test first, so that the device holds whatever that run stored.
        theServersOutlinesAreListedAndTheChosenOneBecomesTheSkinsOutline();
        AssemblyCache.getInstance().clearAll();
        // A null active network makes the activity see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        EditOutlineActivity activity = open();
        // Offline, the list is filled from the fallback assemblies read from the device instead of
        // from the server.
        idleUntil(() -> AssemblyCache.getInstance().getFallbackAssemblies("6").size() > 0);
        ShadowLooper.idleMainLooper();
        // Only 601 is on the device, so the list has that one row.
        assertEquals(1, activity.adapter.getCount());
        assertEquals("601", ((AssemblyPart) activity.adapter.getItem(0)).getId());
    }
}
