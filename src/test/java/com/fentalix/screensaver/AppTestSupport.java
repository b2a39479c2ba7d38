package com.fentalix.screensaver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenPasswordSkin;
import com.fentalix.screensaver.controler.tools.ResultCallback;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.ContentServer;

/** What the tests share: fresh singletons, the stand-in server, and waiting for the app's broadcasts. */
public final class AppTestSupport {

    /** The app's singletons keep the Application they were made with; each test starts them afresh. */
    private static final String[] SINGLETONS = {
        "com.fentalix.controler.tools.settings.SettingsStore",
        "com.fentalix.controler.tools.datacollect.DataCollector2",
        "com.fentalix.screensaver.controler.content.StatisticsReporter",
        "com.fentalix.screensaver.controler.content.ResourceManager",
        "com.fentalix.screensaver.controler.content.ResourceStore",
        "com.fentalix.screensaver.controler.content.ResourceStateSaver",
        "com.fentalix.screensaver.controler.content.HelpManager",
        "com.fentalix.screensaver.controler.content.PreferenceHelper",
        "com.fentalix.screensaver.controler.tools.ToolsLogger",
        "com.fentalix.controler.tools.entry.EntryManager",
        "com.fentalix.controler.tools.entry.ads.AdsManager",
        "com.fentalix.da.wrapper.DaEngine",
        "com.fentalix.da.wrapper.DaStatusManager",
        "com.fentalix.screensaver.controler.content.RandomScreenManager",
        "com.fentalix.screensaver.view.saver.ModuleResourceProvider",
        "com.fentalix.screensaver.view.saver.core.ScreenStateHelper",
        "com.fentalix.screensaver.view.saver.core.ScreenSwitchHelper",
        "com.fentalix.screensaver.view.saver.core.ScreenAlarmManager",
        "com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager",
        "com.fentalix.screensaver.controler.content.editor.PasswordEditorManager",
        "com.fentalix.screensaver.controler.content.editor.AssemblyCache",
        "com.fentalix.screensaver.controler.content.editor.EditorStateSaver",
        "com.fentalix.screensaver.view.tools.notify.NotifyManager",
        "com.fentalix.screensaver.controler.content.SystemLockManager",
        "com.fentalix.screensaver.view.content.selection.ResourceSelectionManager",
        "com.fentalix.screensaver.view.content.userdefind.model.ScreenshotHolder",
        "com.fentalix.screensaver.view.content.config.BannerConfigStore",
    };

    public static void resetSingletons() throws Exception {
        for (String name : SINGLETONS) {
            // Each listed class must keep a static field named instance; a missing class or field
            // throws and fails the test's setup.
            Field field = Class.forName(name).getDeclaredField("instance");
            // The fields are private to their classes.
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Starts the stand-in content server and points the app's server setting at it. */
    public static ContentServer startServer() throws Exception {
        ContentServer server = ContentServer.start();
        // Written through the SettingsStore of the current Application, so tests call this after
        // resetSingletons.
        SettingsStore.getInstance(RuntimeEnvironment.getApplication()).putString("content_server", server.baseUrl());
        return server;
    }

    /** Records the broadcasts of the given actions the app sends, as "action value". */
    public static final class Broadcasts extends BroadcastReceiver {
        public final List<String> received = new ArrayList<String>();

        public Broadcasts(String... actions) {
            IntentFilter filter = new IntentFilter();
            for (String action : actions) {
                filter.addAction(action);
            }
            // Registered on construction, so make it before starting the work whose broadcast it
            // waits for.
            RuntimeEnvironment.getApplication().registerReceiver(this, filter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without a "value" extra is recorded as "action null".
            received.add(intent.getAction() + " " + intent.getStringExtra("value"));
        }

        /**
         * Runs the main looper until a broadcast of the action came (the app's work runs on its own threads), then
         * once more: a broadcast sent from another thread reaches each receiver in a post of its own.
         */
        public String await(String action) throws InterruptedException {
            // 500 rounds of 10 ms sleep give about 5 s of real time before it fails.
            for (int i = 0; i < 500; i++) {
                ShadowLooper.idleMainLooper();
                // received is never cleared here, so an older broadcast of the action matches at
                // once; callers clear it to wait for a new one.
                for (String broadcast : received) {
                    // The trailing space keeps an action from matching a longer action it is a
                    // prefix of.
                    if (broadcast.startsWith(action + " ")) {
                        // Gives posts from the app's threads time to land before the looper runs
                        // once more.
                        Thread.sleep(50);
                        ShadowLooper.idleMainLooper();
                        return broadcast;
                    }
                }
                Thread.sleep(10);
            }
            throw new AssertionError("no " + action + " broadcast; got " + received);
        }
    }

    /** Records what a ResultCallback was told, as "key status". */
    public static final class Result extends ResultCallback {
        public final List<String> results = new ArrayList<String>();

        @Override
        public void onStart() {
        }

        @Override
        public void onResult(String key, String status) {
            results.add(key + " " + status);
        }

        /** Runs the main looper until the callback was told once, and gives what it was told. */
        public String await() throws InterruptedException {
            // Stops at the first result; a later one is caught by the size check below.
            for (int i = 0; i < 500 && results.isEmpty(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            // Exactly one result: a callback told twice by this point fails the test.
            assertEquals(1, results.size());
            // Removed, so the same Result can be awaited again.
            return results.remove(0);
        }
    }

    /** The stand-in's password skin, listed, downloaded and opened in the editor, as the editor does. */
    public static ScreenPasswordSkin editStandInSkin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AssemblyEditorManager manager = AssemblyEditorManager.getInstance(app);
        ScreenAssembly skins = new ScreenAssembly();
        skins.setClassId("4");
        Result listed = new Result();
        // Page 1 of class 4, 12 per page; "-16 success" is the key and status the manager reports
        // for this listing.
        manager.loadPage(app, skins, 1, 12, listed);
        assertEquals("-16 success", listed.await());
        // The first cached assembly of class 4 must be a password skin, or the cast fails.
        ScreenPasswordSkin skin = (ScreenPasswordSkin) AssemblyCache.getInstance().getClassAssemblies("4").get(0);
        Result loaded = new Result();
        manager.loadPart(app, skin, loaded);
        assertEquals("assembly_resource_loaded success", loaded.await());
        // Set only once its parts have loaded.
        manager.setCurrentAssembly(skin);
        return skin;
    }
}
