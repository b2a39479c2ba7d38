/*
 * Plain holder of one skin's data through getters and setters. The only derived values are the
 * size text and the lazily made assembly list. Being Serializable, it can be stored whole, except
 * for the transient assemblys.
 */
package com.fentalix.screensaver.controler.content;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A skin ("resource"): what the server's lists and a skin's description.xml say of it, where its
 * files are on the device, and whether it is downloaded ("downloaded", "downloading", "undownloaded").
 */
public class CommonResource implements Serializable {

	private String resourceId;
	private String resourceType;
	private String resourceTitle;
	private String introduction;
	/**
	 * Kept in kilobytes; the getter appends the unit.
	 */
	private int resourceSize;
	private int like;
	private String smallPicture;
	private String bigPicture;
	private String resource;
	private String resourceSmallPath;
	private String resourceBigPrePath;
	private String resourcePath;
	/**
	 * One of "downloaded", "downloading" or "undownloaded"; a new object starts as not downloaded.
	 */
	private String canUse = "undownloaded";
	private boolean assets;
	private boolean ad;
	private boolean hard;
	private long downloadTime;
	private int progress;
	/** The editor's parts applied with the skin; not kept when the skin is saved with an activity's state. */
	private transient ArrayList<ScreenAssembly> assemblys;

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getResourceType() {
		return resourceType;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	public String getResourceTitle() {
		return resourceTitle;
	}

	public void setResourceTitle(String resourceTitle) {
		this.resourceTitle = resourceTitle;
	}

	/** For an ad, the part after "_" is the uri of the app it offers. */
	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	/**
	 * Returns text, not the number: a size of 120 becomes "120KB".
	 */
	public String getResourceSize() {
		return resourceSize + "KB";
	}

	/**
	 * Takes kilobytes as they are; no conversion from bytes is done here.
	 */
	public void setResourceSize(int kilobytes) {
		this.resourceSize = kilobytes;
	}

	public int getLike() {
		return like;
	}

	public void setLike(int like) {
		this.like = like;
	}

	public String getSmallPicture() {
		return smallPicture;
	}

	public void setSmallPicture(String smallPicture) {
		this.smallPicture = smallPicture;
	}

	public String getBigPicture() {
		return bigPicture;
	}

	public void setBigPicture(String bigPicture) {
		this.bigPicture = bigPicture;
	}

	/** The url of the skin's zip. */
	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public String getResourceSmallPath() {
		return resourceSmallPath;
	}

	public void setResourceSmallPath(String resourceSmallPath) {
		this.resourceSmallPath = resourceSmallPath;
	}

	public String getResourceBigPrePath() {
		return resourceBigPrePath;
	}

	public void setResourceBigPrePath(String resourceBigPrePath) {
		this.resourceBigPrePath = resourceBigPrePath;
	}

	public String getResourcePath() {
		return resourcePath;
	}

	public void setResourcePath(String resourcePath) {
		this.resourcePath = resourcePath;
	}

	/**
	 * Despite the is prefix, it returns the state string rather than a boolean.
	 */
	public String isResourceCanUse() {
		return canUse;
	}

	/**
	 * Any string is stored as given; nothing here checks that it is one of the three states.
	 */
	public void setResourceCanUse(String canUse) {
		this.canUse = canUse;
	}

	public boolean isIsAssets() {
		return assets;
	}

	public void setIsAssets(boolean assets) {
		this.assets = assets;
	}

	public boolean getIsAD() {
		return ad;
	}

	public void setIsAD(boolean ad) {
		this.ad = ad;
	}

	public boolean isHardResource() {
		return hard;
	}

	public void setHardResource(boolean hard) {
		this.hard = hard;
	}

	public long getDownloadTime() {
		return downloadTime;
	}

	/**
	 * Sets the value read back by getDownloadTime.
	 */
	public void setDownloadTimel(long downloadTime) {
		this.downloadTime = downloadTime;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public List<ScreenAssembly> getAssemblys() {
		// After deserialization the transient field is null; the first call here makes an empty
		// list, so callers never receive null.
		if (assemblys == null) {
			assemblys = new ArrayList<ScreenAssembly>();
		}
		// The live list is returned, so callers add or remove parts on it directly.
		return assemblys;
	}
}
