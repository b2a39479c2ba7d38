package com.fentalix.screensaver.controler.content.editor;

/**
 * A wallpaper (class 3): applying the skin sets it as the system wallpaper.
 */
public class ScreenWallpaper extends ScreenAssembly {

	public ScreenWallpaper() {
		setClassId("3");
	}
}
