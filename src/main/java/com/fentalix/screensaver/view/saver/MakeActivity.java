/*
 * Lock screen for a skin kept in the screenss folder on external storage. The skin is prepared
 * before the base onCreate loads it, and every unlock finishes the activity.
 */
package com.fentalix.screensaver.view.saver;

import android.os.Bundle;
import android.os.Environment;

import com.convert.util.ConvertUtils;
import com.fentalix.common.ActivityHelper;

public class MakeActivity extends BaseScreenActivity {
	
	@Override
	public void beforeLaunch() {
		ActivityHelper.getInstance(this).register(this);
		setSkinName(Environment.getExternalStorageDirectory() + "/screenss/");
		ConvertUtils.prepareSkin(this, getSkinName(), "");
	}

	@Override
	public boolean needFinishAfterUnlock() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
