/*
 * Looks up the app's resource ids at run time from a resource name and type, so callers can refer
 * to layouts, views, strings, drawables, colours, animations, raw files and styles by name. Every
 * public method ends in find, which asks the context's Resources for that name in the context's
 * own package; several methods are plain aliases of the same lookup.
 */
package com.fentalix.tool;

import android.content.Context;

/**
 * Finds the app's resources by name: (Context, name) -> the id of that name and type in the app's package.
 */
public final class ResourceHelper {

	/**
	 * Resources.getIdentifier gives 0 when no resource of that name and type is in the package, so
	 * callers get 0 rather than an exception; for example find(context, "missing", "layout") is 0.
	 */
	private static int find(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return find(context, name, "layout");
	}

	public static int getLayout(Context context, String name) {
		return getLayoutId(context, name);
	}

	public static int getLayoutRes(Context context, String name) {
		return getLayoutId(context, name);
	}

	public static int getId(Context context, String name) {
		return find(context, name, "id");
	}

	public static int getViewId(Context context, String name) {
		return getId(context, name);
	}

	public static int getIdRes(Context context, String name) {
		return getId(context, name);
	}

	public static int getResourceId(Context context, String name) {
		return getId(context, name);
	}

	public static int getStringId(Context context, String name) {
		return find(context, name, "string");
	}

	/**
	 * Despite its name, this gives the string's id, not its text; the text still has to be read
	 * from the resources with that id.
	 */
	public static int getString(Context context, String name) {
		return getStringId(context, name);
	}

	public static int getStringRes(Context context, String name) {
		return getStringId(context, name);
	}

	public static int getDrawableId(Context context, String name) {
		return find(context, name, "drawable");
	}

	public static int getDrawable(Context context, String name) {
		return getDrawableId(context, name);
	}

	public static int getColorId(Context context, String name) {
		return find(context, name, "color");
	}

	public static int getColor(Context context, String name) {
		return getColorId(context, name);
	}

	public static int getAnimId(Context context, String name) {
		return find(context, name, "anim");
	}

	public static int getRawId(Context context, String name) {
		return find(context, name, "raw");
	}

	public static int getStyleId(Context context, String name) {
		return find(context, name, "style");
	}
}
