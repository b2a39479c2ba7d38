/*
 * Builds a tab bar from four tab names: each tab view is found by the id "main_" plus its name,
 * tagged with that name and sent to showTab when clicked. showTab starts LSLocalActivity for the
 * local tab, and otherwise LSNetStateActivity with a resource type chosen from the name. It then
 * marks only the chosen tab selected and swaps the child's window into the content frame. The back
 * key is consumed to show the exit dialog, whose exit finishes this screen.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fentalix.da.wrapper.DaEngine;
import com.fentalix.screensaver.view.content.view.ExitDialogHelper;
import com.fentalix.tool.ResourceHelper;

/**
 * The app's main screen: hosts its four tabs as child activities (combined home, new, hot, local) under a tab bar;
 * the extra com.open.class picks the one shown first. The children start screens through it and leave the keys to
 * it; back asks whether to leave the app.
 */
public class MainActivity extends ActivityGroup implements View.OnClickListener {
	/**
	 * Each name serves as the view id suffix, the view's tag and the child activity's id.
	 */
	private static final String[] TABS = {"tab_combain_resource", "tab_new_resource", "tab_hot_resource", "tab_local_resource"};

	private FrameLayout contentLayout;
	private ExitDialogHelper exitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getLayoutId(this, "activity_main"));
		contentLayout = (FrameLayout) findViewById(ResourceHelper.getId(this, "main_layout_content"));
		for (String tab : TABS) {
			View tabView = findViewById(ResourceHelper.getId(this, "main_" + tab));
			tabView.setTag(tab);
			tabView.setOnClickListener(this);
		}
		exitDialog = new ExitDialogHelper(this) {
			@Override
			public void exitApp() {
				finish();
			}
		};
		showTab(getIntent().getStringExtra("com.open.class"));
	}

	final void showTab(String tab) {
		Intent intent;
		if ("tab_local_resource".equals(tab)) {
			intent = new Intent(this, LSLocalActivity.class);
		} else {
			intent = new Intent(this, LSNetStateActivity.class);
			// New maps to "-4" and hot to "-3"; anything else, the combined tab or an unknown
			// name, maps to "-5".
			intent.putExtra("comResourceType", "tab_new_resource".equals(tab) ? "-4" : "tab_hot_resource".equals(tab) ? "-3" : "-5");
		}
		for (String name : TABS) {
			findViewById(ResourceHelper.getId(this, "main_" + name)).setSelected(name.equals(tab));
		}
		contentLayout.removeAllViews();
		// The child is keyed by the tab name, so the same tab name lets the manager reuse that
		// tab's activity instead of starting another.
		contentLayout.addView(getLocalActivityManager().startActivity(tab, intent).getDecorView(),
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onClick(View view) {
		showTab((String) view.getTag());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitDialog.showExitDialog(this, DaEngine.getInstance(this).getQuitView(this), null);
			// Returning true stops the back key here, so back never finishes the screen directly;
			// only the dialog's exit does.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
