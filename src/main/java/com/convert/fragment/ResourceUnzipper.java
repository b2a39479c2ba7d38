/*
 * Unpacks zip archives onto disk and reads the attributes of the current XML tag. unzip walks the
 * archive's entries, rejects any whose path leaves destDir, recreates folders and copies file
 * bytes through a buffer; an IOException is logged through log and becomes false. Every attribute
 * reader ends in the String readAttr with three arguments: a missing attribute throws only when
 * required, the typed overloads put in their default, and the int and float ones parse the trimmed
 * text.
 */
package com.convert.fragment;

import android.content.Context;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks skin zips, and reads the attributes of a skin's XML files: a required attribute that is
 * absent throws, an optional one gives the default.
 */
public final class ResourceUnzipper {

	/** Unpacks zipPath into destDir; false when the zip can't be read or written out. */
	public static boolean unzip(Context context, String zipPath, String destDir) {
		try {
			ZipFile zip = new ZipFile(zipPath);
			try {
				Enumeration<? extends ZipEntry> entries = zip.entries();
				while (entries.hasMoreElements()) {
					ZipEntry entry = entries.nextElement();
					File file = new File(destDir, entry.getName());
					// Canonical paths resolve "..", so an entry named "../x" lands outside destDir
					// and stops the whole unpack; the added separator keeps a sibling folder such
					// as destDir + "2" from passing the prefix test. Entries written before it
					// stay on disk.
					if (!file.getCanonicalPath().startsWith(new File(destDir).getCanonicalPath() + File.separator)) {
						throw new IOException("entry outside " + destDir + ": " + entry.getName());
					}
					if (entry.isDirectory()) {
						file.mkdirs();
						continue;
					}
					// A file entry may come before any entry for its folder, so the parent folders
					// are made here as well.
					file.getParentFile().mkdirs();
					InputStream in = zip.getInputStream(entry);
					OutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
					out.close();
					in.close();
				}
				return true;
			} finally {
				// Runs whether the loop returns or throws; an IOException from close also reaches
				// the catch below.
				zip.close();
			}
		} catch (IOException e) {
			log(ResourceUnzipper.class, "unzip " + zipPath + ": " + e);
			return false;
		}
	}

	public static void log(Object owner, String message) {
		// A Class owner is tagged with its simple name, any other with String.valueOf, so a null
		// owner logs as "null".
		Log.i(owner instanceof Class ? ((Class<?>) owner).getSimpleName() : String.valueOf(owner), message);
	}

	/** The attribute's text; null when it is absent and not required. */
	public static String readAttr(XmlPullParser parser, String name, boolean required) throws XmlPullParserException {
		String value = parser.getAttributeValue(null, name);
		// A present but empty attribute gives "" and passes, even when required.
		if (value == null && required) {
			throw new XmlPullParserException("missing attribute " + name, parser, null);
		}
		return value;
	}

	public static String readAttr(XmlPullParser parser, String name, boolean required, String defaultValue)
			throws XmlPullParserException {
		String value = readAttr(parser, name, required);
		// An absent optional "title" with default "" gives "", not null.
		return value == null ? defaultValue : value;
	}

	public static int readAttr(XmlPullParser parser, String name, boolean required, int defaultValue)
			throws XmlPullParserException {
		String value = readAttr(parser, name, required);
		// " 12 " gives 12 and an absent optional attribute gives the default; text that isn't a
		// number throws NumberFormatException, not XmlPullParserException.
		return value == null ? defaultValue : Integer.parseInt(value.trim());
	}

	public static float readAttr(XmlPullParser parser, String name, boolean required, float defaultValue)
			throws XmlPullParserException {
		String value = readAttr(parser, name, required);
		// "1.5" gives 1.5f; bad text throws NumberFormatException.
		return value == null ? defaultValue : Float.parseFloat(value.trim());
	}

	public static int readInt(XmlPullParser parser, String name, boolean required, int defaultValue)
			throws XmlPullParserException {
		// The int defaultValue picks the int overload, so the value is parsed, not returned as
		// text.
		return readAttr(parser, name, required, defaultValue);
	}

	public static int readIntAttribute(XmlPullParser parser, String name, boolean required, int defaultValue)
			throws XmlPullParserException {
		return readAttr(parser, name, required, defaultValue);
	}

	public static int getIntAttribute(XmlPullParser parser, String name, boolean required, int defaultValue)
			throws XmlPullParserException {
		return readAttr(parser, name, required, defaultValue);
	}

	public static float readFloat(XmlPullParser parser, String name, boolean required, float defaultValue)
			throws XmlPullParserException {
		return readAttr(parser, name, required, defaultValue);
	}

	public static String readString(XmlPullParser parser, String name, boolean required, String defaultValue)
			throws XmlPullParserException {
		return readAttr(parser, name, required, defaultValue);
	}

	public static String readString(XmlPullParser parser, String name, boolean required) throws XmlPullParserException {
		return readAttr(parser, name, required);
	}

	public static String readOptionalString(XmlPullParser parser, String name, boolean required)
			throws XmlPullParserException {
		return readAttr(parser, name, required);
	}

	public static String readText(XmlPullParser parser, String name, boolean required) throws XmlPullParserException {
		return readAttr(parser, name, required);
	}
}
