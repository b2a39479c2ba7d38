/*
 * Holds the asset path of the market logo; the welcome screen shows the logo only when the path is
 * non-null.
 */
package com.fentalix.screensaver.view.content.welcome.model;

public final class MarketInfo {
	private String imagePath;

	public final String getImagePath() {
		return imagePath;
	}

	public final void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
		
}
