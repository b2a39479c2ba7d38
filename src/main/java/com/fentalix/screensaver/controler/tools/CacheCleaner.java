package com.fentalix.screensaver.controler.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * The skin folders on disk: opens a skin's files and empties a folder before a skin is unpacked into it.
 */
public final class CacheCleaner {

	private static final CacheCleaner instance = new CacheCleaner();

	public static CacheCleaner getInstance() {
		return instance;
	}

	public InputStream openFile(String name, String skinDir) throws FileNotFoundException {
		return new FileInputStream(new File(skinDir, name));
	}

	/** Deletes everything inside dir, keeping dir itself. */
	public void clean(String dir) {
		File[] files = new File(dir).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				clean(file.getPath());
			}
			file.delete();
		}
	}

	public void clear(String skinDir) {
		clean(skinDir);
	}
}
