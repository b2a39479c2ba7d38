/*
 * Rebuilds a CustomTextAssembly from a Parcel written by CustomTextAssembly.writeToParcel. It
 * reads every value in the exact order it was written before applying them with setters.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.os.Parcel;
import android.os.Parcelable;

import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;

import java.util.List;

final class CustomTextAssemblyCreator implements Parcelable.Creator {
    CustomTextAssemblyCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        // The constructor's class id "7" and its default CustomText part are overwritten below by
        // the parcelled class id and part list.
        CustomTextAssembly customTextAssembly = new CustomTextAssembly();
        String id = source.readString();
        String name = source.readString();
        String smallPicture = source.readString();
        String resource = source.readString();
        String classId = source.readString();
        String type = source.readString();
        String user = source.readString();
        String times = source.readString();
        String smallPicturePath = source.readString();
        String resourcePath = source.readString();
        String progress = source.readString();
        String downloadStatus = source.readString();
        String sign = source.readString();
        // readStringList fills the assembly's own small-preview list in place, so these values
        // arrive without a setter.
        List smallPres = customTextAssembly.getSmallPres();
        source.readStringList(smallPres);
        String zipSize = source.readString();
        customTextAssembly.setId(id);
        customTextAssembly.setName(name);
        customTextAssembly.setSmallPicture(smallPicture);
        customTextAssembly.setResource(resource);
        customTextAssembly.setClassId(classId);
        customTextAssembly.setType(type);
        customTextAssembly.setUser(user);
        customTextAssembly.setTimes(times);
        customTextAssembly.setSmallPicturePath(smallPicturePath);
        customTextAssembly.setResourcePath(resourcePath);
        customTextAssembly.setProgress(progress);
        customTextAssembly.setDownloadStatus(downloadStatus);
        customTextAssembly.setSign(sign);
        customTextAssembly.setZipSize(zipSize);
        // The part list is read last, matching its position in writeToParcel; AssemblyPart's class
        // loader is passed so the parcelled parts can be resolved.
        customTextAssembly.setAssemblyParts(source.readArrayList(AssemblyPart.class.getClassLoader()));
        return customTextAssembly;
    }

    @Override
    public final Object[] newArray(int length) {
        return new CustomTextAssembly[length];
    }
}
