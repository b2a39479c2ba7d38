package com.fentalix.view.tools.settings.layout;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.view.tools.settings.view.SettingStyle;

/**
 * A settings row for a setting with several options, stored as the chosen option's index: the views the layout puts
 * in it and the chosen option on the right; a tap offers the options (the row's android:entries) in a dialog.
 */
public class ListLayout extends BaseSettingLayout implements View.OnClickListener, DialogInterface.OnClickListener {

	private static String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";

	private TextView valueText;
	private CharSequence[] options;

	public ListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		options = getResources().getTextArray(attrs.getAttributeResourceValue(ANDROID_NAMESPACE, "entries", 0));

		refreshViews();
	}

	@Override
	public void initViews() {
		valueText = new TextView(getContext());
		if (SettingStyle.summaryTextSize > 0) {
			valueText.setTextSize(SettingStyle.summaryTextSize);
		}
		RelativeLayout.LayoutParams rlParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(valueText, rlParams);
		setOnClickListener(this);
	}

	@Override
	public void refreshViews() {
		valueText.setText(options[SettingsStore.getInstance(getContext()).getInt(getSetting())]);
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(getContext())
				.setSingleChoiceItems(options, SettingsStore.getInstance(getContext()).getInt(getSetting()), this)
				.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SettingsStore.getInstance(getContext()).putInt(getSetting(), which);
		refreshViews();
		dialog.dismiss();
	}
}
