package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;
import android.graphics.Bitmap;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.tools.ResultCallback;

import java.io.File;
import java.util.Iterator;

/**
 * Puts a chosen component into a skin in place of the one of its class, and shows a component's picture.
 */
public final class AssemblyCopier {

	private static AssemblyCopier instance;

	public static synchronized AssemblyCopier getInstance() {
		if (instance == null) {
			instance = new AssemblyCopier();
		}
		return instance;
	}

	public ScreenAssembly getAssembly(String classId, String id) {
		return AssemblyCache.getInstance().findAssembly(classId, id);
	}

	/** The component's picture, its resource, downloaded when missing (the callback hears when); its small picture meanwhile. */
	public Bitmap loadImage(Context context, ScreenAssembly assembly, ResultCallback callback, int width, int height) {
		if (callback != null) {
			AssemblyEditorManager.getInstance(context).loader.downloadResourceFile(assembly, callback);
		}
		boolean fetched = new File(assembly.getResourcePath()).exists();
		return ConvertUtils.decodeBitmap(fetched ? assembly.getResourcePath() : assembly.getSmallPicturePath(), width, height);
	}

	/** The skin uses the assembly in place of its assembly of the same class. */
	public static void copy(CommonResource resource, ScreenAssembly assembly) {
		for (Iterator<ScreenAssembly> it = resource.getAssemblys().iterator(); it.hasNext();) {
			if (it.next().getClassId().equals(assembly.getClassId())) {
				it.remove();
			}
		}
		resource.getAssemblys().add(assembly);
	}
}
