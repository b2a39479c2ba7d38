package com.fentalix.controler.tools.entry.ads;

/**
 * Why no ad came: DISCONNECTED (no network), or the download state of the failed request (-4 server, -5 transfer).
 */
public final class AdError {

	/**
	 * This type is kept apart from the negative download states.
	 */
	public static final int DISCONNECTED = 0;

	private final int type;

	public AdError(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
