/*
 * Wraps a SQLite city database that is copied from a bundled raw resource. The constructor copies
 * it and caches the hotcity rows in memory. Later queries map a city name or parent name to a
 * position id, or check whether a position id exists. Each query opens a readable database and
 * closes it, along with its cursor, before returning.
 */
package com.fentalix.weather.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fentalix.city.model.CityRecord;
import com.fentalix.city.model.HotCity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class CityDatabase extends SQLiteOpenHelper {

	private Context	context;
	private List	cities	= new ArrayList();

	/**
	 * Copies the bundled database first, then loads hot cities. On an IOException it deletes
	 * city.db and tries the copy and load once more. A second failure is only logged, which leaves
	 * the hot city list empty.
	 */
	public CityDatabase(Context context, String name) {
		super(context, name, null, 3);
		this.context = context.getApplicationContext();

		try {
			SystemUtils.copyCityDatabase(context);
			// 初始热点城市列表
			loadHotCities();
		} catch (IOException e) {
			e.printStackTrace();
			this.context.getDatabasePath("city.db").delete();
			try {
				SystemUtils.copyCityDatabase(context);
				loadHotCities();
			} catch (IOException ee) {
				ee.printStackTrace();
			}
		}

	}

	/**
	 * Column index 1 is name and index 2 is posID, matching the projection order, so the
	 * projection must not be reordered.
	 */
	private void loadHotCities() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.query("hotcity", new String[] { "_id", "name", "posID" }, null, null, null, null, null);
		try {
			while (c.moveToNext()) {
				HotCity h = new HotCity();
				h.setName(c.getString(1));
				h.setPosId(c.getString(2));

				cities.add(h);
			}
		} finally {
			c.close();
			db.close();
		}
	}

	/**
	 * Matches rows where either name or parent equals the input and reads the PosID column (index
	 * 4) of the first row. Any exception is logged, and the CityRecord built here is returned
	 * without a position id being set.
	 */
	private CityRecord findCity(String name) {
		// 根据城市名或上级名称查找城市编号
		CityRecord cr = new CityRecord();

		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = null;
		try {
			db = getReadableDatabase();

			cursor = db.query("city", new String[] { "_id", "root", "parent", "name", "PosID" }, "name = ? or parent = ?", new String[] { name, name }, null, null, null);

			if (cursor.isLast())
				return cr;

			cursor.moveToNext();
			cr.getCity().setPosId(cursor.getString(4));

			return cr;
		} catch (Exception e) {
			e.printStackTrace();
			return cr;
		} finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}

	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/************ Public *****************/
	/** 返回热点城市列表 */
	protected final List getCities() {
		return cities;
	}

	/** 提供城市代码，判断是否存在 */
	public final boolean hasCity(String posId) {

		// A null id returns false without opening the database.
		if (posId == null)
			return false;

		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query("city", new String[] { "_id" }, "posID = ?", new String[] { posId }, null, null, null, null);
		try {
			// Any matching row counts, so duplicate posID rows still give true.
			int n = cursor.getCount();
			if (n > 0)
				return true;
		} finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}
		return false;
	}

	/** 根据输入字符串获取posid */
	public final String getPosId(String input) {
		// Returns whatever position id findCity set; on lookup failure this is the untouched value
		// of the new CityRecord.
		return findCity(input).getCity().getPosId();
	}
}
