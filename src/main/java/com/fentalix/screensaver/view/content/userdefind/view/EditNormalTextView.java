/*
 * Container that fills itself with a single-line text edit layout and lets callers cap how many
 * characters its normal edit field accepts.
 */
package com.fentalix.screensaver.view.content.userdefind.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fentalix.tool.ResourceHelper;

public class EditNormalTextView extends LinearLayout {

    private View view;

    public EditNormalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);

        view = View.inflate(getContext(), ResourceHelper.getLayout(getContext(),
                        "layout_userdefind_edit_text_one"), null);
        addView(view, lp);
    }
    /**
     * The new filter array replaces any filters already on that field; for example,
     * setMaxLength(8) stops input at eight characters.
     */
    public final void setMaxLength(int maxLength){
        ((EditText)view.findViewById(ResourceHelper.getId(getContext(),
                "userdefind_edit_text_normal"))).setFilters(
                new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
    }
}
