/*
 * Replaces LocalActivityManager under Robolectric, building each embedded child with an
 * ActivityController whose parent fields point at the hosting group. Children are stored by id
 * along with the intent they were started with and a lifecycle state. startActivity reuses a child
 * when the new intent is filterEquals to the stored one, and otherwise destroys it and builds a
 * new one. Only the current child follows the group's dispatch calls, and groupState records the
 * last dispatch so a child started while the group is resumed is resumed at once.
 */
package com.fentalix.screensaver;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The host's LocalActivityManager (the child activities of an ActivityGroup such as MainActivity and
 * LSNetStateActivity): on SDK 35 the real one launches through ActivityThread paths Robolectric does not have.
 * Each child is run by an ActivityController with the group as its parent (so getParent() and starting screens
 * through the parent work), and the current child follows the group's resume, pause, stop and destroy.
 * Registered in robolectric.properties.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {
    /**
     * One set of states serves both the children and the group; PAUSED and STOPPED decide which
     * controller calls are still due.
     */
    private static final int CREATED = 1, RESUMED = 2, PAUSED = 3, STOPPED = 4, DESTROYED = 5;

    private Activity parent;
    /**
     * Insertion order is kept, so dispatchDestroy tears children down in the order they were first
     * started.
     */
    private final Map<String, ActivityController<? extends Activity>> children = new LinkedHashMap<>();
    private final Map<String, Intent> intents = new HashMap<>();
    private final Map<String, Integer> states = new HashMap<>();
    private String currentId;
    /**
     * Starts as CREATED, so children started before the first dispatchResume are not resumed until
     * it comes.
     */
    private int groupState = CREATED;

    @Implementation
    protected void __constructor__(Activity parent, boolean singleMode) {
        this.parent = parent;
    }

    @Implementation
    protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
        ActivityController<? extends Activity> child = children.get(id);
        // Same id but an intent that differs by action, data, type, component or categories
        // (extras are not compared): the old child is torn down and a new one is built.
        if (child != null && !intents.get(id).filterEquals(intent)) {
            destroy(id);
            child = null;
        }
        // The previous current child is paused only while the group is resumed, since only then
        // can that child be resumed.
        if (!id.equals(currentId) && currentId != null && groupState == RESUMED) {
            pause(currentId);
        }
        if (child == null) {
            child = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent);
            child.create();
            // Both the shadow and Activity's mParent get the group, so getParent() and starting
            // screens through the parent work; mEmbeddedID gives the child its id.
            Shadows.shadowOf(child.get()).setParent(parent);
            ReflectionHelpers.setField(Activity.class, child.get(), "mParent", parent);
            ReflectionHelpers.setField(Activity.class, child.get(), "mEmbeddedID", id);
            // The child is started here but still recorded as CREATED, so a later resume calls
            // resume without restart.
            child.start().postCreate(null);
            children.put(id, child);
            intents.put(id, intent);
            states.put(id, CREATED);
        }
        currentId = id;
        if (groupState == RESUMED) {
            resume(id);
        }
        // The group shows the child's window.
        return child.get().getWindow();
    }

    @Implementation
    protected Activity getActivity(String id) {
        ActivityController<? extends Activity> child = children.get(id);
        return child == null ? null : child.get();
    }

    @Implementation
    protected Activity getCurrentActivity() {
        return currentId == null ? null : getActivity(currentId);
    }

    @Implementation
    protected String getCurrentId() {
        return currentId;
    }

    @Implementation
    protected void dispatchResume() {
        groupState = RESUMED;
        if (currentId != null) {
            resume(currentId);
        }
    }

    @Implementation
    protected void dispatchPause(boolean finishing) {
        groupState = PAUSED;
        if (currentId != null) {
            pause(currentId);
        }
    }

    @Implementation
    protected void dispatchStop() {
        groupState = STOPPED;
        // Only a paused child is stopped; a child still recorded as CREATED is left as it is.
        if (currentId != null && states.get(currentId) == PAUSED) {
            children.get(currentId).stop();
            states.put(currentId, STOPPED);
        }
    }

    @Implementation
    protected void dispatchDestroy(boolean finishing) {
        groupState = DESTROYED;
        // The keys are copied first because destroy removes entries from children during the loop.
        for (String id : children.keySet().toArray(new String[0])) {
            destroy(id);
        }
    }

    private void resume(String id) {
        int state = states.get(id);
        // A stopped child is restarted before it is resumed, the order the Activity lifecycle
        // requires.
        if (state == STOPPED) {
            children.get(id).restart();
        }
        if (state != RESUMED) {
            children.get(id).resume();
            states.put(id, RESUMED);
        }
    }

    private void pause(String id) {
        if (states.get(id) == RESUMED) {
            children.get(id).pause();
            states.put(id, PAUSED);
        }
    }

    private void destroy(String id) {
        // Pausing first means a resumed child goes through pause, stop and destroy in order.
        pause(id);
        ActivityController<? extends Activity> child = children.remove(id);
        // Any child not already stopped is stopped here, including one still recorded as CREATED,
        // which was started when it was built.
        if (states.get(id) != STOPPED) {
            child.stop();
        }
        child.destroy();
        states.remove(id);
        intents.remove(id);
        // Clearing currentId keeps later dispatch calls away from the removed child.
        if (id.equals(currentId)) {
            currentId = null;
        }
    }
}
