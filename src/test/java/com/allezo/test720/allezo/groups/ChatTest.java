/*
 * Tests group chat on the Hyphenate EMClient SDK, reaching group 3's chat through contacts, then
 * groups, then my groups. Two accounts share one test by signing out between them, so what one
 * sends is seen by the other as unread messages. Message actions work through a long press on the
 * bubble, which opens a menu dialog. The @ mention is checked both on screen and in the sent
 * EMMessage's em_at_list attribute.
 */
package com.allezo.test720.allezo.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.allezo.test720.allezo.SignIn;
import com.allezo.test720.allezo.ui.usermode.ChatActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubhost.Device;
import stubhost.PictureApps;
import stubserver.StubServer;

/** Group chat between two accounts; message actions, @-mention. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void server() {
        StubServer.start().reset();
    }

    /** Signs in and opens the chat of group 3 (示范医院心内科讨论组) from my groups. */
    static Device groupChat(String phone) {
        // Every account used here has the password 123456, and row 1 of the groups list is the
        // group whose chat is opened.
        return SignIn.as(phone, "123456").tap("icon_contacts").tap("ly_groups").waitFor(1).item("recycler", 1).waitFor(1);
    }

    private static Device send(Device device, String text) {
        // The short wait after btn_send lets the message appear in the list before the next step.
        return device.type("et_sendmessage", text).tap("btn_send").waitFor(0.5);
    }

    /** Long-presses the bubble of a message and picks an action of its menu (复制, 删除, 撤回). */
    private static void action(Device device, String text, int item) {
        ((View) device.find(text).getParent()).performLongClick();
        // sync lets the long-click menu dialog open before one of its rows is tapped.
        device.sync().item("select_dialog_listview", item).waitFor(0.5);
    }

    @Test
    public void groupMembersSendAndReceiveTextAndPictures() {
        Device demo = groupChat("13800138000");
        // a picture from the phone's gallery
        PictureApps.photo("ecg-chat.jpg", 2);
        // The text and then the picture are sent, so the other member finds 2 unread messages.
        send(demo, "今天的病例请大家看看").tap("btn_extend").tap("图片").tap("ecg-chat.jpg").waitFor(0.5);
        // Three backs close the chat and the screens under it before signing out, so the next
        // account can sign in.
        demo.back().back().back();
        Groups.signOut(demo);

        Device wang = SignIn.as("13800138001", "123456").waitFor(1);
        assertEquals("示范医院心内科讨论组", wang.text("tv_name"));
        assertEquals("2", wang.text("unread_msg_number"));
        wang.item("list_conversation", 0).waitFor(1);
        assertTrue(wang.activity() instanceof ChatActivity);
        // the sender's name comes from Index/getGroupUserInfo
        assertEquals("Demo Doctor", wang.text("tv_userid"));
        assertEquals(View.VISIBLE, wang.find("今天的病例请大家看看").getVisibility());
        assertEquals(View.VISIBLE, wang.find("iv_content").getVisibility());
    }

    @Test
    public void messagesAreCopiedDeletedRecalledAndMentionMembers() {
        Device demo = groupChat("13800138000");
        send(demo, "复制这一条");
        // Copying leaves the message in place, so the same bubble can be deleted with item 1 right
        // after.
        action(demo, "复制这一条", 0);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("复制这一条", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        action(demo, "复制这一条", 1);
        assertNull(demo.find("复制这一条"));
        send(demo, "撤回这一条");
        action(demo, "撤回这一条", 2);
        assertNull(demo.find("撤回这一条"));
        // A recall swaps the message for this notice instead of just removing it.
        assertNotNull(demo.find("你撤回了一条消息"));

        // typing "@" picks a member from Group/users
        demo.type("et_sendmessage", "@").waitFor(1).tap("王建国");
        // Typing @ and picking a member puts "@王建国 " in the box, and the send appends 请看 to that
        // text.
        send(demo, demo.text("et_sendmessage") + "请看");
        // hxg-1003 is the chat id of group 3 (GroupSettingsTest uses the same id).
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("hxg-1003").getLastMessage();
        assertNotNull(demo.find("@王建国 请看"));
        // The attribute holds the JSON list of the chat usernames of the people mentioned.
        assertEquals("[\"lruser2\"]", sent.getStringAttribute("em_at_list", null));
    }
}
