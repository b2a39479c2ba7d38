package com.fentalix.screensaver.controler.content.editor.parts;

/**
 * The text a user wrote for a skin's editable text modules.
 */
public class CustomText extends AssemblyPart {

	public CustomText() {
		super("custom_text");
	}
}
