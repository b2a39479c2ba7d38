/*
 * Maps element names from layout XML to module classes and builds instances by reflection. One
 * table holds single modules and another holds groups whose names start with "group_";
 * LayoutXmlParser picks createGroup or createModule by that prefix. Both create methods look up
 * the class, call its public one-argument Context constructor and return the new instance. An
 * unknown name or a failed construction is logged and gives null.
 */
package com.fentalix.screensaver.view.saver.xml;

import android.content.Context;

import com.convert.fragment.ResourceUnzipper;
import com.fentalix.screensaver.view.saver.module.BaseImageModule;
import com.fentalix.screensaver.view.saver.module.GroupModule;
import com.fentalix.screensaver.view.saver.module.InteractiveView;
import com.fentalix.screensaver.view.saver.module.alarm.AlarmClockModule;
import com.fentalix.screensaver.view.saver.module.battery.BatteryHorizontalModule;
import com.fentalix.screensaver.view.saver.module.battery.BatterySummaryModule;
import com.fentalix.screensaver.view.saver.module.battery.BatteryTextModule;
import com.fentalix.screensaver.view.saver.module.battery.BatteryVerticalModule;
import com.fentalix.screensaver.view.saver.module.bg.BgGroupModule;
import com.fentalix.screensaver.view.saver.module.bg.BgImageModule;
import com.fentalix.screensaver.view.saver.module.bg.ColorBgModule;
import com.fentalix.screensaver.view.saver.module.call.CallTextModule;
import com.fentalix.screensaver.view.saver.module.mask.MaskDstAtopModule;
import com.fentalix.screensaver.view.saver.module.mask.MaskDstInModule;
import com.fentalix.screensaver.view.saver.module.mask.MaskDstOutModule;
import com.fentalix.screensaver.view.saver.module.mask.MaskDstOverModule;
import com.fentalix.screensaver.view.saver.module.mask.MaskSrcAtopModule;
import com.fentalix.screensaver.view.saver.module.mask.MaskSrcInModule;
import com.fentalix.screensaver.view.saver.module.mask.MaskSrcOutModule;
import com.fentalix.screensaver.view.saver.module.sms.SmsTextModule;
import com.fentalix.screensaver.view.saver.module.time.ClockTextModule;
import com.fentalix.screensaver.view.saver.module.time.LunarNumberModule;
import com.fentalix.screensaver.view.saver.module.time.SolarNumberModule;
import com.fentalix.screensaver.view.saver.module.time.TimeNumberModule;
import com.fentalix.screensaver.view.saver.module.time.WeekNumberModule;
import com.fentalix.screensaver.view.saver.module.unlock.UnlockModule;
import com.fentalix.screensaver.view.saver.module.wallclock.NoSecondClockModule;
import com.fentalix.screensaver.view.saver.module.wallclock.SecondClockModule;
import com.fentalix.screensaver.view.saver.module.weather.WeatherDetailsModule;
import com.fentalix.screensaver.view.saver.module.weather.WeatherGroupModule;
import com.fentalix.screensaver.view.saver.module.weather.WeatherIconModule;
import com.fentalix.screensaver.view.saver.module.weather.WeatherSummaryModule;
import com.fentalix.screensaver.view.saver.module.wifi.WifiModule;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public final class ComponentFactory {
	/**
	 * Raw map from element name to module class. Each value must have a public constructor taking
	 * a Context, or createModule cannot build it.
	 */
	private static HashMap moduleClasses;
	/**
	 * Raw map from "group_" element names to GroupModule subclasses, filled alongside the module
	 * table in the static block.
	 */
	private static HashMap groupClasses;
	static {
		// The static block fills both tables once, when the class loads. Adding a new element name
		// means adding its class here.
		moduleClasses = new HashMap();

		// Keys must match the element names used in layout XML exactly, since lookup is by plain
		// string equality.
		moduleClasses.put("base_image_module", BaseImageModule.class);
		moduleClasses.put("bg", BgImageModule.class);
		moduleClasses.put("unlock", UnlockModule.class);
		moduleClasses.put("data_number_lunar", LunarNumberModule.class);
		moduleClasses.put("data_number_solar", SolarNumberModule.class);
		moduleClasses.put("mask_src_in", MaskSrcInModule.class);
		moduleClasses.put("mask_src_out", MaskSrcOutModule.class);
		moduleClasses.put("mask_dst_in", MaskDstInModule.class);
		moduleClasses.put("mask_dst_out", MaskDstOutModule.class);
		moduleClasses.put("mask_dst_atop", MaskDstAtopModule.class);
		moduleClasses.put("mask_src_atop", MaskSrcAtopModule.class);
		moduleClasses.put("mask_dst_over", MaskDstOverModule.class);
		moduleClasses.put("time_num_horizontal", TimeNumberModule.class);
		moduleClasses.put("clock", ClockTextModule.class);
		moduleClasses.put("wall_clock_no_second", NoSecondClockModule.class);
		moduleClasses.put("wall_clock_second", SecondClockModule.class);
		moduleClasses.put("week_number", WeekNumberModule.class);
		moduleClasses.put("battery_horizontal", BatteryHorizontalModule.class);
		moduleClasses.put("battery_vertical", BatteryVerticalModule.class);
		moduleClasses.put("weather_details", WeatherDetailsModule.class);
		moduleClasses.put("weather_icon", WeatherIconModule.class);
		moduleClasses.put("weather_summary", WeatherSummaryModule.class);
		moduleClasses.put("color_bg", ColorBgModule.class);
		moduleClasses.put("sms", SmsTextModule.class);
		moduleClasses.put("call", CallTextModule.class);
		moduleClasses.put("alarm_clock", AlarmClockModule.class);
		moduleClasses.put("battery_horizontal_summary", BatterySummaryModule.class);
		moduleClasses.put("battery_text", BatteryTextModule.class);
		moduleClasses.put("wifi", WifiModule.class);

		// Every key here starts with "group_", because the parser only sends names with that
		// prefix to createGroup.
		groupClasses = new HashMap();

		groupClasses.put("group_base", GroupModule.class);
		groupClasses.put("group_weather_bg", WeatherGroupModule.class);
		groupClasses.put("group_bg", BgGroupModule.class);
	}
	
	/**
	 * Returns null rather than throwing. Callers treat null as "not a view" and skip the element.
	 */
	public static InteractiveView createModule(String name, Context context) {
		InteractiveView module = null;
		try {
			// For an unknown name the map returns null, and getConstructor then throws
			// NullPointerException. That is caught below, so the method returns null.
			Class<InteractiveView> cls = (Class<InteractiveView>) moduleClasses.get(name);
			// A class without a public Context constructor fails here with NoSuchMethodException
			// and is handled the same way.
			Constructor<InteractiveView> cons = cls.getConstructor(Context.class);
			module = cons.newInstance(context);
		} catch (Exception e) {
			// Logs that no component exists under this name. The same message covers constructor
			// failures too.
			ResourceUnzipper.log("", "没有" + name + "这个组件，仔细核查一下");
		}
		return module;
	}
	
	/**
	 * Same lookup and construction as createModule, but over the group table.
	 */
	public static GroupModule createGroup(String name, Context context) {
		GroupModule group = null;
		try {
			Class<GroupModule> cls = (Class<GroupModule>) groupClasses.get(name);
			Constructor<GroupModule> cons = cls.getConstructor(Context.class);
			group = cons.newInstance(context);
		} catch (Exception e) {
			// Logs that no component group exists under this name and returns null.
			ResourceUnzipper.log("", "没有" + name + "这个组件群，仔细核查一下");
		}
		return group;
	}
}
