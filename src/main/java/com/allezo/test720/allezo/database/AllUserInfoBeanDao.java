/*
 * Caches users in one SQLite table that database() opens on first use and reopens if closed.
 * insert and updateUserInfo write the UID, NAME, HEADER and TIME columns through toValues, and
 * queryById reads them back by _id. All public methods synchronize on the dao, so calls on one
 * instance run one at a time.
 */
package com.allezo.test720.allezo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.allezo.test720.allezo.model.AllUserInfo;

/**
 * Name and avatar of every user met so far, keyed by the numeric uid, in the database file
 * all_user_info.db. Chat rows and member lists read it to show a sender without asking the
 * server again.
 */
public class AllUserInfoBeanDao {
    private static final String DB_NAME = "all_user_info.db";
    private static final String TABLE = "ALL_USER_INFO";

    private final Context context;
    private SQLiteDatabase db;

    public AllUserInfoBeanDao(Context context) {
        // Holding the application context keeps the dao from pinning an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private synchronized SQLiteDatabase database() {
        if (db == null || !db.isOpen()) {
            db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        }
        return db;
    }

    public synchronized boolean isTableExist() {
        // sqlite_master lists the file's tables; a count above 0 means ALL_USER_INFO exists.
        Cursor cursor = database().rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{TABLE});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    public synchronized void createTable() {
        database().execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (" +
                "_id INTEGER PRIMARY KEY, UID TEXT, NAME TEXT, HEADER TEXT, TIME TEXT);");
    }

    /**
     * Stores info under its id, replacing what was stored for that id before.
     */
    public synchronized long insert(AllUserInfo info) {
        // IF NOT EXISTS makes this a no-op after the first call, so an insert on a fresh file
        // cannot fail for a missing table.
        createTable();
        ContentValues values = toValues(info);
        // With an id, CONFLICT_REPLACE swaps out the row holding it; without one SQLite picks the
        // next rowid, usually one above the largest, e.g. 8 when 7 is the highest.
        if (info.getId() != null) {
            values.put("_id", info.getId());
        }
        long rowId = database().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // -1 means the insert failed; info keeps its old id.
        if (rowId != -1) {
            info.setId(rowId);
        }
        return rowId;
    }

    public synchronized void updateUserInfo(AllUserInfo info) {
        // Rows are matched only by _id, so an info without one updates nothing; a missing row
        // likewise changes nothing.
        if (info.getId() == null) {
            return;
        }
        createTable();
        database().update(TABLE, toValues(info), "_id = ?", new String[]{String.valueOf(info.getId())});
    }

    /**
     * The info stored under id, or null when this user has not been met yet.
     */
    public synchronized AllUserInfo queryById(Long id) {
        // Checked first so a lookup before any insert returns null instead of failing on the
        // missing table.
        if (id == null || !isTableExist()) {
            return null;
        }
        Cursor cursor = database().query(TABLE, new String[]{"_id", "UID", "NAME", "HEADER", "TIME"},
                "_id = ?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            AllUserInfo info = new AllUserInfo();
            info.setId(cursor.getLong(0));
            info.setUid(cursor.getString(1));
            info.setName(cursor.getString(2));
            info.setHeader(cursor.getString(3));
            info.setTime(cursor.getString(4));
            return info;
        } finally {
            cursor.close();
        }
    }

    private static ContentValues toValues(AllUserInfo info) {
        ContentValues values = new ContentValues();
        values.put("UID", info.getUid());
        values.put("NAME", info.getName());
        values.put("HEADER", info.getHeader());
        values.put("TIME", info.getTime());
        return values;
    }
}
