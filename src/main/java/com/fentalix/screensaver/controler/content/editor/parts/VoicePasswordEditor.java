/*
 * Voice strategy: unlike the key strategies, getSkinObject returns the single VoiceButton rather
 * than a list, because the voice group has no keys. A caller can't treat its result as a list.
 * Both methods cast to ScreenPasswordSkin.
 */
package com.fentalix.screensaver.controler.content.editor.parts;

import android.content.Context;

import com.fentalix.screensaver.controler.content.editor.EditorStrategy;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenPasswordSkin;

/**
 * The voice password's view of a skin: its button and its prompt.
 */
public class VoicePasswordEditor extends EditorStrategy {

	public VoicePasswordEditor(Context context) {
	}

	@Override
	public Object getSkinObject(ScreenAssembly skin) {
		return ((ScreenPasswordSkin) skin).getVoiceSkin().getVoiceButton();
	}

	@Override
	public AssemblyPart getDefaultPart(ScreenAssembly skin) {
		return ((ScreenPasswordSkin) skin).getVoiceSkin().getPromptText();
	}
}
