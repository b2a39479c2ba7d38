/*
 * Runs one clock tick: it reads the current time info from InforCenter, passes it to the module's
 * updateAngles, then re-posts the module's ticker on its handler 1000 ms later.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.TimeInfo;

final class ClockTickRunnable implements Runnable{
	private ClockWallModule clockModule;
	
	ClockTickRunnable(ClockWallModule clockModule){
		this.clockModule = clockModule;
	}
	
	@Override
	public void run() {
		TimeInfo clock = (TimeInfo) InforCenter.getInstance(null).getInfor(InforCenter.Concern.TIME);
			
		clockModule.updateAngles(clock);
		
		clockModule.handler.postDelayed(clockModule.ticker, 1000);
	}
}
