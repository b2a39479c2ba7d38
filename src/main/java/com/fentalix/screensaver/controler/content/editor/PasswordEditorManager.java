/*
 * Process-wide manager for the lock-screen password skin editor. It holds one parsed
 * ScreenPasswordSkin and an EditorStrategy chosen from the lock mode (number, nine-grid or voice),
 * and most part queries pass straight to that strategy together with the skin. init must run
 * before the strategy-backed methods whenever the stored lock setting names no known mode, because
 * strategy stays null until init installs the empty fallback. release drops the skin and the
 * singleton, so the next getInstance starts fresh.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;
import android.graphics.Bitmap;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.PreferenceHelper;
import com.fentalix.screensaver.controler.content.StoragePaths;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.content.editor.parts.NinePasswordEditor;
import com.fentalix.screensaver.controler.content.editor.parts.NumberPasswordEditor;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;
import com.fentalix.screensaver.controler.content.editor.parts.VoiceButton;
import com.fentalix.screensaver.controler.content.editor.parts.VoicePasswordEditor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public final class PasswordEditorManager {

    /**
     * Set false after a failed skin parse so the next init retries; since it starts true, only a
     * null skin triggers the first parse.
     */
    private boolean skinReady = true;
    private static PasswordEditorManager instance;
    private EditorStrategy defaultStrategy = new EmptyPartStrategy(this);
    private EditorStrategy strategy;
    private ScreenPasswordSkin skin;
    private String mode = "";

    /**
     * Applies the stored lock setting at creation; the skin is still null here, so the strategy
     * receives no assembly until a later applyMode.
     */
    private PasswordEditorManager(Context context) {
        applyMode(context, SettingsStore.getInstance(context).getString("lock_password_group"));
    }

    /**
     * Lazily created and not synchronized; the first caller's context builds the instance, and
     * later contexts are ignored until release clears it.
     */
    public static PasswordEditorManager getInstance(Context context) {
        if (instance == null)
            instance = new PasswordEditorManager(context);
        return instance;
    }

    /**
     * Three independent checks; a value matching none of them keeps the previous strategy and
     * mode. A new strategy receives the skin only when one is already loaded.
     */
    private void applyMode(Context context, String mode) {
        if ("lock_password_number".equals(mode)) {
            this.strategy = new NumberPasswordEditor(context);
            this.mode = "number";
        }
        if ("lock_password_nine".equals(mode)) {
            this.strategy = new NinePasswordEditor(context);
            this.mode = "nine";
        }
        if ("lock_password_voice".equals(mode)) {
            this.strategy = new VoicePasswordEditor(context);
            this.mode = "voice";
        }
        if ((this.strategy != null) && (this.skin != null))
            this.strategy.setAssembly(this.skin);
    }

    /**
     * The width and height arguments are unused; the normal background picture is decoded with -1,
     * -1.
     */
    public static Bitmap getVoiceButtonBitmap(AssemblyPart part, int width, int height) {
        if (part.getPartType().equals("voice_button")) {
            String picture = ((VoiceButton) part).getBackGroundPictureNormal();
            return ConvertUtils.decodeBitmap(picture, -1, -1);
        }
        return null;
    }

    /**
     * The width and height arguments are unused; the mask picture is decoded with -1, -1.
     */
    public static Bitmap getOutLineMaskBitmap(AssemblyPart part, int width, int height) {
        if (part.getPartType().equals("out_line")) {
            String maskPath = ((PartOutLine) part).getShowPictureMask();
            return ConvertUtils.decodeBitmap(maskPath, -1, -1);
        }
        return null;
    }

    /**
     * Unlike the other static helpers, this one passes the requested width and height to the
     * decoder.
     */
    public static Bitmap getUnInputBitmap(AssemblyPart part, int width, int height) {
        if (part.getPartType().equals("out_line")) {
            String picture = ((PartOutLine) part).getUnInputImage();
            return ConvertUtils.decodeBitmap(picture, width, height);
        }
        return null;
    }

    /**
     * Only the voice strategy has a voice skin; for any other strategy null comes back without
     * touching the skin.
     */
    public final Bitmap getVoicePhoto(int width, int height) {
        if ((this.strategy instanceof VoicePasswordEditor)) {
            String photo = this.skin.getVoiceSkin().getPhoto();
            return ConvertUtils.decodeBitmap(photo, -1, -1);
        }
        return null;
    }

    /**
     * The requested size is ignored and -1, -1 is forwarded to the strategy.
     */
    public final Bitmap getPartImage(AssemblyPart part, int width, int height) {
        return this.strategy.getPartImage(part,-1,-1);
    }

    public final Object getSkinObject() {
        return this.strategy.getSkinObject(this.skin);
    }

    public final String getPartLabel(AssemblyPart part) {
        return this.strategy.getPartLabel(part);
    }

    /**
     * Stores the default skin path in preferences on every call, but parses the default skin
     * description only when no skin is held or the last parse failed, then applies lockMode. An
     * IOException leaves an empty, unparsed skin in place with skinReady false.
     */
    public final void init(Context context, String lockMode) {
        PreferenceHelper.getInstance(context).putString(context, "passwold_default_skin", StoragePaths.getDefaultSkinPath(context));
        if ((this.skin == null) || (!this.skinReady)) {
            this.skin = new ScreenPasswordSkin();
            FileInputStream fs = null;
            try {
                fs = new FileInputStream(new File(StoragePaths.getDefaultSkinDescription(context)));
                ConvertUtils.parseSkin(this.skin, fs, StoragePaths.getDefaultSkinPath(context));
                fs.close();
                this.skinReady = true;
            } catch (IOException e) {
                this.skinReady = false;
            }
        }
        applyMode(context, lockMode);
        // Falls back to the do-nothing strategy when lockMode matched no known mode and none was
        // set before.
        if (this.strategy == null)
            this.strategy = this.defaultStrategy;
    }

    /**
     * A null skin leaves skinReady unchanged, but the null skin still makes the next init parse
     * again; the strategy only learns of the new skin when applyMode next runs.
     */
    protected final void setSkin(ScreenPasswordSkin skin) {
        if (skin != null)
            this.skinReady = true;
        this.skin = skin;
    }

    /**
     * The requested size is ignored and -1, -1 is forwarded.
     */
    public final Bitmap getPartThumbnail(AssemblyPart part, int partWidth, int partHeight) {
        return this.strategy.getPartThumbnail(part, -1, -1);
    }

    /**
     * Returns the strategy's outline part for the current skin.
     */
    public final AssemblyPart getSelectedPart() {
        return this.strategy.getOutLine(this.skin);
    }

    public final String getPartTag(AssemblyPart part) {
        return this.strategy.getPartTag(part);
    }

    public final AssemblyPart getDefaultPart() {
        return this.strategy.getDefaultPart(this.skin);
    }

    public final String getPartValue(AssemblyPart part) {
        return this.strategy.getPartValue(part);
    }

    public final int getPartIndex(AssemblyPart part) {
        return this.strategy.getPartIndex(part);
    }

    /**
     * Only a nine-grid strategy has a connection line; every other mode gets null.
     */
    public final AssemblyPart getConnectionLine() {
        AssemblyPart connectionLine = null;
        if (!(this.strategy instanceof NinePasswordEditor))
            return connectionLine;
        connectionLine = this.skin.getNineSkin().getConnectionLine();
        return connectionLine;
    }

    /**
     * Voice mode masks with the photo outline and other modes with the picture outline; parts
     * other than outlines get null.
     */
    public final Bitmap getPartMaskBitmap(AssemblyPart part, int width, int height) {
        if (part.getPartType().equals("out_line")) {
            if (this.mode.equals("voice")) {
                String maskPath = ((PartOutLine) part).getPhotoOutlineMask();
                return ConvertUtils.decodeBitmap(maskPath, -1, -1);
            }
            String maskPath = ((PartOutLine) part).getPictureOutLineMask();
            return ConvertUtils.decodeBitmap(maskPath, -1, -1);
        }
        return null;
    }

    /**
     * EditorStrategy.reset is static and only called when a strategy exists; clearing instance
     * makes the next getInstance reread the lock setting.
     */
    public final void release() {
        this.skin = null;
        if (this.strategy != null) {
            EditorStrategy.reset();
        }
        instance = null;
    }

    /**
     * Decodes every press-animation frame path in order; it returns null rather than an empty list
     * unless the part is a voice button and the mode is voice.
     */
    public final ArrayList<Bitmap> getPressAnimFrames(AssemblyPart part, int width, int height) {
        ArrayList<Bitmap> bitmapList = new ArrayList<>();
        if (part.getPartType().equals("voice_button") && this.mode.equals("voice")) {
            ArrayList pictures = ((VoiceButton) part).getPressAnim();
            Iterator itor = pictures.iterator();
            for (; itor.hasNext(); ) {
                String path = (String) itor.next();
                bitmapList.add(ConvertUtils.decodeBitmap(path, -1, -1));
            }
            return bitmapList;
        }
        return null;
    }
}
