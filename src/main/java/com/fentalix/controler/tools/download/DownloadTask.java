package com.fentalix.controler.tools.download;

/**
 * One download, filled in by the caller and handed to {@link DownloadManager2}.
 * Two generations of callers use two field sets for the same things:
 * id / tag say what the task is for, path / savePath say where the body is saved
 * (both null: the body is handed over as a stream), and lightweight / priority /
 * immediate mark small tasks that should go before the big ones.
 */
public class DownloadTask {

	public Object callback;
	public String id;
	public String url;
	public boolean lightweight;
	public String path;
	public int priority;
	public Object tag;
	public boolean immediate;
	public String savePath;
}
