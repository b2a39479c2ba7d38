package com.fentalix.screensaver.controler.content.editor.parts;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;

/**
 * One editable part of an assembly (a key, the outline, the voice button, a prompt text...).
 */
public class AssemblyPart extends ScreenAssembly {

	private final String partType;

	public AssemblyPart(String partType) {
		this.partType = partType;
	}

	/** out_line, voice_button, prompt_text, custom_text... */
	public String getPartType() {
		return partType;
	}
}
