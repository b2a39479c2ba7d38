package com.fentalix.screensaver.controler.content.editor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.PreferenceHelper;
import com.fentalix.screensaver.controler.content.StoragePaths;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.tools.ResultCallback;
import com.fentalix.screensaver.view.tools.EditorLoadCallback;
import com.fentalix.screensaver.view.tools.VoiceUnlockCallback;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * The editor's facade. Component lists of a class, page by page from the content server or the ones on the
 * device, and a component's download (over AssemblyResourceLoader, into AssemblyCache); and the assembly being
 * edited: a password skin unpacked into the editor's folder, whose parts the password widgets change, whose
 * pictures the screenshot screen makes, and which loadEditor saves back into its package.
 * The edit mode is the lock password the settings chose: "1" number, "2" nine-grid, "3" voice.
 */
public final class AssemblyEditorManager {

	private static final String SCREENSHOT_FINISHED = "com.fentalix.screensaver.view.content.userdefind.screenshot.finished";
	private static final String SCREENSHOT_ACTIVITY = "com.fentalix.screensaver.view.content.userdefind.activity.ScreenshotActivity";

	private static AssemblyEditorManager instance;

	final AssemblyResourceLoader loader;
	Context context;
	ScreenAssembly assembly;
	BroadcastReceiver myBroadcastReceiver;

	private AssemblyEditorManager(Context context) {
		// The singleton keeps only the application context.
		this.context = context.getApplicationContext();
		loader = new AssemblyResourceLoader(this.context);
	}

	public static synchronized AssemblyEditorManager getInstance(Context context) {
		if (instance == null) {
			instance = new AssemblyEditorManager(context);
		}
		return instance;
	}

	/**
	 * Only creates the singleton early.
	 */
	public static void init(Context context) {
		getInstance(context);
	}

	/** The part's text: a prompt, a key's label. */
	public static void setPartValue(AssemblyPart part, String value) {
		part.setValue(value);
	}

	public static void setPartColor(AssemblyPart part, String color) {
		part.setColor(color);
	}

	public String getMode() {
		String group = SettingsStore.getInstance(context).getString("lock_password_group");
		// "lock_password_nine" gives "2" and "lock_password_voice" gives "3". Any other or missing
		// group gives "1".
		return "lock_password_nine".equals(group) ? "2" : "lock_password_voice".equals(group) ? "3" : "1";
	}

	public String getEditType() {
		return getMode();
	}

	/** The components of the class on the device, into AssemblyCache's fallback list. */
	public void loadAssemblies(String classId, Context context, ResultCallback callback) {
		loader.scanLocalAssemblies(classId, callback);
	}

	/** A page of the components of the assembly's class from the content server, into AssemblyCache. */
	public void loadPage(Context context, ScreenAssembly assembly, int page, int count, ResultCallback callback) {
		loader.loadAssemblyPage(assembly, page, count, context, callback);
	}

	/** Downloads the component's file. */
	public void loadPart(Context context, ScreenAssembly assembly, ResultCallback callback) {
		loader.downloadResourceFile(assembly, callback);
	}

	public ScreenAssembly getCurrentAssembly() {
		return assembly;
	}

	/** Starts editing the assembly: a (downloaded) password skin is unpacked and read, and the password widgets show it. */
	public void setCurrentAssembly(ScreenAssembly assembly) throws IOException {
		// Set before the check, so any assembly becomes current, and it stays set even if the
		// reading below throws. Only password skins are unpacked and read.
		this.assembly = assembly;
		if (assembly instanceof ScreenPasswordSkin) {
			// Must run before theme.xml is opened from the editor folder, because that file is
			// read from there.
			ConvertUtils.readAssembly(assembly, context);
			FileInputStream theme = new FileInputStream(StoragePaths.getEditorThemeXmlPath(context));
			ConvertUtils.parseSkin((ScreenPasswordSkin) assembly, theme, StoragePaths.getEditorPasswordSkinDir(context));
			theme.close();
			// Runs after parsing, so the widgets show the skin as just read.
			PasswordEditorManager.getInstance(context).setSkin((ScreenPasswordSkin) assembly);
		}
	}

	/** Ends the edit: the password widgets show the applied skin again. */
	public void refresh() {
		assembly = null;
		PasswordEditorManager.getInstance(context).release();
	}

	/** Saves the edited skin: its theme.xml into the editor's folder, and the folder as the skin's package. */
	public void loadEditor(Context context, EditorLoadCallback callback) {
		// The status stays "success" when the assembly is no password skin, and then nothing is
		// saved.
		callback.onStart();
		String status = "success";
		if (assembly instanceof ScreenPasswordSkin) {
			// theme.xml is written before zipping, so the package holds the edited theme.
			PreferenceHelper.saveSkinTheme((ScreenPasswordSkin) assembly, StoragePaths.getEditorThemeXmlPath(context));
			try {
				ConvertUtils.zipFiles(StoragePaths.getEditorPasswordSkinDir(context), assembly.getResourcePath());
			} catch (IOException e) {
				// A save failure is reported through the status, not thrown. onResult is always
				// called.
				status = "save_err";
			}
		}
		callback.onResult(null, status);
	}

	/**
	 * The user makes the part's picture on the screenshot screen: a number key's (this key or all keys),
	 * the nine-grid points', or the voice photo. The callback hears "one" or "more" for number keys.
	 */
	public void savePart(Context context, AssemblyPart part, ResultCallback callback) {
		String mode = getMode();
		if (mode.equals("3")) {
			// The voice photo and the nine-grid pictures send number "one". Number keys send null.
			takePicture(context, new VoicePhotoReceiver(this, callback),
					ConvertUtils.getVoicePhotoPath(assembly, context), "one");
		} else if (mode.equals("2")) {
			takePicture(context, new PartPictureReceiver(this, part, callback),
					ConvertUtils.getNineNormalPicture(assembly, context), "one");
		} else {
			takePicture(context, new PartPictureReceiver(this, part, callback),
					ConvertUtils.getPartPicturePath(assembly, part, context), null);
		}
	}

	/** The user makes the nine-grid points' pressed picture on the screenshot screen. */
	public void removePart(Context context, AssemblyPart part, ResultCallback callback) {
		takePicture(context, new NinePressPictureReceiver(this, callback),
				ConvertUtils.getNinePressPicture(assembly, context), "one");
	}

	private void takePicture(Context context, BroadcastReceiver receiver, String saveLocation, String number) {
		// Only the last receiver is kept. Registering happens before the screen starts, so the
		// finished broadcast is not missed.
		myBroadcastReceiver = receiver;
		// Registered on the caller's context, so unregistering must go through that same context.
		context.registerReceiver(receiver, new IntentFilter(SCREENSHOT_FINISHED));
		// The class name is resolved in the calling context's package.
		Intent intent = new Intent().setClassName(context, SCREENSHOT_ACTIVITY);
		intent.putExtra("save_location", saveLocation);
		intent.putExtra("number", number);
		context.startActivity(intent);
	}

	/**
	 * Voice unlock. Listening is the voice-password app's work (outside code, through VoicePasswordManager);
	 * it is not installed, and the callback hears so.
	 */
	public void startListening(Context context, VoiceUnlockCallback callback) {
		callback.onStart();
		// Always reports "voice_not_installed" right after onStart.
		callback.onResult(null, "voice_not_installed");
	}
}
