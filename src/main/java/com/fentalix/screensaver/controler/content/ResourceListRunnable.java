/*
 * Stores a parsed page of resources under its list type on the main thread and tells the caller of
 * loadResourceList how it went.
 */
package com.fentalix.screensaver.controler.content;

import java.util.ArrayList;

import com.fentalix.screensaver.controler.tools.ResultCallback;

final class ResourceListRunnable implements Runnable {
    private ResourceListCallback parent;
    private final Object[] args;
    private final ResultCallback callback;
    private final ArrayList resources;
    private final String type;

    ResourceListRunnable(ResourceListCallback resourcelistcallback, ArrayList arraylist, ResultCallback resultcallback, String type, Object results[]) {
        parent = resourcelistcallback;
        resources = arraylist;
        callback = resultcallback;
        this.type = type;
        args = results;
    }

    @Override
    public final void run() {
        // An empty page means the server has no more items: nothing is stored or reported, and the
        // caller gets "screen_resource_nomore" instead of the status, without onStart.
        if(resources.size() != 0) {
            int size = resources.size();
            if(callback != null)
                callback.onStart();
            for(int i = 0; i < size; i++)
                ResourceStore.getInstance(parent.loader.context).addResource(type, (CommonResource)resources.get(i));

            if(callback != null) {
                // args[1] is always "success" here, since ResourceListCallback posts this runnable
                // only on that status.
                callback.onResult(type, (String)args[1]);
            }
            // The list type is passed as both the id and the type fields of the event.
            StatisticsReporter.getInstance(parent.loader.context).report("screen_resource_changed", type, type, false);
        } else if(callback != null) {
            callback.onResult(type, "screen_resource_nomore");
        }
    }
}
