/*
 * Rebuilds a BgResource from a Parcel for Android's Parcelable mechanism. Fields are read in a
 * fixed order: twelve strings, four ints, then three more strings. Parcel values carry no names,
 * so this order must match the order in which the writer wrote them, and a change on one side has
 * to be mirrored on the other.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.os.Parcel;
import android.os.Parcelable;

final class BgResourceCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        final BgResource resource = new BgResource();
        resource.setId(parcel.readString());
        resource.setName(parcel.readString());
        resource.setSmallPicture(parcel.readString());
        resource.setResource(parcel.readString());
        resource.setClassId(parcel.readString());
        resource.setType(parcel.readString());
        resource.setUser(parcel.readString());
        resource.setTimes(parcel.readString());
        resource.setSmallPicturePath(parcel.readString());
        resource.setResourcePath(parcel.readString());
        resource.setProgress(parcel.readString());
        resource.setDownloadStatus(parcel.readString());
        resource.setLocateX(parcel.readInt());
        resource.setLocateY(parcel.readInt());
        resource.setHeight(parcel.readInt());
        resource.setWidth(parcel.readInt());
        // Any value other than the exact string "false", including null, sets the status to true.
        resource.setBgResourceStatus(!"false".equals(parcel.readString()));
        resource.setSign(parcel.readString());
        resource.setZipSize(parcel.readString());
        return resource;
    }

    @Override
    public final Object[] newArray(int n)
    {
        // Returns a typed BgResource array of the requested length, with every element null.
        return new BgResource[n];
    }
}
