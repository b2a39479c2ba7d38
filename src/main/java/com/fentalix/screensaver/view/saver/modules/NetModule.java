/*
 * Shows a network signal icon: it registers for NET notifications and, at construction and on each
 * one, swaps its bitmap for the image matching the current value.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.NetInfo;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;
import com.fentalix.view.tools.anim.modules.ImageModule;

import org.xmlpull.v1.XmlPullParser;

public class NetModule extends ImageModule implements InforListener{
	
	public NetModule(AnimContext c, ScreenScaler s,
            XmlPullParser parser) {
		super(c, s, parser);
		InforCenter.getInstance(null).register(InforCenter.Concern.NET, this, this);
		updateBitmap((NetInfo) InforCenter.getInstance(null).getInfo(InforCenter.Concern.NET));
	}
	
	/**
	 * The value must be an Integer; 0 clears the bitmap, and any other n loads n-1, so 3 loads
	 * 2.png from the folder. A fresh bitmap is loaded on every call.
	 */
	private void updateBitmap(NetInfo net) {
		int rssi = (Integer) net.getValue();
		setBitmap(rssi == 0 ? null : getContext().loadBitmap(getFolder() + "/" + (rssi - 1) + ".png"));
	}

	@Override
	public void onInforChanged(InforData data) {
		updateBitmap((NetInfo) data);
	}

	@Override
	public void reset() {
		InforCenter.getInstance(null).unregister(InforCenter.Concern.NET, this);
		super.reset();
	}
}
