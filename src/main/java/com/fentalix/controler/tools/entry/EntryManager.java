package com.fentalix.controler.tools.entry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollector2;
import com.fentalix.controler.tools.download.DownloadListener2;
import com.fentalix.controler.tools.download.DownloadManager2;
import com.fentalix.controler.tools.download.DownloadStarter;
import com.fentalix.controler.tools.download.DownloadTask;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The entry groups: loaded by id from the content server (GetEntry.xml) or, for an id ending in .xml,
 * from that asset; their images fetched onto the device; entries opened. Broadcasts, extra "uri":
 * ACTION_ENTRY_UPDATED when a group is (re)loaded, ACTION_ENTRY_LOADED the same for the registered groups
 * (and on register when the group is there), ACTION_ENTRY_READY when a load is over, loaded or not;
 * ACTION_IMAGE_LOADED (extra "id") when an entry's image is on the device.
 */
public final class EntryManager {

	public static final String ACTION_ENTRY_LOADED = "com.fentalix.controler.tools.entry.ENTRY_LOADED";
	public static final String ACTION_ENTRY_UPDATED = "com.fentalix.controler.tools.entry.ENTRY_UPDATED";
	public static final String ACTION_ENTRY_READY = "com.fentalix.controler.tools.entry.ENTRY_READY";
	public static final String ACTION_IMAGE_LOADED = "com.fentalix.controler.tools.entry.IMAGE_LOADED";

	private static EntryManager instance;
	private final Context context;
	private final Map<String, ArrayList<Entry>> groups = new ConcurrentHashMap<String, ArrayList<Entry>>();
	private final Set<String> loading = ConcurrentHashMap.newKeySet();
	private final Set<String> loadingImages = ConcurrentHashMap.newKeySet();
	private final Set<String> registered = ConcurrentHashMap.newKeySet();

	private final DownloadListener2 listener = new DownloadListener2() {
		@Override
		public void onDownloadStart(DownloadTask task) {
		}

		@Override
		public void onDownloadRefresh(DownloadTask task, int progress) {
		}

		@Override
		public void onDownloadOver(int state, DownloadTask task, InputStream stream) {
			if(task.tag instanceof Entry) {
				loadingImages.remove(task.id);
				if(state == -3) {
					send(ACTION_IMAGE_LOADED, "id", ((Entry)task.tag).getId());
				}
			} else {
				loaded((String)task.tag, state == -3 ? Entry.parse(stream) : null);
			}
		}

		@Override
		public void onDownloadPause(DownloadTask task) {
		}
	};

	private EntryManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized EntryManager getInstance(Context context) {
		if(instance == null) {
			instance = new EntryManager(context);
		}
		return instance;
	}

	/** Loads the group unless it is there already. */
	public void load(String uri) {
		if(!groups.containsKey(uri)) {
			requestEntries(uri);
		}
	}

	/** Loads the group anew (unless it is being loaded). */
	public void requestEntries(String uri) {
		if(!loading.add(uri)) {
			return;
		}
		if(uri.endsWith(".xml")) {
			ArrayList<Entry> entries;
			try {
				InputStream stream = context.getAssets().open(uri);
				entries = Entry.parse(stream);
				stream.close();
			} catch(IOException e) {
				entries = null;
			}
			loaded(uri, entries);
		} else {
			DownloadTask task = new DownloadTask();
			task.id = uri;
			task.tag = uri;
			task.url = ConvertUtils.getServer(context) + "/GetEntry.xml?id=" + uri;
			task.lightweight = true;
			DownloadManager2.getInstance(context).addTask(task, listener);
		}
	}

	private void loaded(String uri, ArrayList<Entry> entries) {
		loading.remove(uri);
		if(entries != null) {
			groups.put(uri, entries);
			send(ACTION_ENTRY_UPDATED, "uri", uri);
			if(registered.contains(uri)) {
				send(ACTION_ENTRY_LOADED, "uri", uri);
			}
		}
		send(ACTION_ENTRY_READY, "uri", uri);
	}

	/** The group's first count entries (count < 0: all), or null while the group is not loaded (its load starts). */
	public ArrayList<Entry> getEntries(String uri, int count) {
		ArrayList<Entry> entries = groups.get(uri);
		if(entries == null) {
			load(uri);
			return null;
		}
		return new ArrayList<Entry>(entries.subList(0, count < 0 ? entries.size() : Math.min(count, entries.size())));
	}

	/** A view shows the group: it hears ACTION_ENTRY_LOADED for it, now if the group is there, else once loaded. */
	public void register(String uri) {
		registered.add(uri);
		if(groups.containsKey(uri)) {
			send(ACTION_ENTRY_LOADED, "uri", uri);
		} else {
			load(uri);
		}
	}

	public void unregister(String uri) {
		registered.remove(uri);
	}

	/** Fetches the entry's image onto the device, then broadcasts ACTION_IMAGE_LOADED with its id. */
	public void loadImage(Entry entry) {
		if(!loadingImages.add(entry.getId())) {
			return;
		}
		DownloadTask task = new DownloadTask();
		task.id = entry.getId();
		task.tag = entry;
		task.url = ConvertUtils.getServer(context) + "/" + entry.getImage();
		task.path = entry.getImageFile(context).getPath();
		task.lightweight = true;
		DownloadManager2.getInstance(context).addTask(task, listener);
	}

	/** Opens the entry: starts its activity, or downloads its app. */
	public void openEntry(Context context, Entry entry) {
		String download = entry.getIntent().getDownload();
		if(download != null) {
			DownloadStarter.start(context, ConvertUtils.getServer(context) + "/" + download);
		} else {
			context.startActivity(entry.getIntent().toIntent(context));
		}
	}

	/** Opens the entry the user tapped and counts the tap. */
	public void onEntryClick(Context context, Entry entry) {
		openEntry(context, entry);
		String module = context.getString(ResourceHelper.getStringId(context, "module_entry"));
		DataCollector2.getInstance(context).recordEvent(module, entry.getId(), "click");
	}

	/** Opens the entry of that id, from the groups loaded. */
	public void open(Activity activity, String id) {
		for(ArrayList<Entry> entries : groups.values()) {
			for(Entry entry : entries) {
				if(entry.getId().equals(id)) {
					onEntryClick(activity, entry);
					return;
				}
			}
		}
	}

	public void release() {
		groups.clear();
		registered.clear();
		instance = null;
	}

	private void send(String action, String key, String value) {
		context.sendBroadcast(new Intent(action).putExtra(key, value));
	}
}
