/*
 * Dialog that picks one option of a list setting. Each option becomes a radio button whose ID is
 * its list index, and confirming stores the checked ID as an int under the setting's key.
 */
package com.fentalix.settings.layout;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fentalix.screensaver.prefs.PrefsManager;
import com.fentalix.settings.data.BaseSetting;
import com.fentalix.settings.data.ListSetting;
import com.fentalix.settings.view.RadioButtonModule;
import com.fentalix.settings.view.RadioGroupModule;

import java.util.ArrayList;

public class RadioGroupDialog extends BaseSettingDialog {
	
	private RadioGroupModule radioGroup;

	public RadioGroupDialog(Context context, BaseSetting setting) {
		super(context, setting);
	}

	@Override
	public final void onConfirm() {
		// The checked ID is the option index; for example, choosing the third option stores 2.
		int id = radioGroup.getCheckedRadioButtonId();
		PrefsManager.getInstance(getContext()).putInt(((ListSetting) getSetting()).getKey(), id);
	}

	@Override
	public final View createContentView() {
		radioGroup = new RadioGroupModule(getContext());
				
		radioGroup.setOrientation(LinearLayout.VERTICAL);
		ArrayList<String> optionList = ((ListSetting) getSetting()).getOptions();
		for (int i = 0; i < optionList.size(); i++) {
			String option = optionList.get(i);
			RadioButtonModule radioButton = new RadioButtonModule(getContext());
			radioButton.setText(option);
			// Using the index as the ID links each button to the stored value. For example, a
			// value of 1 with options A, B, C checks B; a value outside 0..size-1 leaves no button
			// checked.
			radioButton.setId(i);
			radioGroup.addView(radioButton, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			if (i == ((Integer) ((ListSetting) getSetting()).getValue()).intValue()) {
				radioButton.setChecked(true);
			}
		}
		return radioGroup;
	}
}
