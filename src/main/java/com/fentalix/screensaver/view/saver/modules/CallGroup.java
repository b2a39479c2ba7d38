/*
 * Swaps child modules between miss and nomiss subfolders, depending on the missed call value from
 * InforCenter. The constructor subscribes only when the show_phone_message setting is on, but it
 * always loads the folder for the current value. Later changes re-run applyFolder, which reloads
 * only when the subfolder differs from the last one loaded.
 */
package com.fentalix.screensaver.view.saver.modules;


import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.MissCallInfor;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;

import org.xmlpull.v1.XmlPullParser;

/**
 * 未接电话元素
 */
public class CallGroup extends BaseModuleGroup implements InforListener {
	private String lastPath;

	/**
	 * 未接电话元素
	 */
	public CallGroup(AnimContext ac, ScreenScaler ss,
			XmlPullParser parser) {
		super(ac, ss, parser);
		// 设置允许时注册未接电话监听

		try {
			if (SettingsStore.getInstance(null).getBoolean(
					"show_phone_message")) {
				InforCenter.getInstance(null).addListener(Concern.MISS_CALL,
						this, this);
			}
		} catch (Exception e) {
		}
		// From here on applyFolder loads. Before this point, and after reset, it returns without
		// loading.
		listening = true;
		applyFolder(this.getFolder(), 0);
	}

	private boolean listening = false;

	@Override
	public final void onInforChanged(InforData information) {
		applyFolder(this.getFolder(), 0);
	}

	/*
	 * 应用未接电话文件夹
	 */
	@Override
	public final void applyFolder(String path, int column) {
		if (!listening)
			return;
		MissCallInfor bi = (MissCallInfor) InforCenter.getInstance(null).getInfor(
				Concern.MISS_CALL);
		String fullPath;
		// A value of "0", null or empty means no missed calls and selects nomiss; any other value
		// selects miss.
		if ("0".equals(bi.getValue()) || bi.getValue() == null
				|| "".equals(bi.getValue())) {
			fullPath = path + "/nomiss";
		} else {
			fullPath = path + "/miss";
		}
		if (!fullPath.equals(lastPath)) {// 路径未变时不重新加载
			lastPath = fullPath;
			super.applyFolder(fullPath, column);

		}

	}

	@Override
	public final void reset() {
		// When the setting was off the listener was never added. Any exception while removing it
		// is ignored.
		try {
			InforCenter.getInstance(null).removeListener(Concern.MISS_CALL,
					this);
		} catch (Exception e) {
		}
		listening = false;

		super.reset();
	}

}
