/*
 * Static device helpers: one sums two memory figures from /proc/meminfo, one copies the bundled
 * city database into the app's database directory, and one kills background processes of other
 * packages.
 */
package com.fentalix.weather.data;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.fentalix.tool.ResourceHelper;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class SystemUtils {

	/**
	 * Splits the second and fourth lines of /proc/meminfo on whitespace and adds their numeric
	 * field 1, in the file's own unit. A read or parse failure that is caught leaves 0 for any
	 * figure not yet parsed.
	 */
	public static long getTotalMemory() {
		long initial_memory = 0;
		long max_memory = 0;

		FileReader fr = null;
		BufferedReader reader = null;
		try {
			fr = new FileReader("/proc/meminfo");
			reader = new BufferedReader(fr);
			reader.readLine();
			String[] secondLine = reader.readLine().split("\\s+");
			initial_memory = Long.parseLong(secondLine[1]);
			reader.readLine();
			String[] fourthLine = reader.readLine().split("\\s+");
			max_memory = Long.parseLong(fourthLine[1]);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			try {
				if (fr != null)
					fr.close();
				if (reader != null)
					reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return initial_memory + max_memory;
	}

	/**
	 * Copies the raw resource only when city.db does not already exist. An existing file, even a
	 * broken one, is kept until someone deletes it, as CityDatabase does after an IOException.
	 */
	public static void copyCityDatabase(Context context) throws IOException {
		// 先删除旧的mobi_city.db
		context.getDatabasePath("mobi_city.db").delete();
		
		File dbFile = context.getDatabasePath("city.db");
		if (!dbFile.exists()) {
			dbFile.getParentFile().mkdirs();
			InputStream is = context.getResources().openRawResource(ResourceHelper.getRawId(context,"mobi_city"));
			FileOutputStream fos = new FileOutputStream(dbFile.getAbsoluteFile());
			BufferedOutputStream bos = new BufferedOutputStream(fos);

			// The copy is done in 1024-byte chunks; read returns -1 at the end of the resource.
			byte[] b = new byte[1024];
			int len = 0;
			try {
				while ((len = is.read(b)) != -1) {
					bos.write(b, 0, len);
				}
				bos.flush();
			} finally {
				bos.close();
				is.close();
			}

		}
	}

	/**
	 * For each running process, every package whose name does not contain "com.fentalix" is killed
	 * when the process importance number is above IMPORTANCE_VISIBLE, meaning less important.
	 * Below Froyo, restartPackage is used instead of killBackgroundProcesses.
	 */
	public static void killBackgroundApps(Context context) {
		ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
		List appsList = am.getRunningAppProcesses();

		for (int i = 0; i < appsList.size(); ++i) {
			ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) appsList.get(i);
			String[] pkgList = info.pkgList;
			for (String element : pkgList) {
				// continue skips only this package; other packages in the same process are still
				// checked.
				if (element.contains("com.fentalix"))
					continue;
				if (info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
						am.restartPackage(element);
					else
						am.killBackgroundProcesses(element);
				}
			}
		}
		System.runFinalization();
	}
}
