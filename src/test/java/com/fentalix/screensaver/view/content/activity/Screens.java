package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.fentalix.screensaver.controler.content.CommonResource;

/** What the list screens' tests share: waiting for the app's background work, the tabs' children, the skins listed. */
final class Screens {

    /** Runs the main looper (its clock too) until the condition holds; the app loads on its own threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds, each moving the looper clock 50 ms and sleeping 10 ms: a condition never
        // met fails after 50 s of looper time and at least 10 s of real time.
        for (int i = 0; i < 1000; i++) {
            // Moving the clock also runs delayed messages; the sleep gives background threads time
            // to post their results.
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The child activity the group shows under the id. */
    static Activity child(Activity group, String id) {
        // Null when the group holds no child under the id; the cast fails if the activity is no
        // ActivityGroup.
        return ((ActivityGroup) group).getLocalActivityManager().getActivity(id);
    }

    /** The ids of a list's skins, in order. */
    static List<String> ids(List<CommonResource> resources) {
        List<String> ids = new ArrayList<String>();
        for (CommonResource resource : resources) {
            ids.add(resource.getResourceId());
        }
        return ids;
    }

    /** Taps the adapter view's item as the user does. */
    static void tapItem(AdapterView<?> list, int position) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        // With no convertView a fresh item view is built and passed as the clicked view.
        View item = adapter.getView(position, null, list);
        list.performItemClick(item, position, adapter.getItemId(position));
    }
}
