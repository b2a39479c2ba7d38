/*
 * Shows the battery level as text, switching both the wording and the paint color between a normal
 * and a charging variant from XML. parseExtra reads the two texts and colors; the charging ones
 * fall back to the normal ones. The constructor subscribes to battery info and renders once. Each
 * change repeats that render.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.graphics.Color;

import com.convert.fragment.ResourceUnzipper;
import com.fentalix.controler.tools.infor.BatteryInfor;
import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;
import com.fentalix.view.tools.anim.modules.TextModule;

import org.xmlpull.v1.XmlPullParser;

/**
 * 电池电量
 */
public class BatteryModule extends TextModule implements InforListener {

	private int color;
	private int chargingColor;
	private String normalText;
	private String chargingText;

	/**
	 * 电池电量
	 */
	public BatteryModule(AnimContext ac, ScreenScaler ss,
			XmlPullParser parser) {
		super(ac, ss, parser);
		InforCenter.getInstance(null).addListener(Concern.BATTERY,
				this, this);
		updateBatteryView();

	}

	/**
	 * Relies on parseExtra having set the texts and colors. Status 1 picks the normal variant and
	 * any other status the charging one. Each "battery" is then replaced by the value, so "Level
	 * battery%" with "80" gives "Level 80%".
	 */
	private void updateBatteryView() {

		final BatteryInfor bi = (BatteryInfor) InforCenter
				.getInstance(null).getInfor(Concern.BATTERY);

		String text;
		if (bi.getStatus() == 1) {
			getPaint().setColor(color);
			text = normalText;
		} else {
			getPaint().setColor(chargingColor);
			text = chargingText;
		}
		if (text.contains("battery")) {
			text = text.replace("battery", (String) bi.getValue());
		}
		this.setText(text);

	}

	@Override
	public final void parseExtra(XmlPullParser parser) {
		// Any exception stops reading the remaining attributes and leaves them unset, but the
		// parent's parseExtra still runs.
		try {
			normalText = ResourceUnzipper.readString(
					parser, "text", false, "\ufffd\ufffd\u0635\ufffd\ufffd\ufffd:battery%");

			chargingText = ResourceUnzipper.readString(
					parser, "charging_text", false, normalText);

			color = Color.parseColor(ResourceUnzipper.readString(
					parser, "color", false, "#ffffff"));

			String chargingColorStr = ResourceUnzipper.readOptionalString(
					parser, "charging_color", false);
			// Without charging_color, the charging state keeps the normal color.
			if (chargingColorStr != null)
				chargingColor = Color.parseColor(chargingColorStr);
			else
				chargingColor = color;

		} catch (Exception e) {
		}
		super.parseExtra(parser);
	}

	@Override
	public final void onInforChanged(InforData information) {
		updateBatteryView();
	}

	@Override
	public final void reset() {

		InforCenter.getInstance(null).removeListener(Concern.BATTERY,
				this);
		super.reset();
	}

}
