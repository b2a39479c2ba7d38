package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The search screen's cloud of suggested words: addKeyword adds a word (a tap on it goes to the click listener),
 * setMode shows the words flying in (1: growing, 2: shrinking into place), clear lets them fade away.
 */
public class SearchFlow extends LinearLayout {
	private static final int MAX_KEYWORDS = 10;

	private final ArrayList<TextView> words = new ArrayList<TextView>();
	private long duration;
	private View.OnClickListener clickListener;

	public SearchFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public final void setDuration(long duration) {
		this.duration = duration;
	}

	public final void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/** False when the word is shown already; true when it is added, or when the cloud is full. */
	public final boolean addKeyword(String keyword) {
		if (words.size() >= MAX_KEYWORDS) {
			return true;
		}
		for (TextView word : words) {
			if (word.getText().toString().equals(keyword)) {
				return false;
			}
		}
		TextView word = new TextView(getContext());
		word.setText(keyword);
		word.setOnClickListener(clickListener);
		addView(word);
		words.add(word);
		return true;
	}

	public final void setMode(int mode) {
		for (TextView word : words) {
			float from = mode == 1 ? 0f : 2f;
			Animation animation = new ScaleAnimation(from, 1f, from, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(duration);
			word.startAnimation(animation);
		}
	}

	public final void clear() {
		for (int i = getChildCount() - 1; i >= 0; i--) {
			if (getChildAt(i).getVisibility() == View.GONE) {
				removeViewAt(i);
			}
		}
		for (TextView word : words) {
			Animation animation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(duration);
			animation.setAnimationListener(new HideViewAnimationListener(this, word));
			word.startAnimation(animation);
		}
		words.clear();
	}
}
