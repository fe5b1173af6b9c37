/*
 * Sends two messages to a contact from the demo account, then signs in as that contact on the same
 * device. The conversation row shows the sender's name and unread count, and the tab label shows
 * the same count. Opening the chat and coming back clears the row's badge. The test also checks
 * that signing in created the demo account's hxusers record in the Store.
 */
package com.allezo.test720.allezo.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.allezo.test720.allezo.SignIn;
import com.allezo.test720.allezo.ui.usermode.ChatActivity;
import com.allezo.test720.allezo.ui.usermode.ContactActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubhost.Device;
import stubserver.StubServer;

/** The contacts screen opens a one-to-one chat; the ECG-circle tab lists it with its unread count. */
@RunWith(RobolectricTestRunner.class)
public class ConversationsTest {

    @Before
    public void server() {
        StubServer.start().reset();
    }

    @Test
    public void contactChatShowsInTheCircleWithUnreadCount() {
        Device demo = SignIn.asDemo().tap("icon_contacts").waitFor(1);
        assertTrue(demo.activity() instanceof ContactActivity);
        // demo's friend, named from Index/getGroupUserInfo
        demo.tap("李敏").waitFor(1);
        assertTrue(demo.activity() instanceof ChatActivity);
        assertEquals("李敏", demo.text("title"));
        demo.type("et_sendmessage", "李老师，周四的病例讨论请参加").tap("btn_send").waitFor(0.5);
        demo.type("et_sendmessage", "地点在三楼会议室").tap("btn_send").waitFor(0.5);
        // Two backs leave the chat and the contacts screen and return to the conversation list.
        demo.back().back().waitFor(0.5);
        assertEquals("李敏", demo.text("tv_name"));
        assertEquals("地点在三楼会议室", demo.text("tv_message"));
        // demo's Parse profile (class hxuser) was made at sign-in
        assertNotNull(StubServer.get().store.find("hxusers", "username", "lruser1"));
        Groups.signOut(demo);

        Device li = SignIn.as("13800138002", "123456").waitFor(1);
        assertEquals("Demo Doctor", li.text("tv_name"));
        // Both messages are unread, and the same count appears on the row badge and the tab label.
        assertEquals("2", li.text("unread_msg_number"));
        assertEquals("2", li.text("unreadLabel"));
        li.item("list_conversation", 0).waitFor(1);
        assertNotNull(li.find("李老师，周四的病例讨论请参加"));
        li.back().waitFor(0.5);
        // After the chat is read, its badge view is gone, so find returns null.
        assertTrue(li.find("unread_msg_number") == null);
    }
}
