/*
 * Fetches the forecast and the current conditions for one city code from the configured
 * "weather_server" setting and collects both into a single WeatherInfo. The result is saved
 * through WeatherStorage only when both requests succeed. Each step signals failure by returning
 * false or null rather than by throwing.
 */
package com.fentalix.weather.weatherIf;

import android.content.Context;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.weather.config.WeatherConfig;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherFetcher {
	private WeatherInfo	weatherInfo;
	private Context		context;
	private String		cityCode;

	/**
	 * The no-argument form leaves context, city code and weatherInfo null, so updateWeather cannot
	 * be used on such an instance.
	 */
	protected WeatherFetcher() {
		
	}
	protected WeatherFetcher(Context context,String cityCode) {
		this.context=context;
		this.cityCode=cityCode;
		weatherInfo = new WeatherInfo();
	}

	/**
	 * Uses a 3 s connect timeout and a 5 s read timeout. The whole body is read into a byte array
	 * before the connection manager shuts down in finally, so the returned stream stays readable
	 * afterwards. A non-200 status or any exception gives null.
	 */
	private static InputStream httpGet(String url) {
		// 与HttpGet相对应的，还有HttpPost，HttpPut，HttpDelete等方法
		HttpGet httpGet = new HttpGet(url);
		// 请求超时
		BasicHttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
		// 读取超时
		HttpConnectionParams.setSoTimeout(httpParameters, 5000);
		// 实例化DefaultHttpClient
		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			if(statusCode == HttpStatus.SC_OK) {
				return new ByteArrayInputStream(EntityUtils.toByteArray(httpResponse.getEntity()));
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {

			httpClient.getConnectionManager().shutdown();

		}
	}

	// url:weather forecast,获得较详细的天气信息
	private boolean fetchForecast() {
		String url = SettingsStore.getInstance(context).getString("weather_server") + "/data/cityinfo/" + cityCode + ".html";
		InputStream is;
		try {
			is = httpGet(url);
			if(is != null) {
				BufferedReader br = new BufferedReader(new InputStreamReader(is));
				String temp = "";
				String result = "";
				// Lines are joined without newlines, which is harmless for JSON.
				while((temp = br.readLine()) != null) {
					result += temp;
				}

				// Both responses must hold a "weatherinfo" object. A missing key throws
				// JSONException, which the catch turns into false.
				JSONObject forecast = new JSONObject(result).getJSONObject("weatherinfo");

				String city = forecast.getString("city");
				weatherInfo.setCity(city);

				String cityid = forecast.getString("cityid");
				weatherInfo.setCityCode(cityid);

				String temp1 = forecast.getString("temp1");
				String temp2 = forecast.getString("temp2");
				// 比较两个温度，区分最低和最高温度
				if(WeatherUtils.isFirstLower(temp1, temp2)) {
					weatherInfo.setTempLow(WeatherUtils.formatTemp(temp1));
					weatherInfo.setTempHigh(WeatherUtils.formatTemp(temp2));
				} else {
					weatherInfo.setTempLow(WeatherUtils.formatTemp(temp2));
					weatherInfo.setTempHigh(WeatherUtils.formatTemp(temp1));
				}

				String weatherstr = forecast.getString("weather");
				weatherInfo.setWeatherStr(weatherstr);

				String dweatherimage = forecast.getString("img1");
				weatherInfo.setDayWeatherImage(dweatherimage);

				String nweatherimage = forecast.getString("img2");
				weatherInfo.setNightWeatherImage(nweatherimage);

				String publishTime = forecast.getString("ptime");
				weatherInfo.setPublishTime(publishTime);

				String currentTime = Long.toString(System.currentTimeMillis());
				weatherInfo.setCurrentTime(currentTime);

				// The expiry is the fetch time plus cacheDuration. For example, a now of 1,000 ms
				// gives 7,201,000.
				long validateTime = System.currentTimeMillis() + WeatherConfig.cacheDuration;
				weatherInfo.setValidateTime(Long.toString(validateTime));

				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	// url:weather sk,获得当前天气
	private boolean fetchCurrent() {
		String url = SettingsStore.getInstance(context).getString("weather_server") + "/data/sk/" + cityCode + ".html";
		InputStream in = httpGet(url);
		if(in != null) {
			BufferedReader br;
			try {

				br = new BufferedReader(new InputStreamReader(in));
				String temp = "";
				String result = "";
				while((temp = br.readLine()) != null) {
					result += temp;
				}

				JSONObject current = new JSONObject(result).getJSONObject("weatherinfo");

				String temp_now = current.getString("temp");
				weatherInfo.setTempNow(temp_now);
				String sD = current.getString("SD");
				weatherInfo.setSd(sD);
				String wD = current.getString("WD");
				weatherInfo.setWd(wD);
				String wS = current.getString("WS");
				weatherInfo.setWs(wS);

				return true;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

		} else {
			return false;
		}

	}

	// 获取预报和实况天气，都成功后保存
	public final void updateWeather() {
		// && short-circuits: the current-conditions request runs only after a successful forecast.
		// If either fails, nothing is saved, and the partly filled weatherInfo is left in this
		// fetcher.
		if(fetchForecast() && fetchCurrent()) {

			WeatherStorage storage = new WeatherStorage(context);
			storage.saveWeather(weatherInfo);
		}
	}

}
