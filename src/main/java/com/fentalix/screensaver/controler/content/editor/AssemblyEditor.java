package com.fentalix.screensaver.controler.content.editor;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The user's own component of a class (id "user"): its file is one the user picked, e.g. a photo as background.
 */
public final class AssemblyEditor {

	private static AssemblyEditor instance;

	public static synchronized AssemblyEditor getInstance() {
		if (instance == null) {
			instance = new AssemblyEditor();
		}
		return instance;
	}

	/** The user's own component of the class, kept in AssemblyCache. */
	public ScreenAssembly getAssembly(Activity activity, String classId) {
		ScreenAssembly assembly = AssemblyCache.getInstance().findAssembly(classId, "user");
		if (assembly == null) {
			assembly = AssemblyParser.createAssembly(classId);
			assembly.setId("user");
			assembly.setClassId(classId);
			assembly.setUser("user");
			assembly.setSign("local");
			AssemblyParser.setPaths(assembly, activity);
			AssemblyCache.getInstance().addAssembly(assembly);
		}
		return assembly;
	}

	/** The file the user picked (the result's data) becomes the file of their own component of the assembly's class. */
	public void handleResult(Activity activity, int requestCode, Intent data, ScreenAssembly current) throws IOException {
		ScreenAssembly assembly = getAssembly(activity, current.getClassId());
		File file = new File(assembly.getResourcePath());
		file.getParentFile().mkdirs();
		InputStream in = activity.getContentResolver().openInputStream(data.getData());
		OutputStream out = new FileOutputStream(file);
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		out.close();
		in.close();
		assembly.setDownloadStatus("downloaded");
		AssemblyParser.saveAssembly(activity, assembly);
	}
}
