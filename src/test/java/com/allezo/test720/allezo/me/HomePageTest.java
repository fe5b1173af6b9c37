/*
 * Walks from row 1 of the me tab's list to a followed user's home page and unfollows them, then
 * checks the server's follower count. It sends a friend request with a message and checks the
 * stored sender and target uids. It then opens a friend's page, where the same button offers a
 * message and opens the chat.
 */
package com.allezo.test720.allezo.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allezo.test720.allezo.ui.usermode.ChatActivity;
import com.allezo.test720.allezo.ui.usermode.PersonalHomeActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubhost.Device;
import stubserver.StubServer;

/** J4: someone's home page: unfollow, a friend request with a message, a chat with a friend. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @Before
    public void server() {
        // The reset restores the seeded follow, which the unfollow step expects to find.
        StubServer.start().reset();
    }

    @Test
    public void followAddFriendAndChat() {
        Device device = Me.tab().item("recyclerciew", 1).waitFor(1);
        // Taps iv_view inside the list row that matches the given name.
        Me.tapInRow(device, "recyclerciew", "王建国", "iv_view").waitFor(1);
        assertTrue(device.activity() instanceof PersonalHomeActivity);
        assertEquals("王建国", device.text("tv_name"));
        // The followed state shows a check mark; tapping it switches to plus and brings the
        // server's follower count down to 0.
        assertEquals("✓关注", device.text("tv_add_attention"));
        device.tap("tv_add_attention").waitFor(1);
        assertEquals("+关注", device.text("tv_add_attention"));
        assertEquals("0", StubServer.get().findAccountByPhone("13800138001").get("be_attention_count").getAsString());

        device.tap("tv_adduser");
        assertEquals("添加 王建国 为好友", device.text("tv_username"));
        // The typed message is stored as desc on the application, and the test finds the record by
        // it.
        device.type("editText", "我是Demo医院的医生").tap("btn_evluate").waitFor(1);
        JsonObject apply = StubServer.get().store.find("applies", "desc", "我是Demo医院的医生");
        assertEquals("1", apply.get("uid").getAsString());
        // uid 1 is the signed-in sender and tgt_uid 2 is the person whose page is open.
        assertEquals("2", apply.get("tgt_uid").getAsString());

        device.back().waitFor(0.5);
        Me.tapInRow(device, "recyclerciew", "李敏", "iv_view").waitFor(1);
        // For an existing friend the same button reads as a message button and opens the chat.
        assertEquals("+消息", device.text("tv_adduser"));
        device.tap("tv_adduser");
        assertTrue(device.activity() instanceof ChatActivity);
    }
}
