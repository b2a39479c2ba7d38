package com.fentalix.screensaver.view.saver.core;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.AppTestSupport;

/**
 * The app's Application as the tests run it (Robolectric takes Test + the manifest's Application by name): the
 * real one, started with fresh singletons and with the content server setting on this machine, where nothing
 * listens until a test starts the stand-in server, so that what the app loads as it starts goes nowhere else.
 */
public class TestGlobalScreenApplication extends GlobalScreenApplication {

    @Override
    public void onCreate() {
        try {
            // This runs before super.onCreate so the app starts from nothing left behind by an
            // earlier test.
            AppTestSupport.resetSingletons();
        } catch (Exception e) {
            // onCreate cannot throw checked exceptions, so the failure is rethrown as an error.
            throw new AssertionError(e);
        }
        // This is set before super.onCreate so that the loads made at startup already see it.
        SettingsStore.getInstance(this).putString("content_server", "http://127.0.0.1:9");
        super.onCreate();
    }
}
