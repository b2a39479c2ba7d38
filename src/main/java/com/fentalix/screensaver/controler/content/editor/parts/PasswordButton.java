package com.fentalix.screensaver.controler.content.editor.parts;

/**
 * A key of the number keyboard or a point of the nine-grid, with its pictures and label.
 */
public class PasswordButton extends AssemblyPart {

	public PasswordButton() {
		super("password_button");
	}
}
