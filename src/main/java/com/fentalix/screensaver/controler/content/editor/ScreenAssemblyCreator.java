/*
 * Rebuilds a plain ScreenAssembly from a Parcel by reading every value positionally and then
 * applying each through a setter. The order here must match the sequence in which the parcel was
 * written, including the big picture path right after the small one and the big picture right
 * after the small-preview list. If the order differs, every later value lands in the wrong field.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class ScreenAssemblyCreator implements Parcelable.Creator {
    ScreenAssemblyCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        ScreenAssembly screenAssembly = new ScreenAssembly();
        String id = source.readString();
        String name = source.readString();
        String smallPicture = source.readString();
        String resource = source.readString();
        String classId = source.readString();
        String type = source.readString();
        String user = source.readString();
        String times = source.readString();
        String smallPicturePath = source.readString();
        String bigPicturePath = source.readString();
        String resourcePath = source.readString();
        String progress = source.readString();
        String downloadStatus = source.readString();
        String sign = source.readString();
        // The list is filled in place, so no setter is needed for it.
        List smallPres = screenAssembly.getSmallPres();
        source.readStringList(smallPres);
        String bigPicture = source.readString();
        String zipSize = source.readString();
        screenAssembly.setId(id);
        screenAssembly.setName(name);
        screenAssembly.setSmallPicture(smallPicture);
        screenAssembly.setResource(resource);
        screenAssembly.setClassId(classId);
        screenAssembly.setType(type);
        screenAssembly.setUser(user);
        screenAssembly.setTimes(times);
        screenAssembly.setSmallPicturePath(smallPicturePath);
        screenAssembly.setBigPicturePath(bigPicturePath);
        screenAssembly.setResourcePath(resourcePath);
        screenAssembly.setProgress(progress);
        screenAssembly.setDownloadStatus(downloadStatus);
        screenAssembly.setSign(sign);
        screenAssembly.setBigPicture(bigPicture);
        screenAssembly.setZipSize(zipSize);
        return screenAssembly;
    }

    @Override
    public final Object[] newArray(int length) {
        // Creates a typed array so that parcelled arrays come back as ScreenAssembly[].
        return new ScreenAssembly[length];
    }
}
