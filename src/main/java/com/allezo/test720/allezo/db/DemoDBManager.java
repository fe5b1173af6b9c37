/*
 * Wraps the chat database that DbOpenHelper opens. Every public method except
 * getBlackListUsernames synchronizes on the single instance, and each method asks DbOpenHelper for
 * the helper again on every call. Reads walk a cursor and close it in finally. Writes go straight
 * to the writable database; saveContactList wraps its delete and reinsert in one transaction.
 * Contacts and robots come back as Hashtables keyed by username, and invitations come back as
 * lists or as a count.
 */
package com.allezo.test720.allezo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.allezo.test720.allezo.APP;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.domain.InviteMessage;
import com.hyphenate.easeui.domain.RobotUser;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes the signed-in IM user's chat database (DbOpenHelper): contacts (table uers),
 * friend and group invitations (new_friends_msgs) and robots. closeDB must run when the IM user
 * changes, so the next call opens the new user's file.
 */
public class DemoDBManager {
    private static final String CONTACT_TABLE = "uers";
    private static final String MESSAGE_TABLE = "new_friends_msgs";
    private static final String ROBOT_TABLE = "robots";

    /**
     * Created eagerly when the class loads, so getInstance only returns this field and never
     * builds a second instance.
     */
    private static DemoDBManager instance = new DemoDBManager();

    private DemoDBManager() {
    }

    public static synchronized DemoDBManager getInstance() {
        return instance;
    }

    /**
     * Not cached in a field, so after closeDB the next call works on whatever database
     * DbOpenHelper holds at that moment.
     */
    private DbOpenHelper helper() {
        return DbOpenHelper.getInstance(APP.context);
    }

    /**
     * Contacts keyed by IM name, in a Hashtable so callers may clone it before iterating.
     */
    public synchronized Map<String, EaseUser> getContactList() {
        Map<String, EaseUser> users = new Hashtable<String, EaseUser>();
        // Columns are read by position in SELECT order: 0 is username, 1 is nick and 2 is avatar.
        // getRobotList uses the same layout.
        Cursor cursor = helper().getReadableDatabase().rawQuery("SELECT username, nick, avatar FROM " + CONTACT_TABLE, null);
        try {
            while (cursor.moveToNext()) {
                EaseUser user = new EaseUser(cursor.getString(0));
                user.setNick(cursor.getString(1));
                user.setAvatar(cursor.getString(2));
                // Keyed by username, so a second row with the same name replaces the earlier
                // entry.
                users.put(user.getUsername(), user);
            }
        } finally {
            cursor.close();
        }
        return users;
    }

    public synchronized void saveContact(EaseUser user) {
        // replace is SQLite's INSERT OR REPLACE. A row that clashes on a unique or primary key is
        // overwritten instead of failing.
        helper().getWritableDatabase().replace(CONTACT_TABLE, null, contactValues(user));
    }

    public synchronized void deleteContact(String username) {
        helper().getWritableDatabase().delete(CONTACT_TABLE, "username = ?", new String[]{username});
    }

    /**
     * Replaces the stored contacts with the given list.
     */
    public synchronized void saveContactList(List<EaseUser> contactList) {
        SQLiteDatabase db = helper().getWritableDatabase();
        // Deletes and inserts commit together. If any replace throws, endTransaction runs without
        // setTransactionSuccessful, rolls everything back and leaves the old contacts in place.
        db.beginTransaction();
        try {
            // A null where clause deletes every row, so an empty contactList leaves the table
            // empty.
            db.delete(CONTACT_TABLE, null, null);
            for (EaseUser user : contactList) {
                db.replace(CONTACT_TABLE, null, contactValues(user));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Shared by saveContact and saveContactList, so both write the same three columns.
     */
    private static ContentValues contactValues(EaseUser user) {
        ContentValues values = new ContentValues();
        values.put("username", user.getUsername());
        values.put("nick", user.getNick());
        values.put("avatar", user.getAvatar());
        return values;
    }

    public synchronized List<String> getContactUsernames() {
        List<String> usernames = new ArrayList<String>();
        Cursor cursor = helper().getReadableDatabase().rawQuery("SELECT username FROM " + CONTACT_TABLE, null);
        try {
            while (cursor.moveToNext()) {
                usernames.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return usernames;
    }

    /**
     * The black list is kept by the chat server, not in this database.
     */
    public List<String> getBlackListUsernames() {
        // Not synchronized because it never touches the local database.
        return EMClient.getInstance().contactManager().getBlackListUsernames();
    }

    public synchronized Map<String, RobotUser> getRobotList() {
        Map<String, RobotUser> robots = new Hashtable<String, RobotUser>();
        Cursor cursor = helper().getReadableDatabase().rawQuery("SELECT username, nick, avatar FROM " + ROBOT_TABLE, null);
        try {
            while (cursor.moveToNext()) {
                RobotUser robot = new RobotUser(cursor.getString(0));
                robot.setNick(cursor.getString(1));
                robot.setAvatar(cursor.getString(2));
                robots.put(robot.getUsername(), robot);
            }
        } finally {
            cursor.close();
        }
        return robots;
    }

    /**
     * Stores an invitation as unread and returns its new id.
     */
    public synchronized Integer saveMessage(InviteMessage message) {
        ContentValues values = new ContentValues();
        values.put("username", message.getFrom());
        values.put("groupid", message.getGroupId());
        values.put("groupname", message.getGroupName());
        values.put("reason", message.getReason());
        // Stored as decimal text, for example 123456789 becomes "123456789". getMessagesList turns
        // it back into a long with Long.parseLong.
        values.put("time", String.valueOf(message.getTime()));
        values.put("status", message.getStatus());
        values.put("isInviteFromMe", message.isInviteFromMe() ? 1 : 0);
        // Each new invitation adds 1 to the SUM that getUnreadMessageCount reads.
        values.put("unreadMsgCount", 1);
        values.put("groupinviter", message.getGroupInviter());
        // insert returns the new row id, or -1 when the insert fails. That value is narrowed to
        // int, set on the message and returned.
        long id = helper().getWritableDatabase().insert(MESSAGE_TABLE, null, values);
        message.setId((int) id);
        return (int) id;
    }

    /**
     * Every invitation, newest first.
     */
    public synchronized List<InviteMessage> getMessagesList() {
        List<InviteMessage> messages = new ArrayList<InviteMessage>();
        Cursor cursor = helper().getReadableDatabase().rawQuery("SELECT id, username, groupid, groupname, reason, time, status, isInviteFromMe, groupinviter FROM "
                + MESSAGE_TABLE + " ORDER BY id DESC", null);
        try {
            while (cursor.moveToNext()) {
                InviteMessage message = new InviteMessage();
                message.setId(cursor.getInt(0));
                message.setFrom(cursor.getString(1));
                message.setGroupId(cursor.getString(2));
                message.setGroupName(cursor.getString(3));
                message.setReason(cursor.getString(4));
                // A NULL time column becomes 0. Text that is not a number makes parseLong throw,
                // and finally still closes the cursor.
                message.setTime(cursor.isNull(5) ? 0 : Long.parseLong(cursor.getString(5)));
                message.setStatus(cursor.getInt(6));
                // saveMessage writes 1 or 0, so only 1 reads as true.
                message.setInviteFromMe(cursor.getInt(7) == 1);
                message.setGroupInviter(cursor.getString(8));
                messages.add(message);
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    public synchronized void deleteMessage(int id) {
        helper().getWritableDatabase().delete(MESSAGE_TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * The keys in values must be column names of new_friends_msgs. The int id is turned into text
     * to serve as the bound argument.
     */
    public synchronized void updateMessage(int id, ContentValues values) {
        helper().getWritableDatabase().update(MESSAGE_TABLE, values, "id = ?", new String[]{String.valueOf(id)});
    }

    public synchronized void deleteMessagesByUser(String from) {
        helper().getWritableDatabase().delete(MESSAGE_TABLE, "username = ?", new String[]{from});
    }

    /**
     * Unlike updateMessage, this takes the id already as text and changes only the groupid column.
     */
    public synchronized void updateMessageGroup(String messageId, String groupId) {
        ContentValues values = new ContentValues();
        values.put("groupid", groupId);
        helper().getWritableDatabase().update(MESSAGE_TABLE, values, "id = ?", new String[]{messageId});
    }

    /**
     * The invitations not read yet.
     */
    public synchronized int getUnreadMessageCount() {
        // SUM returns one row even when the table is empty (its value is then NULL), so the 0
        // branch runs only when the cursor has no row at all.
        Cursor cursor = helper().getReadableDatabase().rawQuery("SELECT SUM(unreadMsgCount) FROM " + MESSAGE_TABLE, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public synchronized void deleteMessagesByGroup(String groupId) {
        helper().getWritableDatabase().delete(MESSAGE_TABLE, "groupid = ?", new String[]{groupId});
    }

    /**
     * Closes the current user's database; the next call opens the file of the IM user set then.
     */
    public synchronized void closeDB() {
        // Synchronized like the reads and writes, so no other method of this manager runs while
        // the database is being closed.
        helper().close2();
    }
}
