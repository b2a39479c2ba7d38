/*
 * Rebuilds a ScreenGroup from a Parcel by reading four strings in a fixed order: type id, type
 * name, icon URL, icon path. The writer must use that same order.
 */
package com.fentalix.screensaver.controler.content;

import android.os.Parcel;
import android.os.Parcelable;

final class ScreenGroupCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		ScreenGroup sg = new ScreenGroup();
		sg.setTypeId(in.readString());
		sg.setTypeName(in.readString());
		sg.setIconUrl(in.readString());
		sg.setIconPath(in.readString());

		return sg;
	}

	@Override
	public Object[] newArray(int size) {
		return new ScreenGroup[size];
	}

}
