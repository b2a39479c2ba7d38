/*
 * Holds one server group's id, name, icon URL and local icon path, and can be written to a Parcel
 * so that lists of groups fit into a Bundle.
 */
package com.fentalix.screensaver.controler.content;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A group of skins on the server: type "0" groups are shown as icons, type "2" groups as lists.
 */
public class ScreenGroup implements Parcelable {

	/**
	 * Android uses CREATOR to rebuild a group from a Parcel; its reading must follow the order
	 * writeToParcel writes.
	 */
	public static final Parcelable.Creator CREATOR = new ScreenGroupCreator();

	private String typeId;
	private String typeName;
	private String iconUrl;
	private String iconPath;

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written in the order typeId, typeName, iconUrl, iconPath; writeString also accepts null
		// fields.
		dest.writeString(typeId);
		dest.writeString(typeName);
		dest.writeString(iconUrl);
		dest.writeString(iconPath);
	}
}
