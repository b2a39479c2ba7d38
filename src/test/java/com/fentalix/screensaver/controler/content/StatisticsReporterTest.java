/*
 * Checks that StatisticsReporter.report broadcasts under the action given as its first argument,
 * carrying the third argument as the "value" extra. The receiver listens to one action only, so
 * the second report, under another action, must not reach it. The main looper is idled before the
 * check because delivery runs there.
 */
package com.fentalix.screensaver.controler.content;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatisticsReporterTest {

    @Test
    public void reportReachesTheReceiverOfItsActionWithItsValue() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> values = new ArrayList<String>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                values.add(intent.getStringExtra("value"));
            }
        }, new IntentFilter("screen_group_loaded"));

        StatisticsReporter.getInstance(app).report("screen_group_loaded", "-5", "2", false);
        StatisticsReporter.getInstance(app).report("server_err", "-5", "0", false);
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("2"), values);
    }
}
