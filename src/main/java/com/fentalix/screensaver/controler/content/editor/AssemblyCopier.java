package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;
import android.graphics.Bitmap;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.tools.ResultCallback;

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

	/** The component's big picture, downloaded when missing (the callback hears when); its small one meanwhile. */
	public Bitmap loadImage(Context context, ScreenAssembly assembly, ResultCallback callback, int width, int height) {
		return AssemblyEditorManager.getInstance(context).loader.loadBigBitmap(assembly, callback, width, height);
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
