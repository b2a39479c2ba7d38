/*
 * Shows the help screen, which has three parts: a contact row that tries to open a group-join link
 * when tapped, a list of help items built from ConvertUtils data, and a back image. onCreate
 * restores StatisticsReporter state before it builds the layout, and onSaveInstanceState hands
 * that state back. The onPause and onResume hooks report each pause and resume to TCAgent.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.StatisticsReporter;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.view.tools.help.HelpListAdapter;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class HelpProject extends Activity {
    private HelpListAdapter helpAdapter;
    private ListView helpList;

    /**
     * Appends key to a fixed, already URL-encoded query and fires a view intent for it. If
     * startActivity throws, for example because no installed app handles the scheme, the method
     * returns false instead of crashing.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh start savedInstanceState is null, and it is passed on unchanged.
        StatisticsReporter.getInstance(this).restoreInstanceState(savedInstanceState);
        setContentView(ResourceHelper.getLayoutId(this, "activity_help"));
        ((TextView) findViewById(ResourceHelper.getId(this, "help_text_qq_commniucation"))).setText(getString(ResourceHelper.getStringId(this, "wpdetail_operation_layout_qq")) + getString(ResourceHelper.getStringId(this, "wpdetail_operation_layout_qq_value")));
        findViewById(ResourceHelper.getId(this, "help_layout_qq_commniucation")).setOnClickListener(new QqGroupClickListener(this));
        // The same list goes to the adapter and to the click listener, so the positions the
        // listener receives line up with the adapter's rows.
        List helpItems = ConvertUtils.getInstance(this).getHelpList();
        this.helpAdapter = new HelpListAdapter(this, 0, helpItems);
        this.helpList = (ListView) findViewById(ResourceHelper.getId(this, "help_list"));
        // A divider height of zero removes the gap between help rows.
        this.helpList.setDividerHeight(0);
        this.helpList.setOnItemClickListener(new HelpItemClickListener(this, helpItems));
        this.helpList.setAdapter(this.helpAdapter);
        ((ImageView) findViewById(ResourceHelper.getId(this, "help_image_back"))).setOnClickListener(new HelpBackClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        StatisticsReporter.getInstance(this).saveInstanceState(savedInstanceState);
    }
}
