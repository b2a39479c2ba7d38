/*
 * Shows one image for the current weather. WeatherGroupModule.kindOf reduces the WeatherInfo of
 * each WEATHER update to a kind name, and onDraw draws that kind's .png over the whole module.
 */
package com.fentalix.screensaver.view.saver.module.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.screensaver.view.saver.module.BaseImageModule;
import com.fentalix.weather.weatherIf.WeatherInfo;

/**
 * The weather's icon: the folder's image of the weather's kind (sunny.png, rain.png...; null.png while it is
 * not known).
 */
public class WeatherIconModule extends BaseImageModule {

	/**
	 * Starts as "null" so that null.png shows until the first update.
	 */
	private String kind = "null";

	public WeatherIconModule(Context context) {
		super(context);
	}

	@Override
	public InforCenter.Concern getInfoType() {
		return InforCenter.Concern.WEATHER;
	}

	@Override
	public void onInforChanged(InforData data) {
		// kindOf also maps a null WeatherInfo to "null".
		kind = WeatherGroupModule.kindOf((WeatherInfo) data.getValue());
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawImage(canvas, kind + ".png", new Rect(0, 0, getWidth(), getHeight()));
	}
}
