/*
 * Handles the result of a group list download: on success the XML stream is parsed into
 * ScreenGroup objects, which are stored in ResourceStore under the requested type, and every
 * outcome is reported with the fixed id "-5" and the type.
 */
package com.fentalix.screensaver.controler.content;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.tools.ResourceCallback;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

final class GroupLoadCallback extends ResourceCallback {
    private final String type;
    private ResourceLoader loader;

    GroupLoadCallback(ResourceLoader resourceloader, String type) {
        loader = resourceloader;
        this.type = type;
    }

    @Override
    public final void onProgress(Object args[]) {
    }

    @Override
    public final void onResult(Object args[]) {
        // Parsing and storing run on the thread that delivers onResult; unlike the list and icon
        // callbacks, nothing is posted to the loader's handler.
        if("success".equals(args[1])) {
            ArrayList arraylist = ConvertUtils.parseGroups((InputStream)args[0], loader.context);
            for(Iterator<ScreenGroup> iterator= arraylist.iterator(); iterator.hasNext();) {
                ResourceStore.getInstance(loader.context).addGroup(type, iterator.next());
            }

            // Reported even when the parsed list is empty.
            StatisticsReporter.getInstance(loader.context).report("screen_group_loaded", "-5", type, false);
        } else
        if("server_err".equals(args[1]))
            StatisticsReporter.getInstance(loader.context).report("server_err", "-5", type, false);
        else
            StatisticsReporter.getInstance(loader.context).report("download_err", "-5", type, false);
    }

    @Override
    public final void onStart() {
    }
}
