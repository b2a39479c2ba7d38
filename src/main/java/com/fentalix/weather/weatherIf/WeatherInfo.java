/*
 * A plain holder for one weather snapshot, kept entirely as strings.
 */
package com.fentalix.weather.weatherIf;

public final class WeatherInfo {
	
	private String city;
	private String cityCode;
	private String tempHigh;
	private String tempLow;
	private String tempNow;
	private String weatherStr;
	private String dayWeatherImage;
	private String nightWeatherImage;
	private String publishTime;
	/**
	 * Expiry moment as epoch milliseconds in string form; WeatherService compares it with the
	 * clock.
	 */
	private String validateTime;
	private String currentTime;
	
	private String sd;//湿度
	private String wd;//风向
	private String ws;//风速
	
	public void setCity(String city) {
			this.city = city;
	}
	
	/**
	 * Requires all fourteen fields to be non-null. WeatherStorage uses this to reject stored data
	 * that was never fully saved.
	 */
	public  boolean isComplete() {
		if (city==null||cityCode==null)
			return false;
		if (tempHigh==null||tempLow==null||tempNow==null)
			return false;
		if (sd==null||wd==null||ws==null)
			return false;
		if (weatherStr==null||dayWeatherImage==null||nightWeatherImage==null)
			return false;
		if (publishTime==null||validateTime==null||currentTime==null)
			return false;
		
		return true;
		
	}
	
	public String getCity() {
		return city;
	}
  
	public void setCityCode(String cityCode) {
			this.cityCode = cityCode;
	}
	
	public String getCityCode() {
		return cityCode;
	}   
    
	public void setTempHigh(String h) {
			this.tempHigh = h;
	}
	public String getTempHigh() {
		return  tempHigh;
	}

	public void setTempLow(String l) {
			this.tempLow = l;
	}
	public String getTempLow() {
		return tempLow;
	}


	public void setTempNow(String t) {
			this.tempNow = t;
	}
	public String getTempNow() {
		return tempNow;
	}
    
	public void setWeatherStr(String weatherStr) {
		this.weatherStr = weatherStr;
	}
	
	public String getWeatherStr() {
		return weatherStr;
	}
	
	/**
	 * Descriptions of five characters or fewer are returned unchanged. Longer ones are reduced to
	 * the first matching category in this order: haze, dust, snow, fog, hail, rain, overcast,
	 * cloudy, and otherwise clear.
	 */
	public String getWeatherType() {
		if(weatherStr.length() <=5)
			return weatherStr;
		else {
			// Order matters because the first match wins. For example, "多云转小雨转阴" has seven
			// characters and contains 雨, so it gives "雨" before 阴 or 多云 are checked.
			if(weatherStr.indexOf("霾") != -1) {
				return "霾";
			} else if(weatherStr.indexOf("强沙尘暴") != -1||weatherStr.indexOf("扬沙") != -1
					|| weatherStr.indexOf("浮尘") != -1 || weatherStr.indexOf("沙尘暴") != -1){
				return "沙尘";
			} else if(weatherStr.indexOf("雪") != -1) {
				return "雪";
			} else if(weatherStr.indexOf("雾") != -1) {
				return "雾";
			} else if(weatherStr.indexOf("冰雹") != -1) {
				return "冰雹";
			} else if(weatherStr.indexOf("雨") != -1) {
				return "雨";
			} else if(weatherStr.indexOf("阴") != -1) {
				return "阴";
			} else if(weatherStr.indexOf("多云") != -1) {
				return "多云";
			} else {
				return "晴";
			}
		}
			

	}
	
	public void setDayWeatherImage(String dwimage) {
		this.dayWeatherImage = dwimage;
	}
	
	public String getDayWeatherImage() {
		return dayWeatherImage;
	}
	
	public void setNightWeatherImage(String nwimage) {
		this.nightWeatherImage = nwimage;
	}
	
	public String getNightWeatherImage() {
		return nightWeatherImage;
	}
	
	public void setPublishTime(String publishTime) {
			this.publishTime = publishTime;
	}
	
	public String getPublishTime() {
		return publishTime;
	}

	public void setValidateTime(String validateTime) {
		this.validateTime = validateTime;	
	}
	public String getValidateTime() {
		return validateTime;
	}
	
	public void setCurrentTime(String currentTime) {
			this.currentTime = currentTime;
	}
	public String getCurrentTime() {
		return currentTime;
	}
	
	public void setSd(String sd){
		this.sd=sd;
	}
	public String getSd(){
		return sd;
	}
	public void setWd(String wd){
		this.wd=wd;
	}
	public String getWd(){
		return wd;
	}
	public void setWs(String ws){
		this.ws=ws;
	}
	public String getWs(){
		return ws;
	}
}
