/*
 * Runs on its own thread and turns each zip bundled in the app's assets into a ready
 * CommonResource. For every zip it works out a storage directory through StoragePaths and unpacks
 * the asset there if description.xml or a .jpg preview is absent. It then parses description.xml
 * and files the result in ResourceStore. The manager's onAssetsLoaded runs once after the scan,
 * whether the scan finished or an IOException cut it short, so the manager must accept that
 * callback from this worker thread.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollector;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

final class AssetResourceLoader extends Thread {

    private ResourceLoader manager;
    private final Context context;

    AssetResourceLoader(ResourceLoader manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            DataCollector.init(this.context);
            // Lists the root of the asset tree with this.context, while the paths and the store
            // below use manager.context; a null listing skips straight to the success report.
            String[] localFiles = this.context.getResources().getAssets().list("");
            CommonResource resource;
            if (localFiles != null) {
                for (String localFile : localFiles) {
                    // Matches any name ending in "zip", not only ".zip"; the id below is the name
                    // with ".zip" removed, so "beach.zip" gives the id "beach".
                    if (localFile.endsWith("zip")) {
                        File localZipFile = new File(localFile);
                        String resourceId;
                        String resourceRealPath;
                        String resourceImagePath;
                        // This first CommonResource only carries the id so StoragePaths can
                        // compute the zip path; the parsed resource replaces it further down.
                        resource = new CommonResource();
                        String zipName = localZipFile.getName();
                        resourceId = zipName.replace(".zip", "");
                        resource.setResourceId(resourceId);
                        // Removing "<id>.zip" from the zip path leaves the directory that holds
                        // it, so "description.xml", image names and "live.zip" are appended
                        // straight onto this string.
                        resourceRealPath = StoragePaths.getZipPath(resource, this.manager.context).replace(resourceId + ".zip", "");
                        File resourceDesc = new File(resourceRealPath + "description.xml");
                        File resourceDir = new File(resourceRealPath);
                        String[] resourceImages = resourceDir.list();
                        boolean hasImage = false;
                        resourceImagePath = null;
                        if (resourceImages != null) {
                            for (String resourceImage : resourceImages) {
                                if (resourceImage.indexOf(".jpg") != -1) {
                                    resourceImagePath = resourceRealPath + resourceImage;
                                    hasImage = true;
                                    break;
                                }
                            }
                        }
                        // extract the bundled zip when its description or preview image is missing
                        if (!resourceDesc.exists() || !hasImage) {
                            ConvertUtils.unzipAsset(this.manager.context, resourceRealPath, "assets/" + localZipFile.getName());
                        }
                        // Rescans after a possible unzip so that a preview present only in the
                        // freshly extracted files is picked up; if none is found, the path from
                        // the first scan, possibly null, is kept.
                        resourceImages = resourceDir.list();
                        if (resourceImages != null) {
                            for (String resourceImage : resourceImages) {
                                if (resourceImage.indexOf(".jpg") != -1) {
                                    resourceImagePath = resourceRealPath + resourceImage;
                                    break;
                                }
                            }
                        }
                        // Throws FileNotFoundException, an IOException, if description.xml is
                        // still absent; that ends the whole loop and leaves the later asset zips
                        // unprocessed.
                        FileInputStream descStream = new FileInputStream(new File(resourceRealPath + "description.xml"));
                        resource = ConvertUtils.parseResource(this.manager.context, descStream, resourceId);
                        descStream.close();
                        // The same .jpg path serves as both the small and the big preview.
                        resource.setResourceSmallPath(resourceImagePath);
                        resource.setResourceBigPrePath(resourceImagePath);
                        resource.setIsAssets(true);
                        resource.setResourceCanUse("downloaded");
                        resource.setResourcePath(resourceRealPath + "live.zip");
                        // The same resource object is added under both the key "-6" and the key
                        // "-2".
                        ResourceStore.getInstance(this.manager.context).addResource("-6", resource);
                        ResourceStore.getInstance(this.manager.context).addResource("-2", resource);
                    }
                }
            }
            StatisticsReporter.getInstance(this.manager.context).report("screensaver_assets_loaded", null, null, false);
        } catch (IOException e) {
            // Any IOException lands here, reports an error event with a fixed message string and
            // falls through to the completion callback.
            StatisticsReporter.getInstance(this.manager.context).report("local_screen_err_resource_loaded","\u672c\u5730\u6587\u4ef6\u52a0\u8f7d\u5931\u8d25", null, false);
            e.printStackTrace();
        }
        // Reached on success and on IOException alike, so the manager hears of completion even
        // after a partial load.
        this.manager.onAssetsLoaded();
    }
}
