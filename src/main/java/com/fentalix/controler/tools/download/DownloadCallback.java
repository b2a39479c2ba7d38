package com.fentalix.controler.tools.download;

/**
 * A download listener for app packages, also told when the package is installed
 * and when its activity is started.
 */
public interface DownloadCallback extends DownloadListener2 {

	/**
	 * This comes in addition to the download events inherited from DownloadListener2.
	 */
	void onInstall(DownloadTask task);

	void onStartActivity(DownloadTask task);
}
