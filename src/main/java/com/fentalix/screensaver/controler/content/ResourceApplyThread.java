/*
 * Applies one resource on a background thread while holding the manager's lock. It records the
 * resource in CurrentResourceHolder, finds a ".zip" file in the resource's folder and unzips it
 * into the target path, then applies the resource's assemblies. If the unzip succeeded and
 * checkResource passes, that path becomes active and the route index is saved as "current" in
 * "randompath". Otherwise it cleans the plain apply directory and falls back to it. Last, it
 * deletes sc.zip and reports "screen_random_finish".
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.content.SharedPreferences;

import com.convert.fragment.ResourceUnzipper;
import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.tools.CacheCleaner;

import java.io.File;

final class ResourceApplyThread extends Thread {

	private final Context context;
	private final CommonResource resource;
	private final String path;
		
	private RandomScreenManager manager;

	ResourceApplyThread(RandomScreenManager manager, CommonResource theResource,
			String thePath,final Context context) {
		this.manager = manager;
		resource = theResource;
		path = thePath;
		this.context = context;
	}

	@Override
	public final void run() {
		synchronized (manager.lock) {
			CurrentResourceHolder.resource = resource;

			boolean unzipSuccess = false;
			String zipname = StoragePaths.getZipPath(resource, manager.appContext);
			// The last path segment is taken, e.g. ".../compress/42/42.zip" gives "42.zip" and
			// parent ".../compress/42/".
			String name = zipname.substring(zipname.lastIndexOf("/") + 1,
					zipname.length());
			String parent = StoragePaths.getZipPath(resource, manager.appContext)
					.replace(name, "");
			String[] lists = new File(parent).list();
			String zipPath = null;
			// File.list returns null when parent is missing or not a directory, so zipPath stays
			// null and unzipSuccess stays false.
			if (lists != null) {
				for (String fileName : lists) {
					// With several zip files the last one listed wins, and File.list gives no
					// fixed order.
					if (fileName.endsWith(".zip")) {
						zipPath = parent + fileName;
					}
				}
			}
			if (zipPath != null) {
				unzipSuccess = ResourceUnzipper.unzip(manager.appContext, zipPath, path);
			}

			// 应用资源
			ResourceLoader loader = new ResourceLoader(context);

			// Assemblies are applied before the unzip result is checked, so this runs in both
			// branches.
			loader.applyResourceAssemblies(context, resource, false);

			// 完成解压并有效则应用
			if (unzipSuccess
					&& ConvertUtils.checkResource(resource, path)) {
				// 应用资源
				HelpManager.getInstance(manager.appContext).saveHelpEntry(
						resource.getResourceTitle(), path,
						resource.getResourceId());
				// 清理垃圾文件
				CacheCleaner.getInstance().clean(path);
				UpdateSettings.setPath(context, path);
				// 记录到随机缓存中
				int index = Integer.parseInt(ConvertUtils
						.getRouteIndex(manager.appContext));
				SharedPreferences prefs = manager.appContext.getSharedPreferences(
						"randompath", 0);
				prefs.edit().putInt("current", index).commit();
			} else {
				// 清理垃圾文件
				CacheCleaner.getInstance().clean(
						StoragePaths.getApplyRouteDir(manager.appContext));
				UpdateSettings.setPath(context,
						StoragePaths.getApplyRouteDir(manager.appContext));
			}
			File file = new File(parent + "/sc.zip");
			if (file.exists())
				file.delete();
			StatisticsReporter.getInstance(manager.appContext).reportEvent(
					"screen_random_finish",
					resource.getResourceId(), resource.getResourceType(),
					false);
		}

	}
}
