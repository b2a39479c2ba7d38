/*
 * Turns the server's JSON component lists and an assembly's own JSON description into
 * ScreenAssembly objects, and writes a description back. Each list entry goes through
 * createAssembly, which picks the subclass by classId. The private read(JSONObject, ...) then
 * fills its fields, and setPaths asks ConvertUtils where its files live on the device.
 * saveAssembly pairs FIELDS with values() by index and adds smallPres, so a saved description
 * reads back through parseAssembly with the same keys.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads the component lists of the content server ({"list":[{"id", "name", "classId", ...}]}) and an
 * assembly's description (one such object, kept beside its downloaded files), and writes the description.
 */
public final class AssemblyParser {

	/**
	 * The key order must match values() index for index, e.g. FIELDS[2] "smallPicture" takes
	 * getSmallPicture(). A new field goes into both arrays at the same place, and into read for
	 * loading.
	 */
	private static final String[] FIELDS = { "id", "name", "smallPicture", "bigPicture", "resource", "classId", "type",
			"user", "times", "zipSize" };

	/** An empty assembly of the class: 1 background, 3 wallpaper, 4 password skin, 5 sound, 6 outline, 7 text. */
	static ScreenAssembly createAssembly(String classId) {
		// The constant is compared against the class id, so a null classId falls through to a
		// plain ScreenAssembly, as do "2" and any other unlisted class.
		if ("1".equals(classId)) {
			return new BgResource();
		}
		if ("3".equals(classId)) {
			return new ScreenWallpaper();
		}
		if ("4".equals(classId)) {
			return new ScreenPasswordSkin();
		}
		if ("5".equals(classId)) {
			return new ScreenSound();
		}
		if ("6".equals(classId)) {
			return new PartOutLine();
		}
		if ("7".equals(classId)) {
			return new CustomTextAssembly();
		}
		return new ScreenAssembly();
	}

	/** The assemblies of a component list, with their places on the device; empty when the list can't be read. */
	public static ArrayList parseAssemblies(InputStream stream, Context context) {
		// An error ends the loop and is only logged, and the list keeps the entries read before
		// it: a bad third entry returns the first two.
		ArrayList assemblies = new ArrayList();
		try {
			JSONArray list = new JSONObject(read(stream)).getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				JSONObject json = list.getJSONObject(i);
				ScreenAssembly assembly = createAssembly(json.getString("classId"));
				read(json, assembly);
				// This runs after read, so the path helpers get the assembly with its id and class
				// already filled in.
				setPaths(assembly, context);
				assemblies.add(assembly);
			}
		} catch (IOException | JSONException e) {
			ConvertUtils.log(assemblies, "bad component list: " + e);
		}
		return assemblies;
	}

	/** Fills the assembly from its description. */
	public static void parseAssembly(InputStream stream, ScreenAssembly assembly) throws IOException, JSONException {
		read(new JSONObject(read(stream)), assembly);
	}

	/** Writes the assembly's description beside its files. */
	public static void saveAssembly(Context context, ScreenAssembly assembly) {
		try {
			JSONObject json = new JSONObject();
			// Android's JSONObject.put drops the key for a null value, so a null name is not
			// written and comes back as "" through optString.
			String[] values = values(assembly);
			for (int i = 0; i < FIELDS.length; i++) {
				json.put(FIELDS[i], values[i]);
			}
			json.put("smallPres", new JSONArray(assembly.getSmallPres()));
			File file = new File(ConvertUtils.getDescriptionPath(assembly, context));
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			out.write(json.toString().getBytes("UTF-8"));
			out.close();
		} catch (IOException | JSONException e) {
			// Failures are logged, not thrown, so the caller can't tell that the description is
			// missing.
			ConvertUtils.log(assembly, "description not saved: " + e);
		}
	}

	static void setPaths(ScreenAssembly assembly, Context context) {
		assembly.setResourcePath(ConvertUtils.getResourcePath(assembly, context));
		assembly.setBigPicturePath(ConvertUtils.getBigPicturePath(assembly, context));
		assembly.setSmallPicturePath(ConvertUtils.getSmallPicturePath(assembly, context));
	}

	private static String[] values(ScreenAssembly a) {
		return new String[] { a.getId(), a.getName(), a.getSmallPicture(), a.getBigPicture(), a.getResource(),
				a.getClassId(), a.getType(), a.getUser(), a.getTimes(), a.getZipSize() };
	}

	private static void read(JSONObject json, ScreenAssembly assembly) throws JSONException {
		// id and classId are required, since getString throws when either is missing; every other
		// key is optional and becomes "" when absent.
		assembly.setId(json.getString("id"));
		assembly.setName(json.optString("name"));
		assembly.setSmallPicture(json.optString("smallPicture"));
		assembly.setBigPicture(json.optString("bigPicture"));
		assembly.setResource(json.optString("resource"));
		assembly.setClassId(json.getString("classId"));
		assembly.setType(json.optString("type"));
		assembly.setUser(json.optString("user"));
		assembly.setTimes(json.optString("times"));
		assembly.setZipSize(json.optString("zipSize"));
		JSONArray smallPres = json.optJSONArray("smallPres");
		// The list is cleared first so that reading into the same assembly again does not double
		// its previews; a missing smallPres leaves the list empty.
		assembly.getSmallPres().clear();
		for (int i = 0; smallPres != null && i < smallPres.length(); i++) {
			assembly.getSmallPres().add(smallPres.getString(i));
		}
	}

	private static String read(InputStream stream) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = stream.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		// The stream is closed here when reading succeeds, so callers hand it over.
		stream.close();
		return out.toString("UTF-8");
	}
}
