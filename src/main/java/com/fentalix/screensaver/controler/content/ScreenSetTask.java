/*
 * Installs a downloaded resource as the current screen on its own thread. It unzips the resource's
 * archive into the current screen directory and applies the resource's parts. It then either
 * cleans the cache after a verified install or empties the directory on failure, and finally
 * deletes sc.zip and screen.zip from the resource directory. When silent is true, the finish and
 * error events are not reported; the start event always is.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;

import com.convert.fragment.ResourceUnzipper;
import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.tools.CacheCleaner;

import java.io.File;

final class ScreenSetTask extends Thread {
    private final CommonResource resource;
    private final Context context;
    private final boolean silent;
    ResourceLoader loader;

    ScreenSetTask(ResourceLoader resourceloader, CommonResource resource, Context context, boolean silent) {
        loader = resourceloader;
        this.resource = resource;
        this.context = context;
        this.silent = silent;
    }

    @Override
    public final void run() {
        StatisticsReporter.getInstance(loader.context).report("screen_set_start", resource.getResourceId(), resource.getResourceType(), false);
        // The resource becomes the current one before the outcome is known, and stays so even if
        // the install fails.
        CurrentResourceHolder.resource = resource;

        // Splits the archive path into its last segment and the directory before it:
        // ".../abc/abc.zip" gives zipName "abc.zip" and dir ".../abc/". The trailing slash is
        // kept, so dir + fileName below forms a full path.
        String zipName = StoragePaths.getResourcePath(resource, loader.context).substring(StoragePaths.getResourcePath(resource, loader.context).lastIndexOf("/") + 1, StoragePaths.getResourcePath(resource, loader.context).length());
        String dir = StoragePaths.getResourcePath(resource, loader.context).replace(zipName, "");
        String files[] = (new File(dir)).list();
        String zipfile = null;
        if(files != null) {
            for(int i = 0; i < files.length; i++) {
                String fileName = files[i];
                // If several zip files are listed, the last one in listing order is used.
                if(fileName.endsWith(".zip")) {
                    zipfile = dir + fileName;
                }
            }
        }

        boolean unzipped = false;
        if(zipfile != null) {
            unzipped = ResourceUnzipper.unzip(loader.context, zipfile, StoragePaths.getCurrentScreenDir(loader.context));
        }
        // Parts are applied whether or not unzipping succeeded.
        loader.applyResourceAssemblies(context, resource, false);

        if(unzipped&&ConvertUtils.checkInstalledResource(resource, StoragePaths.getCurrentScreenDir(loader.context))) {
            CacheCleaner.getInstance().clean(StoragePaths.getCurrentScreenDir(loader.context));

            if(!silent) {
                StatisticsReporter.getInstance(loader.context).report("screen_set_finish", resource.getResourceId(), resource.getResourceType(), false);
            }
        } else {
            ConvertUtils.deleteFiles(loader.context, StoragePaths.getCurrentScreenDir(loader.context), null);

            if(!silent) {
                    StatisticsReporter.getInstance(loader.context).report("screen_set_err", resource.getResourceId(), resource.getResourceType(), false);
            }

        }

        File scZip = new File(dir + "/sc.zip");
        if(scZip.exists()) scZip.delete();

        File screenZip = new File(dir + "/screen.zip");
        if(screenZip.exists()) screenZip.delete();
    }
}
