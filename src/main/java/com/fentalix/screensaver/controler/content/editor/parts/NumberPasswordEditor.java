/*
 * Number-keyboard strategy: getSkinObject gives the number group's ten keys and getDefaultPart its
 * prompt, and all else comes from EditorStrategy. Both cast to ScreenPasswordSkin, so any other
 * assembly throws ClassCastException.
 */
package com.fentalix.screensaver.controler.content.editor.parts;

import android.content.Context;

import com.fentalix.screensaver.controler.content.editor.EditorStrategy;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenPasswordSkin;

/**
 * The number password's view of a skin: its ten keys and its prompt.
 */
public class NumberPasswordEditor extends EditorStrategy {

	public NumberPasswordEditor(Context context) {
	}

	/** One picture for every key. */
	public static void applyPictureToAll(ScreenAssembly skin, String picture) {
		// Only the normal picture changes; each key keeps its pressed picture and its label.
		for (PasswordButton button : ((ScreenPasswordSkin) skin).getNumberSkin().getButtons()) {
			button.setPictureNormal(picture);
		}
	}

	@Override
	public Object getSkinObject(ScreenAssembly skin) {
		return ((ScreenPasswordSkin) skin).getNumberSkin().getButtons();
	}

	@Override
	public AssemblyPart getDefaultPart(ScreenAssembly skin) {
		return ((ScreenPasswordSkin) skin).getNumberSkin().getPromptText();
	}
}
