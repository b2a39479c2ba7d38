/*
 * Dialog that edits a string setting in a text field prefilled with the current value, and saves
 * the field's text under the setting's key on confirm.
 */
package com.fentalix.settings.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.fentalix.screensaver.prefs.PrefsManager;
import com.fentalix.settings.data.BaseSetting;
import com.fentalix.settings.data.StringSetting;
import com.fentalix.settings.view.EditTextModule;

public class StringEditDialog extends BaseSettingDialog {
        
	private EditTextModule editText;
	
	public StringEditDialog(Context context, BaseSetting setting) {
		super(context, setting);
	}

	@Override
	public final void onConfirm() {
		String key = ((StringSetting) getSetting()).getKey();
		String value = editText.getText().toString();
		// The text is stored as typed. An empty field stores "", which onResume in
		// SettingsScreenActivity treats as no lock password or pattern for those keys.
		PrefsManager.getInstance(getContext()).putString(key, value);
	}

	@Override
	public final View createContentView() {
		editText = new EditTextModule(getContext());
		editText.setHint("点击此处进行编辑");
		editText.setText((CharSequence) ((StringSetting) getSetting()).getValue());
		// Places the cursor after the last character; the value must be a non-null String.
		editText.setSelection(((String) ((StringSetting) getSetting()).getValue()).length());
		editText.setGravity(Gravity.TOP);
		return editText;
	}
}
