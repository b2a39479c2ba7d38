/*
 * Reuses the LSTileActivity screen as a titled page. It sets the title from the "type_support"
 * string, shows the header and hides the icon grid. It then gives the back image, the title, the
 * settings area and the search image their own click listener classes, each built with this
 * activity.
 */
package com.fentalix.screensaver.view.content.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fentalix.tool.ResourceHelper;

public class HotResource extends LSTileActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(ResourceHelper.getId(this, "class_text_title"))).setText(getString(ResourceHelper.getStringId(this, "type_support")));
        findViewById(ResourceHelper.getId(this, "class_layout_header")).setVisibility(View.VISIBLE);
        findViewById(ResourceHelper.getId(this, "class_grid_icons")).setVisibility(View.GONE);
        findViewById(ResourceHelper.getId(this, "class_image_back")).setOnClickListener(new HotBackClickListener(this));
        findViewById(ResourceHelper.getId(this, "class_text_title")).setOnClickListener(new HotTitleClickListener(this));
        findViewById(ResourceHelper.getId(this, "class_layout_settings")).setOnClickListener(new HotSettingsClickListener(this));
        findViewById(ResourceHelper.getId(this, "class_image_search")).setOnClickListener(new HotSearchClickListener(this));
    }
}
