package com.fentalix.screensaver.controler.content.editor;

import android.graphics.Bitmap;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;
import com.fentalix.screensaver.controler.content.editor.parts.PromptText;

/**
 * How PasswordEditorManager reads a password skin for one lock mode (number, nine-grid, voice): which parts
 * the widgets show, and each part's pictures, texts and colour.
 */
public abstract class EditorStrategy {

	/** The skin PasswordEditorManager last handed to the strategies (it also passes it to each call). */
	static ScreenAssembly assembly;

	public final void setAssembly(ScreenAssembly skin) {
		assembly = skin;
	}

	public static void reset() {
		assembly = null;
	}

	public Bitmap getPartImage(AssemblyPart part, int width, int height) {
		return ConvertUtils.decodeBitmap(part.getPictureNormal(), width, height);
	}

	public Bitmap getPartThumbnail(AssemblyPart part, int width, int height) {
		return ConvertUtils.decodeBitmap(part.getPicturePress(), width, height);
	}

	public String getPartLabel(AssemblyPart part) {
		return part.getValue();
	}

	/** A prompt's text after a wrong password. */
	public String getPartTag(AssemblyPart part) {
		return part instanceof PromptText ? ((PromptText) part).getWrongText() : null;
	}

	/** The part's colour. */
	public String getPartValue(AssemblyPart part) {
		return part.getColor();
	}

	/** A prompt's text size. */
	public int getPartIndex(AssemblyPart part) {
		return part instanceof PromptText ? ((PromptText) part).getTextSize() : 0;
	}

	public PartOutLine getOutLine(ScreenAssembly skin) {
		return ((ScreenPasswordSkin) skin).getOutLine();
	}

	/** The parts the mode's widget is made of: the keys, or the voice button. */
	public abstract Object getSkinObject(ScreenAssembly skin);

	/** The mode's prompt. */
	public abstract AssemblyPart getDefaultPart(ScreenAssembly skin);
}
