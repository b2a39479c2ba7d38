package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Xml;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.config.EntryConfig;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * An entry of an entry group: a text, an image (a path on the content server, kept on the device once
 * fetched) and what opening it does.
 */
public final class Entry {

	private String id;
	private String text;
	String image;
	private final EntryIntent intent = new EntryIntent();

	public String getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public EntryIntent getIntent() {
		return intent;
	}

	public String getImage() {
		return image;
	}

	public File getImageFile(Context context) {
		return new File(context.getCacheDir(), "entry_images/" + id);
	}

	public boolean imageIsExist(Context context) {
		return getImageFile(context).exists();
	}

	/** The image, or null while it is not on the device: then it is fetched (EntryManager.ACTION_IMAGE_LOADED). */
	public Bitmap getRealImage(Context context) {
		if(!imageIsExist(context)) {
			EntryManager.getInstance(context).loadImage(this);
			return null;
		}
		return BitmapFactory.decodeFile(getImageFile(context).getPath());
	}

	/**
	 * The entries of a group: <entries hidden=><entry id= text= image= action= uri= class= download=>
	 * <extra name= value=/></entry></entries>; hidden (server groups) is kept in EntryConfig. Null when unreadable.
	 */
	public static ArrayList<Entry> parse(InputStream stream) {
		ArrayList<Entry> entries = new ArrayList<Entry>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(stream, "utf-8");
			Entry entry = null;
			for(int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if(event != XmlPullParser.START_TAG) {
					continue;
				}
				if("entries".equals(parser.getName()) && parser.getAttributeValue(null, "hidden") != null) {
					try {
						EntryConfig.setHidden("1".equals(parser.getAttributeValue(null, "hidden")));
					} catch(IOException e) {
						// the setting stays as it was; the entries are still read
					}
				} else if("entry".equals(parser.getName())) {
					entry = new Entry();
					entry.id = parser.getAttributeValue(null, "id");
					entry.text = parser.getAttributeValue(null, "text");
					entry.image = parser.getAttributeValue(null, "image");
					entry.intent.action = parser.getAttributeValue(null, "action");
					entry.intent.uri = parser.getAttributeValue(null, "uri");
					entry.intent.className = parser.getAttributeValue(null, "class");
					entry.intent.download = parser.getAttributeValue(null, "download");
					entries.add(entry);
				} else if("extra".equals(parser.getName())) {
					entry.intent.extras.put(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "value"));
				}
			}
		} catch(Exception e) {
			return null;
		}
		return entries;
	}
}
