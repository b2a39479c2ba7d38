package com.fentalix.screensaver.view.content.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The search word: once it is erased, the suggested words show again in place of the results.
 */
final class SearchTextWatcher implements TextWatcher {
	private final SearchResourceActivity activity;

	SearchTextWatcher(SearchResourceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() == 0) {
			activity.resultList.setVisibility(View.GONE);
			activity.imgNoResult.setVisibility(View.GONE);
			activity.keywordFlow.setVisibility(View.VISIBLE);
		}
	}
}
