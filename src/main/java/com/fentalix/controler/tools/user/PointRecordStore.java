/*
 * Stores point records in a single SQLite table, point_record, inside the given file. The
 * constructor creates the table, adds the deleted column while the schema version is below 1, and
 * closes its handle. Every later method opens its own handle through SafeDatabaseOpener, does its
 * work and closes it again. Reads rebuild each PointRecord and compare the stored sign with the
 * record's getSign result. Rows that don't match are dropped with a data_err event; matching rows
 * keep their sign in savedSign, which update then requires in its WHERE clause.
 */
package com.fentalix.controler.tools.user;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fentalix.controler.tools.datacollect.DataCollector2;
import com.fentalix.tool.ResourceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 积分记录的数据库存储
 */

public final class PointRecordStore {

    /**
     * This is not the schema version; it selects how SafeDatabaseOpener opens the file.
     */
    private int version;

    // ADVANCE 数据库文件
    private File databaseFile;

    private Context appContext;

    private String moduleName;

    private DataCollector2 collector;

    public PointRecordStore(Context context, File file, int version) {
        // The application context is kept so that later openings don't hold on to an Activity.
        this.appContext = context.getApplicationContext();
        this.version = version;
        this.databaseFile = file;
        moduleName = context.getString(ResourceHelper.getStringId(context,
                "module_integral"));
        collector = DataCollector2.getInstance(context);

        SQLiteDatabase database = SafeDatabaseOpener.openDatabase(context,
                databaseFile, version);
        database.execSQL("CREATE TABLE IF NOT EXISTS " + "point_record"
                + " (" + "_id" + " INTEGER PRIMARY KEY, " + "point"
                + " String, " + "create_time" + " long, " + "detail"
                + " varchar(250), " + "state" + " INTEGER, " + "sign"
                + " char(32));");
        // needUpgrade(1) is true while the file's user version is below 1. A failing ALTER, for
        // instance when the column already exists, is ignored, and the version is set to 1 either
        // way, so this step runs once per file.
        if (database.needUpgrade(1)) {
            try {
                database.execSQL("ALTER TABLE " + "point_record" + " ADD COLUMN " + "deleted" + " "
                                + "INTEGER DEFAULT 0" + ";");
            } catch (Exception e) {

            }
            database.setVersion(1);
        }
        database.close();
    }

    private SQLiteDatabase openDatabase() {
        return SafeDatabaseOpener.openDatabase(appContext, databaseFile,
                version);
    }

    /**
     * 加载最近50条未删除的信用数据，签名校验不通过的数据不返回
     */
    public final List loadAll() {
        SQLiteDatabase database = openDatabase();
        List list = new ArrayList();
        String tableName = "point_record";
        String[] columns = new String[]{"_id", "point", "create_time",
                "detail", "state", "sign"};
        // Returns only rows that are not soft-deleted, newest _id first, at most 50 of them.
        String selection = "deleted = 0";
        String orderBy = "_id DESC";
        String limit = "50";
        Cursor cursor = database.query(tableName, columns, selection, null,
                null, null, orderBy, limit);
        while (cursor.moveToNext()) {
            PointRecord record = new PointRecord();
            record.setId(cursor.getInt(0));
            record.setPoint(cursor.getString(1));
            record.setCreateTime(new Date(cursor.getLong(2)));
            record.setDetail(cursor.getString(3));
            record.setState(cursor.getInt(4));
            String sign = cursor.getString(5);
            // getSign is read only after every field has been set from the row. A row whose stored
            // sign differs is reported and left out of the result.
            String expectedSign = record.getSign();
            if (sign.equals(expectedSign)) {
                // savedSign holds the sign the row has now, and update uses it as a match
                // condition.
                record.savedSign = expectedSign;
                list.add(record);
            } else {
                collector.sendEvent(moduleName, "", "data_err");
            }
        }
        cursor.close();
        database.close();
        return list;
    }

    /**
     * 根据状态查询数据
     *
     * @param state
     */
    public final List loadByState(int state) {
        SQLiteDatabase database = openDatabase();
        List list = new ArrayList();
        String tableName = "point_record";
        String[] columns = new String[]{"_id", "point", "create_time",
                "detail", "state", "sign"};
        // Unlike loadAll, this returns every row with the given state, deleted or not, with no
        // order or limit.
        String selection = "state = " + state;
        Cursor cursor = database.query(tableName, columns, selection, null,
                null, null, null);
        while (cursor.moveToNext()) {
            PointRecord record = new PointRecord();
            record.setId(cursor.getInt(0));
            record.setPoint(cursor.getString(1));
            record.setCreateTime(new Date(cursor.getLong(2)));
            record.setDetail(cursor.getString(3));
            record.setState(cursor.getInt(4));
            String sign = cursor.getString(5);
            String expectedSign = record.getSign();
            if (sign.equals(expectedSign)) {
                record.savedSign = expectedSign;
                list.add(record);
            } else {
                collector.sendEvent(moduleName, "", "data_err");
            }
        }
        cursor.close();
        database.close();
        return list;
    }

    /**
     * 添加一条信用
     */
    public final void insert(PointRecord record) {
        SQLiteDatabase database = openDatabase();
        String table = "point_record";
        String nullColumn = "";
        ContentValues values = new ContentValues();
        // deleted is not written, so new rows take its column default of 0 and show up in loadAll.
        values.put("point", record.getPoint());
        values.put("create_time", record.getCreateTime().getTime());
        values.put("detail", record.getDetail());
        values.put("state", record.getState());
        // The sign column stores whatever getSign returns for the record as it is filled here.
        values.put("sign", record.getSign());
        database.insert(table, nullColumn, values);
        database.close();
    }

    /**
     * 更新信用数据
     */
    public final void update(PointRecord... points) {
        // A null array does nothing; each record otherwise gets its own UPDATE statement.
        if (points != null) {
            SQLiteDatabase database = openDatabase();
            StringBuilder sql = new StringBuilder();
            for (PointRecord data : points) {
                sql.append("UPDATE ").append("point_record").append(" SET ");
                sql.append("point").append(" = ?")
                        .append(" ,");
                sql.append("state").append(" = ?")
                        .append(" ,");
                sql.append("sign").append(" = ?")
                        .append(" ,");
                sql.append("deleted").append(" = ?");
                // The row must match both its _id and the sign loaded earlier, so a row whose
                // stored sign no longer equals savedSign is left unchanged.
                sql.append(" WHERE ").append("_id").append(" = ?")
                        .append(" AND ").append("sign");
                sql.append("= ?;");
                database.execSQL(sql.toString(), new Object[]{data.getPoint(), data.getState(),
                        data.getSign(), data.getDeleted(), data.getId(), data.savedSign});
                // The builder is cleared so that the next record's statement starts empty.
                sql.delete(0, sql.length());
            }
            database.close();
        }
    }

    /**
     * 根据删除状态获取信用数据
     *
     * @param deleted
     */
    public final List loadByDeleted(int deleted) {
        SQLiteDatabase database = openDatabase();
        List list = new ArrayList();
        String tableName = "point_record";
        String[] columns = new String[]{"_id", "point", "create_time",
                "detail", "state", "sign"};
        // deleted is matched exactly, so 0 returns live rows and 1 returns soft-deleted ones,
        // again with no order or limit.
        String selection = "deleted = " + deleted;
        Cursor cursor = database.query(tableName, columns, selection, null,
                null, null, null);
        while (cursor.moveToNext()) {
            PointRecord record = new PointRecord();
            record.setId(cursor.getInt(0));
            record.setPoint(cursor.getString(1));
            record.setCreateTime(new Date(cursor.getLong(2)));
            record.setDetail(cursor.getString(3));
            record.setState(cursor.getInt(4));
            String sign = cursor.getString(5);
            String expectedSign = record.getSign();
            if (sign.equals(expectedSign)) {
                record.savedSign = expectedSign;
                list.add(record);
            } else {
                collector.sendEvent(moduleName, "", "data_err");
            }
        }
        cursor.close();
        database.close();
        return list;
    }
}
