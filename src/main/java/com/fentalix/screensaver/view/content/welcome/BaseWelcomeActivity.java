/*
 * Shows a splash screen and then decides when to leave it. onCreate loads an optional background
 * and market logo from assets, then posts readyCheckTask after shortTime and pollTask after 200 ms
 * on the shared handler. ReadyCheckRunnable reads loadComplete, preScreenDone, continueRequested,
 * haveGuide, goToClass and extras directly from this instance, so they should be set through the
 * setters before that check runs. setLoadProgressCount and addLoadedProgressCount hold
 * loadComplete false until a counter is reached, and setLongTime posts SetReadyRunnable to force
 * it true. onDestroy removes the handler callbacks and recycles both bitmaps.
 */
package com.fentalix.screensaver.view.content.welcome;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.lf.controler.tools.user.task.MarketInfoReader;
import com.fentalix.screensaver.view.content.welcome.model.MarketInfo;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.view.tools.ViewTools;

import java.io.InputStream;

public class BaseWelcomeActivity extends Activity {
	
	private ImageView marketImage;
	private Bitmap marketBitmap;	//市场商标位图
	private Bitmap backgroundBitmap;
	String goToClass = null; //欢迎界面后下一个界面的类名
	protected Bundle extras = null; //传给下一个界面的附加数据
	/**
	 * Starts true, so without setLoadProgressCount the first check, after shortTime, proceeds at
	 * once.
	 */
	public boolean loadComplete=true; //已加载完成标志
	
	private View animLayout;
	private int shortTime = 2000; //2000ms=2s
	
	boolean haveGuide = false; //是否有指引页
	boolean preScreenDone = false; //为true时不进入下一个界面，改为处理预览屏保
	boolean continueRequested = false; //为true时显示预览屏保
	
	private int loadTotal=0;
	private int loadedCount=0;
	
	public final boolean isPreScreenDone() {
		return preScreenDone;
	}
	
	/**
	 * Counts one finished item. With a total of 3, the third call makes loadedCount 3 >= 3 and
	 * sets loadComplete. loadedCount is never reset, so calls made before setLoadProgressCount
	 * also count toward the total.
	 */
	public void addLoadedProgressCount(){
		loadedCount++;
		if(loadedCount>=loadTotal)
			loadComplete=true;
	}
	
	protected final void setPreScreenDone() {
		preScreenDone = true;
	}

	/**
	 * Must be set before readyCheckTask runs with preScreenDone true, because that branch does not
	 * reschedule itself.
	 */
	public final void setContinueRequested() {
		continueRequested = true;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(ResourceHelper.getLayoutId(this, "activity_welcome"));
        
        String packageName = getPackageName();
        
		animLayout = findViewById(ResourceHelper.getViewId(this, "welcome_layout_anim"));
        // Only this package name gets the spinning loader; every other build hides it and draws
        // the asset background.
        if ("com.fentalix.screensaver.publish".equals(packageName)) {
        	animLayout.setVisibility(View.VISIBLE);
    		// One full turn about the view's centre every 500 ms, at constant speed, repeated
    		// without end.
    		RotateAnimation rotAnim = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    		rotAnim.setInterpolator(new LinearInterpolator());
    		rotAnim.setRepeatCount(Animation.INFINITE);
    		rotAnim.setDuration(500);
    		View img = findViewById(ResourceHelper.getViewId(this, "welcome_image_load_move"));
    		img.startAnimation(rotAnim);
        } else {
        	animLayout.setVisibility(View.GONE);
        	View welcome_bg = findViewById(ResourceHelper.getViewId(this, "welcome_bg"));
        	
        	try {
        		InputStream bgIns = getAssets().open("welcome/welcome_activity_bg.jpg");
        		backgroundBitmap = BitmapFactory.decodeStream(bgIns);
        		bgIns.close();
				welcome_bg.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        
        marketImage = (ImageView) findViewById(ResourceHelper.getViewId(this, "welcome_image_market"));
        MarketInfo market = MarketInfoReader.read(this, "market");
    	// The logo shows only when the market info and its image path are both present. A read or
    	// decode failure is swallowed, leaving the view's visibility unchanged.
    	if (market != null && market.getImagePath() != null) {
            try {
            	InputStream ins = getAssets().open(market.getImagePath());
            	marketBitmap = BitmapFactory.decodeStream(ins);
            	marketImage.setImageBitmap(marketBitmap);
            	marketImage.setVisibility(View.VISIBLE);
				ins.close();
            } catch (Exception e) { }
        } else {
        	marketImage.setVisibility(View.GONE);
        }
        
        handler.postDelayed(readyCheckTask, shortTime);
        handler.postDelayed(pollTask, 200);
    }
	
    @Override
	protected void onDestroy() {
		super.onDestroy();
		
		handler.removeCallbacks(pollTask);
		handler.removeCallbacks(longTimeTask);
		handler.removeCallbacks(readyCheckTask);
        // Detaches the bitmap from the view before recycling it, so the view does not draw a
        // recycled bitmap.
        marketImage.setImageBitmap(null);
        if (marketBitmap != null && !marketBitmap.isRecycled()) {
        	marketBitmap.recycle();
        	marketBitmap = null;
        }
        if(backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
        	backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        System.gc();
	}

    public void setGoToClass(String className, Bundle b){
    	goToClass=className;
    	extras=b;
    }
    
	/**
	 *	版本变化后先显示引导页，再进入下一个界面。
	 */
    public void setHaveGuideActivity(){
    	haveGuide=true;
    }
    
    /**
	 *	设置需要等待加载的数量，加载完成前不进入下一个界面。
	 */
    public void setLoadProgressCount(int total){
    	// Makes the ready check repost itself every second until the counter or longTimeTask sets
    	// loadComplete again.
    	loadComplete=false;
    	loadTotal=total;
    }
    
	/**
	 *	设置在关闭欢迎界面而进入下一个界面的最长等待时间。<br>
	 *	单位毫秒。
	 */
    public void setLongTime(int time){
    	// The delay counts from this call, not from onCreate. onDestroy removes longTimeTask, so
    	// it cannot fire after the activity is destroyed.
    	handler.postDelayed(longTimeTask, time);
    }
    
    /**
	 *	如果需要相比默认更长的最小显示时间，也可以自行设置。<br>
	 *	单位毫秒。
	 */
    public void setShortTime(int time){
    	// Read only when onCreate posts readyCheckTask, so it takes effect only if set before that
    	// post.
    	shortTime=time;
    }
    
    /**
     * 	隐藏加载动画，800ms后打开预览屏保界面。
     */
	public void showPreScreen() {
        if (animLayout != null) {
        	ViewTools.animateOut(animLayout);
        }
        // The 800 ms delay gives the loader's fade-out time before the preview starts.
        new Handler().postDelayed(new PreviewStartRunnable(this), 800);
	}

	/**
	 *	最长等待时间到后视为加载完成。
	 */
    private Runnable longTimeTask = new SetReadyRunnable(this);

	/**
	 * Created with the activity, so it is bound to the looper of the constructing thread. The
	 * runnables below repost through it.
	 */
	Handler handler = new Handler();

	/**
	 *	加载完成后进入下一个界面，否则1秒后再检查。
	 */
    private Runnable readyCheckTask = new ReadyCheckRunnable(this);

	/**
     * 	每200ms重新投递自身。
	 */
	private Runnable pollTask = new PollRunnable(this);

}
