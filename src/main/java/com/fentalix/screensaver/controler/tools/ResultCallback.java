package com.fentalix.screensaver.controler.tools;

/**
 * Told when a request starts and how it ended: key is what was asked for, status one of
 * success, server_err, download_err, screen_resource_nomore and the assembly statuses.
 */
public abstract class ResultCallback {

	public abstract void onStart();

	public abstract void onResult(String key, String status);
}
