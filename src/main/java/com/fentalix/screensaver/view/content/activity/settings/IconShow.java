package com.fentalix.screensaver.view.content.activity.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.fentalix.tool.ResourceHelper;

/** Shown once the app's help function (its accessibility service) is on: says what it does on the lock screen. */
public class IconShow extends Activity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getLayoutId(this, "activity_icon_show"));
		findViewById(ResourceHelper.getId(this, "icon_show_back")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
