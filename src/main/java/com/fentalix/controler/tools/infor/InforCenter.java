package com.fentalix.controler.tools.infor;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;

import com.fentalix.weather.weatherIf.WeatherService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;

/**
 * The live information the lock screen shows: time, date, week, battery, missed calls, unread SMS, Wi-Fi level,
 * next alarm and weather. It follows the system's broadcasts and content changes and tells each concern's
 * listeners on the main thread. init makes it for the app; getInstance gives it (its Context may be null then).
 */
public final class InforCenter {

	public enum Concern {
		TIME, DATE, WEEK, BATTERY, MISS_CALL, MISS_SMS, WEATHER, NET, AlARM
	}

	private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");

	private static InforCenter instance;

	private final Context context;
	/** The weather of the chosen city: fetched when too old, then announced by show_weather_action_on. */
	private final WeatherService weather;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final EnumMap<Concern, InforData> infors = new EnumMap<Concern, InforData>(Concern.class);
	private final EnumMap<Concern, ArrayList<InforListener>> listeners = new EnumMap<Concern, ArrayList<InforListener>>(
			Concern.class);

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
				readBattery(intent);
				notifyListeners(Concern.BATTERY);
			} else if (WifiManager.RSSI_CHANGED_ACTION.equals(action)
					|| WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
				refresh(Concern.NET);
			} else if (AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED.equals(action)) {
				refresh(Concern.AlARM);
			} else if ("show_weather_action_on".equals(action)) {
				refresh(Concern.WEATHER);
			} else {
				refresh(Concern.TIME);
				refresh(Concern.DATE);
				refresh(Concern.WEEK);
			}
		}
	};

	private InforCenter(Context context) {
		this.context = context.getApplicationContext();
		weather = new WeatherService(this.context);
		infors.put(Concern.TIME, new TimeInfo());
		infors.put(Concern.DATE, new DateInfo());
		infors.put(Concern.WEEK, new WeekInfor());
		infors.put(Concern.BATTERY, new BatteryInfor());
		infors.put(Concern.MISS_CALL, new MissCallInfor());
		infors.put(Concern.MISS_SMS, new SmsInfo());
		infors.put(Concern.WEATHER, new WeatherInfoHolder());
		infors.put(Concern.NET, new NetInfo());
		infors.put(Concern.AlARM, new AlarmInfor());
		for (Concern concern : Concern.values()) {
			listeners.put(concern, new ArrayList<InforListener>());
			read(concern);
		}
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		filter.addAction(Intent.ACTION_DATE_CHANGED);
		filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction(AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED);
		filter.addAction("show_weather_action_on");
		Intent battery = this.context.registerReceiver(receiver, filter);
		if (battery != null) {
			readBattery(battery);
		}
		this.context.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true,
				new ContentObserver(handler) {
					@Override
					public void onChange(boolean selfChange) {
						refresh(Concern.MISS_CALL);
					}
				});
		this.context.getContentResolver().registerContentObserver(Uri.parse("content://sms"), true,
				new ContentObserver(handler) {
					@Override
					public void onChange(boolean selfChange) {
						refresh(Concern.MISS_SMS);
					}
				});
		weather.register();
		weather.showCachedOrFetch();
	}

	/** Makes the app's information center (once the app starts). */
	public static synchronized void init(Context context) {
		instance = new InforCenter(context);
	}

	public static synchronized InforCenter getInstance(Context context) {
		if (instance == null) {
			instance = new InforCenter(context);
		}
		return instance;
	}

	public void addListener(Concern concern, Object owner, InforListener listener) {
		listeners.get(concern).add(listener);
	}

	public void register(Concern concern, Object owner, InforListener listener) {
		addListener(concern, owner, listener);
	}

	public void removeListener(Concern concern, InforListener listener) {
		listeners.get(concern).remove(listener);
	}

	public void unregister(Concern concern, InforListener listener) {
		removeListener(concern, listener);
	}

	public InforData getInfo(Concern concern) {
		return infors.get(concern);
	}

	public InforData getInfor(Concern concern) {
		return getInfo(concern);
	}

	/** Reads the concern's value again and tells its listeners. */
	public void refresh(Concern concern) {
		read(concern);
		notifyListeners(concern);
	}

	private void notifyListeners(final Concern concern) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (InforListener listener : new ArrayList<InforListener>(listeners.get(concern))) {
					listener.onInforChanged(infors.get(concern));
				}
			}
		});
	}

	/** Reads what is not read when asked (time, date and week are) or told (battery). */
	private void read(Concern concern) {
		InforData infor = infors.get(concern);
		switch (concern) {
		case MISS_CALL:
			infor.value = count(CallLog.Calls.CONTENT_URI, CallLog.Calls.TYPE + "=" + CallLog.Calls.MISSED_TYPE + " AND "
					+ CallLog.Calls.NEW + "=1");
			break;
		case MISS_SMS:
			infor.value = count(SMS_INBOX, "read=0");
			break;
		case NET:
			WifiInfo wifi = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
			infor.value = wifi == null || wifi.getNetworkId() == -1 ? 0
					: WifiManager.calculateSignalLevel(wifi.getRssi(), 4) + 1;
			break;
		case AlARM:
			AlarmManager.AlarmClockInfo alarm = ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
					.getNextAlarmClock();
			infor.value = alarm == null ? "" : new SimpleDateFormat("HH:mm").format(new Date(alarm.getTriggerTime()));
			break;
		case WEATHER:
			infor.value = weather.getWeatherInfo(context);
			break;
		default:
			break;
		}
	}

	private void readBattery(Intent intent) {
		BatteryInfor battery = (BatteryInfor) infors.get(Concern.BATTERY);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		battery.value = String.valueOf(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 100) * 100 / scale);
		int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
		battery.status = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL ? 0 : 1;
	}

	/** The number of rows the query finds, as a String; "0" when the provider is not there. */
	private String count(Uri uri, String selection) {
		Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
		if (cursor == null) {
			return "0";
		}
		int count = cursor.getCount();
		cursor.close();
		return String.valueOf(count);
	}
}
