package com.fentalix.controler.tools.download;

import java.io.InputStream;

/**
 * Told what happens to a {@link DownloadTask}, on the download thread.
 * onDownloadOver states: -3 success, -4 server error (HTTP status other than 200),
 * -5 download error (connection failed, or the body could not be read or saved).
 * The stream is only given on success when the task has no save path.
 * Progress is a percentage 0..100.
 */
public interface DownloadListener2 {

	void onDownloadStart(DownloadTask task);

	void onDownloadRefresh(DownloadTask task, int progress);

	void onDownloadOver(int state, DownloadTask task, InputStream stream);

	void onDownloadPause(DownloadTask task);
}
