/*
 * Front end for screensaver content. It decodes previews and icons already on disk, and queues
 * downloads of missing ones, of resource lists, of group lists and of resource archives through
 * DownloadManager2. It also rebuilds the local list from storage, deletes local resources and
 * applies a resource's parts to the current or preview screen. Every queued task shares one
 * ResourceDownloadListener, which calls the task's ResourceCallback; the list, icon and archive
 * callbacks post their follow-up work to the main-looper handler. Methods that start a download
 * return at once, with null where a bitmap was asked for.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.download.DownloadListener2;
import com.fentalix.controler.tools.download.DownloadManager2;
import com.fentalix.controler.tools.download.DownloadTask;
import com.fentalix.screensaver.controler.content.editor.BgResource;
import com.fentalix.screensaver.controler.content.editor.CustomTextAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenWallpaper;
import com.fentalix.screensaver.controler.tools.ResultCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

public final class ResourceLoader {
    /**
     * One listener instance serves every task; it relies on each task's callback field being a
     * ResourceCallback.
     */
    private DownloadListener2 downloadListener = new ResourceDownloadListener(this);

    Context context;

    /**
     * Bound to the main looper in the constructor; the callback classes post their follow-up
     * Runnables here.
     */
    Handler handler;

    boolean ready;

    public ResourceLoader(Context context) {
        this.context = context;
        handler = new Handler(context.getMainLooper());
    }

    /**
     * Returns the small preview decoded to width and height if its file exists; otherwise it
     * queues a lightweight priority-1 download to that path and returns null. SmallPreviewCallback
     * only reports statistics, so the caller must call again later.
     */
    protected final Bitmap loadSmallPicture(CommonResource resource, int width, int height) {
        File file;
        Bitmap bitmap;
        file = new File(resource.getResourceSmallPath());
        if(!file.exists()) {
            DownloadTask downloadtask = new DownloadTask();
            downloadtask.callback = new SmallPreviewCallback(this, resource);
            downloadtask.id = resource.getResourceId();
            downloadtask.url = resource.getSmallPicture();
            downloadtask.lightweight = true;
            downloadtask.path = resource.getResourceSmallPath();
            downloadtask.priority = 1;
            DownloadManager2.getInstance(context).addTask(downloadtask, downloadListener);
            bitmap = null;
        } else {
            bitmap = ConvertUtils.decodeBitmap(resource.getResourceSmallPath(), width, height);
        }
        return bitmap;
    }

    /**
     * Prefers the big preview and falls back to the small one. If the big file is missing, a
     * download is queued only when download is true, and the small preview is decoded in the
     * meantime. If the big file exists but fails to decode, the small one is tried. The result is
     * null when neither decodes, for example when both files are absent.
     */
    protected final Bitmap loadBigPicture(CommonResource resource, int width, int height, boolean download) {
        Bitmap bitmap;
        if(!new File(resource.getResourceBigPrePath()).exists()) {
            if(download) {
                DownloadTask downloadtask = new DownloadTask();
                downloadtask.callback = new BigPreviewCallback(this, resource);
                downloadtask.id = resource.getResourceId();
                downloadtask.url = resource.getBigPicture();
                downloadtask.lightweight = true;
                downloadtask.path = resource.getResourceBigPrePath();
                downloadtask.priority = 1;
                DownloadManager2.getInstance(context).addTask(downloadtask, downloadListener);
            }
            bitmap = ConvertUtils.decodeBitmap(resource.getResourceSmallPath(), width, height);
        } else {
            bitmap = ConvertUtils.decodeBitmap(resource.getResourceBigPrePath(), width, height);
            if(bitmap == null)
                bitmap = ConvertUtils.decodeBitmap(resource.getResourceSmallPath(), width, height);
        }
        return bitmap;
    }

    /**
     * Returns the group icon if its file exists; otherwise it queues a download keyed by the
     * group's type id and returns null. resultcallback is then called on the main thread through
     * IconLoadCallback, and the caller calls again to get the bitmap.
     */
    public final Bitmap loadGroupIcon(ScreenGroup group, int width, int height, ResultCallback resultcallback) {
        Bitmap bitmap;
        if(!(new File(group.getIconPath())).exists()) {
            DownloadTask downloadtask = new DownloadTask();
            downloadtask.callback = new IconLoadCallback(this, resultcallback, group);
            downloadtask.id = group.getTypeId();
            downloadtask.url = group.getIconUrl();
            downloadtask.lightweight = true;
            downloadtask.path = group.getIconPath();
            downloadtask.priority = 1;
            DownloadManager2.getInstance(context).addTask(downloadtask, downloadListener);
            bitmap = null;
        } else {
            bitmap = ConvertUtils.decodeBitmap(group.getIconPath(), width, height);
        }
        return bitmap;
    }

    /**
     * Rebuilds the "-2" list of ResourceStore: the list is cleared and refilled with the "-6"
     * entries, then each subdirectory holding a parsed description and a zip file is added, and
     * finally the whole list is sorted newest first by download time.
     */
    protected final void scanLocalResources() {
        File file = new File(StoragePaths.getLocalResourceDir(context));
        if(!file.exists())
            file.mkdirs();
        String dirNames[] = file.list();
        ResourceStore.getInstance(context).getResources("-2").clear();
        ResourceStore.getInstance(context).getResources("-2").addAll(ResourceStore.getInstance(context).getResources("-6"));
        // If listing fails, the "-2" list keeps only the "-6" entries and is not sorted, and the
        // event below is still reported.
        if(dirNames != null) {
            int i = 0;
            while(i < dirNames.length)  {
                File resourceDir = new File((new StringBuilder(String.valueOf(file.getPath()))).append("/").
                        append(dirNames[i]).toString());
                String fileNameList[] = resourceDir.list();
                String found[] = new String[2];
                if(fileNameList != null && fileNameList.length != 0) {
                    CommonResource resource = null;
                    int j = 0;
                    while(j < fileNameList.length) {
                        String fileName = fileNameList[j];
                        // Whichever xml file name matched, description.xml in that subdirectory is
                        // what gets parsed; the subdirectory name becomes the resource id, and the
                        // preview and archive paths are recomputed from StoragePaths.
                        if(fileName.endsWith("xml")) {
                            try {
                                FileInputStream descStream = new FileInputStream(new File((new StringBuilder(String.valueOf(resourceDir.getAbsoluteFile()))).append("/").append("description.xml").toString()));
                                resource = ConvertUtils.parseResource(context, descStream, dirNames[i]);
                                descStream.close();
                                resource.setResourceCanUse("downloaded");
                                resource.setResourceId(dirNames[i]);
                                resource.setResourceSmallPath(StoragePaths.getSmallPreviewPath(resource, context));
                                resource.setResourceBigPrePath(StoragePaths.getBigPreviewPath(resource, context));
                                resource.setResourcePath(StoragePaths.getResourcePath(resource, context));
                                found[0] = "xml";
                            } catch(IOException e) {
                                e.printStackTrace();
                                j++;
                                continue;
                            }
                        }
                        if(fileName.endsWith("zip"))
                            found[1] = "zip";
                        // A resource is added only after both an xml name and a zip name have been
                        // seen in the same subdirectory, in either listing order.
                        if(resource != null && found[0] != null && found[1] != null)
                            ResourceStore.getInstance(context).addResource("-2", resource);
                        j++;
                    }
                }
                i++;
            }
            int count;
            try {
                ArrayList arraylist = ResourceStore.getInstance(context).getResources("-2");
                count = arraylist.size();
                int slot = 0;
                // Descending sort: each slot is swapped with any later, newer entry. Example with
                // times 3, 7, 5: slot 0 swaps 3 and 7, giving 7, 3, 5; 7 against 5 stays; slot 1
                // swaps 3 and 5, giving 7, 5, 3.
                while(slot < count - 1)  {
                    int candidate = slot + 1;
                    while(candidate < count)  {
                        if(((CommonResource)arraylist.get(slot)).getDownloadTime() < ((CommonResource)arraylist.get(candidate)).getDownloadTime()) {
                            CommonResource older = (CommonResource)arraylist.get(slot);
                            arraylist.set(slot, arraylist.get(candidate));
                            arraylist.set(candidate, older);
                        }
                        candidate++;
                    }
                    slot++;
                }
            } catch(Exception exception) {
            }
        }
        StatisticsReporter.getInstance(context).report("screensaver_local_loaded", null, null, false);
    }

    /** The bundled skins are unpacked: the loader is ready, and the device's skins are listed again. */
    final void onAssetsLoaded() {
        ready = true;
        scanLocalResources();
    }

    /**
     * Queues one page of a list; ResourceListCallback parses the reply and stores it under type on
     * the main thread. "-4" and "-3" use fixed list URLs, "-11" is a keyword search, "-12" a query
     * with the raw search string, and any other value is a category type id. search must be
     * non-null for "-11".
     */
    protected final void loadResourceList(String type, int page, int count, String search, ResultCallback callback) {
        DownloadTask downloadtask = new DownloadTask();
        if(type.equals("-4")) {
            downloadtask.id = "-4";
            downloadtask.url = ConvertUtils.buildListUrl(page, count, context);
        } else
        if(type.equals("-3")) {
            downloadtask.id = "-3";
            downloadtask.url = ConvertUtils.buildAlternateListUrl(page, count, context);
        } else
        if(type.equals("-11")) {
            downloadtask.id = "-11";
            // Each run of spaces or apostrophes becomes one comma, then one leading and one
            // trailing comma are dropped. Example: " red  car " becomes ",red,car,", then
            // "red,car," and finally "red,car" before Uri.encode. A lone "," keeps its leading
            // comma at this step because its length is 1, then loses it as a trailing comma,
            // leaving an empty string.
            search = Pattern.compile("[' ']+").matcher(search).replaceAll(",").trim();
            int length = search.length();
            if(search.startsWith(",") && length > 1) {
                search = search.substring(1, length);
            }
            downloadtask.url = ConvertUtils.buildSearchUrl(page, count, Uri.encode(search.endsWith(",") ? search.substring(0, search.length() - 1) : search), context);
        } else
        if(type.equals("-12")) {
            downloadtask.id = "-12";
            downloadtask.url = ConvertUtils.buildQueryUrl(search, context);
        } else {
            downloadtask.id = type;
            downloadtask.url = ConvertUtils.buildTypeListUrl(type, page, count, context);
        }
        ResourceListCallback listcallback = new ResourceListCallback(this, callback, type);
        // Whichever branch ran, the id ends up equal to type.
        downloadtask.id = type;
        downloadtask.callback = listcallback;
        downloadtask.priority = 1;
        downloadtask.lightweight = true;
        DownloadManager2.getInstance(context).addTask(downloadtask, downloadListener);
    }

    /**
     * Finds the resource's directory by removing "<id>.zip" from its archive path, so
     * ".../abc/abc.zip" with id "abc" gives ".../abc/". If that directory exists, its .zip and
     * .xml files are deleted, the resource leaves ResourceStore and true is returned; otherwise
     * only an error event is reported and the result is false.
     */
    protected final boolean deleteLocalResource(CommonResource resource) {
        boolean deleted;
        if((new File(resource.getResourcePath().replace((new StringBuilder(String.valueOf(resource.getResourceId()))).toString()+ ".zip", ""))).exists()) {
            ConvertUtils.deleteFiles(context, resource.getResourcePath().replace((new StringBuilder(String.valueOf(resource.getResourceId()))).append(".zip").toString(), ""), ".zip");
            ConvertUtils.deleteFiles(context, resource.getResourcePath().replace((new StringBuilder(String.valueOf(resource.getResourceId()))).append(".zip").toString(), ""), ".xml");
            ResourceStore.getInstance(context).removeResource(resource, context);
            StatisticsReporter.getInstance(context).report("screen_resource_deleted", resource.getResourceId(),resource.getResourceType(), false);
            deleted = true;
        } else {
            StatisticsReporter.getInstance(context).report("local_screen_err_deleted", resource.getResourceId(), resource.getResourceType(), false);
            deleted = false;
        }
        return deleted;
    }

    /**
     * GroupLoadCallback parses the reply and adds each group under the same type. No path or
     * priority is set here, so the task keeps DownloadTask's defaults.
     */
    public final void loadGroups(String type) {
        DownloadTask downloadtask = new DownloadTask();
        GroupLoadCallback groupLoadCallback = new GroupLoadCallback(this, type);
        downloadtask.callback = groupLoadCallback;
        downloadtask.id = type;
        downloadtask.url = ConvertUtils.getServer(context) + "/GetClass.xml?type="+ type;
        downloadtask.lightweight = true;
        DownloadManager2.getInstance(context).addTask(downloadtask, downloadListener);
    }

    /**
     * Writes each part into the current screen directory, or into the preview directory when
     * preview is true, choosing the action by class id: "1" background, "2" background file, "3"
     * wallpaper, "4" skin, "5" unlock sound, "7" custom text; other ids are ignored. The context
     * argument serves the wallpaper, skin reading and the final preference, and this.context
     * serves the rest.
     */
    public final void applyResourceAssemblies(Context context, CommonResource resource, boolean preview) {
        ScreenAssembly assembly;
        for(Iterator<ScreenAssembly> iterator = resource.getAssemblys().iterator(); iterator.hasNext();) {
             assembly = iterator.next();
            // Decoding here only checks that the part's file is a readable bitmap before it is
            // saved; the bitmap itself is discarded.
            if(assembly.getClassId().equals("1") && assembly != null && ConvertUtils.decodeBitmap(assembly.getResourcePath(), -1, -1) != null) {
                if(!preview)
                    PreferenceHelper.getInstance(this.context).saveBackground((BgResource)assembly, (new StringBuilder(String.valueOf(StoragePaths.getCurrentScreenDir(this.context)))).append(
                            "/bg").toString());
                else
                    PreferenceHelper.getInstance(this.context).saveBackground((BgResource)assembly, (new StringBuilder(String.valueOf(StoragePaths.getPreviewScreenDir(this.context)))).append(
                            "/bg").toString());
            }if(assembly.getClassId().equals("2") && ConvertUtils.decodeBitmap(assembly.getResourcePath(), -1, -1) != null)
                if(!preview)
                    PreferenceHelper.getInstance(this.context).saveBackgroundFile(assembly.getResourcePath(), (new StringBuilder(String.valueOf(StoragePaths.getCurrentScreenDir(this.context)))).append(
                            "/bg").toString());
                else
                    PreferenceHelper.getInstance(this.context).saveBackgroundFile(assembly.getResourcePath(), (new StringBuilder(String.valueOf(StoragePaths.getPreviewScreenDir(this.context)))).append(
                            "/bg").toString());
            // The wallpaper is applied only for a real install; a preview never changes it.
            if(assembly.getClassId().equals("3") && ConvertUtils.decodeBitmap(assembly.getResourcePath(), -1, -1) != null && !preview)
                WallpaperApplier.getInstance(this.context).apply((ScreenWallpaper)assembly, context);
            // A skin is saved only if its file exists, and its contents are read through
            // ConvertUtils.readAssembly first.
            if(assembly.getClassId().equals("4") && (new File(assembly.getResourcePath())).exists())
                if(!preview) {
                    PreferenceHelper.getInstance(this.context);
                    PreferenceHelper.saveSkin(ConvertUtils.readAssembly(assembly, context), StoragePaths.getSkinPath(this.context), this.context);
                } else {
                    PreferenceHelper.getInstance(this.context);
                    PreferenceHelper.saveSkin(ConvertUtils.readAssembly(assembly, context), StoragePaths.getPreviewSkinPath(this.context), this.context);
                }
            // Unlock sound and custom text parts are saved without checking that their files
            // exist.
            if(assembly.getClassId().equals("5"))
                if(!preview) {
                    PreferenceHelper.getInstance(this.context);
                    PreferenceHelper.saveUnlockSound(assembly.getResourcePath(), (new StringBuilder(String.valueOf(StoragePaths.getCurrentScreenDir(this.context)))).append(
                            "/unlock.mp3").toString());
                } else {
                    PreferenceHelper.getInstance(this.context);
                    PreferenceHelper.saveUnlockSound(assembly.getResourcePath(), (new StringBuilder(String.valueOf(StoragePaths.getPreviewScreenDir(this.context)))).append(
                            "/unlock.mp3").toString());
                }
            if(assembly.getClassId().equals("7"))
                if(!preview) {
                    PreferenceHelper.getInstance(this.context);
                    PreferenceHelper.saveCustomText((CustomTextAssembly)assembly, (new StringBuilder(String.valueOf(StoragePaths.getCurrentScreenDir(this.context)))).append(
                            "/modules.xml").toString());
                } else {
                    PreferenceHelper.getInstance(this.context);
                    PreferenceHelper.saveCustomText((CustomTextAssembly)assembly, (new StringBuilder(String.valueOf(StoragePaths.getPreviewScreenDir(this.context)))).append(
                            "/modules.xml").toString());
                }
        }

        // Only a real install records the skin path under this key.
        if(!preview) {
            PreferenceHelper.getInstance(context).putString(context,"passwold_default_skin", StoragePaths.getSkinPath(context));
        }
    }

    /**
     * Queues the full archive as a non-lightweight task to the resource's path;
     * ZipDownloadCallback tracks progress on the resource and, once the archive checks out, adds
     * it to the "-2" list on the main thread.
     */
    protected final void downloadResource(CommonResource resource) {
        DownloadTask downloadtask = new DownloadTask();
        downloadtask.callback = new ZipDownloadCallback(this, resource);
        downloadtask.id = resource.getResourceId();
        downloadtask.url = resource.getResource();
        downloadtask.lightweight = false;
        downloadtask.path = resource.getResourcePath();
        DownloadManager2.getInstance(context).addTask(downloadtask, downloadListener);
    }
}
