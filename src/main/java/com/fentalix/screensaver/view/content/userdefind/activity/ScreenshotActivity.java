/*
 * Lets the user pick a gallery image and frame part of it behind a mask so that area can be cut
 * out as a bitmap. onCreate records a screenshot event and launches the picker once.
 * onActivityResult decodes the chosen file scaled to the screen and centres it through baseMatrix,
 * turning it by its EXIF orientation. A touch listener gets this activity and the drag, matrix and
 * point fields. Two bottom-bar listeners also get this activity, and captureMaskArea cuts the
 * masked region from the window. onDestroy frees the mask and the decoded bitmap.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fentalix.controler.tools.datacollect.DataCollector2;
import com.fentalix.screensaver.view.content.userdefind.view.ScreenshotMaskView;
import com.fentalix.tool.ResourceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotActivity extends Activity {

	private ImageView imageView;
	private RelativeLayout bottomAllLayout;
	private RelativeLayout bottomOneLayout;

	ScreenshotMaskView maskView;
	private Bitmap selectedBitmap;

	/**
	 * Read from the default display in onCreate; the decode limits and the centring both use these
	 * values.
	 */
	int screenWidth;
	int screenHeight;

	/**
	 * Package-private touch state: the mode, the two matrices, the two points, the scale and the
	 * zoom and move flags. The ImageTouchListener, which gets this activity, can reach them.
	 */
	int dragMode = 0;
	Matrix baseMatrix = new Matrix();
	Matrix touchMatrix = new Matrix();
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	float scale;
	boolean isZoomed = false;
	boolean isMoved = false;
	/**
	 * Taken from the "save_location" extra; it may be null when the extra is absent.
	 */
	String saveLocation;

	// 截取屏幕中遮罩框内的区域（不含状态栏）
	Bitmap captureMaskArea() {
		// The mask is hidden first so its frame is not drawn into the captured pixels.
		maskView.setVisibility(View.GONE);
		View decorView = getWindow().getDecorView();
		decorView.setDrawingCacheEnabled(true);
		decorView.buildDrawingCache();
		Bitmap drawingCache = decorView.getDrawingCache();
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The visible frame's top is the status-bar height, so the first cut drops that many rows
		// from the top of the window image.
		int statusBarHeight = frame.top;
		Bitmap screen = Bitmap.createBitmap(drawingCache, 0, statusBarHeight,
				getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight);
		decorView.destroyDrawingCache();
		int maskWidth = maskView.getMaskWidth();
		int maskHeight = maskView.getMaskHeight();
		// The mask is centred on the screen. For example, with a screenWidth of 1080 and a mask
		// width of 900, the crop starts at x 90 and is 900 wide.
		return Bitmap.createBitmap(screen, (screenWidth - maskWidth) / 2, (screenHeight - maskHeight) / 2, maskWidth, maskHeight);
	}

	/**
	 * Writes the bitmap to the path as PNG; any failure, including a bad path, is only printed,
	 * and the caller is not told.
	 */
	void saveBitmap(String path, Bitmap bitmap) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null name makes the File constructor throw, which the catch turns into false, so a picker
	 * result with no path counts as missing.
	 */
	public boolean fileIsExists(String fileFullName) {
		try {
			File f = new File(fileFullName);
			if (!f.exists())
				return false;

		} catch (Exception e) {
			return false;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any other request code, a cancelled pick or no data ends the activity, so backing out of
		// the picker closes the screen.
		if (requestCode == 141024 && resultCode == RESULT_OK && data != null) {

			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			// The file path is read from the media store's DATA column; picturePath stays null if
			// there is no cursor, no row or no such column.
			Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
			String picturePath = null;
			if (cursor != null) {
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				if (cursor.moveToFirst() && columnIndex >= 0) {
					picturePath = cursor.getString(columnIndex);
				}
				cursor.close();
			}

			if (!fileIsExists(picturePath)) {
				Toast.makeText(this, "图片不存在，请重新选择。", Toast.LENGTH_LONG).show();
				// A missing file relaunches the picker with the same request code, so the next
				// result comes back to this method.
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 141024);

			} else {

				BitmapFactory.Options opt = new BitmapFactory.Options();
				// This first pass reads only the image size, decoding no pixels, so the scale can
				// be chosen before memory is allocated.
				opt.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(picturePath, opt);
				float widthScale = 1f, heightScale = 1f;
				boolean needScale = false;
				if (opt.outWidth > screenWidth) {
					needScale = true;
					// The width is capped at 90% of the screen and the height shrunk by the same
					// factor. With a screen 1080 wide and an image 2160×1000, widthScale is 0.45,
					// giving 972×450.
					widthScale = (float) (screenWidth * 0.9 / opt.outWidth);
					opt.outHeight *= widthScale;
					opt.outWidth = (int) (screenWidth * 0.9);
				}

				if (opt.outHeight > screenHeight) {
					needScale = true;
					// Applied after the width step, to the height already shrunk there, so both
					// limits can cut in on a very large image.
					heightScale = (float) (screenHeight * 0.9 / opt.outHeight);
					opt.outWidth *= heightScale;
					opt.outHeight = (int) (screenHeight * 0.9);
				}

				if (needScale) {
					// The sample factor is the inverse of the product of the two scales, cut to an
					// int. In the 2160×1000 example, 1/0.45 gives a factor of 2.
					opt.inSampleSize = (int) (1 / (widthScale * heightScale));
					opt.inPurgeable = true;
					opt.inInputShareable = true;
				}
				opt.inJustDecodeBounds = false;

				selectedBitmap = BitmapFactory.decodeFile(picturePath, opt);
				// A failed decode is handled like a missing file: a toast, then the picker again.
				if (selectedBitmap == null) {
					Toast.makeText(this, "图片不存在，请重新选择。", Toast.LENGTH_LONG).show();
					startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 141024);
					return;
				}
				imageView.setImageBitmap(selectedBitmap);

				// 设置横过来拍和竖着拍的旋转 begin
				ExifInterface exif = null;
				try {
					exif = new ExifInterface(picturePath);
				} catch (IOException e) {
					e.printStackTrace();
				}
				int orientation = 0;
				if (exif != null) {
					// Only the three EXIF rotations become degrees; undefined, normal, flipped and
					// transposed values all fall to 0, so those images are not turned.
					orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
					switch (orientation) {
					case ExifInterface.ORIENTATION_ROTATE_90:
						orientation = 90;
						break;
					case ExifInterface.ORIENTATION_ROTATE_180:
						orientation = 180;
						break;
					case ExifInterface.ORIENTATION_ROTATE_270:
						orientation = 270;
						break;
					default:
						orientation = 0;
						break;
					}
				}
				// 设置横过来拍和竖着拍的旋转 end
				baseMatrix.postTranslate(screenWidth / 2 - selectedBitmap.getWidth() / 2, screenHeight / 2 - selectedBitmap.getHeight() / 2);
				imageView.setImageMatrix(baseMatrix);
				if (orientation != 0) {
					// The rotation goes after the centring translation and pivots on the screen
					// centre, so the turned image stays centred.
					baseMatrix.postRotate(orientation, screenWidth / 2, screenHeight / 2);
					imageView.setImageMatrix(baseMatrix);
				}
			}
		} else {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(ResourceHelper.getLayoutId(this, "activity_screenshot"));
		imageView = (ImageView) findViewById(ResourceHelper.getViewId(this, "will_be_screenshot_image"));
		bottomAllLayout = (RelativeLayout) findViewById(ResourceHelper.getViewId(this, "bottom_bt_all"));
		bottomOneLayout = (RelativeLayout) findViewById(ResourceHelper.getViewId(this, "bottom_bt_one"));
		maskView = (ScreenshotMaskView) findViewById(ResourceHelper.getViewId(this, "maskview"));

		bottomOneLayout.setOnClickListener(new BottomOneClickListener(this));
		bottomAllLayout.setOnClickListener(new BottomAllClickListener(this));

		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		saveLocation = getIntent().getStringExtra("save_location");
		String number = getIntent().getStringExtra("number");
		if (number != null && number.equals("one")) {
			bottomAllLayout.setVisibility(View.GONE);
		}

		String module = getString(ResourceHelper.getStringId(this, "module_edit"));
		String function = getString(ResourceHelper.getStringId(this, "edit_passwordskin"));
		String action = getString(ResourceHelper.getStringId(this, "module_edit_screenshot"));
		DataCollector2.getInstance(this).recordEvent(module, function, action);

		imageView.setOnTouchListener(new ImageTouchListener(this));

		// The picker starts only on a fresh create, not when the activity is recreated from saved
		// state.
		if (savedInstanceState == null) {
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 141024);
		}
	}

	@Override
	protected void onDestroy() {
		// The bitmap is recycled only if it is not already recycled, then nulled so nothing holds
		// the freed bitmap.
		maskView.recycleMask();
		if (selectedBitmap != null) {
			if (!selectedBitmap.isRecycled()) {
				selectedBitmap.recycle();
			}
			selectedBitmap = null;
		}

		super.onDestroy();
	}
}
