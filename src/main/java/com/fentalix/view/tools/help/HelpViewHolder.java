/*
 * Holds a row's question text view so recycled rows skip the lookup.
 */
package com.fentalix.view.tools.help;

import android.widget.TextView;

final class HelpViewHolder {
	TextView questionText;
}
