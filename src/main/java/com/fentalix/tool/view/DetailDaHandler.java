/*
 * Turns messages sent to the detail activity's handler into UI changes on that activity. A what of
 * 105 loads the icon bitmap into the icon view and shows its layout. The arg1 codes 1 to 8, posted
 * by the ad, click and download callbacks, pick a status string, a progress percentage, the
 * network dialog or an error toast. These arg1 codes take effect only while installed is false.
 */
package com.fentalix.tool.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.convert.util.ConvertUtils;
import com.fentalix.tool.ResourceHelper;

final class DetailDaHandler extends Handler {
	
	private BaseDetailDaActivity activity;
	
	DetailDaHandler(BaseDetailDaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)  {
		Bitmap bp;
		// The icon check reads what while the status codes read arg1, so one message can do both;
		// messages built with new Message() have what 0 and skip the icon.
		if(msg.what == 105) {
			//开始加载图标
			bp = activity.iconLoader.getBitmap(activity.context, 105);
			activity.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
			activity.iconView.setImageBitmap(bp);
			activity.iconLayout.setVisibility(View.VISIBLE);
		}
		// When installed is true, every arg1 code, including 6 and 7, is ignored and
		// super.handleMessage is not called.
		if(!activity.installed) {
			if(msg.arg1 == 1) {
				// 开始下载
				if(ConvertUtils.getNetworkType(activity.context) == 2) {
					activity.statusText.setText(ResourceHelper.getStringId(activity.context, "detail_da_downing_wifi"));
				} else {
					activity.statusText.setText(ResourceHelper.getStringId(activity.context, "detail_da_downing"));
				}
			} else if(msg.arg1 == 2) {
				//下载准备
				activity.statusText.setText(ResourceHelper.getStringId(activity.context, "detail_da_prepare"));
			} else if(msg.arg1 == 3) {
				activity.statusText.setText(ResourceHelper.getStringId(activity.context, "detail_da_over"));
			} else if(msg.arg1 == 4) {
				activity.statusText.setText(ResourceHelper.getStringId(activity.context, "detail_da_goon"));
			} else if(msg.arg1 == 5) {
				if(activity.isWifi) {
					// arg2 carries the value from onDownloadRefresh; for example, arg2 42 shows "
					// (42%) ".
					activity.statusText.setText(" (" + msg.arg2 + "%) ");
				} else {
					// Off wifi, the downloading text is appended after the percentage.
					activity.statusText.setText(" (" + msg.arg2 + "%) " + activity.getResources().getString(ResourceHelper.getStringId(activity.context, "detail_da_downing")));
				}
			} else if(msg.arg1 == 6) {
				activity.showNetworkDialog(activity.context);
			} else if(msg.arg1 == 7) {
				//网络异常
				Toast.makeText(activity.context, "网络异常，请检查网络~", Toast.LENGTH_SHORT).show();
			} else if(msg.arg1 == 8) {
				activity.statusText.setText(ResourceHelper.getStringId(activity.context, "detail_da_error"));
			}
			super.handleMessage(msg);
		}	
	}

}
