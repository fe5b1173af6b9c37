/*
 * Opens a per-user SQLite database whose file name comes from the current username, and creates or
 * upgrades its four tables. getInstance caches one helper built from the application context;
 * close2 closes the database and clears that cache, so the next getInstance builds a helper with
 * whatever username is current then.
 */
package com.allezo.test720.allezo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.allezo.test720.allezo.helper.DemoHelper;

public class DbOpenHelper extends SQLiteOpenHelper {
    
    private static final int DATABASE_VERSION = 6;
    private static DbOpenHelper instance;
    
    private DbOpenHelper(Context context) {
        super(context, getDbName(), null, DATABASE_VERSION);
    }
    
    public static DbOpenHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is stored, so the cached helper does not hold on to the
            // caller's context.
            instance = new DbOpenHelper(context.getApplicationContext());
        }
        return instance;
    }
    
    /**
     * 以当前登录用户名生成数据库名
     * 
     */
    private static String getDbName() {
        // A username u gives the file name u_demo.db; it is read only when a new helper is built.
        return DemoHelper.getInstance().getCurrentUsername()
                + "_demo.db";
    }
    
    /**
     * 关闭数据库
     */
    public void close2() {
        if (instance != null) {
            try {
                // getWritableDatabase opens the database if it is not already open, so it can be
                // closed; any exception is printed, and the cache is still cleared.
                SQLiteDatabase db = instance.getWritableDatabase();
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            instance = null;
        }
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        // A fresh install gets the version-6 schema at once, including the columns that onUpgrade
        // adds one step at a time.
        db.execSQL(
                "CREATE TABLE uers (" +
                "nick TEXT, " +
                "avatar TEXT, " +
                "username TEXT PRIMARY KEY);"
        );
        
        db.execSQL(
                "CREATE TABLE new_friends_msgs (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "username TEXT, " +
                "groupid TEXT, " +
                "groupname TEXT, " +
                "reason TEXT, " +
                "status INTEGER, " +
                "isInviteFromMe INTEGER, " +
                "unreadMsgCount INTEGER, " +
                "time TEXT, " +
                "groupinviter TEXT); ");
        
        db.execSQL(
                "CREATE TABLE pref (" +
                "disabled_groups TEXT, " +
                "disabled_ids TEXT);"
        );

        db.execSQL("CREATE TABLE robots (" +
                "username TEXT PRIMARY KEY, " +
                "nick TEXT, " +
                "avatar TEXT);");
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The steps are cumulative and run in order: from version 3, for example, only steps 4, 5
        // and 6 run, adding robots, unreadMsgCount and groupinviter.
        if (oldVersion < 2) {
            db.execSQL("ALTER TABLE uers ADD COLUMN avatar TEXT ;");
        }
        if (oldVersion < 3) {
            db.execSQL("CREATE TABLE pref (disabled_groups TEXT, disabled_ids TEXT);");
        }
        if (oldVersion < 4) {
            db.execSQL("CREATE TABLE robots (" +
                    "username TEXT PRIMARY KEY, " +
                    "nick TEXT, " +
                    "avatar TEXT);");
        }
        if(oldVersion < 5){
            db.execSQL("ALTER TABLE new_friends_msgs ADD COLUMN unreadMsgCount INTEGER ;");
        }
        if (oldVersion < 6) {
            db.execSQL("ALTER TABLE new_friends_msgs ADD COLUMN groupinviter TEXT;");
        }
    }
    
}
