/*
 * Drives the banner's rotation: each message 0 chooses the entry to show and, if its image is
 * present, scales the banner to the screen width and calls changeContent. With more than one entry
 * it queues the next message 5 s ahead before deciding, so rotation continues while an image
 * loads; with a single entry nothing is requeued. It reads and writes the banner's package-private
 * fields directly.
 */
package com.fentalix.entrance.view.freedom;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.baidu.android.common.logging.Log;
import com.fentalix.controler.tools.entry.match.Entry;

final class BannerRotateHandler extends Handler {
	private BannerEntranceView bannerView;
	
	BannerRotateHandler(BannerEntranceView banner) {
		bannerView = banner;
	}

	@Override
	public final void handleMessage(Message message) {
		// 1 when the chosen entry's image is already present.
		int imageReady = 0;
		Log.i("music", "--------5");
		if(bannerView.active){
			if(bannerView.entryList.size() > 1){
				Log.i("music", "--------6");
				// Queued first, so a missing image only delays the switch to a later tick instead
				// of stopping rotation.
				bannerView.rotateHandler.sendEmptyMessageDelayed(0, 5000);
				if(bannerView.currentEntry == null){
					Entry firstEntry = (Entry)bannerView.entryList.get(0);
					// If the first image is missing, currentEntry stays null and the next tick
					// tries entry 0 again; getRealImage is called with its result ignored.
					if(firstEntry.imageIsExist(bannerView.context)){
						imageReady = 1;
						bannerView.currentEntry = firstEntry;
					}else{
						imageReady = 0;
						firstEntry.getRealImage(bannerView.context);
					}
				}else{
					// Wraps around: with 3 entries and the current one at index 2, (2 + 1) % 3 = 0
					// picks the first; a current entry not in the list gives index -1 and so entry
					// 0.
					int index = bannerView.entryList.indexOf(bannerView.currentEntry);
					Entry readySwitch = (Entry)bannerView.entryList.get((index + 1) % bannerView.entryList.size());
					if(readySwitch.imageIsExist(bannerView.context)){
						imageReady = 1;
					}else{
						imageReady = 0;
						readySwitch.getRealImage(bannerView.context);
					}
					// Only a ready successor moves currentEntry; otherwise the same successor is
					// tried on the next tick.
					if(imageReady == 1){
						bannerView.previousEntry = bannerView.currentEntry;
						bannerView.currentEntry = readySwitch;
					}
				}
			}else{
				// Messages are only sent once entryList holds at least one entry, so index 0 is in
				// range.
				bannerView.currentEntry = (Entry)bannerView.entryList.get(0);
				if(bannerView.currentEntry.imageIsExist(bannerView.context)){
					imageReady = 1;
				}else{
					imageReady = 0;
					bannerView.currentEntry.getRealImage(bannerView.context);
				}
			}
			Log.i("music", "--------7");
			if(imageReady == 1){
				Log.i("music", "--------8");
				Bitmap currentBitmap = bannerView.currentEntry.getRealImage(bannerView.context);
				bannerView.bannerHeight = currentBitmap.getHeight();
				WindowManager windowService = (WindowManager) bannerView.getContext().getSystemService(Context.WINDOW_SERVICE);
				//按屏幕宽度等比缩放banner高度
				bannerView.bannerHeight = (int) (((float)windowService.getDefaultDisplay().getWidth()) / currentBitmap.getWidth() * bannerView.bannerHeight);
				bannerView.changeContent();
			}else{
				// Makes changeContent animate the item in once it is finally shown.
				bannerView.imageMissing = true;
			}
		}
		super.handleMessage(message);
	}
}
