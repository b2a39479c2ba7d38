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
        CurrentResourceHolder.resource = resource;

        String zippath = (new StringBuilder(String.valueOf(StoragePaths.getResourcePath(resource, loader.context).substring(StoragePaths.getResourcePath(resource, loader.context).lastIndexOf("/") + 1, StoragePaths.getResourcePath(resource, loader.context).length())))).toString();
        String s = StoragePaths.getResourcePath(resource, loader.context).replace(new StringBuilder(String.valueOf(zippath)).toString(), "");
        String files[] = (new File(s)).list();
        String zipfile = null;
        if(files != null) {
            for(int i = 0; i < files.length; i++) {
                String s2 = files[i];
                if(s2.endsWith(".zip")) {
                    zipfile = (new StringBuilder(String.valueOf(s))).append(s2).toString();
                }
            }
        }

        boolean flag = false;
        if(zipfile != null) {
            flag = ResourceUnzipper.unzip(loader.context, zipfile, StoragePaths.getCurrentScreenDir(loader.context));
        }
        loader.applyResourceAssemblies(context, resource, false);

        if(flag&&ConvertUtils.checkInstalledResource(resource, StoragePaths.getCurrentScreenDir(loader.context))) {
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

        File file2 = new File((new StringBuilder(String.valueOf(s))).append("/sc.zip").toString());
        if(file2.exists()) file2.delete();

        File file3 = new File((new StringBuilder(String.valueOf(s))).append("/screen.zip").toString());
        if(file3.exists()) file3.delete();
    }
}
