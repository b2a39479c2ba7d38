package com.fentalix.screensaver.view.saver.module.weather;

import android.content.Context;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.screensaver.view.saver.module.GroupModule;
import com.fentalix.weather.weatherIf.WeatherInfo;

/**
 * A weather background page: the modules of its folder's sub-folder for the weather now (sunny, cloud,
 * overcast, rain, snow, thunderstorm, fog; null while it is not known).
 */
public class WeatherGroupModule extends GroupModule {

	public WeatherGroupModule(Context context) {
		super(context);
	}

	@Override
	public InforCenter.Concern getInfoType() {
		return InforCenter.Concern.WEATHER;
	}

	@Override
	protected String getSubFolder() {
		return "/" + kindOf((WeatherInfo) InforCenter.getInstance(null).getInfo(InforCenter.Concern.WEATHER).getValue());
	}

	/** The kind of the weather, as the skins name their folders and images. */
	static String kindOf(WeatherInfo weather) {
		String text = weather == null || weather.getWeatherStr() == null ? "" : weather.getWeatherStr();
		if (text.contains("雾") || text.contains("霾")) {
			return "fog";
		} else if (text.contains("雷")) {
			return "thunderstorm";
		} else if (text.contains("雪")) {
			return "snow";
		} else if (text.contains("雨")) {
			return "rain";
		} else if (text.contains("云")) {
			return "cloud";
		} else if (text.contains("晴")) {
			return "sunny";
		} else if (text.contains("阴")) {
			return "overcast";
		}
		return "null";
	}
}
