/*
 * Writes the parts of an edited skin into files of a skin folder, and keeps one string preference.
 * The background is decoded, cut to the chosen region when one is set, and saved as JPEG. The
 * password skin's folder replaces the skin folder's contents, and the custom text is patched into
 * an existing modules.xml. theme.xml is built as a string from the skin's outline and three button
 * groups through the small helpers group, button, attrs, attr, name and names. Input and output
 * failures are logged, not thrown, so callers never learn whether a file was written.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.graphics.Bitmap;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.BgResource;
import com.fentalix.screensaver.controler.content.editor.CustomTextAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenPasswordSkin;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;
import com.fentalix.screensaver.controler.content.editor.parts.PasswordButton;
import com.fentalix.screensaver.controler.content.editor.parts.PromptText;
import com.fentalix.screensaver.controler.content.editor.parts.VoiceButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Writes a skin's chosen parts into the folder a skin is applied or previewed in: background,
 * password skin, unlock sound, custom text; and keeps the app's small preferences.
 */
public final class PreferenceHelper {

	private static PreferenceHelper instance;
	/**
	 * The application context, so the shared instance does not hold on to the activity that first
	 * asked for it.
	 */
	private final Context context;

	private PreferenceHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Synchronized so that two threads asking at the same time still share one instance.
	 */
	public static synchronized PreferenceHelper getInstance(Context context) {
		if (instance == null) {
			instance = new PreferenceHelper(context);
		}
		return instance;
	}

	/**
	 * Uses the context passed in, not the field; commit writes synchronously to the "screensaver"
	 * preferences.
	 */
	public void putString(Context context, String key, String value) {
		context.getSharedPreferences("screensaver", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/** The background picture, cut to the part the user chose, as the skin's bg. */
	public void saveBackground(BgResource background, String path) {
		Bitmap bitmap = ConvertUtils.decodeBitmap(background.getResourcePath(), -1, -1);
		// Crops only when both width and height are positive; otherwise the whole picture is
		// saved. For example, width 720 and height 1280 at locate (100, 0) keep the 720x1280
		// region starting at x=100.
		if (background.getWidth() > 0 && background.getHeight() > 0) {
			bitmap = Bitmap.createBitmap(bitmap, background.getLocateX(), background.getLocateY(),
					background.getWidth(), background.getHeight());
		}
		try {
			FileOutputStream out = new FileOutputStream(path);
			// Always JPEG at quality 90, whatever extension the path has.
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
		// Empties skinPath first, so files of the previous skin do not remain beside the new ones.
		ConvertUtils.deleteFiles(context, skinPath, null);
		// skinDir must be a String path; any other object throws ClassCastException here.
		File[] files = new File((String) skinDir).listFiles();
		// listFiles gives null when skinDir is not a readable folder; skinPath then stays empty.
		if (files != null) {
			for (File file : files) {
				// Each entry is copied under the same name into skinPath.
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
			// The & is replaced first, so the entities added after it are not escaped again; "A&B"
			// becomes "A&amp;B".
			String value = text.getName().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
			// Sets the text attribute of every text_edit tag, and $1 keeps everything up to
			// text=". The \b checks keep tags such as text_editor and attributes such as subtext=
			// from matching. quoteReplacement keeps a $ or \ in the value literal, so text="old"
			// becomes text="new".
			xml = xml.replaceAll("(<text_edit\\b[^>]*?\\btext=\")[^\"]*\"", "$1" + Matcher.quoteReplacement(value) + "\"");
			// Overwrites modules.xml in place with the patched content.
			Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			ConvertUtils.log(text, "custom text not saved: " + e);
		}
	}

	/** Writes the password skin as a theme.xml (ConvertUtils.parseSkin reads it), its pictures named as files beside it. */
	public static void saveSkinTheme(ScreenPasswordSkin skin, String themeXml) {
		// The out_line tag holds seven pictures, each by file name only; a null picture leaves out
		// its attribute.
		PartOutLine outLine = skin.getOutLine();
		StringBuilder xml = new StringBuilder("<skin>\n<out_line");
		attr(xml, "normal", name(outLine.getPictureNormal()));
		attr(xml, "press", name(outLine.getPicturePress()));
		attr(xml, "input", name(outLine.getInputImage()));
		attr(xml, "uninput", name(outLine.getUnInputImage()));
		attr(xml, "show_mask", name(outLine.getShowPictureMask()));
		attr(xml, "outline_mask", name(outLine.getPictureOutLineMask()));
		attr(xml, "photo_mask", name(outLine.getPhotoOutlineMask()));
		xml.append("/>\n");
		// Groups are written in the order number, nine, voice.
		group(xml, "number", skin.getNumberSkin());
		group(xml, "nine", skin.getNineSkin());
		group(xml, "voice", skin.getVoiceSkin());
		try {
			// Closes the root tag and replaces any existing theme.xml.
			Files.write(new File(themeXml).toPath(), xml.append("</skin>\n").toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			ConvertUtils.log(skin, "theme not saved: " + e);
		}
	}

	private static void group(StringBuilder xml, String tag, ScreenPasswordSkin.Group group) {
		PromptText prompt = group.getPromptText();
		// size is always written because String.valueOf never gives null; the other attributes are
		// dropped when null.
		xml.append('<').append(tag).append(attrs("text", prompt.getValue(), "wrong", prompt.getWrongText(), "color",
				prompt.getColor(), "size", String.valueOf(prompt.getTextSize()), "line_color",
				group.getConnectionLine().getColor(), "photo", name(group.getPhoto()))).append(">\n");
		for (PasswordButton key : group.getButtons()) {
			xml.append(button(key)).append(attrs("label", key.getValue())).append("/>\n");
		}
		// Only the voice group gets the extra voice button, after its key buttons.
		if (tag.equals("voice")) {
			VoiceButton voice = group.getVoiceButton();
			xml.append(button(voice)).append(attrs("bg_normal", name(voice.getBackGroundPictureNormal()), "bg_press",
					name(voice.getBackGroundPicturePress()), "wait", name(voice.getWaitPicture()), "anim",
					names(voice.getPressAnim()))).append("/>\n");
		}
		xml.append("</").append(tag).append(">\n");
	}

	/**
	 * Returns the open tag without "/>", so callers can append more attributes before closing it.
	 */
	private static StringBuilder button(AssemblyPart part) {
		return new StringBuilder("<button").append(attrs("normal", name(part.getPictureNormal()), "press",
				name(part.getPicturePress())));
	}

	/** name="value" pairs, leaving out those without a value. */
	private static String attrs(String... pairs) {
		StringBuilder xml = new StringBuilder();
		// Reads the arguments as name, value pairs, so it expects an even count.
		for (int i = 0; i < pairs.length; i += 2) {
			attr(xml, pairs[i], pairs[i + 1]);
		}
		return xml.toString();
	}

	private static void attr(StringBuilder xml, String name, String value) {
		// A null value is skipped, while an empty string is written as name="".
		if (value != null) {
			xml.append(' ').append(name).append("=\"").append(value.replace("&", "&amp;").replace("\"", "&quot;")
					.replace("<", "&lt;")).append('"');
		}
	}

	private static String name(String path) {
		// Keeps the last path segment, so "/sdcard/skin/key_1.png" becomes "key_1.png".
		return path == null ? null : new File(path).getName();
	}

	private static String names(List<String> paths) {
		StringBuilder names = new StringBuilder();
		// Joins the names with commas and no leading comma: ["/a/f1.png", "/a/f2.png"] gives
		// "f1.png,f2.png". An empty list gives "", which attr writes as anim="".
		for (String path : paths) {
			names.append(names.length() == 0 ? "" : ",").append(name(path));
		}
		return names.toString();
	}
}
