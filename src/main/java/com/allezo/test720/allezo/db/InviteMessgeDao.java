/*
 * Exposes invite-message storage by forwarding each call to the DemoDBManager singleton.
 */
package com.allezo.test720.allezo.db;

import android.content.ContentValues;
import android.content.Context;

import com.hyphenate.easeui.domain.InviteMessage;

import java.util.List;

public class InviteMessgeDao {
    /**
     * The context is ignored; every method reaches the database through
     * DemoDBManager.getInstance().
     */
    public InviteMessgeDao(Context context) {
    }

    public Integer saveMessage(InviteMessage consult) {
        // Returns whatever id DemoDBManager reports for the saved message.
        return DemoDBManager.getInstance().saveMessage(consult);
    }

    public List<InviteMessage> getAllMessages() {
        return DemoDBManager.getInstance().getMessagesList();
    }

    public void deleteMessage(int id) {
        DemoDBManager.getInstance().deleteMessage(id);
    }

    //更新消息
    public void updateMessage(int msgId, ContentValues values) {
        DemoDBManager.getInstance().updateMessage(msgId,values);
    }
    //删除数据库消息
    public void deleteMessagesByUser(String from) {
        DemoDBManager.getInstance().deleteMessagesByUser(from);
    }

    /**
     * Unlike the other updates, this one keys on a string message id plus a group id.
     */
    public void updateMessageGroup(String messageId, String groupId) {
        DemoDBManager.getInstance().updateMessageGroup(messageId,groupId);
    }

    public int getUnreadMessageCount(){
        return DemoDBManager.getInstance().getUnreadMessageCount();
    }

    //删除群组相关消息
    public void deleteMessagesByGroup(String mGtoupID) {
        DemoDBManager.getInstance().deleteMessagesByGroup(mGtoupID);
    }
}
