/*
 * Opens or creates a SQLite database file. Openings are serialized on a class-wide lock, so only
 * one runs at a time.
 */
package com.fentalix.controler.tools.user;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;

/**
 * 打开数据库：1 使用SQLiteDatabase打开，2 使用Context打开，失败时让出线程后重试一次
 */

final class SafeDatabaseOpener {

    private static final Object LOCK = new Object();

    /**
     * SDK_VERSION picks the opener: 1 opens the File directly, 2 goes through
     * Context.openOrCreateDatabase with MODE_PRIVATE, and any other value returns null. On
     * SQLiteException the thread yields and the same open is tried once more; a second failure
     * propagates to the caller.
     */
    public static SQLiteDatabase openDatabase(Context context, File databaseFile, int SDK_VERSION) {
        SQLiteDatabase database = null;
        synchronized (LOCK) {
            if (SDK_VERSION == 1) {
                try {
                    database = SQLiteDatabase.openOrCreateDatabase(databaseFile, null);
                } catch (SQLiteException e) {
                    Thread.yield();
                    database = SQLiteDatabase.openOrCreateDatabase(databaseFile, null);
                }
            }
            if (SDK_VERSION == 2) {
                try {
                    database = context.openOrCreateDatabase(databaseFile
                                    .toString(),
                            Context.MODE_PRIVATE, null);
                } catch (SQLiteException e) {
                    Thread.yield();
                    database = context.openOrCreateDatabase(databaseFile
                                    .toString(),
                            Context.MODE_PRIVATE, null);
                }
            }
        }
        return database;
    }
}
