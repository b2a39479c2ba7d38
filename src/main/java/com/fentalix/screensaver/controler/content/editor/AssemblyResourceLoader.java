/*
 * Starts network and disk loads for screen assemblies through DownloadManager2 and reports results
 * through ResultCallback. Each task queued with addTask carries a ResourceCallback in
 * task.callback; the shared DownloadEventHandler forwards download events to it, and most of those
 * callbacks post their results to mainHandler so listeners run on the main looper. Local folders
 * are scanned on a separate thread by LocalResourceScanner. The bitmap loaders return a picture at
 * once from whichever file is present, and queue a download when the preferred file is missing.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.download.DownloadListener2;
import com.fentalix.controler.tools.download.DownloadManager2;
import com.fentalix.controler.tools.download.DownloadTask;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.tools.ResultCallback;

import java.io.File;
import java.io.InputStream;

public final class AssemblyResourceLoader
{
    /**
     * One listener is shared by every addTask call here. It casts task.callback to
     * ResourceCallback, so each task added with it sets a callback.
     */
    private DownloadListener2 downloadListener = new DownloadEventHandler(this);

    /**
     * Package-visible so the callbacks and the scanner can reach the context.
     */
    Context context;
    /**
     * Bound to the context's main looper; callbacks post to it to deliver results on the main
     * thread.
     */
    Handler mainHandler;

    public AssemblyResourceLoader(Context context)
    {
        this.context = context;
        this.mainHandler = new Handler(context.getMainLooper());
    }

    // The listener stores the received stream in pendingStream.
    protected static InputStream downloadResourceList(Context context,
            CommonResource resource)
    {
        DownloadTask task = new DownloadTask();
        // Requests the first page of components for this resource id, with 12 items per page.
        String url = ConvertUtils.getServer(context) + "/ComponentGetByLockId.json?id="
                + resource.getResourceId() + "&pageNum=1&packNumForOnePage=12";
        task.tag = resource.getResourceId();
        task.url = url;
        task.immediate = true;
        // Uses a ComponentDownloadListener instead of the shared handler; that listener fills
        // pendingStream on state -3 and reports states -4 and -5 to StatisticsReporter.
        DownloadManager2.getInstance(context).downloadNow(task,
                new ComponentDownloadListener(context, resource));

        // Returns whatever the shared static pendingStream holds when downloadNow returns; it is
        // null unless a state -3 event has stored a stream.
        return pendingStream;
    }

    /**
     * If the small picture is on disk, it is decoded and returned. Otherwise a non-immediate
     * download is queued to smallPicturePath, and the resource file is decoded instead if it
     * exists; if neither file exists, the method returns null. SmallPictureCallback reports the
     * finished download. Entries with class id "4" must be ScreenPasswordSkin instances, or the
     * cast throws ClassCastException.
     */
    public final Bitmap loadSmallBitmap(ScreenAssembly entry,
            ResultCallback callback, int maxWidth, int maxHeight)
    {
        String smallPicturePath = entry.getSmallPicturePath();
        if (entry.getClassId().equals("4")) {
            smallPicturePath = ((ScreenPasswordSkin) entry)
                    .getSmallPicturePath(context);
        }

        Bitmap bitmap;
        if (!new File(smallPicturePath).exists()) {
            DownloadTask task = new DownloadTask();
            task.callback = new SmallPictureCallback(this, callback, entry);
            // The id plus a suffix keeps the small-picture, big-picture and resource-file tasks
            // for one entry under distinct tags.
            task.tag = entry.getId() + "smallPre";
            task.url = entry.getSmallPicture();
            if (entry.getClassId().equals("4")) {
                task.url = ((ScreenPasswordSkin) entry)
                        .getSmallPicture(context);
            }
            task.immediate = false;
            task.savePath = smallPicturePath;

            DownloadManager2.getInstance(context).addTask(task, downloadListener);
            if (new File(entry.getResourcePath()).exists()) {
                bitmap = ConvertUtils.decodeBitmap(entry.getResourcePath(),
                        maxWidth, maxHeight);
            } else {
                bitmap = null;
            }
        } else {
            bitmap = ConvertUtils
                    .decodeBitmap(smallPicturePath, maxWidth,
                            maxHeight);
        }

        return bitmap;
    }

    /**
     * Queues a request for one page of the entry's class listing. ResourceLoadCallback parses the
     * reply and NetAssemblyAddTask adds the entries to AssemblyCache. The context parameter, not
     * the field, supplies the server address and the download manager.
     */
    public final void loadAssemblyPage(ScreenAssembly entry, int pageNum,
            int numPerPage, Context context, ResultCallback callback)
    {
        DownloadTask task = new DownloadTask();
        ResourceLoadCallback resourceCallback = new ResourceLoadCallback(this,
                context, callback);

        // The tag here is the entry object itself, not a string.
        task.tag = entry;
        task.callback = resourceCallback;
        task.url = (ConvertUtils.getServer(context) + "/ComponentGetByClassId.json?id="
                + entry.getClassId() + "&pageNum=" + pageNum
                + "&packNumForOnePage=" + numPerPage);
        task.immediate = true;

        DownloadManager2.getInstance(context).addTask(task, downloadListener);
    }

    /**
     * Downloads the resource file when it is missing; ResourceDownloadCallback then saves the
     * entry and reports completion. When the file already exists, the result is still posted to
     * the main looper, so the callback always arrives asynchronously; LoadSuccessRunnable calls it
     * without a null check.
     */
    public final void downloadResourceFile(ScreenAssembly entry,
            ResultCallback callback)
    {
        DownloadTask task = new DownloadTask();

        if (!new File(entry.getResourcePath()).exists()) {
            task.callback = new ResourceDownloadCallback(this, entry,
                    callback);
            task.tag = entry.getId() + "resourceFile";
            task.url = entry.getResource();
            task.immediate = false;
            task.savePath = entry.getResourcePath();
            DownloadManager2.getInstance(context).addTask(task, downloadListener);
        } else {
            mainHandler.post(new LoadSuccessRunnable(this,
                    callback));
        }
    }

    /**
     * Each call starts a new scanner thread; results come back through mainHandler.
     */
    protected final void scanLocalAssemblies(final String classId,
            final ResultCallback callback)
    {
        Thread scanner = new LocalResourceScanner(this, classId, callback);
        scanner.start();
    }

    /**
     * If the big picture is missing, an immediate download is queued and the small picture is
     * decoded meanwhile. If it is present, the entry is marked "downloaded", the callback is
     * invoked synchronously with "assembly_resource_loaded" and "success", and the big picture is
     * decoded.
     */
    public final Bitmap loadBigBitmap(ScreenAssembly entry,
            ResultCallback callback, int maxWidth, int maxHeight)
    {
        Bitmap bitmap;
        if (!new File(entry.getBigPicturePath()).exists()) {
            DownloadTask task = new DownloadTask();

            task.callback = new BigPictureCallback(this,
                    callback, entry);
            task.tag = entry.getId() + "bigpre";
            task.url = entry.getBigPicture();
            task.immediate = true;
            task.savePath = entry.getBigPicturePath();
            DownloadManager2.getInstance(context).addTask(task, downloadListener);

            bitmap = ConvertUtils.decodeBitmap(entry.getSmallPicturePath(),
                    maxWidth, maxHeight);
        } else {
            entry.setDownloadStatus("downloaded");
            if (callback != null) {
                callback.onResult("assembly_resource_loaded", "success");
            }

            bitmap = ConvertUtils.decodeBitmap(entry.getBigPicturePath(),
                    maxWidth, maxHeight);
        }

        return bitmap;
    }

    /**
     * Static slot written by ComponentDownloadListener and read by downloadResourceList.
     */
    static InputStream pendingStream = null;
}
