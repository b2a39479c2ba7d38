/*
 * Rotates FreedomEntranceView through entryList in groups of showCount entries. With more entries
 * than showCount, each message 0 requeues itself 5 s ahead and builds the next group; the group
 * replaces currentEntries only when every image in it is present, and then changeContent runs,
 * otherwise the view is marked as missing an image. With showCount 0 or no more entries than that,
 * the whole list is shown and nothing is requeued.
 */
package com.fentalix.entrance.view.freedom;

import android.os.Handler;
import android.os.Message;

import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;

final class FreedomRotateHandler extends Handler {
	private FreedomEntranceView freedomView;
	
	FreedomRotateHandler(FreedomEntranceView freedomView) {
	   this.freedomView = freedomView;
   }

	@Override
	public final void handleMessage(Message message) {
	   boolean ready = false;
	   if(freedomView.active){
	   	if(freedomView.showCount != 0
	   			&& freedomView.entryList.size() > freedomView.showCount){
	   		freedomView.rotateHandler.sendEmptyMessageDelayed(0, 5000);
	   		ArrayList group;
	   		// An empty currentEntries means nothing is shown yet, so the group is the first
	   		// showCount entries.
	   		if(freedomView.currentEntries.size() == 0){
	   			group = freedomView.entryList;
	   			ready = true;
	   			for(int index=0,contentCount=freedomView.showCount;index<contentCount;index++){
	   				Entry entry = (Entry)group.get(index);
	   				if(entry.imageIsExist(freedomView.context)){
	   					freedomView.currentEntries.add(entry);
	   				}else{
	   					ready = false;
	   					entry.getRealImage(freedomView.context);
	   				}
	   			}
	   			if(!ready){
	   				freedomView.currentEntries.clear();//图片未齐时不留半组，下次仍从第一组开始
	   			}
	   		}else{
	   			group = freedomView.currentEntries;
	   			// The next group starts after the last shown entry: with 5 entries, showCount 2
	   			// and the group at 3 and 4, lastIndex is 4 and indices 5 and 6 wrap to 0 and 1.
	   			int lastIndex = freedomView.entryList.indexOf(group.get(group.size() - 1));
	   			ArrayList nextGroup = new ArrayList();
	   			ready = true;
	   			for(int index=lastIndex + 1,end=lastIndex+1+freedomView.showCount;index<end;index++){
	   				Entry entry = (Entry)freedomView.entryList.get(index%freedomView.entryList.size());//超出数据源长度时，会从头继续取(新的角标-数据源长度)
	   				if(entry.imageIsExist(freedomView.context)){
	   					nextGroup.add(entry);
	   				}else{
	   					ready = false;
	   					entry.getRealImage(freedomView.context);
	   				}
	   			}
	   			// On a missing image the old group stays, so the next tick rebuilds the same next
	   			// group.
	   			if(ready){
	   				//当前条目集合变成上一组条目，使用新的条目集合
	   				freedomView.previousEntries = freedomView.currentEntries;
	   				freedomView.currentEntries = nextGroup;
	   			}
	   		}
	   	}else{
	   		ready = true;
	   		// currentEntries now refers to the same list object as entryList.
	   		freedomView.currentEntries = freedomView.entryList;
	   	}
	   	if(ready){
	   		FreedomEntranceView.changeContent(freedomView);
	   	}else{
	   		FreedomEntranceView.setImageMissing(freedomView, true);
	   	}
	   }
	   super.handleMessage(message);
   }
}
