package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.graphics.Bitmap;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.BgResource;
import com.fentalix.screensaver.controler.content.editor.CustomTextAssembly;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;

/**
 * Writes a skin's chosen parts into the folder a skin is applied or previewed in: background,
 * password skin, unlock sound, custom text; and keeps the app's small preferences.
 */
public final class PreferenceHelper {

	private static PreferenceHelper instance;
	private final Context context;

	private PreferenceHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PreferenceHelper getInstance(Context context) {
		if (instance == null) {
			instance = new PreferenceHelper(context);
		}
		return instance;
	}

	public void putString(Context context, String key, String value) {
		context.getSharedPreferences("screensaver", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/** The background picture, cut to the part the user chose, as the skin's bg. */
	public void saveBackground(BgResource background, String path) {
		Bitmap bitmap = ConvertUtils.decodeBitmap(background.getResourcePath(), -1, -1);
		if (background.getWidth() > 0 && background.getHeight() > 0) {
			bitmap = Bitmap.createBitmap(bitmap, background.getLocateX(), background.getLocateY(),
					background.getWidth(), background.getHeight());
		}
		try {
			FileOutputStream out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			ConvertUtils.log(this, "background not saved: " + e);
		}
	}

	public void saveBackgroundFile(String file, String path) {
		ConvertUtils.copyFile(file, path);
	}

	/** The password skin unpacked by ConvertUtils.readAssembly (its folder) becomes the skin at skinPath. */
	public static void saveSkin(Object skinDir, String skinPath, Context context) {
		ConvertUtils.deleteFiles(context, skinPath, null);
		File[] files = new File((String) skinDir).listFiles();
		if (files != null) {
			for (File file : files) {
				ConvertUtils.copyFile(file.getPath(), new File(skinPath, file.getName()).getPath());
			}
		}
	}

	public static void saveUnlockSound(String sound, String path) {
		ConvertUtils.copyFile(sound, path);
	}

	/** Puts the user's text into the skin's editable text modules (text_edit) of modules.xml. */
	public static void saveCustomText(CustomTextAssembly text, String modulesXml) {
		try {
			File file = new File(modulesXml);
			String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			String value = text.getName().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
			xml = xml.replaceAll("(<text_edit\\b[^>]*?\\btext=\")[^\"]*\"", "$1" + Matcher.quoteReplacement(value) + "\"");
			Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			ConvertUtils.log(text, "custom text not saved: " + e);
		}
	}
}
