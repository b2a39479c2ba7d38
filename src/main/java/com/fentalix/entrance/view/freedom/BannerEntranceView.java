/*
 * Shows a banner entrance that displays one entry at a time and rotates through several. start
 * records the wanted ids, registers a receiver for EntryManager broadcasts and registers the url
 * with EntryManager. When entries for that url arrive, those whose ids match are kept in entryList
 * and message 0 is sent to BannerRotateHandler. The handler picks the entry, sizes bannerHeight
 * and calls changeContent, which swaps the container's single item view and adds a close button
 * once. The view and handler share the package-private fields currentEntry, previousEntry, active,
 * imageMissing and contentChanging.
 */
package com.fentalix.entrance.view.freedom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.android.common.logging.Log;
import com.fentalix.controler.tools.datacollect.DataCollector2;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceHelper;

import java.util.ArrayList;

/**
 * 类似于GooglePlay中的横幅型的入口，支持多个入口轮播
 */
public class BannerEntranceView extends RelativeLayout{

	/**
	 * Created in initView, so both constructors have it before start can send message 0.
	 */
	Handler rotateHandler;
	ImageView closeButton;
	/**
	 * Holds the single item view on display; changeContent empties and refills it on every switch.
	 */
	LinearLayout container;
	
	Context context;
	String url;
	/**
	 * 控件渲染的条目
	 */
	ArrayList entryList;
	/**
	 * currentEntry is the entry on display; previousEntry is set only by the handler when it
	 * switches between several entries.
	 */
	Entry currentEntry;
	Entry previousEntry;
	/**
	 * BannerRotateHandler ignores messages while this is false; start sets it true, stop and
	 * release set it false.
	 */
	boolean active = true;
	private BroadcastReceiver receiver;
	/** 图片尚未加载完成的标志 */
	boolean imageMissing = false;
	/**
	 * When true, dispatchTouchEvent keeps touches from the children and reports a click on
	 * previousEntry instead.
	 */
	boolean consumeTouch = false;//控制是否拦截一些点击
	/** 当前banner的高度 */
	int bannerHeight = 0;
	/** 入口的展现动画类型 */
	String anim;
	/** 是否正在改变数据内容 */
	boolean contentChanging = false;
	/** 需要展现的条目id */
	String[] entryIds;
	
	/**
	 * Both attributes are read with a null namespace, so in layout XML they must be written
	 * without a prefix.
	 */
	public BannerEntranceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.url =  attrs.getAttributeValue(null, "url");
		this.anim =  attrs.getAttributeValue(null, "anim");
		initView();
		Log.i("music", "--------BannerEntranceView");
	}

	public BannerEntranceView(Context context, String url, String anim){
		super(context);
		this.context = context;
		this.url = url;
		this.anim = anim;
		initView();
	}

	/**
	 * The container spans the full width and wraps its height; the close button is added over it
	 * later by changeContent.
	 */
	private void initView(){
		rotateHandler = new BannerRotateHandler(this);
		container = new LinearLayout(getContext());
		LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
				, LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(container, containerParams);
	}

	/**
	 * 为当前正处于展现状态的图片添加动画
	 */
	final void playAddAnimation(){
		if(container.getChildCount() > 0){
			Log.i("music", "------setAddAnim");
			int containerHeight = container.getHeight();
			//容器尚未测量时高度为0，改用图片高度
			if(containerHeight == 0){
				// With no image either, the offset stays 0 and the slide has no visible travel.
				if(currentEntry.getRealImage(context) == null){
					containerHeight = 0;
				}else{
					containerHeight = currentEntry.getRealImage(context).getHeight();
				}
			}
			// Slides down from containerHeight above into place; a height of 200 starts at y =
			// -200 and reaches 0 after 1000 ms.
			TranslateAnimation addAnimation = new TranslateAnimation(0f, 0f, -containerHeight, 0);
			addAnimation.setDuration(1000);
			addAnimation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					// Besides release, this is the only place contentChanging is cleared, so
					// image-loaded broadcasts can trigger a rotation again only after an add
					// animation ends.
					contentChanging = false;
				}
			});
			for(int index=0;index<container.getChildCount();index++){
				container.getChildAt(index).startAnimation(addAnimation);
			}
			// The new item may have a different bannerHeight, so the parent is asked to lay out
			// again.
			getParent().requestLayout();
		}
	}

	/**
	 * Called by BannerRotateHandler after it has set currentEntry and bannerHeight; the new item
	 * view is built from both.
	 */
	void changeContent(){
		Log.i("music", "------changeContent");
		// Set before the swap so image-loaded broadcasts arriving meanwhile do not request another
		// rotation.
		contentChanging = true;
		int containerCount = container.getChildCount();
		//播放容器内已展现条目的退出动画
		if("translate".equals(anim)){//平移动画
			if(containerCount > 0){
				Log.i("music", "------setRemoveAnim");
				if(container.getChildCount() > 0){
					// Moves the old item down by the container height; at 200 px it goes from 0 to
					// +200 over 1000 ms.
					TranslateAnimation removeAnimation = new TranslateAnimation(0, 0, 0, container.getHeight());
					removeAnimation.setDuration(1000);
					for(int index=0;index<container.getChildCount();index++){
						container.getChildAt(index).startAnimation(removeAnimation);
					}
				}
			}
		}
		container.removeAllViews();
		// Full width, with the height the handler scaled to the screen width.
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight);
		container.addView(new EntranceItemView(context, currentEntry, "mobi_h_entrance_banner_item").getView()
				,itemParams);
		// && binds tighter than ||, so the item animates in if an image was missing earlier, or if
		// anim is "translate" and an item was shown before; otherwise it appears with no
		// animation.
		if(imageMissing || ("translate".equals(anim)) && containerCount > 0){
			playAddAnimation();
		}
		// Built once and kept until release removes it; it sits top-right with 5 px margins.
		if(closeButton == null){
			closeButton = new ImageView(getContext());
	        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT
					, LayoutParams.WRAP_CONTENT);
	        closeParams.addRule(ALIGN_PARENT_RIGHT);
			closeParams.rightMargin = 5;
			closeParams.topMargin = 5;
			addView(closeButton, closeParams);
			closeButton.setBackgroundResource(ResourceHelper.getDrawableId(getContext()
					, "image_close_2"));
			closeButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Stops rotation and broadcasts and hides the banner; release is not called,
					// so the current item stays in the container.
					stop();
					setVisibility(View.GONE);
				}
			});
		}
	}
	
	/**
	 * Undoes what start and changeContent set up, but leaves the url registered with EntryManager;
	 * only stop unregisters it.
	 */
	public final void release(){
		active = false;
		contentChanging = false;
		if(rotateHandler != null){
			if(rotateHandler.hasMessages(0)){
				rotateHandler.removeMessages(0);
			}
		}
		if(receiver != null){
			context.unregisterReceiver(receiver);
			// Nulled so a later stop or release does not unregister the same receiver again.
			receiver = null;
		}
		if(closeButton != null){
			removeView(closeButton);
			closeButton = null;
		}
		if(container != null){
			container.removeAllViews();
		}
	}
	
	/**
	 * 根据id开始轮播条目
	 */
	public final void start(String[] entryIds){
		Log.i("music", "--------1");
		// Null or empty ids leave the view untouched, including the active flag.
		if(entryIds != null && entryIds.length > 0){
			this.entryIds = entryIds;
			// With no url there is nothing to load, so the banner is hidden.
			if(url == null){
				setVisibility(View.GONE);
			}else{
				Log.i("music", "--------2");
				entryList = new ArrayList();
				IntentFilter filter = new IntentFilter(EntryManager.ACTION_ENTRY_LOADED);
				filter.addAction(EntryManager.ACTION_ENTRY_READY);
				filter.addAction(EntryManager.ACTION_IMAGE_LOADED);
				receiver = new BroadcastReceiver() {
					
					@Override
					public void onReceive(Context context, Intent intent) {
						String action = intent.getAction();
						if(action.equals(EntryManager.ACTION_ENTRY_LOADED)){
							// Only loads for this banner's url are handled; the intent must carry
							// a "uri" extra.
							if(intent.getStringExtra("uri").equals(url)){
								Log.i("music", "--------3" + url);
								ArrayList realEntries = EntryManager.getInstance(context).getEntries(url, -1);
								if(realEntries != null && realEntries.size() > 0){
									// Kept entries follow the order EntryManager returns, not the
									// order of entryIds; an id listed twice in entryIds adds its
									// entry twice.
									for(int i=0,size=realEntries.size();i<size;i++){
										Entry readyEntry = (Entry)realEntries.get(i);
										for (int j = 0; j < BannerEntranceView.this.entryIds.length; j++) {
											if(readyEntry.getId().equals(BannerEntranceView.this.entryIds[j])){
												entryList.add(readyEntry);
											}
										}
									}
									if(entryList.size() > 0){
										Log.i("music", "--------4");
										// Any pending rotation is dropped and one runs at once, so
										// the first entry appears without waiting the 5 s delay.
										if(rotateHandler.hasMessages(0)){
											rotateHandler.removeMessages(0);
										}
										rotateHandler.sendEmptyMessage(0);
										setVisibility(View.VISIBLE);
										DataCollector2.getInstance(getContext()).collect(getContext(),url,"rukouxianshi");//collect entrance data of show
									}else{
										// The loaded entries matched none of the ids, so the
										// banner stays hidden.
										setVisibility(View.GONE);
									}
								}
							}
						}else if(action.equals(EntryManager.ACTION_ENTRY_READY)){
							if(entryList == null){
								setVisibility(View.GONE);
							}
						}else if(action.equals(EntryManager.ACTION_IMAGE_LOADED)){
							Log.i("music", "--------9");
							String entryId = intent.getStringExtra("id");
							// An image loading for any listed entry triggers an immediate rotation
							// unless a content switch is under way.
							for(int index=0,size=entryList.size();index<size;index++){
								Entry checkEntry = (Entry)entryList.get(index);
								if(checkEntry.getId().equals(entryId) && !contentChanging){
									//但凡加载了图片且数据内容就绪，就要马上循环
									if(rotateHandler.hasMessages(0)){
										rotateHandler.removeMessages(0);
									}
									rotateHandler.sendEmptyMessage(0);
								}
							}
						}
					}
				};
				Log.i("music", "--------开始接收广播");
				// The receiver is registered before EntryManager.register(url), so broadcasts sent
				// after that call can reach it; the banner stays hidden until matching entries
				// arrive.
				context.registerReceiver(receiver, filter);
				EntryManager.getInstance(context).register(url);
				setVisibility(View.GONE);
			}
			// Set even when the url is null and the banner was hidden.
			active = true;
		}
	}

	/**
	 * Unlike release, it keeps the shown item and close button but unregisters the url from
	 * EntryManager.
	 */
	public final void stop(){
		active = false;
		if(rotateHandler != null){
			if(rotateHandler.hasMessages(0)){
				rotateHandler.removeMessages(0);
			}
		}
		if(receiver != null){
			context.unregisterReceiver(receiver);
			receiver = null;
		}
		if(url != null){
			EntryManager.getInstance(context).unregister(url);
		}
	}
	
	/**
	 * With consumeTouch set, every touch event, not only a tap, reports a click on previousEntry
	 * when there is one and returns false without reaching the children.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled;
		if(consumeTouch){
			if(previousEntry != null){
				EntryManager.getInstance(getContext()).onEntryClick(getContext(), previousEntry);
			}
			handled = false;
		}else{
			handled = super.dispatchTouchEvent(ev);
		}
		return handled;
		}

}
