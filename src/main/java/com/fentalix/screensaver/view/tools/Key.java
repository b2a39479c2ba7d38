/*
 * A password-keyboard key, built on Edit, whose look comes from the PasswordEditorManager skin.
 * initKey loads the skin and picks a normal and a pressed bitmap from an edit-mode background, the
 * selected part's images or default resources; refreshBackground then shows one of them according
 * to displayState. setEditType, setEditing and refreshBitmaps rebuild the pair, mostly through
 * makeKeyBitmap, and save and remove pass the key's part to AssemblyEditorManager with a
 * KeyRefreshCallback. A click sends code, and a long click sends longCode, to the text listener
 * only while the key is not interactive.
 */
package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.PasswordEditorManager;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.tool.ResourceHelper;

import java.util.ArrayList;

public class Key extends Edit implements View.OnClickListener, View.OnLongClickListener {
	/**
	 * These defaults hold only for the code-only constructor; the XML constructor reads ninegrid
	 * and isEditableMode and defaults both to false.
	 */
	private boolean nineGrid = true;
	private boolean editableMode = true;
	/**
	 * Holds the last mask fetched by makeKeyBitmap and is overwritten on each call.
	 */
	private Bitmap scratchBitmap;

	protected int keyIndex;
	protected boolean interactive;
	AssemblyPart part;
	protected String code;
	protected Bitmap pressedBitmap;
	protected Bitmap normalBitmap;
	ViewFactory keyboardCallback;
	PasswordEditorManager editor;
	protected KeyReleaseListener keyListener;
	protected KeyTextListener listener;
	Keyboard keyboard;
	
	private KeyDisplayState displayState = KeyDisplayState.Nor;
	/**
	 * Starts true, so an editable-mode key begins with the edit background, and setEditing(true)
	 * right after construction changes nothing.
	 */
	private boolean editing = true;
	private String longCode;

	public Key(Context context) {
		super(context);

		initKey();
	}

	public Key(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Attributes are read before initKey because it chooses the skin name from nineGrid.
		nineGrid = attrs.getAttributeBooleanValue(null, "ninegrid", false);
		editableMode = attrs.getAttributeBooleanValue(null, "isEditableMode", false);
		
		code = attrs.getAttributeValue(null, "code");
		longCode = attrs.getAttributeValue(null, "long_code");
	    
		initKey();
	}

	/**
	 * Scales the source to 130x130 and fetches the selected part's mask (mask true) or outline
	 * (mask false) at the same size. Only the outline case composites: the scaled image is drawn
	 * onto the outline with SRC_IN, keeping image colours only where the outline is opaque, and
	 * the outline copy is returned. Otherwise, or when no mask is found, the scaled image comes
	 * back.
	 */
	private Bitmap makeKeyBitmap(Bitmap sImage, boolean mask) {
		Bitmap bitmap = Bitmap.createScaledBitmap(sImage, 130, 130, true);
		if (mask) {
			scratchBitmap = editor.getPartMaskBitmap(editor.getSelectedPart(), -1, -1);
		} else {
			scratchBitmap = editor.getOutLineMaskBitmap(editor.getSelectedPart(), -1, -1);
		}
		scratchBitmap = ViewFactory.scaleBitmap(scratchBitmap, 130, 130);

		if (scratchBitmap != null) {
			// copy with true gives mutable bitmaps, which the Canvas below needs.
			scratchBitmap = scratchBitmap.copy(Bitmap.Config.ARGB_8888, true);
			bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
			if (!mask) {
				Canvas canvas = new Canvas(scratchBitmap);
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
				paint.setXfermode(xfermode);
				canvas.drawBitmap(bitmap, 0, 0, paint);
				bitmap = scratchBitmap;
			}
		}
		return bitmap;
	}

	/**
	 * Does nothing unless both an editor and a part are set; the background is then rebuilt from
	 * the new bitmaps.
	 */
	static void refreshFromEditor(Key key) {
		if (key.editor != null && key.part != null) {
			key.refreshBitmaps();
			key.refreshBackground();
		}
	}

	protected final void setKeyIndex(int keyIndex) {
		this.keyIndex = keyIndex;
	}

	protected final void setNormalBitmap(Bitmap bitmap) {
		normalBitmap = bitmap;
	}

	protected final void setEditor(PasswordEditorManager editor, AssemblyPart part) {
		this.editor = editor;
		this.part = part;
	}
	
	/**
	 * Nine loads the nine-grid skin and takes the first part, so the skin object must be a
	 * non-empty list. It then runs that part's image and thumbnail through the outline pass and
	 * then the mask pass to get the normal and pressed bitmaps. Password only loads the number
	 * skin and leaves the bitmaps and background alone.
	 */
	public final void setEditType(EditType editType) {
		
		if(editType == EditType.Nine){
			editor = PasswordEditorManager.getInstance(getContext());
			
			editor.init(getContext(), "lock_password_nine");
			
			ArrayList<AssemblyPart> parts = (ArrayList<AssemblyPart>) editor.getSkinObject();
			part = parts.get(0);
			
			Bitmap normal = editor.getPartImage(part, -1, -1);
			Bitmap over = editor.getPartThumbnail(part, -1, -1);
			
			if(normal != null){
				normal = makeKeyBitmap(normal, false);
				this.normalBitmap = makeKeyBitmap(normal, true);
			}
			
			if(over != null){
				over = makeKeyBitmap(over, false);
				this.pressedBitmap = makeKeyBitmap(over, true);
			}
			
			refreshBackground();
		}else if(editType == EditType.Password){
			editor = PasswordEditorManager.getInstance(getContext());
			
			editor.init(getContext(), "lock_password_number");
		}
		
	}
	
	public final void setDisplayState(KeyDisplayState displayState) {
		this.displayState = displayState;

		refreshBackground();
	}

	protected final void setKeyboard(Keyboard keyboard) {
		this.keyboard = keyboard;
	}

	public final void setKeyboardCallback(ViewFactory keyboardCallback) {
		this.keyboardCallback = keyboardCallback;
	}

	protected final void setKeyListener(KeyReleaseListener listener) {
		this.keyListener = listener;
	}

	public final void setListener(KeyTextListener listener) {
		this.listener = listener;
	}

	/**
	 * Focus and cursor follow the flag; each call with true adds a further KeyTextWatcher.
	 */
	public final void setInteractive(boolean interactive) {
		this.interactive = interactive;

		setFocusableInTouchMode(interactive);
		setFocusable(interactive);
		setCursorVisible(interactive);
		
		if (this.interactive) {
			addTextChangedListener(new KeyTextWatcher(this));
		}
	}

	/**
	 * Anim relies on StateListDrawable taking the first matching state: the empty set matches
	 * everything, so it must stay last or pressedBitmap would never show. A null state leaves the
	 * background unchanged.
	 */
	protected final void refreshBackground() {
		if (displayState == KeyDisplayState.Nor) {
			setBackgroundDrawable(new BitmapDrawable(getResources(), normalBitmap));
		} else if (displayState == KeyDisplayState.Press) {
			setBackgroundDrawable(new BitmapDrawable(getResources(), pressedBitmap));
		} else if (displayState == KeyDisplayState.Anim) {
			StateListDrawable bg = new StateListDrawable();
			bg.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, new BitmapDrawable(getResources(), pressedBitmap));
			bg.addState(new int[] {}, new BitmapDrawable(getResources(), normalBitmap));
			setBackgroundDrawable(bg);
		}
	}

	protected final void setPressedBitmap(Bitmap pressedBitmap) {
		this.pressedBitmap = pressedBitmap;
	}

	/**
	 * Acts only in editable mode and only when the flag changes, so repeated calls don't rebuild
	 * bitmaps. Entering edit mode uses the outline-clipped edit background for both states.
	 * Leaving it uses the selected part's image for both in nine-grid mode; otherwise it uses that
	 * part's image and thumbnail scaled to 130x130.
	 */
	protected final void setEditing(boolean editing) {
		if (editableMode && this.editing != editing) {
			this.editing = editing;

			if (this.editing) {
				BitmapDrawable drawable = (BitmapDrawable) getContext().getResources().getDrawable(ResourceHelper.getDrawableId(getContext(), "lock_password_editmode_bg"));
				Bitmap editbmp = drawable.getBitmap();
				
				editbmp = makeKeyBitmap(editbmp, false);
				
				normalBitmap = editbmp;
				pressedBitmap = editbmp;
			} else {
				if (nineGrid) {
					normalBitmap = editor.getPartImage(editor.getSelectedPart(), -1, -1);
					pressedBitmap = normalBitmap;
				} else {
					AssemblyPart selectedPart = editor.getSelectedPart();
					
					Bitmap normal = editor.getPartImage(selectedPart, -1, -1);
					normal = ViewFactory.scaleBitmap(normal, 130, 130);
					
					Bitmap pressed = editor.getPartThumbnail(selectedPart, -1, -1);
					pressed = ViewFactory.scaleBitmap(pressed, 130, 130);
					
					normalBitmap = normal;
					pressedBitmap = pressed;
				}
			}

			refreshBackground();
		}
	}

	protected void initKey() {
		editor = PasswordEditorManager.getInstance(getContext());
		editor.init(getContext(), nineGrid ? "lock_password_nine" : "lock_password_number");

		if (editableMode && editing) {
			Drawable drawable = getContext().getResources().getDrawable(ResourceHelper.getDrawableId(getContext(), "lock_password_editmode_bg"));
			Bitmap editbmp = null;
			// A nine-patch has no single backing bitmap, so it is drawn onto a bitmap of its
			// intrinsic size first.
			if (drawable instanceof NinePatchDrawable) {
				editbmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
				final Canvas canvas = new Canvas(editbmp);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				drawable.draw(canvas);
			} else {
				editbmp = ((BitmapDrawable)drawable).getBitmap();
			}
			
			editbmp = makeKeyBitmap(editbmp, false);
			
			normalBitmap = editbmp;
			pressedBitmap = editbmp;
		} else {
			Bitmap thumbnailBitmap = editor.getPartMaskBitmap(editor.getSelectedPart(), -1, -1);
			// With no part mask, the built-in default and highlight key images are used.
			if (thumbnailBitmap == null) {
				normalBitmap = BitmapFactory.decodeResource(getResources(), ResourceHelper.getDrawableId(getContext(), "lock_password_kbkey_default"));
				pressedBitmap = BitmapFactory.decodeResource(getResources(), ResourceHelper.getDrawableId(getContext(), "lock_password_kbkey_highlight"));
			} else {
				if (nineGrid) {
					normalBitmap = editor.getPartImage(editor.getSelectedPart(), -1, -1);
					pressedBitmap = normalBitmap;
				} else {
					normalBitmap = thumbnailBitmap;
					pressedBitmap = thumbnailBitmap;
				}
			}
		}

		refreshBackground();

		// interactive has not been set yet during construction, so keys start unfocusable with no
		// cursor until setInteractive(true).
		setFocusable(interactive);
		setCursorVisible(interactive);

		setOnTouchListener(new KeyTouchListener(this));
		
	}
	
	protected final AssemblyPart getPart() {
		return part;
	}
	
	public final void save() {
		AssemblyEditorManager.getInstance(getContext()).savePart(getContext(), part, new KeyRefreshCallback(this));
	}
	
	public final void remove() {
		AssemblyEditorManager.getInstance(getContext()).removePart(getContext(), part, new KeyRefreshCallback(this));
	}
	
	/**
	 * Rebuilds the pair from this key's own part and does nothing without an editor and a part. In
	 * nine-grid mode the part's image and thumbnail each go through the outline pass and then the
	 * mask pass. If both are missing, the selected part's image serves both states, but only when
	 * that part has a mask.
	 */
	protected final void refreshBitmaps() {
		if(editor != null){
			if(part != null){
				if (nineGrid) {
					Bitmap on = editor.getPartImage(part, -1, -1);//静止
					Bitmap off = editor.getPartThumbnail(part, -1, -1);//点击
					Bitmap scrachBmp = editor.getPartMaskBitmap(editor.getSelectedPart(), -1, -1);
					if(on == null && off == null){
						if(scrachBmp != null){
							on = editor.getPartImage(editor.getSelectedPart(), -1, -1);//静止
							off = on;
							
							normalBitmap = on;
							pressedBitmap = off;
						}
					}else{
						if(on != null){
							on = makeKeyBitmap(on, false);
							on = makeKeyBitmap(on, true);
							normalBitmap = on;
						}
						
						if(off != null){
							off = makeKeyBitmap(off, false);
							off = makeKeyBitmap(off, true);
							pressedBitmap = off;
						}
							
					}

				} else {
					// Outside nine-grid mode the part image is outline-clipped, since nineGrid is
					// false here. The selected part's image and thumbnail, scaled to the same
					// 130x130, are then drawn at 0,0 over separate copies to form the normal and
					// pressed bitmaps. Each field changes only if its overlay exists.
					Bitmap normal = editor.getPartImage(part, -1, -1);//静止
					
					AssemblyPart selectedPart = editor.getSelectedPart();
					
					Bitmap keyoverInShadow = editor.getPartImage(selectedPart, -1, -1);
					keyoverInShadow = ViewFactory.scaleBitmap(keyoverInShadow, 130, 130);
					
					Bitmap keyover = editor.getPartThumbnail(selectedPart, -1, -1);
					keyover = ViewFactory.scaleBitmap(keyover, 130, 130);
					if(normal != null){
						
						
						normal = makeKeyBitmap(normal, this.nineGrid);
						
						// These locals shadow the fields, hence the this. assignments below.
						Bitmap normalBitmap = normal.copy(Bitmap.Config.ARGB_8888, true);
						Bitmap pressedBitmap = normal.copy(Bitmap.Config.ARGB_8888, true);
						
						Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DARKEN);
				        paint.setXfermode(xfermode);

						if (keyoverInShadow != null) {
							Canvas canvas = new Canvas(normalBitmap);
							canvas.drawBitmap(keyoverInShadow, 0, 0, null);
							this.normalBitmap = normalBitmap;
						}
						
						if (keyover != null) {
							Canvas canvas = new Canvas(pressedBitmap);
							canvas.drawBitmap(keyover, 0, 0, null);
							this.pressedBitmap = pressedBitmap;
						}
					}else{
						// Without a part image, a non-editable key falls back to the selected
						// part's image and thumbnail, but only if both exist.
						if(!editableMode){
							if(keyoverInShadow != null && keyover != null){
								this.normalBitmap = keyoverInShadow;
								this.pressedBitmap = keyover;
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Text goes out only for non-interactive keys; the release listener is told on every
		// click.
		if (listener != null && !interactive) {
			listener.onKeyText(code);
		}
		if (keyListener != null) {
			keyListener.onKeyReleased(this);
		}	
	}

	@Override
	public boolean onLongClick(View v) {
		if (listener != null && !interactive) {
			listener.onKeyText(longCode);
		}
		
		// True consumes the long press, so no click follows.
		return true;
	}
	
	@Override
	public boolean onTextContextMenuItem(int id) {
		return super.onTextContextMenuItem(id);
	}

	public static enum KeyDisplayState {
		Nor, Press, Anim
	}
	
}
