package com.fentalix.screensaver.controler.content.editor;

/**
 * An unlock sound (class 5): applying the skin makes it the sound played on unlock.
 */
public class ScreenSound extends ScreenAssembly {

	public ScreenSound() {
		setClassId("5");
	}
}
