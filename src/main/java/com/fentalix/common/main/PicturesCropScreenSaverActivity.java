/*
 * Lets the user crop a picked picture to the screen size, shows the result and keeps the
 * user_screen_bg toggle text in step with preferences. A pick result with request code 2 starts
 * the system crop activity with request code 3, writing into WallpaperFile's crop file. A
 * successful crop result then calls loadPhoto, which displays that file as the ImageView
 * background. onResume refreshes the toggle label so it always matches the stored preference.
 */
package com.fentalix.common.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.fentalix.ad.wrapper.CropListener;
import com.fentalix.common.device.AppState;
import com.fentalix.common.device.WallpaperFile;
import com.fentalix.common.util.ResUtils;
import com.fentalix.screensaver.prefs.PrefsHelper;
import com.fentalix.screensaver.ui.widget.WallpaperLoader;

import java.io.File;

public class PicturesCropScreenSaverActivity extends Activity implements CropListener {

	private int cropEnabled = 0;

	/**
	 * The two request codes tell the picker and crop results apart in onActivityResult, so they
	 * must stay different.
	 */
	int pickRequestCode = 2;
	private int cropRequestCode = 3;

	private ImageView photoView = null;

	Button photoToggleButton = null;
	private Button photoButton = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancel at either step is ignored, so the crop file and the displayed picture keep
		// their previous contents.
		if (resultCode == Activity.RESULT_CANCELED) return;

		// Crop results are accepted even without data, because return-data is false and the image
		// goes to the output file, so data may be null.
		if (data != null || requestCode == cropRequestCode) {
			if (requestCode == pickRequestCode) {
				// data is non-null here, because a pick result with null data fails the check
				// above.
				Uri uriPhoto = data.getData();

				// Crop the picked picture to the screen size into the wallpaper file
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(uriPhoto, "image/*");
				intent.putExtra("crop", "true");
				// Aspect and output both equal the screen size. On a 480x800 screen this gives a
				// 480:800 ratio and a 480x800 pixel image.
				intent.putExtra("aspectX", AppState.screenWidth);
				intent.putExtra("aspectY", AppState.screenHeight);
				intent.putExtra("outputX", AppState.screenWidth);
				intent.putExtra("outputY", AppState.screenHeight);
				intent.putExtra("return-data", false);
				intent.putExtra("noFaceDetection", true);
				// The crop is written to this file, and loadPhoto reads it back from the same
				// path.
				intent.putExtra("output", Uri.fromFile(WallpaperFile.getCropFile()));
				intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				startActivityForResult(intent, cropRequestCode);
			}

			if (requestCode == cropRequestCode) {
				if (resultCode == Activity.RESULT_OK) {
					loadPhoto();
				}
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void bindViews(final Context context) {
		photoView = (ImageView) findViewById(ResUtils.getId(context, "photo_select_view_relative"));
		photoToggleButton = (Button) findViewById(ResUtils.getId(context, "photoscreen"));
		photoButton = (Button) findViewById(ResUtils.getId(context, "photograph"));
	}

	private void saveBackgroundSwitch(final Context context, final boolean isEnable) {
		// The stored value is the inverse of isEnable: passing true stores false and shows the
		// "open" hint.
		final boolean switchCheck = !isEnable;

		PrefsHelper.getInstance(context).putBoolean("user_screen_bg", switchCheck);

		if (switchCheck == true) {
			photoToggleButton.setText(ResUtils.getStringId(context, "photo_hint_close"));
		} else {
			photoToggleButton.setText(ResUtils.getStringId(context, "photo_hint_open"));
		}
	}

	private void refreshToggleText(final Context context) {
		if (PrefsHelper.getInstance(context).getBoolean("user_screen_bg", false) == true) {
			photoToggleButton.setText(ResUtils.getStringId(context, "photo_hint_close"));
		} else {
			photoToggleButton.setText(ResUtils.getStringId(context, "photo_hint_open"));
		}
	}

	
	/**
	 * If the loader returns null, for example before any crop exists, the current background is
	 * left unchanged.
	 */
	private void loadPhoto() {
		File file = WallpaperFile.getCropFile();
		Drawable drawable = WallpaperLoader.loadDrawable(file.getPath());

		if (drawable != null) {
			photoView.setBackgroundDrawable(drawable);
		}
	}

	@Override
	public final void onCropStarted() {
	}

	@Override
	public final void onCropFinished() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ResUtils.getLayoutId(this, "activity_pictures_crop_view"));

		photoView = (ImageView) findViewById(ResUtils.getId(this, "photo_select_view_relative"));
		photoToggleButton = (Button) findViewById(ResUtils.getId(this, "photoscreen"));
		photoButton = (Button) findViewById(ResUtils.getId(this, "photograph"));

		// Shows any previously saved crop as soon as the screen opens.
		loadPhoto();

		photoToggleButton.setOnClickListener(new ToggleClickListener(this));
		photoButton.setOnClickListener(new PhotoClickListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The label is re-read on every resume so it follows the stored user_screen_bg value.
		if (PrefsHelper.getInstance(this).getBoolean("user_screen_bg", false) == true) {
			photoToggleButton.setText(ResUtils.getStringId(this, "photo_hint_close"));
		} else {
			photoToggleButton.setText(ResUtils.getStringId(this, "photo_hint_open"));
		}
	}
}
