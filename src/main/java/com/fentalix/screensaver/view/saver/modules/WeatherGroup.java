/*
 * Loads a weather-condition subfolder chosen from the current WEATHER info. It applies the choice
 * at construction and on each WEATHER notification, without checking whether the path changed.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.WeatherInfoHolder;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;
import com.fentalix.weather.weatherIf.WeatherInfo;

import org.xmlpull.v1.XmlPullParser;

public class WeatherGroup extends BaseModuleGroup implements InforListener{

	public WeatherGroup(AnimContext c, ScreenScaler s,
            XmlPullParser parser) {
		super(c, s, parser);
		InforCenter.getInstance(null).register(InforCenter.Concern.WEATHER, this, this);
		applyFolder(getFolder(), 0);
	}

	@Override
	public void onInforChanged(InforData info) {
		applyFolder(getFolder(), 0);
	}
	
	@Override
	public void applyFolder(String folder, int index) {
		// folder/null is kept when there is no info, no high temperature, an empty description or
		// no matching keyword.
		String path = folder+"/null";
		WeatherInfoHolder weatherInfo = (WeatherInfoHolder) InforCenter.getInstance(null).getInfo(
				InforCenter.Concern.WEATHER);
		WeatherInfo info = (WeatherInfo) weatherInfo.getValue();
		if(info !=null && info.getTempHigh() !=null){
			String weatherStr = info.getWeatherStr();
			// Keywords are tested in order and the first hit wins: fog or haze, thunder, snow,
			// rain, cloud, clear, overcast. A thundershower description contains both the thunder
			// and rain characters, so it maps to thunderstorm.
			if(weatherStr !=null && !"".equals(weatherStr)){
				//求最类似的天气状态，返回对应的状态
				if(weatherStr.contains("雾") ||weatherStr.contains("霾")){
					path = folder+"/fog";
				}else if(weatherStr.contains("雷")){
					path = folder+"/thunderstorm";
				}else if(weatherStr.contains("雪")){
					path = folder+"/snow";
				}else if(weatherStr.contains("雨")){
					path = folder+"/rain";
				}else if(weatherStr.contains("云")){
					path = folder+"/cloud";
				}else if(weatherStr.contains("晴")){
					path = folder+"/sunny";
				}else if(weatherStr.contains("阴")){
					path = folder+"/overcast";
				}
			}
		}
		super.applyFolder(path, index);
	}
	
	@Override
	public void reset() {
		InforCenter.getInstance(null).unregister(InforCenter.Concern.WEATHER, this);
		super.reset();
	}
}
