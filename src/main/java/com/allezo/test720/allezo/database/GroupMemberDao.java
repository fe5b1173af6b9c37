/*
 * Caches group members in one SQLite table that database() opens on first use. saveMember creates
 * the table if needed and writes a row, while countMembers and getMembers first ask isInitialized,
 * so they return 0 or an empty list on a file that never held members. Rows are unique per group
 * id and uid, and all public methods synchronize on the dao.
 */
package com.allezo.test720.allezo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.allezo.test720.allezo.model.GoupMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Members of the chat groups, cached per group id (the member's hx_goupId) in the database file
 * group_member.db, so a group's member grid can be filled before the server answers.
 */
public class GroupMemberDao {
    private static final String DB_NAME = "group_member.db";
    private static final String TABLE = "GROUP_MEMBER";

    private final Context context;
    private SQLiteDatabase db;

    public GroupMemberDao(Context context) {
        // The application context is kept so the dao does not hold on to an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private synchronized SQLiteDatabase database() {
        // Opens the file on first use and again whenever it was closed.
        if (db == null || !db.isOpen()) {
            db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        }
        return db;
    }

    /**
     * True once the member table exists.
     */
    public synchronized boolean isInitialized() {
        Cursor cursor = database().rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{TABLE});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Safe to call repeatedly; saveMember calls it before every write.
     */
    public synchronized void initialize() {
        // One row per member and group: saving a member of a group again replaces the old row.
        database().execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, PID INTEGER, HX_GOUP_ID TEXT, UID TEXT, " +
                "NAME TEXT, HEADER TEXT, HX_ID TEXT, PHONE TEXT, INITIAL_LETTER TEXT, OWNER TEXT, " +
                "UNIQUE (HX_GOUP_ID, UID));");
    }

    public synchronized void saveMember(GoupMember member) {
        initialize();
        ContentValues values = new ContentValues();
        values.put("PID", member.getPid());
        values.put("HX_GOUP_ID", member.getHx_goupId());
        values.put("UID", member.getUid());
        values.put("NAME", member.getName());
        values.put("HEADER", member.getHeader());
        values.put("HX_ID", member.getHx_id());
        values.put("PHONE", member.getPhone());
        values.put("INITIAL_LETTER", member.getInitialLetter());
        values.put("OWNER", member.getOwner());
        // On a duplicate group and uid, REPLACE deletes the old row and inserts a new one with a
        // fresh AUTOINCREMENT _id, so a re-saved member moves to the end of getMembers' order.
        long rowId = database().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // The new _id is written back to member; -1 (a failed insert) leaves it as it was.
        if (rowId != -1) {
            member.setId(rowId);
        }
    }

    /**
     * How many members are cached for the group; 0 before anything was saved.
     */
    public synchronized long countMembers(String groupId) {
        // A null group or missing table means nothing is cached.
        if (groupId == null || !isInitialized()) {
            return 0;
        }
        Cursor cursor = database().rawQuery("SELECT count(*) FROM " + TABLE + " WHERE HX_GOUP_ID = ?",
                new String[]{groupId});
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * The cached members of the group in the order they were saved.
     */
    public synchronized List<GoupMember> getMembers(String groupId) {
        List<GoupMember> members = new ArrayList<>();
        if (groupId == null || !isInitialized()) {
            return members;
        }
        // Sorting by _id gives save order because AUTOINCREMENT never reuses an id.
        Cursor cursor = database().query(TABLE, new String[]{"_id", "PID", "HX_GOUP_ID", "UID", "NAME",
                        "HEADER", "HX_ID", "PHONE", "INITIAL_LETTER", "OWNER"},
                "HX_GOUP_ID = ?", new String[]{groupId}, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                // Cursor indexes follow the projection above; the tenth constructor argument is
                // the constant false, as no column holds it.
                members.add(new GoupMember(cursor.getLong(0), cursor.getInt(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),
                        cursor.getString(7), cursor.getString(8), false, cursor.getString(9)));
            }
        } finally {
            cursor.close();
        }
        return members;
    }
}
