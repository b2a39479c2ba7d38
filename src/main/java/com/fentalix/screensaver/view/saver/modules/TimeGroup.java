/*
 * Picks a subfolder by time of day, registering for TIME notifications and checking again at
 * construction and on each one. The base class is asked to load a path only when it differs from
 * lastPath.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.convert.fragment.ResourceUnzipper;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;

public class TimeGroup extends BaseModuleGroup implements InforListener{
	private String subFolderName = "";//子文件夹按时间段选择，例如 0500_0600;0900_1000
	private String lastPath = "";
	
	public TimeGroup(AnimContext c, ScreenScaler s,
            XmlPullParser parser) {
		super(c, s, parser);
		parseExtra(parser);
		InforCenter.getInstance(null).register(InforCenter.Concern.TIME, this, this);
		applyFolder(getFolder(), 0);
	}

	@Override
	public void onInforChanged(InforData data) {
		applyFolder(getFolder(), 0);
	}
	
	@Override
	public void applyFolder(String folder, int index) {
		java.util.Date date = new java.util.Date();
		// The time as an HHmm integer, so 09:30 becomes 930 and ranges compare as plain numbers.
		String time = new SimpleDateFormat("HHmm").format(date);
		int currentTime = Integer.parseInt(time);
		String path = folder;
		if(subFolderName !=null && !subFolderName.equals("")){
			String[] array = subFolderName.split(";");
			for (int i = 0; i < array.length; i++) {
				 String[] datas = array[i].split("_");
				 int startTime = Integer.parseInt(datas[0]);
				 int endTime = Integer.parseInt(datas[1]);
				 // When start is not above end the range is the half-open [start, end); otherwise
				 // it wraps midnight, so 2200_0600 matches 2230 and 0530. Equal bounds never
				 // match, and a later matching entry overwrites an earlier one.
				 if(startTime <= endTime ? currentTime >= startTime && currentTime < endTime : currentTime >= startTime || currentTime < endTime){
					 path = folder+"/"+array[i];
				 }
			}
		}
		if(!lastPath.equals(path)){
			lastPath = path;
			super.applyFolder(path, index);
		}
	}
	
	@Override
	protected void parseExtra(XmlPullParser xml) {
		try{
			subFolderName = ResourceUnzipper.readString(xml, "sub_folder_name", false, "");
		}catch(Exception e){
			e.printStackTrace();
		}
		super.parseExtra(xml);
	}
	
	@Override
	public void reset() {
		InforCenter.getInstance(null).unregister(InforCenter.Concern.TIME, this);
		super.reset();
	}
}
