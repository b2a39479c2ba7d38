/*
 * Assembly for user-defined text. Each new instance gets class id "7" and one CustomText part, and
 * it can be written to a Parcel for CustomTextAssemblyCreator to rebuild.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.os.Parcel;
import android.os.Parcelable;

import com.fentalix.screensaver.controler.content.editor.parts.CustomText;

public class CustomTextAssembly extends ScreenAssembly implements Parcelable {
    public static final Creator CREATOR = new CustomTextAssemblyCreator();

    public CustomTextAssembly() {
        setClassId("7");
        addAssemblyParts(new CustomText());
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
        dest.writeString(getSign());
        dest.writeStringList(getSmallPres());
        dest.writeString(getZipSize());
        dest.writeList(getAssemblyParts());
    }
}
