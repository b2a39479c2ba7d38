/*
 * Resolves a skin scene's pictures, frames and files against the folder named by getConfigName.
 * The static block maps each tag name to a module class, so ModuleFactory can build modules by
 * tag. getInstance keeps one shared scene and rebuilds it whenever the applied skin's id differs
 * from the one recorded at load time. Scenes created with the constructor stay separate from the
 * shared one.
 */
package com.fentalix.screensaver.view.saver;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Display;

import com.fentalix.screensaver.controler.content.ContentStatistics;
import com.fentalix.screensaver.controler.content.StoragePaths;
import com.fentalix.screensaver.controler.tools.CacheCleaner;
import com.fentalix.screensaver.view.saver.modules.AlarmModule;
import com.fentalix.screensaver.view.saver.modules.BatteryGroup;
import com.fentalix.screensaver.view.saver.modules.BatteryImageModule;
import com.fentalix.screensaver.view.saver.modules.BatteryModule;
import com.fentalix.screensaver.view.saver.modules.BgGroup;
import com.fentalix.screensaver.view.saver.modules.CallGroup;
import com.fentalix.screensaver.view.saver.modules.CallModule;
import com.fentalix.screensaver.view.saver.modules.ClockModule;
import com.fentalix.screensaver.view.saver.modules.ClockNumModule;
import com.fentalix.screensaver.view.saver.modules.ClockWallModule;
import com.fentalix.screensaver.view.saver.modules.DateModule;
import com.fentalix.screensaver.view.saver.modules.EntryModule;
import com.fentalix.screensaver.view.saver.modules.GrowthGroup;
import com.fentalix.screensaver.view.saver.modules.HelpModule;
import com.fentalix.screensaver.view.saver.modules.NetModule;
import com.fentalix.screensaver.view.saver.modules.PhotoModule;
import com.fentalix.screensaver.view.saver.modules.QAAnswerModule;
import com.fentalix.screensaver.view.saver.modules.QAGroup;
import com.fentalix.screensaver.view.saver.modules.QAQuestionModule;
import com.fentalix.screensaver.view.saver.modules.RandomGroup;
import com.fentalix.screensaver.view.saver.modules.SmsGroup;
import com.fentalix.screensaver.view.saver.modules.SmsModule;
import com.fentalix.screensaver.view.saver.modules.TimeGroup;
import com.fentalix.screensaver.view.saver.modules.WeatherGroup;
import com.fentalix.screensaver.view.saver.modules.WeatherModule;
import com.fentalix.screensaver.view.saver.modules.WeekGroup;
import com.fentalix.screensaver.view.saver.modules.WeekModule;
import com.fentalix.view.tools.anim.AnimationScene;
import com.fentalix.view.tools.anim.factory.ModuleFactory;

import java.io.File;
import java.io.InputStream;

/**
 * The animation scene of a new-format skin (code_version 7): its files are read from the skin's folder,
 * the scene's config name. The lock screen shares one scene (getInstance); previews make their own.
 * Registers the lock screen's modules with ModuleFactory under their tag names.
 */
public class ModuleResourceProvider extends AnimationScene {

	/**
	 * The shared scene; it is replaced, never cleared, when the applied skin changes.
	 */
	private static ModuleResourceProvider instance;
	/** The applied skin the shared scene was loaded with. */
	private static String skinId;

	static {
		// This runs once, when the class is first used, so every tag is registered before
		// getInstance parses a config through this class.
		ModuleFactory.moduleClasses.put("alarm", AlarmModule.class);
		ModuleFactory.moduleClasses.put("battery_group", BatteryGroup.class);
		ModuleFactory.moduleClasses.put("battery_image", BatteryImageModule.class);
		ModuleFactory.moduleClasses.put("battery", BatteryModule.class);
		ModuleFactory.moduleClasses.put("bg_group", BgGroup.class);
		ModuleFactory.moduleClasses.put("call_group", CallGroup.class);
		ModuleFactory.moduleClasses.put("call", CallModule.class);
		ModuleFactory.moduleClasses.put("clock", ClockModule.class);
		ModuleFactory.moduleClasses.put("clock_num", ClockNumModule.class);
		ModuleFactory.moduleClasses.put("clock_wall", ClockWallModule.class);
		ModuleFactory.moduleClasses.put("date", DateModule.class);
		ModuleFactory.moduleClasses.put("entry", EntryModule.class);
		ModuleFactory.moduleClasses.put("growth_group", GrowthGroup.class);
		ModuleFactory.moduleClasses.put("help", HelpModule.class);
		ModuleFactory.moduleClasses.put("net", NetModule.class);
		ModuleFactory.moduleClasses.put("photo", PhotoModule.class);
		ModuleFactory.moduleClasses.put("qa_answer", QAAnswerModule.class);
		ModuleFactory.moduleClasses.put("qa_group", QAGroup.class);
		ModuleFactory.moduleClasses.put("qa_question", QAQuestionModule.class);
		ModuleFactory.moduleClasses.put("random_group", RandomGroup.class);
		ModuleFactory.moduleClasses.put("sms_group", SmsGroup.class);
		ModuleFactory.moduleClasses.put("sms", SmsModule.class);
		ModuleFactory.moduleClasses.put("time_group", TimeGroup.class);
		ModuleFactory.moduleClasses.put("weather_group", WeatherGroup.class);
		ModuleFactory.moduleClasses.put("weather", WeatherModule.class);
		ModuleFactory.moduleClasses.put("week_group", WeekGroup.class);
		ModuleFactory.moduleClasses.put("week", WeekModule.class);
	}

	public ModuleResourceProvider(Context context) {
		super(context);
	}

	/** The lock screen's scene, loaded with the applied skin, and loaded anew once another skin was applied. */
	public static synchronized ModuleResourceProvider getInstance(Context context) {
		// A null instance or a changed skin id both lead to a fresh scene loaded from the apply
		// path.
		if (instance == null || isOutdated(context)) {
			instance = new ModuleResourceProvider(context);
			instance.loadConfig(StoragePaths.getApplyPath(context));
			// The id is recorded after loading, so the next isOutdated call compares against the
			// skin just loaded.
			skinId = ContentStatistics.getInstance(context).getResourceId();
		}
		return instance;
	}

	/** Whether another skin was applied since the shared scene was loaded. */
	public static boolean isOutdated(Context context) {
		// TextUtils.equals treats two nulls as equal, so a missing id both before and now does not
		// count as a change.
		return !TextUtils.equals(skinId, ContentStatistics.getInstance(context).getResourceId());
	}

	/** The skin fills the screen. */
	@Override
	public int computeScaledWidth(int width, int height, Display display) {
		// The skin's own width and height are ignored, and the scene is stretched to the display's
		// width and height.
		return display.getWidth();
	}

	@Override
	public int computeScaledHeight(Display display) {
		return display.getHeight();
	}

	@Override
	public Bitmap loadBitmap(String path) {
		// The path is relative to the skin folder; decodeFile gives null when the file is absent
		// or cannot be decoded.
		return BitmapFactory.decodeFile(new File(getConfigName(), path).getPath());
	}

	@Override
	public Bitmap loadBitmap(String folder, int styleIndex) {
		// A style is a numbered PNG in its folder: for example, folder "clock" and index 3 give
		// "clock/3.png".
		return loadBitmap(folder + "/" + styleIndex + ".png");
	}

	@Override
	public InputStream openStream(String name, String folder) {
		// Folder and name are joined with no separator, so the folder must end in one: "img/" and
		// "a.png" give "img/a.png".
		return CacheCleaner.getInstance().openFile(folder + name, getConfigName());
	}

	@Override
	public File findFile(String name, String folder) {
		// The path is joined the same way as in openStream; an absent file gives null instead of a
		// File.
		File file = new File(getConfigName(), folder + name);
		return file.exists() ? file : null;
	}

	@Override
	public Bitmap loadFrame(String folder, int i) {
		// Frame i of an animation is the same file as style i.
		return loadBitmap(folder, i);
	}
}
