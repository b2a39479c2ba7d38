package com.fentalix.view.tools.anim;

import android.graphics.Bitmap;

import java.io.File;
import java.io.InputStream;

/**
 * Where the animation modules find their skin's files; paths are relative to the skin's folder.
 * Each gives null when the file is not there.
 */
public interface AnimContext {

	Bitmap loadBitmap(String path);

	/** The folder's image of the style index. */
	Bitmap loadBitmap(String folder, int styleIndex);

	/** name in folder ("" for the skin's own folder); name may start with "/". */
	InputStream openStream(String name, String folder);

	File findFile(String name, String folder);

	/** The folder's frame i of a slideshow; null past the last. */
	Bitmap loadFrame(String folder, int i);
}
