package com.fentalix.controler.tools.download;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Downloads {@link DownloadTask}s over HTTP: addTask queues them on a small background pool
 * (tasks with priority > 0 or immediate first, then lightweight ones, then the rest, each in
 * the order added), downloadNow does the same work on the caller's thread.
 * A task with a save path (path, else savePath) is written to that file through a temporary
 * file beside it; a task without one is read into memory and handed over as a stream.
 */
public final class DownloadManager2 {

	private static final int THREADS = 3;

	private static DownloadManager2 instance;

	private final AtomicLong order = new AtomicLong();

	private final ThreadPoolExecutor pool;

	private DownloadManager2() {
		final AtomicInteger count = new AtomicInteger();
		pool = new ThreadPoolExecutor(THREADS, THREADS, 0L, TimeUnit.MILLISECONDS,
				new PriorityBlockingQueue<Runnable>(), new ThreadFactory() {
					@Override
					public Thread newThread(Runnable runnable) {
						Thread thread = new Thread(runnable, "download-" + count.incrementAndGet());
						thread.setDaemon(true);
						thread.setPriority(Thread.NORM_PRIORITY - 1);
						return thread;
					}
				});
	}

	public static synchronized DownloadManager2 getInstance(Context context) {
		if(instance == null) {
			instance = new DownloadManager2();
		}
		return instance;
	}

	/** Queues the task; the listener is told on a download thread. */
	public void addTask(DownloadTask task, DownloadListener2 listener) {
		pool.execute(new Job(task, listener, order.getAndIncrement()));
	}

	/** Downloads the task on the caller's thread; returns once the listener has been told the end. */
	public void downloadNow(DownloadTask task, DownloadListener2 listener) {
		download(task, listener);
	}

	private static void download(DownloadTask task, DownloadListener2 listener) {
		listener.onDownloadStart(task);
		String target = task.path != null ? task.path : task.savePath;
		File file = target != null ? new File(target).getAbsoluteFile() : null;
		File temp = null;
		int state;
		InputStream result = null;
		HttpURLConnection connection = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			connection = (HttpURLConnection)new URL(task.url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setRequestMethod("GET");
			if(connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				state = -4;
			} else {
				int length = connection.getContentLength();
				in = connection.getInputStream();
				ByteArrayOutputStream memory = null;
				if(file != null) {
					File dir = file.getParentFile();
					dir.mkdirs();
					temp = File.createTempFile("." + file.getName() + ".part", ".tmp", dir);
					out = new FileOutputStream(temp);
				} else {
					memory = new ByteArrayOutputStream(length > 0 && length <= 1048576 ? length : 8192);
					out = memory;
				}
				byte[] buffer = new byte[8192];
				long total = 0;
				int reported = -1;
				int read;
				while((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
					total += read;
					if(length > 0) {
						int percent = (int)Math.min(100L, total * 100L / length);
						if(percent != reported) {
							reported = percent;
							listener.onDownloadRefresh(task, percent);
						}
					}
				}
				if(length >= 0 && total < length) {
					throw new IOException("body ended after " + total + " of " + length + " bytes");
				}
				out.close();
				out = null;
				if(file != null) {
					if(!temp.renameTo(file)) {
						throw new IOException("cannot rename " + temp + " to " + file);
					}
					temp = null;
				} else {
					result = new ByteArrayInputStream(memory.toByteArray());
				}
				state = -3;
			}
		} catch(IOException e) {
			state = -5;
		} finally {
			if(out != null) {
				try {
					out.close();
				} catch(IOException e) {
				}
			}
			if(in != null) {
				try {
					in.close();
				} catch(IOException e) {
				}
			}
			if(connection != null) {
				connection.disconnect();
			}
			if(temp != null) {
				temp.delete();
			}
		}
		listener.onDownloadOver(state, task, result);
	}

	/** A queued task, ordered: priority / immediate first, then lightweight, then the rest, each first come first served. */
	private static final class Job implements Runnable, Comparable<Job> {

		private final DownloadTask task;
		private final DownloadListener2 listener;
		private final int rank;
		private final long order;

		Job(DownloadTask task, DownloadListener2 listener, long order) {
			this.task = task;
			this.listener = listener;
			this.order = order;
			if(task.priority > 0 || task.immediate) {
				rank = 0;
			} else if(task.lightweight) {
				rank = 1;
			} else {
				rank = 2;
			}
		}

		@Override
		public void run() {
			download(task, listener);
		}

		@Override
		public int compareTo(Job other) {
			if(rank != other.rank) {
				return rank < other.rank ? -1 : 1;
			}
			return order < other.order ? -1 : (order == other.order ? 0 : 1);
		}
	}
}
