/*
 * Forwards each text change in a Key's field to the key's keyboardCallback as setKeyText with the
 * key's index. When no callback is set, the change is dropped. The before and after hooks do
 * nothing.
 */
package com.fentalix.screensaver.view.tools;

import android.text.Editable;
import android.text.TextWatcher;

final class KeyTextWatcher implements TextWatcher {
	KeyTextWatcher(Key key) {
		this.key = key;
	}

	private Key key;

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (key.keyboardCallback != null) {
			key.keyboardCallback.setKeyText(key.keyIndex, s.toString());
		}
	}

}
