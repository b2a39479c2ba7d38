package com.convert.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.util.Xml;

import com.convert.fragment.ResourceUnzipper;
import com.fentalix.controler.tools.help.HelpItem;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ScreenGroup;
import com.fentalix.screensaver.controler.content.StoragePaths;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenPasswordSkin;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;
import com.fentalix.screensaver.controler.content.editor.parts.PasswordButton;
import com.fentalix.screensaver.controler.content.editor.parts.PromptText;
import com.fentalix.screensaver.controler.content.editor.parts.VoiceButton;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The app's shared helpers: sizes, network state, configuration and logging.
 */
public final class ConvertUtils {

	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dip2px(Context context, float dip) {
		return dipToPx(context, dip);
	}

	public static int dp2px(Context context, float dip) {
		return dipToPx(context, dip);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static String getVersionName(Activity activity) {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		return getNetworkType(context) != 0;
	}

	public static boolean isNetworkConnected(Context context) {
		return isNetworkAvailable(context);
	}

	/** 0 no network, 1 mobile, 2 Wi-Fi. */
	public static int getNetworkType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
	}

	/** A value of the app's configuration (the application's meta-data in the manifest); null when unset. */
	public static String getConfig(Context context, String key) {
		try {
			Bundle metaData = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			Object value = metaData == null ? null : metaData.get(key);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static void log(Object owner, String message) {
		Log.i(owner.getClass().getSimpleName(), message);
	}

	/** The home-screen apps on the device. */
	public static List<ResolveInfo> getLaunchers(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
	}

	/** The content server's base address: the setting content_server, by default the code's own host. */
	public static String getServer(Context context) {
		return SettingsStore.getInstance(context).getString("content_server");
	}

	/** The newest skins. */
	public static String buildListUrl(int page, int count, Context context) {
		return buildTypeListUrl("-4", page, count, context);
	}

	/** The most liked skins. */
	public static String buildAlternateListUrl(int page, int count, Context context) {
		return buildTypeListUrl("-3", page, count, context);
	}

	public static String buildTypeListUrl(String type, int page, int count, Context context) {
		return getServer(context) + "/GetList.xml?type=" + type + "&page=" + page + "&count=" + count;
	}

	/** keywords: comma separated, already url-encoded. */
	public static String buildSearchUrl(int page, int count, String keywords, Context context) {
		return getServer(context) + "/Search.xml?key=" + keywords + "&page=" + page + "&count=" + count;
	}

	public static String buildQueryUrl(String id, Context context) {
		return getServer(context) + "/GetResource.xml?id=" + Uri.encode(id);
	}

	/** The skins of a list: <resources><resource id= type= title= .../></resources>, with their places on the device. */
	public static ArrayList<CommonResource> parseResources(InputStream stream, Context context) {
		ArrayList<CommonResource> resources = new ArrayList<CommonResource>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(stream, "utf-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "resource".equals(parser.getName())) {
					resources.add(readResource(parser, context));
				}
			}
		} catch (Exception e) {
			log(resources, "bad resource list: " + e);
		}
		return resources;
	}

	/** A skin's description.xml; id is the name of its folder. */
	public static CommonResource parseResource(Context context, InputStream stream, String id) {
		ArrayList<CommonResource> resources = parseResources(stream, context);
		CommonResource resource = resources.isEmpty() ? new CommonResource() : resources.get(0);
		resource.setResourceId(id);
		return resource;
	}

	private static CommonResource readResource(XmlPullParser parser, Context context) throws Exception {
		CommonResource resource = new CommonResource();
		resource.setResourceId(ResourceUnzipper.readAttr(parser, "id", true));
		resource.setResourceType(ResourceUnzipper.readAttr(parser, "type", false));
		resource.setResourceTitle(ResourceUnzipper.readAttr(parser, "title", false, ""));
		resource.setIntroduction(ResourceUnzipper.readAttr(parser, "introduction", false, ""));
		resource.setResourceSize(ResourceUnzipper.readAttr(parser, "size", false, 0));
		resource.setLike(ResourceUnzipper.readAttr(parser, "like", false, 0));
		resource.setSmallPicture(ResourceUnzipper.readAttr(parser, "small", false));
		resource.setBigPicture(ResourceUnzipper.readAttr(parser, "big", false));
		resource.setResource(ResourceUnzipper.readAttr(parser, "zip", false));
		resource.setIsAD("true".equals(ResourceUnzipper.readAttr(parser, "ad", false)));
		resource.setHardResource("true".equals(ResourceUnzipper.readAttr(parser, "hard", false)));
		resource.setResourceSmallPath(StoragePaths.getSmallPreviewPath(resource, context));
		resource.setResourceBigPrePath(StoragePaths.getBigPreviewPath(resource, context));
		resource.setResourcePath(StoragePaths.getResourcePath(resource, context));
		if (new File(StoragePaths.getResourceUnpackDir(resource, context), "live.zip").exists()) {
			resource.setResourceCanUse("downloaded");
		}
		return resource;
	}

	/** The groups of GetClass.xml: <groups><group id= name= icon=/></groups>. */
	public static ArrayList<ScreenGroup> parseGroups(InputStream stream, Context context) {
		ArrayList<ScreenGroup> groups = new ArrayList<ScreenGroup>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(stream, "utf-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "group".equals(parser.getName())) {
					ScreenGroup group = new ScreenGroup();
					group.setTypeId(ResourceUnzipper.readAttr(parser, "id", true));
					group.setTypeName(ResourceUnzipper.readAttr(parser, "name", false, ""));
					group.setIconUrl(ResourceUnzipper.readAttr(parser, "icon", false));
					group.setIconPath(StoragePaths.getGroupImagePath(group, context));
					groups.add(group);
				}
			}
		} catch (Exception e) {
			log(groups, "bad group list: " + e);
		}
		return groups;
	}

	/**
	 * Whether dir holds the skin's files: an unpacked skin (modules.xml), or a skin's description beside
	 * its skin zip (live.zip). A downloaded package (<id>.zip) in dir is unpacked there first.
	 */
	public static boolean checkResource(CommonResource resource, String dir) {
		File pack = new File(dir, resource.getResourceId() + ".zip");
		if (pack.exists() && ResourceUnzipper.unzip(null, pack.getPath(), dir)) {
			pack.delete();
		}
		return new File(dir, "modules.xml").exists()
				|| new File(dir, "description.xml").exists() && new File(dir, "live.zip").exists();
	}

	public static boolean checkDownloadedResource(CommonResource resource, String dir) {
		return checkResource(resource, dir);
	}

	public static boolean checkInstalledResource(CommonResource resource, String dir) {
		return checkResource(resource, dir);
	}

	public static boolean isResourceValid(CommonResource resource, String dir) {
		return checkResource(resource, dir);
	}

	/** Copies the file; false when it can't be read or written. */
	public static boolean copyFile(String from, String to) {
		try {
			InputStream in = new FileInputStream(from);
			try {
				copy(in, new File(to));
			} finally {
				in.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private static void copy(InputStream in, File to) throws IOException {
		to.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(to);
		try {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
		}
	}

	/** Deletes the files of dir whose names end with suffix (all of them, folders too, when suffix is null). */
	public static void deleteFiles(Context context, String dir, String suffix) {
		File[] files = new File(dir).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (suffix == null || file.getName().endsWith(suffix)) {
				if (file.isDirectory()) {
					deleteFiles(context, file.getPath(), null);
				}
				file.delete();
			}
		}
	}

	public static void clearDir(Context context, String dir, String suffix) {
		deleteFiles(context, dir, suffix);
	}

	/** Unpacks the app's asset ("assets/<name>.zip") into destDir. */
	public static boolean unzipAsset(Context context, String destDir, String asset) {
		File temp = new File(context.getCacheDir(), new File(asset).getName());
		try {
			InputStream in = context.getAssets().open(asset.replaceFirst("^assets/", ""));
			try {
				copy(in, temp);
			} finally {
				in.close();
			}
			return ResourceUnzipper.unzip(context, temp.getPath(), destDir);
		} catch (IOException e) {
			return false;
		} finally {
			temp.delete();
		}
	}

	/** The picture at path, scaled down to about width x height (-1: as it is); null when it can't be read. */
	public static Bitmap decodeBitmap(String path, int width, int height) {
		if (path == null || !new File(path).exists()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (width > 0 && height > 0) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			options.inSampleSize = Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
			options.inJustDecodeBounds = false;
		}
		return BitmapFactory.decodeFile(path, options);
	}

	/** The next of the folders the random rotation unpacks skins into (1..3), after the current one. */
	public static String getRouteIndex(Context context) {
		return String.valueOf(context.getSharedPreferences("randompath", 0).getInt("current", 0) % 3 + 1);
	}

	/** Unpacks a password-skin assembly's zip into the editor's folder and gives that folder. */
	public static Object readAssembly(ScreenAssembly assembly, Context context) {
		String dir = StoragePaths.getEditorPasswordSkinDir(context);
		deleteFiles(context, dir, null);
		ResourceUnzipper.unzip(context, assembly.getResourcePath(), dir);
		return dir;
	}

	/** How the user may use the app, as DaEngine last raised it: 0 unset, 1 points short, 2 free trial, 3 paid. */
	public static int getUseMode(Context context) {
		return context.getSharedPreferences("ad_use_right", 0).getInt("use_mode", 0);
	}

	/** Whether the user may try skins: on trial or paid. */
	public static boolean hasUseRight(Context context) {
		return getUseMode(context) >= 2;
	}

	// The lock screen's members.

	/**
	 * Reads a new-format skin's rects.xml into the lock screen: its touch zones, each with the targets it is
	 * dragged to, and the combination of zone keys that unlocks (sequence). Places are in the skin's
	 * standard size, scaled to the screen:
	 * <rects standard_width= standard_height= sequence=><zone name= key= x= y= width= height=>
	 * <target name= target_id= x= y= width= height=/></zone></rects>
	 */
	public static void loadRegions(InputStream stream, com.fentalix.screensaver.view.saver.SSLayout layout) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(stream, "utf-8");
			float scaleX = 1, scaleY = 1;
			com.fentalix.screensaver.view.saver.unlock.TouchZone zone = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				if ("rects".equals(parser.getName())) {
					scaleX = (float) com.fentalix.screensaver.view.saver.util.ScreenMetrics.screenWidth / readInt(parser, "standard_width", true);
					scaleY = (float) com.fentalix.screensaver.view.saver.util.ScreenMetrics.screenHeight / readInt(parser, "standard_height", true);
					layout.setTargetSequence(readString(parser, "sequence", false));
				} else if ("zone".equals(parser.getName())) {
					zone = new com.fentalix.screensaver.view.saver.unlock.TouchZone(readString(parser, "name", true), readString(parser, "key", true),
							readRect(parser, scaleX, scaleY));
					layout.addRegion(zone);
				} else if ("target".equals(parser.getName())) {
					zone.addTarget(new com.fentalix.screensaver.view.saver.unlock.UnlockTarget(readString(parser, "name", true), readInt(parser, "target_id", true),
							readRect(parser, scaleX, scaleY)));
				}
			}
			stream.close();
		} catch (Exception e) {
			log(layout, "bad rects.xml: " + e);
		}
	}

	private static android.graphics.Rect readRect(XmlPullParser parser, float scaleX, float scaleY) throws Exception {
		int x = readInt(parser, "x", true), y = readInt(parser, "y", true);
		return new android.graphics.Rect((int) (x * scaleX), (int) (y * scaleY), (int) ((x + readInt(parser, "width", true)) * scaleX),
				(int) ((y + readInt(parser, "height", true)) * scaleY));
	}

	/**
	 * Reads an old-format skin's rects.xml into its layout: the skin's standard size and its touch rects, a rect
	 * with a target unlocks when dragged to:
	 * <rects standard_width= standard_height=><rect id= x= y= width= height= target=/></rects>
	 */
	public static void loadRects(InputStream stream, com.fentalix.screensaver.view.saver.ScreenSaverLayout layout) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(stream, "utf-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "rects".equals(parser.getName())) {
					layout.setStandardSize(readInt(parser, "standard_width", true), readInt(parser, "standard_height", true));
				} else if (event == XmlPullParser.START_TAG && "rect".equals(parser.getName())) {
					layout.addRect(readString(parser, "id", true), readRect(parser, 1, 1),
							ResourceUnzipper.readAttr(parser, "target", false, -1));
				}
			}
			stream.close();
		} catch (Exception e) {
			log(layout, "bad rects.xml: " + e);
		}
	}

	/**
	 * What an unlock to the target opens: 0 nothing (only unlocks), 1 the dialer, 2 the messages, 3 the camera,
	 * any other number the entry of that id. Extras: lf.unlock.extra.TYPE (2 start it, 8 open the entry,
	 * 16 nothing) and lf.unlock.extra.IS_UNLOCK.
	 */
	public static Intent createUnlockIntent(int target, String skin) {
		Intent intent;
		int type = 2;
		switch (target) {
		case 0:
			intent = new Intent();
			type = 16;
			break;
		case 1:
			intent = new Intent(Intent.ACTION_DIAL);
			break;
		case 2:
			intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MESSAGING);
			break;
		case 3:
			intent = new Intent(android.provider.MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
			break;
		default:
			intent = new Intent("lf.unlock.action.TO_ENTRY").putExtra("url", String.valueOf(target));
			type = 8;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("lf.unlock.extra.TYPE", type);
		intent.putExtra("lf.unlock.extra.IS_UNLOCK", true);
		return intent;
	}

	/** Makes dir ready to show as a skin: forgets its cached files and, given a skin zip (not ""), unpacks it there. */
	public static void prepareSkin(Context context, String dir, String zip) {
		com.fentalix.screensaver.controler.tools.CacheCleaner.getInstance().clean(dir);
		if (!"".equals(zip)) {
			deleteFiles(context, dir, null);
			ResourceUnzipper.unzip(context, zip, dir);
		}
	}

	/** An old-format skin's attribute: a missing one throws (required or not), the callers keep their default. */
	public static int readInt(XmlPullParser parser, String name, boolean required) throws Exception {
		return Integer.parseInt(readString(parser, name, required).trim());
	}

	public static float readFloat(XmlPullParser parser, String name, boolean required) throws Exception {
		return Float.parseFloat(readString(parser, name, required).trim());
	}

	/** The attribute's text; null when it is absent and not required. */
	public static String readString(XmlPullParser parser, String name, boolean required) throws Exception {
		return ResourceUnzipper.readAttr(parser, name, required);
	}

	// The editor's members.

	/** Where the assemblies of a class are kept on the device, one folder each. */
	public static String getClassDirectory(String classId) {
		return StoragePaths.getDownloadDir() + "/assembly/" + classId;
	}

	public static String getResourcePath(ScreenAssembly assembly, Context context) {
		return getClassDirectory(assembly.getClassId()) + "/" + assembly.getId() + "/resource";
	}

	public static String getBigPicturePath(ScreenAssembly assembly, Context context) {
		return getClassDirectory(assembly.getClassId()) + "/" + assembly.getId() + "/big.jpg";
	}

	public static String getSmallPicturePath(ScreenAssembly assembly, Context context) {
		return getClassDirectory(assembly.getClassId()) + "/" + assembly.getId() + "/small.jpg";
	}

	public static String getDescriptionPath(ScreenAssembly assembly, Context context) {
		return getClassDirectory(assembly.getClassId()) + "/" + assembly.getId() + "/description.json";
	}

	/** The picture the user made for one part of the skin being edited (in the editor's folder). */
	public static String getPartPicturePath(ScreenAssembly assembly, AssemblyPart part, Context context) {
		return StoragePaths.getEditorPasswordSkinDir(context) + part.getId() + ".png";
	}

	/** The picture the user made for all parts of a type (sign "useAll"). */
	public static String getSignedPartPicturePath(ScreenAssembly assembly, AssemblyPart part, Context context,
			String sign) {
		return StoragePaths.getEditorPasswordSkinDir(context) + part.getPartType() + "_" + sign + ".png";
	}

	public static String getNineNormalPicture(ScreenAssembly assembly, Context context) {
		return StoragePaths.getEditorPasswordSkinDir(context) + "nine_normal.png";
	}

	public static String getNinePressPicture(ScreenAssembly assembly, Context context) {
		return StoragePaths.getEditorPasswordSkinDir(context) + "nine_press.png";
	}

	public static String getVoicePhotoPath(ScreenAssembly assembly, Context context) {
		return StoragePaths.getEditorPasswordSkinDir(context) + "voice_photo.png";
	}

	/** The picture at path scaled to width x height; null when it can't be read. */
	public static Bitmap resizeBitmap(String path, int width, int height) {
		Bitmap bitmap = decodeBitmap(path, -1, -1);
		return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * Reads a password skin's theme.xml; pictures are file names in dir:
	 * <skin><out_line normal= press= input= uninput= show_mask= outline_mask= photo_mask=/>
	 * <number|nine|voice text= wrong= color= size= [line_color= (nine)] [photo= (voice)]>
	 * <button label= normal= press= [bg_normal= bg_press= wait= anim="a,b" (voice)]/>...</number|nine|voice></skin>
	 */
	public static void parseSkin(ScreenPasswordSkin skin, InputStream stream, String dir) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(stream, "utf-8");
			ScreenPasswordSkin.Group group = null;
			int button = 0;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				String tag = parser.getName();
				if ("out_line".equals(tag)) {
					PartOutLine outLine = skin.getOutLine();
					readPictures(parser, outLine, dir);
					outLine.setInputImage(file(dir, parser.getAttributeValue(null, "input")));
					outLine.setUnInputImage(file(dir, parser.getAttributeValue(null, "uninput")));
					outLine.setShowPictureMask(file(dir, parser.getAttributeValue(null, "show_mask")));
					outLine.setPictureOutLineMask(file(dir, parser.getAttributeValue(null, "outline_mask")));
					outLine.setPhotoOutlineMask(file(dir, parser.getAttributeValue(null, "photo_mask")));
				} else if ("number".equals(tag) || "nine".equals(tag) || "voice".equals(tag)) {
					group = "number".equals(tag) ? skin.getNumberSkin()
							: "nine".equals(tag) ? skin.getNineSkin() : skin.getVoiceSkin();
					button = 0;
					PromptText prompt = group.getPromptText();
					prompt.setValue(parser.getAttributeValue(null, "text"));
					prompt.setWrongText(parser.getAttributeValue(null, "wrong"));
					prompt.setColor(parser.getAttributeValue(null, "color"));
					prompt.setTextSize(ResourceUnzipper.readInt(parser, "size", false, 0));
					group.getConnectionLine().setColor(parser.getAttributeValue(null, "line_color"));
					group.setPhoto(file(dir, parser.getAttributeValue(null, "photo")));
				} else if ("button".equals(tag) && group == skin.getVoiceSkin()) {
					VoiceButton voice = group.getVoiceButton();
					readPictures(parser, voice, dir);
					voice.setBackGroundPictureNormal(file(dir, parser.getAttributeValue(null, "bg_normal")));
					voice.setBackGroundPicturePress(file(dir, parser.getAttributeValue(null, "bg_press")));
					voice.setWaitPicture(file(dir, parser.getAttributeValue(null, "wait")));
					for (String frame : ResourceUnzipper.readAttr(parser, "anim", false, "").split(",")) {
						if (frame.length() > 0) {
							voice.getPressAnim().add(file(dir, frame));
						}
					}
				} else if ("button".equals(tag)) {
					PasswordButton key = group.getButtons().get(button++);
					readPictures(parser, key, dir);
					key.setValue(parser.getAttributeValue(null, "label"));
				}
			}
		} catch (Exception e) {
			log(skin, "bad theme: " + e);
		}
	}

	private static void readPictures(XmlPullParser parser, AssemblyPart part, String dir) {
		part.setPictureNormal(file(dir, parser.getAttributeValue(null, "normal")));
		part.setPicturePress(file(dir, parser.getAttributeValue(null, "press")));
	}

	private static String file(String dir, String name) {
		return name == null ? null : new File(dir, name).getPath();
	}

	/** Packs the files of dir (not its folders) into zip. */
	public static void zipFiles(String dir, String zip) throws IOException {
		new File(zip).getParentFile().mkdirs();
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		try {
			for (File file : new File(dir).listFiles()) {
				if (file.isFile()) {
					out.putNextEntry(new ZipEntry(file.getName()));
					InputStream in = new FileInputStream(file);
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
					in.close();
					out.closeEntry();
				}
			}
		} finally {
			out.close();
		}
	}

	// The list and detail screens' members.

	/** The entries of the entry group, or null while it is not loaded. */
	public static List<com.fentalix.controler.tools.entry.match.Entry> getEntries(Context context, String group) {
		return com.fentalix.controler.tools.entry.EntryManager.getInstance(context).getEntries(group, -1);
	}

	/** Shares the content through the chooser. */
	public static void share(Activity activity, com.fentalix.controler.tools.spread.ShareContent content) {
		com.fentalix.controler.tools.spread.ShareManager.getInstance(activity).share(content,
				com.fentalix.controler.tools.spread.channel.ShareChannels.DEFAULT, content.getType());
	}

	/** Downloads each app package and opens the installer for it. */
	public static void startDownload(Activity activity, String[] urls) {
		for (String url : urls) {
			com.fentalix.controler.tools.download.DownloadStarter.start(activity, url);
		}
	}

	// The settings screens' members.

	private Context context;

	private ConvertUtils(Context context) {
		this.context = context;
	}

	/** For the members that read the app's own data. */
	public static ConvertUtils getInstance(Context context) {
		return new ConvertUtils(context.getApplicationContext());
	}

	/** The help screen's questions and answers, from the asset help.xml: <helps><help question= answer=/></helps>. */
	public List<HelpItem> getHelpList() {
		ArrayList<HelpItem> helpItems = new ArrayList<HelpItem>();
		try {
			InputStream stream = context.getAssets().open("help.xml");
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(stream, "utf-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "help".equals(parser.getName())) {
					helpItems.add(new HelpItem(parser.getAttributeValue(null, "question"),
							parser.getAttributeValue(null, "answer")));
				}
			}
			stream.close();
		} catch (Exception e) {
			log(helpItems, "bad help list: " + e);
		}
		return helpItems;
	}
}
