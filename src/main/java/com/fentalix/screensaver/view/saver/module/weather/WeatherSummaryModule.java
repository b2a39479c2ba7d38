/*
 * Writes the day's low and high temperatures as text from each WEATHER update, and InfoTextModule
 * draws the result at the module's height.
 */
package com.fentalix.screensaver.view.saver.module.weather;

import android.content.Context;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.screensaver.view.saver.module.InfoTextModule;
import com.fentalix.weather.weatherIf.WeatherInfo;

/**
 * The day's temperatures as text: "low~high"; nothing until the weather is known.
 */
public class WeatherSummaryModule extends InfoTextModule {

	public WeatherSummaryModule(Context context) {
		super(context);
	}

	@Override
	public InforCenter.Concern getInfoType() {
		return InforCenter.Concern.WEATHER;
	}

	@Override
	protected String getText(InforData data) {
		WeatherInfo weather = (WeatherInfo) data.getValue();
		// A null WeatherInfo gives an empty string, so nothing is drawn; a low of 3 and a high of
		// 11 give "3~11".
		return weather == null ? "" : weather.getTempLow() + "~" + weather.getTempHigh();
	}
}
