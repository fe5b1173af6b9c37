/*
 * Keeps the user's record in one SQLite table that database() opens on first use and reopens if
 * closed. insert and updateUser write every field through toValues, queryUserById reads them back
 * by the positions in COLUMNS, and deleteAll empties the table but keeps it. All public methods
 * synchronize on the dao, so calls on one instance run one at a time.
 */
package com.allezo.test720.allezo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.allezo.test720.allezo.model.User;

/**
 * The signed-in user's own record, one row per uid, in the database file user_bean.db. The table
 * is made by createTable, and every other call makes it first when it is missing, so a read
 * before the first login finds no user instead of failing.
 */
public class UserBeanDao {
    private static final String DB_NAME = "user_bean.db";
    private static final String TABLE = "USER_BEAN";
    /**
     * The order here is the contract with queryUserById, which reads by index: adding or moving a
     * name means shifting the getString indexes to match.
     */
    private static final String[] COLUMNS = {"_id", "UID", "NAME", "PHONE", "POINTS", "PROVINCE",
            "SEX", "HEADER", "HOSPITAL", "TITLE", "LOCK", "LR_SAAS_TOKEN", "STATUS", "INTRO",
            "DEPARTMENT", "BRIEF", "ATTENTION_COUNT", "BE_ATTENTION_COUNT", "TOKEN"};

    private final Context context;
    private SQLiteDatabase db;

    public UserBeanDao(Context context) {
        // The application context keeps the dao from holding an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private synchronized SQLiteDatabase database() {
        if (db == null || !db.isOpen()) {
            db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        }
        return db;
    }

    public synchronized boolean isTableExist() {
        Cursor cursor = database().rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{TABLE});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * UID is UNIQUE, so a second row for the same uid is a conflict that insert and updateUser
     * resolve by replacing.
     */
    public synchronized void createTable() {
        database().execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "UID TEXT UNIQUE, NAME TEXT, PHONE TEXT, POINTS TEXT, PROVINCE TEXT, SEX TEXT, " +
                "HEADER TEXT, HOSPITAL TEXT, TITLE TEXT, LOCK TEXT, LR_SAAS_TOKEN TEXT, STATUS TEXT, " +
                "INTRO TEXT, DEPARTMENT TEXT, BRIEF TEXT, ATTENTION_COUNT TEXT, " +
                "BE_ATTENTION_COUNT TEXT, TOKEN TEXT);");
    }

    /**
     * Stores the user, replacing the row with the same uid (or id). The row id is written back
     * into user.
     */
    public synchronized long insert(User user) {
        createTable();
        ContentValues values = toValues(user);
        // An unset id leaves _id out, so a new row gets the next AUTOINCREMENT id.
        if (user.getId() != null) {
            values.put("_id", user.getId());
        }
        // REPLACE removes every row that clashes on _id or UID before inserting; re-inserting a
        // user with uid 42 and no id therefore drops the old row and yields a new, larger id, e.g.
        // 6 after 5.
        long rowId = database().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // On -1 (a failed insert) user keeps its previous id.
        if (rowId != -1) {
            user.setId(rowId);
        }
        return rowId;
    }

    /**
     * Rewrites every column of the row with user's id, or with user's uid when the id is unset.
     */
    public synchronized void updateUser(User user) {
        // Ensures the table, so an update before any insert touches zero rows rather than failing.
        createTable();
        if (user.getId() != null) {
            // With REPLACE, changing the uid to one another row already holds deletes that other
            // row.
            database().updateWithOnConflict(TABLE, toValues(user), "_id = ?",
                    new String[]{String.valueOf(user.getId())}, SQLiteDatabase.CONFLICT_REPLACE);
        } else {
            // Matching by uid updates the one row for it, if any, since UID is unique.
            database().updateWithOnConflict(TABLE, toValues(user), "UID = ?",
                    new String[]{String.valueOf(user.getUid())}, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * The user stored under uid, or null when there is none (for example "" after sign-out).
     */
    public synchronized User queryUserById(String uid) {
        // Without the table there is nothing to read, so null comes back without querying.
        if (uid == null || !isTableExist()) {
            return null;
        }
        // UID is unique, so at most one row matches.
        Cursor cursor = database().query(TABLE, COLUMNS, "UID = ?", new String[]{uid}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            User user = new User();
            user.setId(cursor.getLong(0));
            user.setUid(cursor.getString(1));
            user.setName(cursor.getString(2));
            user.setPhone(cursor.getString(3));
            user.setPoints(cursor.getString(4));
            user.setProvince(cursor.getString(5));
            user.setSex(cursor.getString(6));
            user.setHeader(cursor.getString(7));
            user.setHospital(cursor.getString(8));
            user.setTitle(cursor.getString(9));
            user.setLock(cursor.getString(10));
            user.setLrSaasToken(cursor.getString(11));
            user.setStatus(cursor.getString(12));
            user.setIntro(cursor.getString(13));
            user.setDepartment(cursor.getString(14));
            user.setBrief(cursor.getString(15));
            user.setAttention_count(cursor.getString(16));
            user.setBe_attention_count(cursor.getString(17));
            user.setToken(cursor.getString(18));
            return user;
        } finally {
            cursor.close();
        }
    }

    public synchronized void deleteAll() {
        // Deletes all rows but keeps the table; AUTOINCREMENT still will not reuse the removed
        // ids.
        if (isTableExist()) {
            database().delete(TABLE, null, null);
        }
    }

    /**
     * _id is left out here; insert adds it when set, and updateUser uses it only to pick the row.
     */
    private static ContentValues toValues(User user) {
        ContentValues values = new ContentValues();
        values.put("UID", user.getUid());
        values.put("NAME", user.getName());
        values.put("PHONE", user.getPhone());
        values.put("POINTS", user.getPoints());
        values.put("PROVINCE", user.getProvince());
        values.put("SEX", user.getSex());
        values.put("HEADER", user.getHeader());
        values.put("HOSPITAL", user.getHospital());
        values.put("TITLE", user.getTitle());
        values.put("LOCK", user.getLock());
        values.put("LR_SAAS_TOKEN", user.getLrSaasToken());
        values.put("STATUS", user.getStatus());
        values.put("INTRO", user.getIntro());
        values.put("DEPARTMENT", user.getDepartment());
        values.put("BRIEF", user.getBrief());
        values.put("ATTENTION_COUNT", user.getAttention_count());
        values.put("BE_ATTENTION_COUNT", user.getBe_attention_count());
        values.put("TOKEN", user.getToken());
        return values;
    }
}
