package com.fentalix.screensaver.view.saver.extend;

import com.fentalix.screensaver.controler.content.StoragePaths;
import com.fentalix.screensaver.view.saver.BaseScreenActivity;

/**
 * The preview of a skin from the detail screen: the skin unpacked into the preview folder, shown as the lock
 * screen would; unlocking it closes it.
 */
public class ScreenPreviewActivity extends BaseScreenActivity {

	@Override
	public void beforeLaunch() {
		setSkinName(StoragePaths.getPreviewScreenDir(this));
	}

	@Override
	public boolean needFinishAfterUnlock() {
		return true;
	}
}
