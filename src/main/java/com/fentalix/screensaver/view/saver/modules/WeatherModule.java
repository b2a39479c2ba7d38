/*
 * Shows weather as text and an optional icon, driven by InforCenter's weather concern. The
 * constructor registers for updates, keeps the XML text as a template and renders the current info
 * once; onInforChanged re-renders the same way on every change. Rendering first fills the
 * template, or a default format, and then picks an icon only if the resulting text contains
 * "image". Missing info or a null high temperature blanks the text. reset unregisters before the
 * base reset.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.WeatherInfoHolder;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;
import com.fentalix.view.tools.anim.modules.TextImageModule;
import com.fentalix.weather.weatherIf.WeatherInfo;

import org.xmlpull.v1.XmlPullParser;

public class WeatherModule extends TextImageModule implements InforListener {
	private String template;

	public WeatherModule(AnimContext context, ScreenScaler s, XmlPullParser parser) {
		super(context, s, parser);
		
		InforCenter.getInstance(null).register(InforCenter.Concern.WEATHER, this, this);
		
		// The template is captured before any setText, since rendering overwrites the text it came
		// from.
		template = getText();
		
		WeatherInfo info = (WeatherInfo) ((WeatherInfoHolder) InforCenter.getInstance(null).getInfor(InforCenter.Concern.WEATHER)).getValue();
		if (info != null && info.getTempHigh() != null) {
			showWeatherText(info);
			showWeatherImage(info);
		} else {
			setText("");
		}
	}

	private void showWeatherText(WeatherInfo info) {
		// Both unit spellings are stripped so the unit appears once, e.g. "30℃" becomes "30" and
		// renders as "...~30°C".
		String high_temp = info.getTempHigh().replace("℃", "");
		String low_temp = info.getTempLow().replace("℃", "");
		String temp_high = high_temp.replace("°C", "");
		String temp_low = low_temp.replace("°C", "");
		if ("".equals(template)) {
			setText("image " + temp_low + "~" + temp_high + "°C");
		} else {
			// weather_short is replaced before weather; otherwise the weather replacement would
			// consume its prefix and leave "_short" behind.
			String text  = template.replace("high", temp_high).replace("low", temp_low).replace("city", info.getCity()).replace("weather_short", info.getWeatherType()).replace("weather", info.getWeatherStr()).replace("now", info.getTempNow());
			setText(text);
		}
	}
	
	private void showWeatherImage(WeatherInfo info) {
		// The check reads the text just set, so a template without the word image gets no icon.
		if (!getText().contains("image")) return;
		String weather = info.getWeatherStr();
		if (weather == null || "".equals(weather)) return;
		// Keywords are tested in this order and the first match wins; text matching none loads
		// null.png.
		if (weather.contains("雾") || weather.contains("霾")) {
			setBitmap(getContext().loadBitmap(getFolder() + "/fog_day.png"));
		} else if (weather.contains("雷")) {
			setBitmap(getContext().loadBitmap(getFolder() + "/thunderstorm.png"));
		} else if (weather.contains("雪")) {
			setBitmap(getContext().loadBitmap(getFolder() + "/snow_day.png"));
		} else if (weather.contains("雨")) {
			setBitmap(getContext().loadBitmap(getFolder() + "/rain_day.png"));
		} else if (weather.contains("云")) {
			setBitmap(getContext().loadBitmap(getFolder() + "/cloudy_day.png"));
		} else if (weather.contains("晴")) {
			setBitmap(getContext().loadBitmap(getFolder() + "/sunny_day.png"));
		} else if (weather.contains("阴")) {
			setBitmap(getContext().loadBitmap(getFolder() + "/overcast_day.png"));
		} else {
			setBitmap(getContext().loadBitmap(getFolder() + "/null.png"));
		}
	}

	@Override
	public final void onInforChanged(InforData infor) {
		WeatherInfo info = (WeatherInfo) ((WeatherInfoHolder) InforCenter.getInstance(null).getInfor(InforCenter.Concern.WEATHER)).getValue();
		if (info != null && info.getTempHigh() != null) {	
			showWeatherText(info);
			showWeatherImage(info);
		} else {
			setText("");
		}
	}

	@Override
	public final void reset() {
		InforCenter.getInstance(null).unregister(InforCenter.Concern.WEATHER, this);
		
		super.reset();
	}
}
