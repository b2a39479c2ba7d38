package com.fentalix.screensaver.view.content.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.view.content.activity.LockPatternSetActivity;
import com.fentalix.screensaver.view.content.activity.PasswordNumberActivity;
import com.fentalix.tool.ResourceHelper;

/**
 * The voice lock page. Opened to take the voice lock (no lock_go, lock_go lock_password_voice, or back from the voice
 * app's setup: fromWenWen) it makes voice the lock type. Opened to leave it (lock_go another lock type) it goes on
 * to that type once the user confirms; the voice password itself is kept and checked by the voice app.
 */
public class VoiceLock extends Activity implements OnClickListener {
	private View backButton;
	private String goTarget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getLayoutId(this, "activity_voice_lock"));
		backButton = findViewById(ResourceHelper.getId(this, "voice_lock_back"));
		backButton.setOnClickListener(this);
		View confirmButton = findViewById(ResourceHelper.getId(this, "voice_lock_button_confirm"));
		confirmButton.setOnClickListener(this);
		TextView messageText = (TextView) findViewById(ResourceHelper.getId(this, "voice_lock_text_message"));

		goTarget = getIntent().getStringExtra("lock_go");
		if (goTarget == null || goTarget.equals("lock_password_voice")) {
			SettingsStore.getInstance(this).putString("lock_password_group", "lock_password_voice");
			SettingsStore.getInstance(this).setString("lock_password_number", "");
			SettingsStore.getInstance(this).setString("lock_password_nine", "");
			messageText.setText(ResourceHelper.getStringId(this, "voice_lock_on"));
			confirmButton.setVisibility(View.GONE);
		} else {
			messageText.setText(ResourceHelper.getStringId(this, "voice_lock_leave"));
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (goTarget.equals("lock_password_no")) {
			SettingsStore.getInstance(this).putString("lock_password_group", "lock_password_no");
			finish();
		} else if (goTarget.equals("lock_password_nine")) {
			startActivity(new Intent(this, LockPatternSetActivity.class));
			finish();
		} else if (goTarget.equals("lock_password_number")) {
			startActivity(new Intent(this, PasswordNumberActivity.class));
			finish();
		}
	}
}
