/*
 * Lists an assets folder and shows each file as a full-size image in the gallery. When a page is
 * selected, a message carrying its zero-based position under "index" goes to the handler passed to
 * loadImages. loadImages must run before any selection, since the handler is stored there.
 */
package com.fentalix.screensaver.view.content.welcome;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * A gallery of the images in an assets folder (the guide's pages); the page shown is posted to the handler as
 * a message with the data "index".
 */
public class AssetsGallery extends Gallery implements AdapterView.OnItemSelectedListener {
	private Handler handler;

	public AssetsGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void loadImages(String dir, Handler handler) {
		this.handler = handler;
		String[] names;
		try {
			// If the folder cannot be listed, the adapter gets an empty array and the gallery
			// shows no pages.
			names = getContext().getAssets().list(dir);
		} catch (IOException e) {
			names = new String[0];
		}
		setAdapter(new ImageAdapter(dir, names));
		setOnItemSelectedListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The handler comes from loadImages; the selection listener is only set there, after the
		// handler.
		Message msg = handler.obtainMessage();
		Bundle data = new Bundle();
		data.putInt("index", position);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	private final class ImageAdapter extends BaseAdapter {
		private final String dir;
		private final String[] names;

		ImageAdapter(String dir, String[] names) {
			this.dir = dir;
			this.names = names;
		}

		@Override
		public int getCount() {
			return names.length;
		}

		@Override
		public Object getItem(int position) {
			return names[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is built and the asset is decoded again on every call; convertView is not
			// reused.
			ImageView image = new ImageView(getContext());
			image.setLayoutParams(new Gallery.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			try {
				// An asset's path is the folder, a slash and its listed name; for example, "guide"
				// and "1.png" give "guide/1.png".
				InputStream in = getContext().getAssets().open(dir + "/" + names[position]);
				image.setImageBitmap(BitmapFactory.decodeStream(in));
				in.close();
			} catch (IOException e) {
				// A file that cannot be opened leaves the image view empty, and the page still
				// shows.
				e.printStackTrace();
			}
			return image;
		}
	}
}
