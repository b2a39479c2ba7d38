/*
 * Holds one selectable skin component as plain strings (server names and pictures, local paths,
 * download state) and travels between screens as a Parcelable, as when EditorStateSaver keeps the
 * edited assembly across a restart. Equality and hashing rest only on the id, so entries with the
 * same id count as one component even when their other fields differ. Subclasses set their class
 * id in their constructors and add typed parts through addAssemblyParts.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.os.Parcel;
import android.os.Parcelable;

import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;

import java.util.ArrayList;
import java.util.List;

/**
 * A part of a skin that can be chosen and edited ("assembly"): class 1 background picture, 2 background
 * file, 3 wallpaper, 4 password skin, 5 unlock sound, 6 outline, 7 custom text. Equal by id.
 */
public class ScreenAssembly implements Parcelable {

	/**
	 * Raw Creator built by ScreenAssemblyCreator; it has to read the values back in the exact
	 * order writeToParcel writes them.
	 */
	public static final Parcelable.Creator CREATOR = new ScreenAssemblyCreator();

	private String id;
	private String name;
	private String smallPicture;
	private String resource;
	private String classId;
	private String type;
	private String user;
	private String times;
	private String smallPicturePath;
	private String bigPicturePath;
	private String resourcePath;
	private String progress;
	private String downloadStatus;
	private String sign;
	private String zipSize;
	private String bigPicture;
	/**
	 * Final and handed out directly by getSmallPres, so callers change this very list;
	 * ScreenPasswordSkin picks entry 0, 1 or 2 by lock mode.
	 */
	private final ArrayList<String> smallPres = new ArrayList<String>();
	/**
	 * Raw list of parts; for a password skin entry 0 must stay the PartOutLine, because getOutLine
	 * casts index 0.
	 */
	private ArrayList assemblyParts = new ArrayList();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSmallPicture() {
		return smallPicture;
	}

	public void setSmallPicture(String smallPicture) {
		this.smallPicture = smallPicture;
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getTimes() {
		return times;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public String getSmallPicturePath() {
		return smallPicturePath;
	}

	public void setSmallPicturePath(String smallPicturePath) {
		this.smallPicturePath = smallPicturePath;
	}

	public String getBigPicturePath() {
		return bigPicturePath;
	}

	public void setBigPicturePath(String bigPicturePath) {
		this.bigPicturePath = bigPicturePath;
	}

	public String getResourcePath() {
		return resourcePath;
	}

	public void setResourcePath(String resourcePath) {
		this.resourcePath = resourcePath;
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public String getDownloadStatus() {
		return downloadStatus;
	}

	public void setDownloadStatus(String downloadStatus) {
		this.downloadStatus = downloadStatus;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getZipSize() {
		return zipSize;
	}

	public void setZipSize(String zipSize) {
		this.zipSize = zipSize;
	}

	public String getBigPicture() {
		return bigPicture;
	}

	public void setBigPicture(String bigPicture) {
		this.bigPicture = bigPicture;
	}

	/** The small previews, a live list (the parcel reads into it). */
	public List<String> getSmallPres() {
		return smallPres;
	}

	public ArrayList getAssemblyParts() {
		return assemblyParts;
	}

	/**
	 * Swaps the whole list; a password skin's replacement list must keep its outline at index 0.
	 */
	public void setAssemblyParts(ArrayList assemblyParts) {
		this.assemblyParts = assemblyParts;
	}

	public void addAssemblyParts(AssemblyPart part) {
		assemblyParts.add(part);
	}

	@Override
	public boolean equals(Object o) {
		// A null id never matches, not even the same object, so an unnamed assembly is never equal
		// to anything; ids "7" and "7" match whatever the names.
		return o instanceof ScreenAssembly && id != null && id.equals(((ScreenAssembly) o).id);
	}

	@Override
	public int hashCode() {
		// Returns 0 for a null id, which keeps it consistent with equals.
		return id == null ? 0 : id.hashCode();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each string may be null; the order here, not the declaration order, is the parcel
		// layout, with bigPicture and zipSize last.
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(smallPicture);
		dest.writeString(resource);
		dest.writeString(classId);
		dest.writeString(type);
		dest.writeString(user);
		dest.writeString(times);
		dest.writeString(smallPicturePath);
		dest.writeString(bigPicturePath);
		dest.writeString(resourcePath);
		dest.writeString(progress);
		dest.writeString(downloadStatus);
		dest.writeString(sign);
		// The parts list is not written, so only these strings and the preview list survive the
		// parcel.
		dest.writeStringList(smallPres);
		dest.writeString(bigPicture);
		dest.writeString(zipSize);
	}
}
