/*
 * Worker thread that prepares one CommonResource for browsing. It records the resource as current
 * and finds a zip in the resource's download directory. It unpacks that zip into the shared
 * browser directory and applies the resource's assemblies through the manager. Depending on
 * whether the unpacked files validate, it then either cleans the cache or wipes the browser
 * directory, reporting a matching event. Any sc.zip in the download directory is removed last.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;

import com.convert.util.ConvertUtils;
import com.convert.fragment.ResourceUnzipper;
import com.fentalix.screensaver.controler.tools.CacheCleaner;

import java.io.File;

final class ResourceBrowser extends Thread {

    private final CommonResource resource;
    private final Context context;
    private ResourceLoader manager;

    ResourceBrowser(ResourceLoader manager, CommonResource resource, Context context) {
        this.manager = manager;
        this.resource = resource;
        this.context = context;
    }

    @Override
    public final void run() {
        boolean unzipSuccessful = false;
        // Set before any work, so other code sees this resource as current even if unzipping
        // fails.
        CurrentResourceHolder.resource = this.resource;
        String browserZipPath = StoragePaths.getZipPath(this.resource, this.manager.context);
        // Splits the zip path at its last '/'; for example "/data/res/a1.zip" gives the file
        // "a1.zip" and the directory "/data/res/".
        int lastFlashSepIndex = browserZipPath.lastIndexOf("/");
        String browserFileName = browserZipPath.substring(lastFlashSepIndex + 1, browserZipPath.length());
        String browserZipDirPath = browserZipPath.replace(browserFileName, "");
        File browserZipDir = new File(browserZipDirPath);
        String browserRealZipPath = null;
        String[] browserZipDirChildren = browserZipDir.list();
        if (!(browserZipDirChildren == null || browserZipDirChildren.length == 0)) {
            // If several zips are present, the last one in listing order wins; File.list gives no
            // ordering guarantee.
            for (String browserZipDirChild : browserZipDirChildren) {
                if (browserZipDirChild.endsWith(".zip")) {
                    browserRealZipPath = browserZipDirPath + browserZipDirChild;
                }
            }
        }
        if (browserRealZipPath != null) {
            unzipSuccessful = ResourceUnzipper.unzip(this.manager.context, browserRealZipPath, StoragePaths.getBrowserDir(this.manager.context));
        }
        // Runs whether or not an unzip happened or succeeded.
        this.manager.applyResourceAssemblies(this.context, this.resource, true);
        // Success needs both a completed unzip and a valid result; a missing zip leaves
        // unzipSuccessful false and takes the error branch, which clears the browser directory.
        if (unzipSuccessful && ConvertUtils.isResourceValid(this.resource, StoragePaths.getBrowserDir(this.manager.context))) {
            CacheCleaner.getInstance().clean(StoragePaths.getBrowserDir(this.manager.context));
            StatisticsReporter.getInstance(this.manager.context).report("screen_resource_broswer_finish", this.resource.getResourceId(), this.resource.getResourceType(), false);
        } else {
            ConvertUtils.clearDir(this.manager.context, StoragePaths.getBrowserDir(this.manager.context), null);
            StatisticsReporter.getInstance(this.manager.context).report("screen_resource_broswer_err", this.resource.getResourceId(), this.resource.getResourceType(), false);
        }
        // The directory string already ends in '/', and java.io.File collapses the doubled
        // separator.
        File scZipFile = new File(browserZipDirPath + "/sc.zip");
        if (scZipFile.exists()) {
            scZipFile.delete();
        }
    }
}
