/*
 * Picks which subfolder of its folder the group loads according to the time of day. It registers
 * for TIME notifications. At construction and on each notification, applyFolder matches the
 * current time against the ranges in subFolderName. It hands the chosen path to BaseModuleGroup
 * only when that path differs from lastPath.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.util.Log;

import com.convert.fragment.ResourceUnzipper;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.screensaver.view.saver.util.TimeUtil;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;

import org.xmlpull.v1.XmlPullParser;

public class GrowthGroup extends BaseModuleGroup implements InforListener{
	private String subFolderName = "";//子文件夹按时间段选择，例如 5~0~0_6~0~0;9~0~0_10~0~0
	private String lastPath = "";
	
	public GrowthGroup(AnimContext c, ScreenScaler s,
            XmlPullParser parser) {
		super(c, s, parser);
		// Called here so subFolderName is filled before the first applyFolder below.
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
		String path = folder;
		if(!subFolderName.equals("")){
			String[] array = subFolderName.split(";");
			// Each entry is start_end with h~m~s parts, turned into milliseconds by TimeUtil and
			// compared with strict bounds, so exactly 5:00:00 does not match 5~0~0_6~0~0. At 9:30
			// with the example ranges the path becomes folder/9~0~0_10~0~0. The loop never breaks,
			// so a later match wins, and no match keeps folder.
			for (int i = 0; i < array.length; i++) {
				 String[] datas = array[i].split("_");
				 String[] startTime = datas[0].split("~");
				 String[] endTime = datas[1].split("~");
				 long baseTime = TimeUtil.getInstance(null).getBaseTime();
				 long sts = TimeUtil.getInstance(null).atTime(baseTime, Long.parseLong(startTime[0]), Long.parseLong(startTime[1]), Long.parseLong(startTime[2]));
				         
				 long ets = TimeUtil.getInstance(null).atTime(baseTime, Long.parseLong(endTime[0]), Long.parseLong(endTime[1]), Long.parseLong(endTime[2]));
				         if(System.currentTimeMillis() < ets && System.currentTimeMillis() > sts){
				        	 path = folder+"/"+array[i];
				         }
			}
		}
		if(!lastPath.equals(path)){
			lastPath = path;
			Log.d("ceshi", "成长组件群路径--->"+path);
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
