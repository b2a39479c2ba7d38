package com.fentalix.da.wrapper;

import android.content.Context;
import android.widget.LinearLayout;

import com.convert.util.ConvertUtils;

/**
 * An ad platform DaEngine shows banners, offer walls and tasks through, and pays tasks with its points.
 * A vendor adapter is com.fentalix.da.wrapper.{name}.SubDaPlatform; the app runs on DaPlatformReplacement.
 */
public abstract class DaPlatform {

	protected final Context context;
	private final String name;
	private GettingStatus status = GettingStatus.NEVER_GOT;
	private DaCallback callback;
	private DaEventListener eventListener;
	private boolean hidden;
	private int points;

	public DaPlatform(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	/** 0 no ads, 1 ads always on, else ads as the server's switch says. */
	protected abstract int getAdType();

	protected abstract void consumePoints(int points);

	protected abstract void showBanner(Context context, LinearLayout layout);

	protected abstract void showTask(Context context, DaTask task);

	public abstract void refreshPoints(Context context);

	protected abstract void onShowPush(Context context);

	protected abstract void onShowPopAd(Context context);

	protected abstract void onClosePopAd(Context context);

	protected abstract void onShowMore(Context context);

	protected abstract QuitAdView getQuitAdView(Context context);

	protected void bindCallback(DaCallback callback) {
		this.callback = callback;
	}

	public GettingStatus getStatus() {
		return status;
	}

	protected void setStatus(GettingStatus status) {
		this.status = status;
	}

	public String getName() {
		return name;
	}

	public String getAppKey() {
		return ConvertUtils.getConfig(context, "DA_APP_KEY");
	}

	public String getChannel() {
		return ConvertUtils.getConfig(context, "DA_CHANNEL");
	}

	public void setEventListener(DaEventListener eventListener) {
		this.eventListener = eventListener;
	}

	/** Whether the platform shows banners (then the entries are not hidden). */
	public boolean shouldShowBanner() {
		return (getAdType() == 1 || getAdType() != 0 && DaStatusManager.getInstance(context).isSwitchOn()) && !hidden;
	}

	public int getPoints() {
		return points;
	}

	protected void setPoints(int points) {
		this.points = points;
	}

	public boolean isReady() {
		return status == GettingStatus.HAVE_GOT;
	}

	public void destroy() {
		callback = null;
		eventListener = null;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
}
