/*
 * Coordinates up to two ad platforms, chosen by the FIRST_DA_TYPE and SECOND_DA_TYPE config values
 * and loaded by reflection, and gates paid tasks on the points the active platform holds. initAd
 * builds the platforms, sets the DaStatusManager switch from the first platform's ad type and
 * posts DaInitTask. init rebuilds the same state from a Bundle that saveState wrote. requestAd
 * decides whether to reward a task at once, charge points, wait behind a loading dialog or refuse,
 * and setUseMode records the outcome. getInstance must be called first; release tears everything
 * down and clears the singleton.
 */
package com.fentalix.da.wrapper;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollector2;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.config.EntryConfig;
import com.fentalix.da.wrapper.activity.DialogHelper;
import com.fentalix.tool.ResourceHelper;

import java.io.File;
import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/*
 * SENGINE 以下广告SDK相关的UI或逻辑将由此管理
 */
public final class DaEngine extends DaEngineBase implements DaEventListener, DaCallback, DaResultListener {

	private static DaEngine instance;
	AdInitListener initListener;
	Context appContext;
	/**
	 * Keyed by FIRST_DA_TYPE or SECOND_DA_TYPE. After onSecondPlatform or init, the platform
	 * stored under FIRST_DA_TYPE may be the one configured as second.
	 */
	HashMap platforms = new HashMap();
	/**
	 * Bound to the looper of the thread that creates the engine; every posted task runs there.
	 */
	private Handler handler = new Handler();
	private BroadcastReceiver connectivityReceiver;
	private DaTask task;
	/**
	 * DaInitTask hands this to the first platform. It is false when that platform wants a banner
	 * and otherwise comes from EntryConfig.
	 */
	boolean hidden;

	private DaEngine(Context context) {
		this.appContext = context.getApplicationContext();
	}

	public static DaEngine getInstance(Context context) {
		if (instance == null) {
			instance = new DaEngine(context);
		}
		return instance;
	}

	/**
	 * A missing entry yields a new no-op replacement on each call. The replacement is never
	 * stored, and callers need no null check.
	 */
	DaPlatform getPlatform(String key) {
		DaPlatform platform = (DaPlatform) platforms.get(key);
		if (platform == null) {
			platform = new DaPlatformReplacement(appContext);
		}
		return platform;
	}

	/**
	 * The class name is com.fentalix.da.wrapper.<pName>.SubDaPlatform, which must have a Context
	 * constructor. "0" means no platform, and any failure to find or build the class also returns
	 * null.
	 */
	private DaPlatform createPlatform(Context appContext, String pName) {
		DaPlatform adPlatform = null;
		try {
			if ("0".equals(pName)) {
				return null;
			}
			Class daPlatform = Class.forName("com.fentalix.da.wrapper." + pName + ".SubDaPlatform");
			Constructor consturctor = daPlatform.getConstructor(Context.class);
			adPlatform = (DaPlatform) consturctor.newInstance(appContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return adPlatform;
	}

	public void initAd(final Context context, AdInitListener initListener) {
		if (initListener != null) {
			this.initListener = initListener;
		}
		DaPlatform dAdPlatform = null;
		// The first slot is always filled here, with the replacement if the configured class can't
		// be built.
		dAdPlatform = createPlatform(context, ConvertUtils.getConfig(appContext, "FIRST_DA_TYPE"));
		if (dAdPlatform == null) {
			dAdPlatform = new DaPlatformReplacement(appContext);
		}
		dAdPlatform.bindCallback(this);
		dAdPlatform.setEventListener(this);
		platforms.put("FIRST_DA_TYPE", dAdPlatform);

		DaPlatform sAdPlatform = createPlatform(context, ConvertUtils.getConfig(appContext, "SECOND_DA_TYPE"));
		if (sAdPlatform != null) {
			platforms.put("SECOND_DA_TYPE", sAdPlatform);
			sAdPlatform.bindCallback(this);
			sAdPlatform.setEventListener(this);
		}
		DaStatusManager.getInstance(appContext).setListener(this);
		// A platform that wants a banner causes the entry file to be deleted and ads to be
		// unhidden; otherwise the hidden flag comes from EntryConfig.
		if (dAdPlatform.shouldShowBanner()) {
			DaStatusManager.getInstance(appContext);
			new File(EntryConfig.getEntryFilePath()).delete();
			hidden = false;
		} else {
			hidden = EntryConfig.isHidden();
		}
		// Ad type 0 or 1 sets the switch directly and posts the init callback right away. Any
		// other type saves the key and channel and asks DaStatusManager for the switch; the init
		// callback is not posted here, and onSecondPlatform is the other place that posts it.
		if (dAdPlatform.getAdType() == 0) {
			DaStatusManager.getInstance(appContext).switchOff();
			postInit();
		} else if (1 == dAdPlatform.getAdType()) {
			DaStatusManager.getInstance(appContext).switchOn();
			postInit();
		} else {
			ResourcePaths.save(appContext, dAdPlatform.getAppKey(), dAdPlatform.getChannel());
			DaStatusManager.getInstance(appContext).requestSwitch();
		}
		// The connectivity receiver is registered only once per engine instance.
		if (connectivityReceiver == null) {
			connectivityReceiver = new DaConnectivityReceiver(this);
			IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
			appContext.registerReceiver(connectivityReceiver, intentFilter);
		}
	}

	/**
	 * Does anything only while no platform is loaded; the Bundle keys match those written by
	 * saveState. When the switch is off, the second configured platform takes the FIRST_DA_TYPE
	 * slot.
	 */
	public void init(Context context, Bundle data) {
		if (platforms.size() <= 0) {
			DaStatusManager.getInstance(appContext).restoreState(data);
			String p_str = data.getString("task_fun_key");
			if (p_str != null) {
				task = new DaTask();
				task.funKey = p_str;
				task.guidePics = data.getString("task_guide_pics");
				task.strPic = data.getString("task_str_pic");
				task.theme = data.getString("task_theme");
				task.level = data.getInt("task_level");
				task.multiple = data.getInt("task_mutiple");
				task.executed = data.getBoolean("task_excuted");
			}
			DaPlatform adPlatform = createPlatform(context, ConvertUtils.getConfig(appContext, "FIRST_DA_TYPE"));
			if (adPlatform == null) {
				DaPlatformReplacement daPlatformReplacement = new DaPlatformReplacement(appContext);
				platforms.put("FIRST_DA_TYPE", daPlatformReplacement);
				// Without a first platform, only the replacement is stored and the switch-based
				// choice is skipped.
				return;
			}
			ResourcePaths.save(appContext, adPlatform.getAppKey(), adPlatform.getChannel());
			if (DaStatusManager.getInstance(appContext).isSwitchOn()) {
				adPlatform.setEventListener(this);
				platforms.put("FIRST_DA_TYPE", adPlatform);
			} else {
				DaPlatform daPlatform = createPlatform(context, ConvertUtils.getConfig(appContext, "SECOND_DA_TYPE"));
				if (daPlatform != null) {
					daPlatform.setEventListener(this);
					platforms.put("FIRST_DA_TYPE", daPlatform);
				}
			}
		}
	}

	public void showBanner(Context context, LinearLayout container) {
		if (!hidden) {
			container.removeAllViews();
			getPlatform("FIRST_DA_TYPE").showBanner(context, container);
			ConvertUtils.log(this, "ggt开关为开，ggt可以显示");
		} else {
			ConvertUtils.log(this, "ggt开关为关，ggt不显示");
		}
	}

	public void showTaskAd(Context context, DaTask task) {
		if (DaStatusManager.getInstance(appContext).isSwitchOn()) {
			getPlatform("FIRST_DA_TYPE").showTask(context, task);
			ConvertUtils.log(this, "jfq开关为开，jfq可以显示");
		} else {
			ConvertUtils.log(this, "jfq开关为关，jfq不显示");
		}
	}

	public void saveState(Bundle data) {
		DaStatusManager.getInstance(appContext).saveState(data);
		if (task != null) {
			data.putString("task_fun_key", task.funKey);
			data.putString("task_guide_pics", task.guidePics);
			data.putString("task_str_pic", task.strPic);
			data.putString("task_theme", task.theme);
			data.putInt("task_level", task.level);
			data.putInt("task_mutiple", task.multiple);
			data.putBoolean("task_excuted", task.executed);
		}
	}

	/**
	 * Returns false only when the switch is on and pName yields no platform. With the switch off
	 * it returns true without showing anything.
	 */
	public boolean showOwnList(Context context, String pName) {
		boolean shown = true;
		if (DaStatusManager.getInstance(appContext).isSwitchOn()) {
			DaPlatform daPlatform = createPlatform(context, pName);
			if (daPlatform == null) {
				shown = false;
			} else {
				daPlatform.onShowMore(context);
			}
			ConvertUtils.log(this, "自家列表开关为开，自家列表可以显示");
		} else {
			ConvertUtils.log(this, "自家列表开关为关，自家列表不显示");
		}
		return shown;
	}

	public View getQuitView(Context context) {
		// Returns null when the platform offers no quit view.
		QuitAdView quitAdView = getPlatform("FIRST_DA_TYPE").getQuitAdView(context);

		return quitAdView == null ? null : quitAdView.getView();
	}

	public void checkTask(DaRewardCallback daCallback) {
		// Rewards the saved task once DaStatusManager reports it unlocked, as long as it is not
		// marked executed.
		if (task != null && !task.executed && DaStatusManager.getInstance(appContext).isTaskUnlocked(task)) {
			daCallback.onReward(task);
		}
	}

	public boolean requestAd(Context context, DaTask task, DaRewardCallback daReward) {
		// Checks run in this order: null arguments, the replacement or the fixed-name
		// integral-wall platform, an unlocked task, the network, the time of day, then platform
		// and switch status.
		if (task == null || daReward == null) {
			return true;
		}
		// vip tasks are not saved as the pending task, so checkTask and saveState ignore them.
		if (!"vip".equals(task.funKey)) {
			this.task = task;
		}
		if (getPlatform("FIRST_DA_TYPE") instanceof DaPlatformReplacement || getPlatform("FIRST_DA_TYPE").getName().equals("360OWSIntegralWall")) {
			daReward.onReward(task);
			return true;
		}
		if (DaStatusManager.getInstance(context).isTaskUnlocked(task)) {
			daReward.onReward(task);
			return true;
		}
		if (!ConvertUtils.isNetworkAvailable(context)) {
			DialogHelper.showNetworkErrorDialog(context);
			return false;
		}
		String current_time = new SimpleDateFormat("HH:mm").format(new Date());
		int cost_point;
		// Zero-padded 24-hour text compares correctly as strings: "06:59" sorts before "07:00" and
		// "21:31" after "21:30". This branch therefore covers 21:31 through 06:59, when the switch
		// is forced on and the cost is charged directly.
		if (current_time != null && (current_time.compareTo("07:00") < 0 || current_time.compareTo("21:30") > 0)) {
			DaStatusManager.getInstance(context).switchOn();
			cost_point = DaStatusManager.getInstance(context).getTaskCost(task);
			// For example, a cost of 20 with 15 points fails and sets use mode 1. With 25 points,
			// 20 are consumed, the task is marked paid and use mode 3 is set.
			if (cost_point > getPlatform("FIRST_DA_TYPE").getPoints()) {
				DaRewardCallback.onPointsNotEnough(context);
				setUseMode(1);
				return false;
			} else {
				ConvertUtils.log(this, "拥有point：" + getPlatform("FIRST_DA_TYPE").getPoints() + "，要花point：" + cost_point);
				cost_point = DaStatusManager.getInstance(context).getTaskCost(task);
				getPlatform("FIRST_DA_TYPE").consumePoints(cost_point);
				DaStatusManager.getInstance(context).markTaskPaid(task);
				daReward.onReward(task);
				setUseMode(3);
				return true;
			}
		} else {
			// Outside that window, the first platform's fetch status decides. A failed fetch
			// grants the reward; a fetch in progress or never started shows the 8-second loading
			// dialog, and the never-started case also binds this engine again.
			if (getPlatform("FIRST_DA_TYPE").getStatus() == GettingStatus.GET_FAILED) {
				ConvertUtils.log(this, "获取da数据失败，请检查软件串号和渠道号");
				daReward.onReward(task);
				return true;
			} else {
				if (getPlatform("FIRST_DA_TYPE").getStatus() == GettingStatus.GETTING) {
					ConvertUtils.log(this, "da数据正在获取");
					showDelayedDialog(context, task, daReward);
					return false;
				} else {
					if (getPlatform("FIRST_DA_TYPE").getStatus() == GettingStatus.NEVER_GOT) {
						DaPlatform daPlatform = getPlatform("FIRST_DA_TYPE");
						daPlatform.bindCallback(this);
						showDelayedDialog(context, task, daReward);
						return false;
					} else {
						// Once the platform has its data, the switch status decides. A failed
						// switch fetch returns true; a pending or never-started fetch returns
						// false. Each of these goes through showAd, and the never-started case
						// also requests the switch.
						if (DaStatusManager.getInstance(context).getSwitchStatus() == GettingStatus.GET_FAILED) {
							ConvertUtils.log(this, "获取da开关数据失败，请检查服务器");
							showAd(context, task, daReward);
							return true;
						} else {
							if (DaStatusManager.getInstance(context).getSwitchStatus() == GettingStatus.GETTING) {
								ConvertUtils.log(this, "da开关数据尚在获取");
								showAd(context, task, daReward);
								return false;
							} else {
								if (DaStatusManager.getInstance(context).getSwitchStatus() == GettingStatus.NEVER_GOT) {
									DaStatusManager.getInstance(context).requestSwitch();
									showAd(context, task, daReward);
									return false;
								} else {
									// A free task is rewarded without charge; otherwise control
									// falls through to the charge below.
									if (DaStatusManager.getInstance(context).isTaskFree(task)) {
										daReward.onReward(task);
										return true;
									}
								}
							}
						}
					}
				}
			}
		}
		// A cost of 0 skips consumePoints, but the payment event is still logged, the task is
		// marked paid and use mode 3 is set.
		cost_point = DaStatusManager.getInstance(context).getTaskCost(task);
		if (cost_point > getPlatform("FIRST_DA_TYPE").getPoints()) {
			DaRewardCallback.onPointsNotEnough(context);
			setUseMode(1);
			return false;
		} else {
			ConvertUtils.log(this, "拥有point：" + getPlatform("FIRST_DA_TYPE").getPoints() + "，要花point：" + cost_point);
			cost_point = DaStatusManager.getInstance(context).getTaskCost(task);
			if (cost_point != 0) {
				getPlatform("FIRST_DA_TYPE").consumePoints(cost_point);
			}
			DataCollector2.getInstance(context).sendEvent(context.getResources().getString(ResourceHelper.getStringId(context, "module_pay")), "payProgress",
							"once_pay_point");
			DaStatusManager.getInstance(context).markTaskPaid(task);
			daReward.onReward(task);
			setUseMode(3);
		}
		return true;
	}

	private void showAd(final Context context, final DaTask task, final DaRewardCallback daReward) {
		// Calls requestAd again when the first platform reports it is ready; otherwise waits
		// behind the loading dialog.
		if (getPlatform("FIRST_DA_TYPE").isReady()) {
			requestAd(context, task, daReward);
		} else {
			showDelayedDialog(context, task, daReward);
		}
	}

	private void showDelayedDialog(Context context, DaTask task, DaRewardCallback daReward) {
		final Dialog dialog = DialogHelper.createLoadingDialog(context);
		dialog.show();
		DaTimeoutTask timeoutTask = new DaTimeoutTask(this, context, task, daReward, dialog);
		// DaTimeoutTask runs 8000 ms later on the engine's handler, holding the dialog, the task
		// and the callback.
		handler.postDelayed(timeoutTask, 8000);
	}

	private void postInit() {
		// Posting, rather than calling directly, runs DaInitTask after the current handler message
		// has finished.
		handler.post(new DaInitTask(this));
	}

	/**
	 * If a second platform exists and the switch is off, the first is destroyed, the second is
	 * moved to FIRST_DA_TYPE and the switch is turned on. If the switch is on, the second platform
	 * is destroyed instead. The init callback is posted in every case.
	 */
	@Override
	public void onSecondPlatform() {
		DaPlatform daPlatform2 = (DaPlatform) platforms.get("SECOND_DA_TYPE");
		if (daPlatform2 != null) {
			if (!DaStatusManager.getInstance(appContext).isSwitchOn()) {
				getPlatform("FIRST_DA_TYPE").destroy();
				platforms.remove("FIRST_DA_TYPE");
				platforms.put("FIRST_DA_TYPE", daPlatform2);
				platforms.remove("SECOND_DA_TYPE");
				DaStatusManager.getInstance(appContext).switchOn();
			} else {
				if (DaStatusManager.getInstance(appContext).isSwitchOn()) {
					daPlatform2.destroy();
					platforms.remove("SECOND_DA_TYPE");
				}
			}
		}
		postInit();
	}

	public void refreshPoints2(Context context) {
		getPlatform("FIRST_DA_TYPE").refreshPoints(context);
	}

	@Override
	public void sendPointChange() {
		Intent intent = new Intent("com.fentalix.da.wrapper.point_change");
		// The broadcast is skipped once release has cleared appContext.
		if (appContext != null) {
			appContext.sendBroadcast(intent);
		}
	}

	public void setUseMode(int useMode) {
		boolean isSuc = false;
		Context context = appContext;
		// 只在使用模式升高时保存并通知
		if (useMode > ConvertUtils.getUseMode(context)) {
			SharedPreferences.Editor editor = context.getSharedPreferences("ad_use_right", 0).edit();
			editor.putInt("use_mode", useMode);
			editor.commit();
			isSuc = true;
		}
		if (isSuc) {
			Intent intent = new Intent("com.fentalix.da.wrapper.use_mode_change");
			if (appContext != null) {
				appContext.sendBroadcast(intent);
			}
		}
	}

	public int getUseMode() {
		return ConvertUtils.getUseMode(appContext);
	}

	public int getStatus() {
		// Returns the active platform's current point count.
		return getPlatform("FIRST_DA_TYPE").getPoints();
	}

	public boolean isUseRight() {
		return ConvertUtils.hasUseRight(appContext);
	}

	public boolean isMode1() {
		return 1 == ConvertUtils.getUseMode(appContext);
	}

	public boolean isMode3() {
		return 3 == ConvertUtils.getUseMode(appContext);
	}

	public void release() {
		EntryManager.getInstance(appContext).release();
		// Unregistering is wrapped because Android throws for a receiver that was never
		// registered. Clearing appContext before the platforms are destroyed makes any pending
		// DaInitTask and sendPointChange skip their work. Clearing instance lets getInstance build
		// a new engine.
		try {
			appContext.unregisterReceiver(connectivityReceiver);
		} catch (Exception ignored) {
		}
		appContext = null;
		Iterator iterator = platforms.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			DaPlatform dPlatform = (DaPlatform) entry.getValue();
			dPlatform.destroy();
		}
		platforms.clear();
		instance = null;
		initListener = null;
	}

	public DaTask getTask() {
		return task;
	}
}
