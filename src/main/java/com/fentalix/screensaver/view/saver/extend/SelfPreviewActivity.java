package com.fentalix.screensaver.view.saver.extend;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.screensaver.controler.content.StoragePaths;
import com.fentalix.screensaver.view.saver.BaseScreenActivity;

/**
 * The preview shown on the first start: the app's own default skin (the first bundled one), unpacked into the
 * preview folder; unlocking it closes it.
 */
public class SelfPreviewActivity extends BaseScreenActivity {

	@Override
	public void beforeLaunch() {
		CommonResource own = ResourceManager.getInstance(this).getResources("-6").get(0);
		setSkinName(StoragePaths.getPreviewScreenDir(this));
		ConvertUtils.prepareSkin(this, getSkinName(), StoragePaths.getResourceUnpackDir(own, this) + "/live.zip");
	}

	@Override
	public boolean needFinishAfterUnlock() {
		return true;
	}
}
