/*
 * Container that inflates the text edit layout and adds it as its only child, filling the full
 * width and height.
 */
package com.fentalix.screensaver.view.content.userdefind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fentalix.tool.ResourceHelper;

public class EditTextView extends LinearLayout {
    public EditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);


        // -1 is MATCH_PARENT for both dimensions.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
        addView(View.inflate(getContext(), ResourceHelper.getLayout(getContext(),
                "layout_userdefind_edit_text"), null), lp);
    }
}
