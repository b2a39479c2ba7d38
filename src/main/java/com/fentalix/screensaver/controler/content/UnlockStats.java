/*
 * Times an unlock attempt per key and turns the elapsed time into three share strings. recordStart
 * stores the current millis under "start"+key in the named preferences. getShareMessages reads
 * that value back, works out the seconds spent, and derives a percentage and an "IQ" figure that
 * both fall as time grows, each raised to a floor. It returns a summary line, a friends-percentage
 * line and a hashtag brag line, shown in seconds below 60 and in minutes and seconds otherwise.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来统计用户每次解锁的耗时，并据此生成分享文案
 * 
 */
public class UnlockStats {

	/**
	 * Reopened on every call rather than cached.
	 */
	private SharedPreferences prefs = null;
	private SharedPreferences.Editor editor = null;

	private Context context;
	private String prefsName;

	public UnlockStats(Context context, String prefsName) {
		this.context = context;
		this.prefsName = prefsName;
	}

	/**
	 * The key also appears in the brag text as the level name.
	 */
	private List buildShareMessages(String key) {
		long temp;
		long time[] = null;

		prefs = context.getSharedPreferences(prefsName, 0);
		editor = prefs.edit();
		long mStartTime = prefs.getLong("start" + key, 0);

		long end = System.currentTimeMillis();
		long spendTime = (end - mStartTime) / 1000;

		// 耗时
		long total = spendTime / 60;
		// A missing start (stored 0) becomes 45 seconds, which takes the seconds branches below.
		if (0 == mStartTime) {
			spendTime = 45;
		}

		// 转换成时分秒
		long sec;
		// Exactly 60 seconds takes the else branch: percentage 98-15=83 and IQ 190. The later
		// check at 60 then prints it as 1 minute 0 seconds.
		if (spendTime > 60) {
			sec = spendTime - total * 60;
			// For 150 seconds: total=2, sec=30, percentage 83-0=83, IQ 190-1=189.
			if (total < 60) {
				temp = 83 - total / 4;
				try {
					int IQ = new Long(190 - (total / 2)).intValue();
					time = new long[] { sec, temp, total, IQ };
				} catch (Exception e) {
					time = new long[] { sec, 98, total, 250 };
				}
			} else { // 小时
				// From one hour on, the percentage drops faster, e.g. 120 minutes gives 68-12=56,
				// which the floor below lifts to 65.
				temp = 68 - total / 10;
				int IQ = new Long(190 - (total / 10)).intValue();
				time = new long[] { sec, temp, total, IQ };
			}
		} else {
			// For 30 seconds: percentage 98-7=91 and IQ 250-30=220.
			temp = 98 - spendTime / 4;
			int IQ = new Long(250 - (spendTime)).intValue();
			time = new long[] { 0, temp, spendTime, IQ };
		}
		// IQ below 150 is set to 155, and a percentage below 60 to 65.
		if (time[3] < 150)
			time[3] = 155;
		if (time[1] < 60)
			time[1] = 65;
		// 耗时
		List<String> shareMessages = new ArrayList<String>();
		if (spendTime < 60) {
			shareMessages.add("耗时：" + time[2] + "秒" + "  " + "智商：" + time[3]);
			StringBuilder sb = new StringBuilder();
			sb.append("你竟然还有").append(time[1])
					.append("%的好友在虐心解锁！立即分享亮瞎他们双眼吧！");
			shareMessages.add(sb.toString());
			StringBuilder remindMessage = new StringBuilder();
			remindMessage.append("#拉风锁屏#").append("我在").append(time[2])
					.append("秒内破解了").append(key).append("关卡，超越了全国百分之")
					.append(time[1]).append("的小伙伴，智商高达").append(time[3])
					.append("，有种来比试！");
			shareMessages.add(remindMessage.toString());
		} else {
			shareMessages.add("耗时：" + total + "分" + time[0] + "秒" + "  "
					+ "智商：" + time[3]);
			StringBuilder sb = new StringBuilder();
			sb.append("你竟然还有").append(time[1])
					.append("%的好友在虐心解锁！立即分享亮瞎他们双眼吧！");
			shareMessages.add(sb.toString());
			StringBuilder remindMessage = new StringBuilder();
			remindMessage.append("#拉风锁屏#").append("我在").append(total)
					.append("分").append(time[0]).append("秒内破解了")
					.append(key).append("关卡，超越了全国百分之").append(time[1])
					.append("的小伙伴，智商高达").append(time[3]).append("，有种来比试！");
			shareMessages.add(remindMessage.toString());
		}
		return shareMessages;
	}

	public void recordStart(String key) {
		prefs = context.getSharedPreferences(prefsName, 0);
		editor = prefs.edit();
		editor.putLong("start" + key, System.currentTimeMillis());

		editor.commit();
	}

	public List getShareMessages(String key) {
		return buildShareMessages(key);
	}
}
