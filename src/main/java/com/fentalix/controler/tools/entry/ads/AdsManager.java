package com.fentalix.controler.tools.entry.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Xml;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.download.DownloadListener2;
import com.fentalix.controler.tools.download.DownloadManager2;
import com.fentalix.controler.tools.download.DownloadTask;
import com.fentalix.screensaver.controler.content.StoragePaths;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The recommended app of the content server (GetAd.xml): its data and images, the download of its package
 * and the start of its installer. Told through broadcasts: ACTION_AD_SHOW (extra "ad_type", the screen to
 * show it on) or ACTION_DISCONNECTED after load(); ACTION_IMAGE_LOADED (extras "id": the ad's code,
 * "image_type": the image) once an image asked for is on the device; ACTION_DOWNLOAD_READY, then
 * ACTION_DOWNLOAD_PROGRESS (extra "progress", percent), ACTION_NETWORK_ERROR when the download fails,
 * ACTION_INSTALLED when the app has been installed.
 */
public final class AdsManager implements AdListener {

	public static final String ACTION_AD_SHOW = "com.fentalix.controler.tools.entry.ads.AD_SHOW";
	public static final String ACTION_AD_UPDATED = "com.fentalix.controler.tools.entry.ads.AD_UPDATED";
	public static final String ACTION_IMAGE_LOADED = "com.fentalix.controler.tools.entry.ads.IMAGE_LOADED";
	public static final String ACTION_DOWNLOAD_READY = "com.fentalix.controler.tools.entry.ads.DOWNLOAD_READY";
	public static final String ACTION_DOWNLOAD_PROGRESS = "com.fentalix.controler.tools.entry.ads.DOWNLOAD_PROGRESS";
	public static final String ACTION_INSTALLED = "com.fentalix.controler.tools.entry.ads.INSTALLED";
	public static final String ACTION_NETWORK_ERROR = "com.fentalix.controler.tools.entry.ads.NETWORK_ERROR";
	public static final String ACTION_DISCONNECTED = "com.fentalix.controler.tools.entry.ads.DISCONNECTED";

	private static AdsManager instance;
	private final Context context;
	private volatile AdData ad;
	/** >= 0 percent while downloading, -1 idle, -2 the last download failed. */
	private volatile int progress = -1;
	/** The download running; null when idle. */
	private AdDownload download;
	/** The download started last, running or not: only it may delete the package file the downloads share. */
	private AdDownload latest;

	private final DownloadListener2 listener = new DownloadListener2() {
		@Override
		public void onDownloadStart(DownloadTask task) {
		}

		@Override
		public void onDownloadRefresh(DownloadTask task, int progress) {
		}

		@Override
		public void onDownloadOver(int state, DownloadTask task, InputStream stream) {
			// A tagged task is an image download, whose tag is the image index. A failed image
			// download is not told.
			if(task.tag != null) {
				if(state == -3) {
					send(new Intent(ACTION_IMAGE_LOADED).putExtra("id", task.id).putExtra("image_type", (Integer)task.tag));
				}
				return;
			}
			// State -3 is the only one parsed. Unreadable XML becomes error -5, and any other
			// state is passed on as the error.
			AdData data = state == -3 ? parse(stream) : null;
			onResult(data, data == null ? new AdError(state == -3 ? -5 : state) : null);
		}

		@Override
		public void onDownloadPause(DownloadTask task) {
		}
	};

	private AdsManager(Context context) {
		this.context = context.getApplicationContext();
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		// ACTION_PACKAGE_ADDED carries "package:<name>" data. A filter without this scheme would
		// not match it.
		filter.addDataScheme("package");
		this.context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Only the current ad's package counts. This receiver is never unregistered, so it
				// lives as long as the singleton.
				if(ad != null && ad.packageName.equals(intent.getData().getSchemeSpecificPart())) {
					send(new Intent(ACTION_INSTALLED));
				}
			}
		}, filter);
	}

	public static synchronized AdsManager getInstance(Context context) {
		if(instance == null) {
			instance = new AdsManager(context);
		}
		return instance;
	}

	/** Asks the server for the ad; without a network says ACTION_DISCONNECTED at once. */
	public void load() {
		if(!ConvertUtils.isNetworkAvailable(context)) {
			onResult(null, new AdError(AdError.DISCONNECTED));
			return;
		}
		DownloadTask task = new DownloadTask();
		task.url = ConvertUtils.getServer(context) + "/GetAd.xml";
		task.lightweight = true;
		DownloadManager2.getInstance(context).addTask(task, listener);
	}

	@Override
	public void onResult(AdData data, AdError error) {
		// Every failure, a server error included, is sent as ACTION_DISCONNECTED. The error type
		// is only logged.
		if(data == null) {
			ConvertUtils.log(this, "no ad: " + error.getType());
			send(new Intent(ACTION_DISCONNECTED));
			return;
		}
		ad = data;
		// ACTION_AD_UPDATED goes before ACTION_AD_SHOW, so show receivers already find the new ad
		// in getCurrentAd.
		send(new Intent(ACTION_AD_UPDATED));
		send(new Intent(ACTION_AD_SHOW).putExtra("ad_type", data.type));
	}

	/** <ad id= type= name= package= version= size= title= info= download= images="icon,poster,image01,image02"/>; null when unreadable. */
	private static AdData parse(InputStream stream) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(stream, "utf-8");
			// Moves to the root element, whose attributes make up the ad.
			parser.nextTag();
			AdData data = new AdData();
			data.adId = parser.getAttributeValue(null, "id");
			data.type = parser.getAttributeValue(null, "type");
			data.name = parser.getAttributeValue(null, "name");
			data.packageName = parser.getAttributeValue(null, "package");
			data.version = parser.getAttributeValue(null, "version");
			data.size = parser.getAttributeValue(null, "size");
			data.title = parser.getAttributeValue(null, "title");
			data.info = parser.getAttributeValue(null, "info");
			data.download = parser.getAttributeValue(null, "download");
			// A missing images attribute throws here, so the whole ad becomes null. Other missing
			// attributes stay null.
			data.images = parser.getAttributeValue(null, "images").split(",");
			return data;
		} catch(Exception e) {
			return null;
		}
	}

	public AdData getCurrentAd() {
		return ad;
	}

	/** The current ad's id, null before an ad came. */
	public String getAdId() {
		return ad == null ? null : ad.adId;
	}

	/** The code the ad's images are told under (ACTION_IMAGE_LOADED "id"). */
	public String getAdCode() {
		// Call this only after an ad came, since ad is read here without a null check.
		return ad.adId;
	}

	/** Fetches the ad's image (0 icon, 1 poster, 2 and 3 pictures) unless it is on the device, then tells ACTION_IMAGE_LOADED; gives the ad's code. */
	public String getAdCodeAt(int image) {
		// The image index selects from the images list. An index past its end throws.
		File file = imageFile(ad.adId, image);
		if(file.exists()) {
			// An image already on the device is told by the same broadcast a download gives, so
			// receivers handle a single path.
			send(new Intent(ACTION_IMAGE_LOADED).putExtra("id", ad.adId).putExtra("image_type", image));
		} else {
			DownloadTask task = new DownloadTask();
			task.id = ad.adId;
			task.tag = image;
			task.url = ConvertUtils.getServer(context) + "/" + ad.images[image];
			task.path = file.getPath();
			task.lightweight = true;
			DownloadManager2.getInstance(context).addTask(task, listener);
		}
		return ad.adId;
	}

	/** The image of that ad, null while it is not on the device. */
	public Bitmap getBitmap(int image, String code) {
		return BitmapFactory.decodeFile(imageFile(code, image).getPath());
	}

	private File imageFile(String code, int image) {
		// The file is named by code and image: ad "17", image 2 gives ad_images/17_2 in the cache
		// folder.
		return new File(context.getCacheDir(), "ad_images/" + code + "_" + image);
	}

	public int getProgress() {
		return progress;
	}

	public boolean isInstalled() {
		try {
			context.getPackageManager().getPackageInfo(ad.packageName, 0);
			return true;
		} catch(PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Starts the installed app, else downloads its package (ACTION_DOWNLOAD_READY, then progress) and opens the installer. */
	public synchronized void startDownload() {
		if(isInstalled()) {
			context.startActivity(context.getPackageManager().getLaunchIntentForPackage(ad.packageName)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			return;
		}
		// Progress is set before the thread starts, so getProgress shows the download at once.
		progress = 0;
		// Calling this again replaces the running download. The old one's next setProgress fails
		// and it stops, while both write the same file.
		download = latest = new AdDownload(ConvertUtils.getServer(context) + "/" + ad.download,
				new File(StoragePaths.getScreenInstallDir(), ad.packageName + ".apk"));
		send(new Intent(ACTION_DOWNLOAD_READY));
		download.start();
	}

	/** Stops the download; it starts over on the next startDownload. */
	public synchronized void pauseDownload() {
		// Only the reference is dropped here. The thread stops at its next progress step, and its
		// partial file is deleted unless a newer download took over.
		download = null;
		progress = -1;
	}

	/** Sets the progress for that download if it is still the one running; false when it was paused. */
	private synchronized boolean setProgress(AdDownload from, int value) {
		// A paused or superseded download must not touch the progress.
		if(download != from) {
			return false;
		}
		progress = value;
		// A negative value ends the download: -1 done, -2 failed.
		if(value < 0) {
			download = null;
		}
		return true;
	}

	/** Deletes that download's package unless a newer download (startDownload again) writes the same file. */
	private synchronized void deleteUnlessRestarted(AdDownload from) {
		if(latest == from) {
			from.file.delete();
		}
	}

	private void send(Intent intent) {
		context.sendBroadcast(intent);
	}

	/** Downloads the app's package into the install folder, telling the progress, then opens the installer. */
	private final class AdDownload extends Thread {
		private final String url;
		private final File file;

		AdDownload(String url, File file) {
			this.url = url;
			this.file = file;
		}

		@Override
		public void run() {
			try {
				HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
				if(connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new IOException("status " + connection.getResponseCode());
				}
				// The length is -1 when the server gives none. The percent then stays 0.
				long length = connection.getContentLength();
				file.getParentFile().mkdirs();
				try(InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
					byte[] buffer = new byte[8192];
					long total = 0;
					int reported = 0;
					int read;
					while((read = in.read(buffer)) != -1) {
						out.write(buffer, 0, read);
						total += read;
						// Long arithmetic keeps total * 100 from overflowing on large packages:
						// 3,000,000 of 12,000,000 bytes gives 25.
						int percent = length > 0 ? (int)(total * 100 / length) : 0;
						// Only a change of whole percent is stored and sent, at most about 100
						// broadcasts.
						if(percent != reported) {
							if(!setProgress(this, percent)) {
								break;
							}
							reported = percent;
							send(new Intent(ACTION_DOWNLOAD_PROGRESS).putExtra("progress", percent));
						}
					}
				}
				connection.disconnect();
				// A loop ended by a pause also gets here. Then this fails and the partial file is
				// removed instead of installed.
				if(!setProgress(this, -1)) {
					deleteUnlessRestarted(this);
					return;
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				// NEW_TASK is needed because the context is the application context, not an
				// activity.
				context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			} catch(IOException e) {
				// The file is deleted before the error is reported. The report goes out only if
				// this is still the current download.
				deleteUnlessRestarted(this);
				if(setProgress(this, -2)) {
					send(new Intent(ACTION_NETWORK_ERROR));
				}
			}
		}
	}
}
