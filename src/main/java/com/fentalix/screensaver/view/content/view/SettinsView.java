package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.tool.ResourceHelper;

/**
 * The settings button of a list screen's header: marked while a new setting (help_function_selector) has not been opened.
 */
public class SettinsView extends ImageView {

	public SettinsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refresh();
	}

	public final void refresh() {
		boolean unseen = SettingsStore.getInstance(getContext()).getBoolean("help_function_selector");
		setImageResource(ResourceHelper.getDrawableId(getContext(), unseen ? "image_settings_new" : "image_settings"));
	}
}
