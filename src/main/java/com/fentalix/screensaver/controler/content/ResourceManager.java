package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.graphics.Bitmap;

import com.fentalix.screensaver.controler.tools.ResultCallback;

import java.util.ArrayList;

/**
 * What the screens call for skins: lists and groups from the server, thumbnails and previews, the
 * bundled and downloaded skins, and download, apply, preview and delete. The work is ResourceLoader's,
 * the lists are ResourceStore's; the screens hear the outcome through the broadcasts the loader sends.
 */
public final class ResourceManager {

	private static ResourceManager instance;
	private final ResourceLoader loader;

	private ResourceManager(Context context) {
		loader = new ResourceLoader(context.getApplicationContext());
	}

	public static synchronized ResourceManager getInstance(Context context) {
		if (instance == null) {
			instance = new ResourceManager(context);
		}
		return instance;
	}

	public Bitmap getBitmap(CommonResource resource, int width, int height) {
		return loader.loadSmallPicture(resource, width, height);
	}

	public Bitmap loadThumbnail(CommonResource resource, int width, int height) {
		return getBitmap(resource, width, height);
	}

	/** The thumbnail, or with preview the big preview picture. */
	public Bitmap getBitmap(CommonResource resource, int width, int height, boolean preview) {
		return preview ? getPreviewBitmap(resource, width, height, true) : getBitmap(resource, width, height);
	}

	/** The big preview picture; when it is not on the device yet, the thumbnail, and with download it is fetched. */
	public Bitmap getPreviewBitmap(CommonResource resource, int width, int height, boolean download) {
		return loader.loadBigPicture(resource, width, height, download);
	}

	public Bitmap getPreviewBitmap(CommonResource resource, int width, int height) {
		return getPreviewBitmap(resource, width, height, true);
	}

	/** Asks the server for a page (1-based) of the type's skins; search holds the keywords of "-11" and the id of "-12". */
	public void loadResources(String type, int page, int count, String search, ResultCallback callback) {
		loader.loadResourceList(type, page, count, search, callback);
	}

	public void requestResources(String type, int page, int count, String search, ResultCallback callback) {
		loadResources(type, page, count, search, callback);
	}

	public void loadPage(String type, int page, int count, String search, ResultCallback callback) {
		loadResources(type, page, count, search, callback);
	}

	public void requestGroups(String type) {
		loader.loadGroups(type);
	}

	public ArrayList<ScreenGroup> getGroups(String type) {
		return ResourceStore.getInstance(loader.context).getGroups(type);
	}

	public ArrayList<ScreenGroup> getScreenGroups(String type) {
		return getGroups(type);
	}

	public ArrayList<CommonResource> getResourceList(String type) {
		return ResourceStore.getInstance(loader.context).getResourceList(type);
	}

	public ArrayList<CommonResource> getResources(String type) {
		return getResourceList(type);
	}

	public ArrayList<CommonResource> getResourcesByType(String type) {
		return getResourceList(type);
	}

	public CommonResource getResourceById(String id) {
		return ResourceStore.getInstance(loader.context).findResource(id);
	}

	public void downloadResource(CommonResource resource) {
		loader.downloadResource(resource);
	}

	public boolean deleteResource(CommonResource resource) {
		return loader.deleteLocalResource(resource);
	}

	/** Unpacks the skin into the applied skin's folder and applies its parts (screen_set_finish / screen_set_err). */
	public void applyResource(CommonResource resource, Context context) {
		new ScreenSetTask(loader, resource, context, false).start();
	}

	/** Unpacks the skin into the preview folder (screen_resource_broswer_finish / _err). */
	public void previewResource(CommonResource resource, Context context) {
		new ResourceBrowser(loader, resource, context).start();
	}

	/** Unpacks the bundled skins, then lists the skins on the device (screensaver_local_loaded). */
	public void loadLocalResources(Context context) {
		new AssetResourceLoader(loader, context).start();
	}

	/** Lists the skins on the device again, then tells the listener on the main thread whether there are none. */
	public void setResourceListener(LoadingStateListener listener) {
		StatisticsReporter.getInstance(loader.context).load(listener);
	}

	/** Whether the bundled skins are loaded. */
	public boolean isReady() {
		return loader.ready;
	}

	/** Applies the first bundled skin. */
	public void applyDefault(Context context) {
		applyResource(getResourceList("-6").get(0), context);
	}
}
