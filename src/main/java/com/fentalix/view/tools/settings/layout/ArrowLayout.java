package com.fentalix.view.tools.settings.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fentalix.view.tools.settings.view.SettingStyle;

/**
 * A settings row that opens something: the views the layout puts in it and an arrow on the right. The screen
 * handles the row's tap; the row shows no stored value.
 */
public class ArrowLayout extends BaseSettingLayout {

	public ArrowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initViews() {
		ImageView arrowView = new ImageView(getContext());
		if (SettingStyle.arrowDrawable > 0) {
			arrowView.setImageResource(SettingStyle.arrowDrawable);
		}
		RelativeLayout.LayoutParams rlParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(arrowView, rlParams);
	}

	@Override
	public void refreshViews() {
	}
}
