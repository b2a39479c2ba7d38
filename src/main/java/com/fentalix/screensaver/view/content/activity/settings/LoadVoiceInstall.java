/*
 * Shows a page whose back button just closes it and whose install button searches the app market
 * for the voice app before closing.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.fentalix.tool.ResourceHelper;

/** Says that the voice lock needs the voice app, and offers to find it in the app market. */
public class LoadVoiceInstall extends Activity implements OnClickListener {
	private View backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getLayoutId(this, "activity_load_voice_install"));
		backButton = findViewById(ResourceHelper.getId(this, "load_voice_install_back"));
		backButton.setOnClickListener(this);
		findViewById(ResourceHelper.getId(this, "load_voice_install_button")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any clicked view other than the back button is taken as the install button; the app name
		// is URI-encoded so spaces and symbols survive the query string.
		if (v != backButton) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q="
					+ Uri.encode(getString(ResourceHelper.getStringId(this, "voice_app_name"))))));
		}
		finish();
	}
}
