/*
 * Shows the header image of the assembly being edited, with load, confirm and cancel icons, and
 * builds on the base choose screen. onCreate sets the layout and finds every view before calling
 * super.onCreate, because the base onCreate attaches click listeners through getConfirmView and
 * getCancelView. loadHeaderImage starts the load of the header bitmap and turns on the loading
 * indicator, and the download text view restarts that load when tapped. onDestroy recycles the
 * header bitmap and drops the view references.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.editor.AssemblyCopier;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.view.tools.view.TipDialog;

/**
 * 用于选择自定义头部图片
 */
public class EditHeaderChooseActivity extends EditResourceChooseActivity {

	private ImageView	successImage;
	private ImageView	loadImage;
	private ImageView	failImage;
	TipDialog			progressDialog;
	ImageView			headerImage;
	TextView			downloadView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(ResourceHelper.getLayoutId(this, "edit_choose_header"));
		loadImage = (ImageView) findViewById(ResourceHelper.getViewId(this, "edit_id_header_load"));
		headerImage = (ImageView) findViewById(ResourceHelper.getViewId(this, "edit_id_choose_header"));
		successImage = (ImageView) findViewById(ResourceHelper.getViewId(this, "edit_id_header_success"));
		failImage = (ImageView) findViewById(ResourceHelper.getViewId(this, "edit_id_header_fail"));
		downloadView = (TextView) findViewById(ResourceHelper.getViewId(this, "edit_id_header_downloadpro"));
		downloadView.setOnClickListener(this);
		// Must come after the views are found: the base onCreate calls setOnClickListener on
		// getConfirmView() and getCancelView(), which would still be null before the lookups
		// above.
		super.onCreate(savedInstanceState);
		loadHeaderImage();
	}

	@Override
	protected final ImageView getLoadImage() {
		return loadImage;
	}

	@Override
	protected final ImageView getConfirmView() {
		return successImage;
	}

	@Override
	protected final ImageView getCancelView() {
		return failImage;
	}

	final void loadHeaderImage() {
		// Skips the call while a load is in progress; the flag is set by showLoading just below
		// and cleared by hideLoading, so repeated taps on the download view start only one load.
		if (isLoading() == false) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			showLoading();
			HeaderLoadCallback loadCallback = new HeaderLoadCallback(this);
			// The bitmap returned by the copier is shown at once, and HeaderLoadCallback is handed
			// along with this activity for the copier to use.
			headerImage.setImageBitmap(AssemblyCopier.getInstance().loadImage(this, getAssembly(), loadCallback, -1, -1));
		}
	}

	@Override
	public void onClick(View view) {
		if (view == downloadView) {
			loadHeaderImage();
		}
		// Always passed on, so taps on the confirm and cancel icons still reach the base class
		// handler.
		super.onClick(view);
	}

	@Override
	protected void onDestroy() {
		// The header bitmap is recycled before the references are cleared, so its pixel memory is
		// released along with the screen.
		Bitmap bitmap = ((BitmapDrawable) headerImage.getDrawable()).getBitmap();
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		downloadView = null;
		loadImage = null;
		headerImage = null;
		failImage = null;
		progressDialog = null;
		successImage = null;
		super.onDestroy();
	}
}
