/*
 * A button that reports its code attribute to a KeyTextListener on click and its long_code
 * attribute on long click; without a listener both do nothing.
 */
package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class ImageKey extends Button implements View.OnClickListener, View.OnLongClickListener {
	private String code;
	private String longCode;
	private KeyTextListener listener;

	public ImageKey(Context context, AttributeSet attrs) {
		super(context, attrs);

		code = attrs.getAttributeValue(null, "code");
		longCode = attrs.getAttributeValue(null, "long_code");
	    
		setOnClickListener(this);
		setOnLongClickListener(this);
	}
	
	public final void setListener(KeyTextListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onKeyText(code);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if (listener != null) {
			listener.onKeyText(longCode);
		}
		
		// Returning true consumes the long press, so Android does not also deliver onClick.
		return true;
	}
}
