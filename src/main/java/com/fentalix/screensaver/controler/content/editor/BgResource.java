/*
 * Background assembly that adds a position, a size and an in-use flag to ScreenAssembly's fields.
 * It can be sent through an Android Parcel, and two instances are equal when their ids are equal.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.os.Parcel;
import android.os.Parcelable;

public class BgResource extends ScreenAssembly implements Parcelable {
	private int mLocateX;
	private int mLocateY;
	private int mWidth;
	private int mHeight;
	/**
	 * In-use flag, read and written through getBgResourceStatus and setBgResourceStatus, and
	 * parcelled as the string "true" or "false".
	 */
	private boolean mCurrentUse = false;
	public static final Parcelable.Creator CREATOR = new BgResourceCreator();
	
	//Getter and Setter
	public int getLocateX() {
        return mLocateX;
    }

    public void setLocateX(int mLocateX) {
        this.mLocateX = mLocateX;
    }

    public int getLocateY() {
        return mLocateY;
    }

    public void setLocateY(int mLocateY) {
        this.mLocateY = mLocateY;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int mHeight) {
        this.mHeight = mHeight;
    }
	public boolean getBgResourceStatus() {
		return mCurrentUse;
	}
	public void setBgResourceStatus(boolean status) {
		mCurrentUse = status;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getId());
        dest.writeString(getName());
        dest.writeString(getSmallPicture());
        dest.writeString(getResource());
        dest.writeString(getClassId());
        dest.writeString(getType());
        dest.writeString(getUser());
        dest.writeString(getTimes());
        dest.writeString(getSmallPicturePath());
        dest.writeString(getResourcePath());
        dest.writeString(getProgress());
        dest.writeString(getDownloadStatus());
        dest.writeInt(getLocateX());
        dest.writeInt(getLocateY());
        dest.writeInt(getHeight());
        dest.writeInt(getWidth());
        if (getBgResourceStatus() == true) {
        	dest.writeString("true");
        } else {
        	dest.writeString("false");
        }
        dest.writeString(getSign());
        dest.writeString(getZipSize());
	}

	@Override
	public final boolean equals(Object o) {
		if(this == o)
            return true;
        if(o == null)
            return false;
        if(!(o instanceof BgResource))
            return false;
        BgResource bgr = (BgResource) o;
        if(this.getId().equals(bgr.getId()))
            return true;
        return false;
	}
	
	

}
