package com.fentalix.controler.tools.entry.ads;

/**
 * The recommended app the content server offers: what the ad screens show of it, and (for AdsManager)
 * the ad's id, the screen it is shown on (type: activity, dialog or image), its package's and images' paths.
 */
public final class AdData {

	/**
	 * Each field is the ad element's attribute ("id" for adId, "package" for packageName). A field
	 * whose attribute is absent stays null.
	 */
	String adId;
	String type;
	String name;
	String packageName;
	String version;
	String size;
	String title;
	String info;
	String download;
	String[] images;

	public String getName() {
		return name;
	}

	/** The app's package name. */
	public String getId() {
		return packageName;
	}

	public String getVersion() {
		return version;
	}

	/** The package's size, as "N.NNMB". */
	public String getSize() {
		return size;
	}

	public String getTitle() {
		return title;
	}

	public String getInfo() {
		return info;
	}
}
