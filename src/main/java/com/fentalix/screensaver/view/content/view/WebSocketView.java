package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.fentalix.tool.ResourceHelper;

/**
 * Shown when the content server cannot be reached: says so, and a tap asks the screens to load again
 * (broadcast screen_web_socket_refresh).
 */
public class WebSocketView extends TextView implements View.OnClickListener {

	public WebSocketView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setText(ResourceHelper.getStringId(context, "web_socket_closed"));
		setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		getContext().sendBroadcast(new Intent("screen_web_socket_refresh"));
	}

	public final void release() {
		setOnClickListener(null);
	}
}
