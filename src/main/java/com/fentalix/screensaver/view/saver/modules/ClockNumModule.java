/*
 * Shows the time as text from the XML template, filling in the hour and minute fields from the
 * shared time info. It subscribes to time changes, keeps the template and renders once. Each later
 * time change re-renders, and reset unsubscribes.
 */
package com.fentalix.screensaver.view.saver.modules;


import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.TimeInfo;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;
import com.fentalix.view.tools.anim.modules.TextModule;

import java.util.Calendar;

import org.xmlpull.v1.XmlPullParser;

/**
 * 文字时钟控件
 */
public class ClockNumModule extends TextModule implements InforListener {

    private String textTemplate;

    /**
     * 文字时钟控件
     */
    public ClockNumModule(AnimContext ac, ScreenScaler ss, XmlPullParser parser) {
        super(ac, ss, parser);
        InforCenter.getInstance(null).addListener(Concern.TIME, this, this);
        // The template is kept from the XML text before the first setText, so each render starts
        // from it.
        textTemplate = getText();
        applyTimeText(InforCenter.getInstance(null).getInfor(Concern.TIME));
    }

    /**
     * 设置文字内容
     */
    private void applyTimeText(InforData information) {
        final TimeInfo ti = (TimeInfo) information;
        // An empty template shows the time info's own value. Otherwise "hour" and "minute" are
        // replaced by the HOUR_OF_DAY and MINUTE fields as getField formats them. For example,
        // "hour:minute" becomes "<hour>:<minute>".
        if ("".equals(textTemplate))
            this.setText((String) ti.getValue());
        else {
            String str = textTemplate;
            if (str.contains("hour")) {
                str = str.replace("hour",
                        ti.getField(Calendar.HOUR_OF_DAY));
            }
            if (str.contains("minute")) {
                str = str.replace("minute",
                        ti.getField(Calendar.MINUTE));
            }
            this.setText(str);
        }
    }

    @Override
    public final void onInforChanged(InforData information) {

        applyTimeText(information);
    }

    @Override
    public final void reset() {

        InforCenter.getInstance(null).removeListener(Concern.TIME, this);

        super.reset();
    }

}
