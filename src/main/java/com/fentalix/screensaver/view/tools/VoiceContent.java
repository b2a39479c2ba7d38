/*
 * Builds the voice-unlock panel. On inflation it finds its child views and sets their backgrounds
 * from the password editor's selected voice button part, using built-in drawables where the part
 * has no picture. In normal mode it keeps normal and pressed drawables for the speak foreground
 * and background so setPressedState can swap them, and it also fills the waiting and
 * press-animation views. In preview mode it sets only static images. composeBitmap clips the
 * center photo through an outline mask and lays the part's mask bitmap over it.
 */
package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.PasswordEditorManager;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.content.editor.parts.VoiceButton;
import com.fentalix.tool.ResourceHelper;

import java.util.ArrayList;

public class VoiceContent extends RelativeLayout implements Refreshable {

	/**
	 * voiceOutline shows the composed center photo. voiceImage has its background cleared in every
	 * branch of onFinishInflate.
	 */
	ImageView voiceOutline, voiceImage;

	private View speakForeground, speakBackground;

	
	/**
	 * Normal and pressed drawables for the speak foreground, used by setPressedState. They are
	 * assigned only in normal mode, so they stay null in preview.
	 */
	private Drawable awakeDrawable,awakePressedDrawable;
	/**
	 * Normal and pressed drawables for the speak background. Like the awake pair, they are filled
	 * only in normal mode.
	 */
	private Drawable sleepDrawable,sleepPressedDrawable;	
	
	/**
	 * 标识是否是预览效果
	 */
	private boolean preview;
	
	/**
	 * Shared password editor. The constructor initialises it for the voice password before
	 * onFinishInflate reads parts and images from it.
	 */
	PasswordEditorManager editor;
	
	public VoiceContent(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Reads an unnamespaced isPreview attribute. It is false when the attribute is absent.
		preview = attrs.getAttributeBooleanValue(null, "isPreview", false);
		editor = PasswordEditorManager.getInstance(getContext());
		editor.init(getContext(), "lock_password_voice");
	}

	/**
	 * Does nothing. All images are set once, in onFinishInflate.
	 */
	@Override
	public final void refresh() {
	}

	/**
	 * Mask bitmap of the selected part. composeBitmap replaces it with a 300 by 300 copy and draws
	 * it over the photo.
	 */
	private Bitmap backgroundBitmap;
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Loaded before any composeBitmap call, because that method reads this field.
		backgroundBitmap = editor.getPartMaskBitmap(editor.getSelectedPart(), -1, -1);
		
		voiceOutline = (ImageView) findViewById(ResourceHelper.getId(getContext(),"pattern_voice_outline"));
		voiceImage = (ImageView) findViewById(ResourceHelper.getId(getContext(),"pattern_voice_img"));

		speakForeground = findViewById(ResourceHelper.getId(getContext(),"pattern_voice_speek_fg"));
		View speakReconging = findViewById(ResourceHelper.getId(getContext(),"pattern_voice_image_reconging"));
		View iconBackground = findViewById(ResourceHelper.getId(getContext(),"pattern_voice_image_ring"));
		View volumeAnimation1 = findViewById(ResourceHelper.getId(getContext(),"pattern_voice_image_circle"));
		speakBackground = findViewById(ResourceHelper.getId(getContext(),"pattern_voice_speek"));

		// The skin object is cast to VoiceButton, so a part of another class throws
		// ClassCastException here.
		AssemblyPart assemblyPart = (VoiceButton) editor.getSkinObject(); 
		if (!preview) {
			VoiceButton vb = (VoiceButton) assemblyPart;
			Bitmap cancelSpeekBmp = editor.getPartImage(assemblyPart, -1, -1);
			Bitmap cancelSpeekPressBmp = editor.getPartThumbnail(assemblyPart, -1, -1);

			awakeDrawable  = new BitmapDrawable(getResources(),cancelSpeekBmp);
			awakePressedDrawable = new BitmapDrawable(getResources(),cancelSpeekPressBmp);
			// A BitmapDrawable is built even around a null bitmap. The built-in pair replaces both
			// drawables only when both images are missing.
			if(cancelSpeekBmp==null&&cancelSpeekPressBmp==null){
				awakeDrawable = this.getResources().getDrawable(
						ResourceHelper.getDrawableId(this.getContext(), "mobvoi_speech_awake"));
				awakePressedDrawable = this.getResources().getDrawable(
						ResourceHelper.getDrawableId(this.getContext(), "mobvoi_speech_awake_1"));
				
				// The pressed-and-enabled state is added before the empty state set, since a
				// StateListDrawable uses the first matching entry and the empty set matches every
				// state.
				StateListDrawable drawable = new StateListDrawable();
				drawable.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, awakePressedDrawable);
				drawable.addState(new int[0], awakeDrawable);
				speakForeground.setBackgroundDrawable(drawable);

			} else {
				StateListDrawable drawable = new StateListDrawable();
				drawable.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, awakePressedDrawable);
				drawable.addState(new int[0], awakeDrawable);
				speakForeground.setBackgroundDrawable(drawable);

			}
			// The normal sleep image comes from the editor's voice-button bitmap. The pressed one
			// is decoded from the part's pressed background picture, but only for a voice_button
			// part, so it stays null otherwise.
			Bitmap resumeBmp = PasswordEditorManager.getVoiceButtonBitmap(assemblyPart, -1, -1);
			Bitmap resumePressBmp = null; 
			
			if(assemblyPart.getPartType().equals("voice_button")) {
				resumePressBmp = ConvertUtils.decodeBitmap(vb
						.getBackGroundPicturePress(), -1, -1);
			}
			
			
			
			sleepDrawable =  new BitmapDrawable(getResources(),resumeBmp);
			sleepPressedDrawable = new BitmapDrawable(getResources(),resumePressBmp);
			// Same rule as the awake pair: the built-in drawables are used only when both bitmaps
			// are null.
			if(resumeBmp==null&&resumePressBmp==null){
				sleepDrawable = this.getResources().getDrawable(
						ResourceHelper.getDrawableId(this.getContext(), "mobvoi_speech_sleep"));
				sleepPressedDrawable = this.getResources().getDrawable(
						ResourceHelper.getDrawableId(this.getContext(), "mobvoi_speech_sleep_1"));
				StateListDrawable backgroundDrawable = new StateListDrawable();
				backgroundDrawable.addState(new int[] {
						android.R.attr.state_pressed,
				android.R.attr.state_enabled }, sleepPressedDrawable);
				backgroundDrawable.addState(new int[0], sleepDrawable);
				speakBackground.setBackgroundDrawable(backgroundDrawable);
			} else {
				StateListDrawable backgroundDrawable = new StateListDrawable();
				backgroundDrawable.addState(new int[] {
						android.R.attr.state_pressed,
				android.R.attr.state_enabled }, sleepPressedDrawable);
				backgroundDrawable.addState(new int[0], sleepDrawable);
				speakBackground.setBackgroundDrawable(backgroundDrawable);
			}

			// 等待图片
			Bitmap waitBitmap = null; 
			if(assemblyPart.getPartType().equals("voice_button")) {
				waitBitmap = ConvertUtils.decodeBitmap(vb.getWaitPicture(), -1,
						-1);
			}
			// A decoded wait picture from a voice_button part is shown on the recognising view;
			// otherwise the built-in drawable is used.
			if(waitBitmap!=null){
				speakReconging.setBackgroundDrawable(new BitmapDrawable(getResources(), waitBitmap));
			}else{
				speakReconging.setBackgroundResource(ResourceHelper.getDrawableId(this.getContext(),
				"mobvoi_speech_reconging"));
			}

			// 点击动画图片
			ArrayList<Bitmap> bitmps = editor.getPressAnimFrames(assemblyPart, -1, -1);
			// Only frames 0 and 1 are used, on the circle view and the ring view. A null frame
			// falls back to its built-in drawable, later frames are ignored, and with fewer than
			// two frames a view keeps its layout background.
			for(int i=0;i<bitmps.size();i++){
				Bitmap bmp = bitmps.get(i);
				if(bmp!=null){
					if(i==0){
						volumeAnimation1.setBackgroundDrawable(new BitmapDrawable(getResources(),bmp));
					}else if(i==1){
						 iconBackground.setBackgroundDrawable(new BitmapDrawable(getResources(), bmp));
					}
				} else {
					if(i==0){
						volumeAnimation1.setBackgroundResource(ResourceHelper.getDrawableId(this.getContext(),
						"mobvoi_live_circle"));
					}else if(i==1){
						iconBackground.setBackgroundResource(ResourceHelper.getDrawableId(this.getContext(),
						"mobvoi_ring"));
					}
				}
			}
			
			// 中心头像以及背景图
			Bitmap bgBmp = editor.getVoicePhoto(-1, -1);
			// The photo is composed only when both the photo and the part mask exist. Otherwise
			// the outline is cleared.
			if (bgBmp != null && backgroundBitmap != null) {
				voiceOutline.setBackgroundDrawable(new BitmapDrawable(getResources(),composeBitmap(bgBmp)));
				voiceImage.setBackgroundDrawable(null);
			} else {
				voiceOutline.setBackgroundDrawable(null);
				voiceImage.setBackgroundDrawable(null);
			}
			
		} else {
			Bitmap bgBmp = editor.getVoicePhoto(-1, -1);
			// With no photo, the edit-mode background resource is used. A nine-patch is rendered
			// into an ARGB_8888 bitmap at its intrinsic size, and any other drawable is cast to
			// BitmapDrawable.
			if (bgBmp == null) {
				Drawable drawable = getResources().getDrawable(ResourceHelper.getDrawableId(getContext(), "lock_password_editmode_bg"));
				if (drawable instanceof NinePatchDrawable) {
					bgBmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), 
							drawable.getIntrinsicHeight(), 
							Bitmap.Config.ARGB_8888);
					 Canvas canvas = new Canvas(bgBmp); 
					 drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()); 
					 drawable.draw(canvas); 
				} else {
					bgBmp = ((BitmapDrawable) drawable).getBitmap();
				} 
			}
			// Composed even without a part mask, because composeBitmap skips whatever overlays are
			// missing.
			Bitmap cb = composeBitmap(bgBmp);
			voiceOutline.setBackgroundDrawable(new BitmapDrawable(getResources(), cb));
			voiceImage.setBackgroundDrawable(null);
			
			// Preview sets single images here, with no pressed state.
			Bitmap fgBmp = editor.getPartImage(assemblyPart, -1, -1);
			if (fgBmp != null) {
				speakForeground.setBackgroundDrawable(new BitmapDrawable(getResources(), fgBmp));
			} else {
				speakForeground.setBackgroundResource(ResourceHelper.getDrawableId(
					this.getContext(), "mobvoi_speech_awake"));
			}
			
			Bitmap buttonBitmap = PasswordEditorManager.getVoiceButtonBitmap(assemblyPart, -1, -1);
			if (buttonBitmap != null) {
				speakBackground.setBackgroundDrawable(new BitmapDrawable(getResources(), buttonBitmap));
			} else {
				speakBackground.setBackgroundResource(ResourceHelper.getDrawableId(
					this.getContext(), "mobvoi_speech_sleep"));
			}
			
		}
	}

	/**
	 * Returns the input copied to ARGB_8888 and scaled to 300 by 300; for example, a 600 by 400
	 * photo is scaled by 0.5 and 0.75. With an outline mask, the photo is drawn into a scaled copy
	 * of the mask using SRC_IN, so it survives only where the mask has alpha, and the part mask is
	 * then drawn on top. Without an outline mask, the part mask is drawn straight over the photo.
	 */
	private Bitmap composeBitmap(Bitmap bitmap) {
		int width = 300;
		int height = 300;
		Bitmap cb = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		cb = ViewFactory.scaleBitmap(cb, width, height);

		Bitmap mask = PasswordEditorManager.getOutLineMaskBitmap(editor.getSelectedPart(), -1, -1);
		if (mask != null) {

			mask = mask.copy(Bitmap.Config.ARGB_8888, true);
			mask = ViewFactory.scaleBitmap(mask, width, height);
			
			Canvas canvas = new Canvas(mask);
			// 抗锯齿
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// 取交集
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

			canvas.drawBitmap(cb, 0, 0, paint);

			if (backgroundBitmap != null) {
				// The field is overwritten by its 300 by 300 copy, so later calls scale an image
				// that is already at the target size.
				backgroundBitmap = backgroundBitmap.copy(Bitmap.Config.ARGB_8888, true);
				backgroundBitmap = ViewFactory.scaleBitmap(backgroundBitmap, width, height);
				// A second canvas on the same mask draws the part mask over the clipped photo with
				// default blending.
				Canvas currCanvas = new Canvas(mask);
				currCanvas.drawBitmap(backgroundBitmap, 0, 0, null);
			}
			
			cb = mask;
		} else if (backgroundBitmap != null) {
			backgroundBitmap = backgroundBitmap.copy(Bitmap.Config.ARGB_8888, true);
			backgroundBitmap = ViewFactory.scaleBitmap(backgroundBitmap, width, height);
			
			Canvas canvas = new Canvas(cb);
			canvas.drawBitmap(backgroundBitmap, 0, 0, null);
		}
		
		return cb;
	}

	
	/**
	 * Recognition is started through the shared AssemblyEditorManager, with a VoiceUnlockCallback
	 * bound to this view.
	 */
	public final void startListening() {
		AssemblyEditorManager.getInstance(getContext()).startListening(getContext(), new VoiceUnlockCallback(this));		
	}
	
	/**
	 * Replaces the state lists built in onFinishInflate with plain drawables. In preview mode
	 * those fields are null, so both backgrounds are cleared.
	 */
	public final void setPressedState(boolean flag) {
		if(flag){
			speakForeground.setBackgroundDrawable(awakePressedDrawable);
			speakBackground.setBackgroundDrawable(sleepPressedDrawable);
		} else {
			speakForeground.setBackgroundDrawable(awakeDrawable);
			speakBackground.setBackgroundDrawable(sleepDrawable);
		}
	}

}
