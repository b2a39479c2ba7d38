/*
 * An EditText with centred text and a length filter whose limit comes from the XML maxLength
 * attribute, defaulting to one character.
 */
package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

public class Edit extends EditText {
	private int maxLength = 1;

	public Edit(Context context, AttributeSet attrs) {
		super(context, attrs);

		maxLength = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 1);
		
		setGravity(Gravity.CENTER);
		setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
	}

	/**
	 * Without attributes, the field default of 1 sets the limit.
	 */
	public Edit(Context context) {
		super(context);

		setGravity(Gravity.CENTER);
		setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
	}
	
	public final int getMaxLength() {
		return maxLength;
	}
	
	public final void setTrimmedText(String str) {
		super.setText(str.trim());
		
		// Places the cursor after the trimmed text; e.g. " 12 " becomes "12" with the cursor at 2.
		int position = getText().length();
        Editable etext = getText();
        Selection.setSelection(etext, position);
	}
}
