package com.fentalix.screensaver.controler.content.editor.parts;

import android.content.Context;

import com.fentalix.screensaver.controler.content.editor.EditorStrategy;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenPasswordSkin;

/**
 * The nine-grid's view of a skin: its nine points, the line between them and its prompt.
 */
public class NinePasswordEditor extends EditorStrategy {

	public NinePasswordEditor(Context context) {
	}

	/** One picture for every point. */
	public static void applyNormalPicture(String picture, ScreenAssembly skin) {
		for (PasswordButton button : ((ScreenPasswordSkin) skin).getNineSkin().getButtons()) {
			button.setPictureNormal(picture);
		}
	}

	@Override
	public Object getSkinObject(ScreenAssembly skin) {
		return ((ScreenPasswordSkin) skin).getNineSkin().getButtons();
	}

	@Override
	public AssemblyPart getDefaultPart(ScreenAssembly skin) {
		return ((ScreenPasswordSkin) skin).getNineSkin().getPromptText();
	}
}
