/*
 * Swaps the group's child modules between a charge and a nocharge subfolder of its folder,
 * following the battery status from InforCenter. Each battery change re-runs applyFolder with
 * column 0. Children are reloaded only when the chosen subfolder differs from the last one loaded.
 */
package com.fentalix.screensaver.view.saver.modules;


import com.fentalix.controler.tools.infor.BatteryInfor;
import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;

import org.xmlpull.v1.XmlPullParser;

/**
 * 充电控件
 */
public class BatteryGroup extends BaseModuleGroup implements InforListener {

	/**
	 * Holds the last subfolder passed to the parent. It is null until the first load, so the first
	 * call always loads.
	 */
	private String lastPath;

	public BatteryGroup(AnimContext ac, ScreenScaler ss,
			XmlPullParser parser) {
		super(ac, ss, parser);
		InforCenter.getInstance(null).addListener(Concern.BATTERY,
				this, this);
	}

	@Override
	public final void onInforChanged(InforData information) {

		applyFolder(getFolder(), 0);
	}

	@Override
	public final void applyFolder(String path, int column) {

		String fullPath;

		BatteryInfor bi = (BatteryInfor) InforCenter.getInstance(
				null).getInfor(Concern.BATTERY);
		// Status 1 selects nocharge; any other status selects charge.
		if (bi.getStatus() == 1) {
			fullPath = path + "/nocharge";
		} else {
			fullPath = path + "/charge";
		}
		if (!fullPath.equals(lastPath)) {// 路径未变时不重新加载
			lastPath = fullPath;
			super.applyFolder(fullPath, column);

		}

	}

	@Override
	public final void reset() {
		// The listener is removed before the parent resets, so no battery change triggers a reload
		// during teardown.
		InforCenter.getInstance(null).removeListener(Concern.BATTERY,
				this);
		super.reset();
	}

}
