package com.fentalix.controler.tools.spread;

import android.app.Activity;
import android.content.Intent;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.spread.channel.ShareChannels;
import com.fentalix.controler.tools.spread.content.BaseShareContent;
import com.fentalix.tool.ResourceHelper;

/**
 * Shares through Android's chooser (ACTION_SEND): the text and the link go to the app the user picks.
 */
public final class ShareManager {

    private final Activity activity;

    private ShareManager(Activity activity) {
        this.activity = activity;
    }

    public static ShareManager getInstance(Activity activity) {
        return new ShareManager(activity);
    }

    /** Whether sharing is offered at the place (key): the app's configuration "share_" + key is "true". */
    public boolean isEnabled(String key) {
        return "true".equals(ConvertUtils.getConfig(activity, "share_" + key));
    }

    /** Opens the chooser with the content's text and link. */
    public void share(BaseShareContent content, int channel, int type) {
        String text = content.getText();
        if (content.getUrl().length() > 0) {
            text = text + " " + content.getUrl();
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text.trim());
        activity.startActivity(Intent.createChooser(send,
                activity.getString(ResourceHelper.getStringId(activity, "share_chooser_title"))));
    }

    public void showShare(BaseShareContent content, int type, boolean withChooser, int channel) {
        share(content, ShareChannels.DEFAULT, type);
    }

    /** Shares the app itself: the title and the link to get it. */
    public void share(Activity activity, String title, String url) {
        BaseShareContent content = new BaseShareContent("software_spread");
        content.setText(title);
        content.setUrl(url);
        share(content, ShareChannels.DEFAULT, 0);
    }
}
