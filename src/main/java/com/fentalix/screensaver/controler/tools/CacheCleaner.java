package com.fentalix.screensaver.controler.tools;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Cache of the skins' files that the lock screen reads again and again (modules.xml, rects.xml):
 * openFile serves a file from the cache, clean/clear drop a skin folder's files once a new skin
 * was unpacked into it.
 */
public final class CacheCleaner {

	private static final CacheCleaner instance = new CacheCleaner();
	private final HashMap<String, byte[]> files = new HashMap<String, byte[]>();

	public static CacheCleaner getInstance() {
		return instance;
	}

	/** The file name in skinDir; null when it can't be read. */
	public synchronized InputStream openFile(String name, String skinDir) {
		String path = new File(skinDir, name).getPath();
		byte[] data = files.get(path);
		if (data == null) {
			try {
				data = Files.readAllBytes(new File(path).toPath());
			} catch (IOException e) {
				return null;
			}
			files.put(path, data);
		}
		return new ByteArrayInputStream(data);
	}

	/** Forgets the cached files of dir. */
	public synchronized void clean(String dir) {
		String prefix = new File(dir).getPath() + File.separator;
		for (Iterator<String> paths = files.keySet().iterator(); paths.hasNext();) {
			if (paths.next().startsWith(prefix)) {
				paths.remove();
			}
		}
	}

	public void clear(String skinDir) {
		clean(skinDir);
	}
}
