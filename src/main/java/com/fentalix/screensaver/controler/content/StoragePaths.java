/*
 * Builds the file-system paths the screensaver uses from two roots. Downloaded resources sit under
 * a ".screensaver/download" root that getCompressDir chooses again on each call. Working folders
 * such as apply, browser, editor, wallpaper and password skin sit under "resourceroute" in the
 * parent of the app's files dir. The methods at the end are aliases that forward to these
 * builders.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class StoragePaths {
	
	
	/**
	 * Set at class load without checking the mount state; each getCompressDir call overwrites it,
	 * so getDownloadDir returns the root that call last chose.
	 */
	private static String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/.screensaver/download";
	
	public static String getDownloadDir() {
		return StoragePaths.downloadDir;
	}
	/**
	 * 解压路径
	 */
	public static String getCompressDir(Context context) {
		// External storage is used only when it is mounted; otherwise the root moves into the
		// app's data folder.
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
	    	
	    	downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/.screensaver/download";
	    }else{
	    	String path = context.getFilesDir().toString();
	    	// This drops the last segment of getFilesDir, e.g. "a/b/files" becomes "a/b".
	    	String temp = path.substring(0,path.lastIndexOf("/"));
	    	downloadDir=temp+"/.screensaver/download";
	    }
		return downloadDir+"/compress";
	}
	
	public static String getZipPath(final CommonResource resource,final Context context) {
		// For resource id 42 this gives ".../compress/42/42.zip".
		return getCompressDir(context)+"/"+
				resource.getResourceId()+"/"+resource.getResourceId()+".zip";
	}
	
	
    /**
     * Prefers "big.jpg" in the resource folder. Otherwise it returns "<id>big.jpg" (e.g.
     * "42big.jpg") without checking that it exists.
     */
    public static String getBigImagePath(final CommonResource resource,final Context context) {
    	File filebig = new File(getCompressDir(context)+"/"+resource.getResourceId()+"/big.jpg");
    	if(filebig.exists()){
    		return getCompressDir(context)+"/"+resource.getResourceId()+"/big.jpg";
    	}else{
    		return getCompressDir(context)+"/"+resource.getResourceId()+"/"+resource.getResourceId()+"big.jpg";
    	}
	}
	
	public static String getDescriptionPath(final CommonResource resource,final Context context) {
		return getCompressDir(context)+"/"+resource.getResourceId()+"/description.xml";
	}
	
	
	public static String getSmallImagePath(final CommonResource resource,final Context context) {
		return getCompressDir(context)+"/"+resource.getResourceId()+"/"+resource.getResourceId()+"small.jpg";
	}
	
	/**
	 * The ".apply" suffix is what callers replace with a numbered slot to form the per-resource
	 * target directories.
	 */
	public static String getApplyRouteDir(Context context) {
		
		String temp = context.getFilesDir().toString();
		String dataDir = temp.substring(0, temp.lastIndexOf("/"));
		return dataDir+"/resourceroute/.apply";
	}
	
	public static String getBrowserDir(Context context) {
		String temp = context.getFilesDir().toString();
		String dataDir = temp.substring(0, temp.lastIndexOf("/"));
		return dataDir+"/resourceroute/.broswer";
	}
	

	
	
	/**
	 * Returns the active apply path held by UpdateSettings; getCurrentScreenDir forwards here.
	 */
	public static String getApplyPath(final Context context) {
		if(UpdateSettings.getPath(context)=="")
		{
			UpdateSettings.setPath(context,getApplyRouteDir(context));
		}
	return UpdateSettings.getPath(context);
	    
	}
	
	public static String getEditorDir(final Context context) {
	    String temp = context.getFilesDir().toString();
		String dataDir = temp.substring(0, temp.lastIndexOf("/"));
	    return dataDir+"/resourceroute/.editor";
	}
	
	public static String getWallpaperPath(final Context context) {
	    String temp = context.getFilesDir().toString();
		String dataDir = temp.substring(0, temp.lastIndexOf("/"));
	    return dataDir+"/resourceroute/.wallpaper/wallpaper.jpg";
	}
	
	public static String getPasswordSkinDir(final Context context) {
	    String temp = context.getFilesDir().toString();
		String dataDir = temp.substring(0, temp.lastIndexOf("/"));
	    // The trailing slash lets getThemeXmlPath append "theme.xml" directly.
	    return dataDir+"/resourceroute/.passwordskin/";
	}
	public static String getThemeXmlPath(final Context context) {
		return getPasswordSkinDir(context)+"theme.xml";
	}
	
	public static String getBrowserPasswordSkinDir(final Context context) {
	    return getBrowserDir(context)+"/passwordskin/";
	}
	
	public static String getEditorPasswordSkinDir(final Context context) {
	    return getEditorDir(context)+"/passwordskin/";
	}
	
	public static String getEditorThemeXmlPath(final Context context) {
		return getEditorPasswordSkinDir(context)+"theme.xml";
	}
	
	

	public static String getGroupImagePath(ScreenGroup group,Context context) {
		// For type id 7 this gives ".../compress/group/7/group7.jpg".
		return getCompressDir(context)+"/group"+"/"+group.getTypeId()+"/group"+group.getTypeId()+".jpg";
	}
	
	public static String getScreenInstallDir() { 
	    // Unlike getCompressDir, this checks only that the external directory exists, not whether
	    // it is mounted, and falls back to Environment.getDataDirectory.
	    if(android.os.Environment.getExternalStorageDirectory().exists()){
        	return Environment.getExternalStorageDirectory().getAbsolutePath()+"/love_phone/.screeninstall/";
        }else{
        	 return Environment.getDataDirectory().getAbsolutePath()+"/love_phone/.screeninstall/";
        }
    	
	} 
	

	public static String getResourcePath(CommonResource resource, Context context) {
		return getZipPath(resource, context);
	}

	public static String getSmallPreviewPath(CommonResource resource, Context context) {
		return getSmallImagePath(resource, context);
	}

	public static String getBigPreviewPath(CommonResource resource, Context context) {
		return getBigImagePath(resource, context);
	}

	public static String getResourceUnpackDir(CommonResource resource, Context context) {
		return getCompressDir(context) + "/" + resource.getResourceId();
	}

	public static String getLocalResourceDir(Context context) {
		return getCompressDir(context);
	}

	public static String getCurrentScreenDir(Context context) {
		return getApplyPath(context);
	}

	public static String getPreviewScreenDir(Context context) {
		return getBrowserDir(context);
	}

	public static String getSkinPath(Context context) {
		return getPasswordSkinDir(context);
	}

	/**
	 * Returns the same folder as getSkinPath.
	 */
	public static String getDefaultSkinPath(Context context) {
		return getPasswordSkinDir(context);
	}

	public static String getPreviewSkinPath(Context context) {
		return getBrowserPasswordSkinDir(context);
	}

	public static String getDefaultSkinDescription(Context context) {
		return getThemeXmlPath(context);
	}
}
