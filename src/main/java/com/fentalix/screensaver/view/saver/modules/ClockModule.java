/*
 * Draws the time as images: two hour digits, a separator and two minute digits, side by side in
 * five slots. Digit images are named 0.png to 9.png in the module folder and are reloaded from the
 * current time on every time change. applyFolder loads dot.png, whose size sets the source
 * rectangle used for all five images. onLayout computes the slots from the bounds, and drawing
 * needs both steps. reset unsubscribes and recycles every bitmap.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.TimeInfo;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;
import com.fentalix.view.tools.anim.modules.BaseAnimModule;
import com.fentalix.view.tools.anim.modules.MyRect;

import java.util.Calendar;

import org.xmlpull.v1.XmlPullParser;

/**
 * 图片时钟控件
 */
public class ClockModule extends BaseAnimModule implements InforListener {
    /**
     * These four digit bitmaps hold the tens and units of the hour and the minute, and are
     * replaced on each refreshTime.
     */
    private Bitmap hourFirst_;

    private Bitmap hourSecond_;

    private Bitmap minuteFirst_;

    private Bitmap minuteSecond_;

    private Rect dst1_;

    private Rect dst2_;

    private Rect dstdot_;

    private Bitmap dot_;

    /**
     * Source rectangle taken from the size of dot.png. It is used for every image, so each digit
     * is read through the same region.
     */
    private Rect src0_;

    private Rect dst3_;

    private Rect dst4_;

    /**
     * 图片时钟控件
     */
    public ClockModule(AnimContext ac, ScreenScaler ss, XmlPullParser parser) {
        super(ac, ss, parser);
        InforCenter.getInstance(null).addListener(Concern.TIME, this, this);

        InforData bi = InforCenter.getInstance(null).getInfor(Concern.TIME);

        refreshTime(bi);
    }

    private void refreshTime(InforData information) {
        TimeInfo ti = (TimeInfo) information;

        // The fields come back as strings and are parsed, with the hour on a 24-hour clock. For
        // example, 9:05 loads 0.png, 9.png, 0.png and 5.png.
        int h = Integer.valueOf(ti.getField(Calendar.HOUR_OF_DAY));
        int m = Integer.valueOf(ti.getField(Calendar.MINUTE));

        String hour1 = getFolder() + "/" + Integer.toString(h / 10) + ".png";

        String hour2 = getFolder() + "/" + Integer.toString(h % 10) + ".png";

        String minute1 = getFolder() + "/" + Integer.toString(m / 10) + ".png";

        String minute2 = getFolder() + "/" + Integer.toString(m % 10) + ".png";

        hourFirst_ = this.getContext().loadBitmap(hour1);
        hourSecond_ = this.getContext().loadBitmap(hour2);
        minuteFirst_ = this.getContext().loadBitmap(minute1);
        minuteSecond_ = this.getContext().loadBitmap(minute2);
    }

    @Override
    public final void draw(Canvas canvas) {

        // Any exception, such as a missing image or rectangle, is printed and the rest of this
        // frame's images are not drawn.
        try {
            canvas.drawBitmap(hourFirst_, src0_, dst1_, this.getPaint());
            canvas.drawBitmap(hourSecond_, src0_, dst2_, this.getPaint());
            canvas.drawBitmap(dot_, src0_, dstdot_, this.getPaint());
            canvas.drawBitmap(minuteFirst_, src0_, dst3_, this.getPaint());
            canvas.drawBitmap(minuteSecond_, src0_, dst4_, this.getPaint());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onInforChanged(InforData information) {
        refreshTime(information);
    }

    @Override
    public final void applyFolder(String path, int column) {
        // Reads from getFolder(), not from the path argument, and ignores column.
        dot_ = this.getContext().loadBitmap(getFolder() + "/dot.png");

        // Without dot.png, src0_ keeps its previous value, which is null if it was never set.
        if (dot_ != null) {
            src0_ = new Rect(0, 0, dot_.getWidth(), dot_.getHeight());
        }

        // The digits are reloaded too, so they come from the same folder as the dot.
        refreshTime(InforCenter.getInstance(null).getInfor(Concern.TIME));

    }

    @Override
    protected final void parseExtra(XmlPullParser parser) {

    }

    @Override
    public final void onLayout() {
        MyRect r = getBounds();

        // 五等分：时、时、点、分、分
        if (dst1_ == null) {
            dst1_ = new Rect((int) r.left, (int) r.top, (int) (r.left + r.width() / 5.0F),
                    (int) r.bottom);
        } else {
            dst1_.set((int) r.left, (int) r.top, (int) (r.left + r.width() / 5.0F),
                    (int) r.bottom);
        }

        if (dst2_ == null) {
            dst2_ = new Rect(dst1_.right + 1, (int) r.top, (int) (dst1_.right + 1 + r
                    .width() / 5.0F), (int) r.bottom);
        } else {
            dst2_.set(dst1_.right + 1, (int) r.top, (int) (dst1_.right + 1 + r
                    .width() / 5.0F), (int) r.bottom);
        }

        if (dstdot_ == null) {
            dstdot_ = new Rect(dst2_.right + 1, (int) r.top, (int) (dst2_.right + 1 + r
                    .width() / 5.0F), (int) r.bottom);
        } else {
            dstdot_.set(dst2_.right + 1, (int) r.top, (int) (dst2_.right + 1 + r
                    .width() / 5.0F), (int) r.bottom);
        }

        if (dst3_ == null) {
            dst3_ = new Rect(dstdot_.right + 1, (int) r.top, (int) (dstdot_.right + 1 + r
                    .width() / 5.0F), (int) r.bottom);
        } else {
            dst3_.set(dstdot_.right + 1, (int) r.top, (int) (dstdot_.right + 1 + r
                    .width() / 5.0F), (int) r.bottom);
        }

        if (dst4_ == null) {
            dst4_ = new Rect(dst3_.right + 1, (int) r.top, (int) (dst3_.right + 1 + r
                    .width() / 5.0F), (int) r.bottom);
        } else {
            dst4_.set(dst3_.right + 1, (int) r.top, (int) (dst3_.right + 1 + r
                    .width() / 5.0F), (int) r.bottom);
        }

    }

    @Override
    public final void reset() {
        InforCenter.getInstance(null).removeListener(Concern.TIME, this);

        // Each bitmap is nulled after recycling, so the null checks skip it on a repeated reset.
        if (hourFirst_ != null) {
            hourFirst_.recycle();
            hourFirst_ = null;
        }

        if (hourSecond_ != null) {
            hourSecond_.recycle();
            hourSecond_ = null;
        }

        if (dot_ != null) {
            dot_.recycle();
            dot_ = null;
        }

        if (minuteFirst_ != null) {
            minuteFirst_.recycle();
            minuteFirst_ = null;
        }
        if (minuteSecond_ != null) {
            minuteSecond_.recycle();
            minuteSecond_ = null;
        }

        super.reset();
    }

}
