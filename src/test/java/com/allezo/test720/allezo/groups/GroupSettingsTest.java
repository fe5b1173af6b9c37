/*
 * Tests the settings of group 3, which the demo account owns, opened from the group's chat. Its
 * recycler shows an add tile, a remove tile and then one tile per member, so the list positions
 * depend on that layout. Member changes are checked against the Store's members array and against
 * the chat group hxg-1003. Pin and mute are checked in local preferences, and a tap on a member
 * opens that member's home page. The other tests cover the contact search when adding and the
 * members screen with more than fifty members.
 */
package com.allezo.test720.allezo.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.SignIn;
import com.allezo.test720.allezo.helper.DemoHelper;
import com.allezo.test720.allezo.ui.usermode.GroupMemberActivity;
import com.allezo.test720.allezo.ui.usermode.GroupSettingsActivity;
import com.allezo.test720.allezo.ui.usermode.PersonalHomeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubhost.Device;
import stubserver.StubServer;

/** A group's settings: members, the owner adding and removing, pin and mute, home pages. */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingsTest {

    @Before
    public void server() {
        StubServer.start().reset();
    }

    /** Demo (the owner of group 3) opens its settings from the group chat. */
    private static Device settings() {
        // Row 1 of my groups is group 3, the same row ChatTest's groupChat opens.
        Device demo = SignIn.asDemo().tap("icon_contacts").tap("ly_groups").waitFor(1).item("recycler", 1).waitFor(1);
        assertTrue(demo.tap("right_layout").waitFor(1).activity() instanceof GroupSettingsActivity);
        return demo;
    }

    private static JsonArray members() {
        // The array is the Store's own, so adding to it, as membersArePagedPastFifty does, changes
        // the group directly.
        return StubServer.get().store.find("groups", "group_id", "3").getAsJsonArray("members");
    }

    @Test
    public void ownerAddsAndRemovesMembers() {
        Device demo = settings();
        assertNotNull(demo.find("王建国"));
        // tile 0 adds from the contacts, tile 1 removes
        demo.item("recycler", 0).waitFor(0.5).tap("李敏").tap("确定").waitFor(1);
        assertNotNull(demo.find("李敏"));
        assertEquals("[\"1\",\"2\",\"3\"]", members().toString());
        assertTrue(EMClient.getInstance().groupManager().getGroup("hxg-1003").getMembers().contains("lruser3"));
        // The remove tile lets members be chosen the same way. Removing 王建国 (uid "2") leaves "1"
        // and "3".
        demo.item("recycler", 1).waitFor(1).tap("王建国").tap("确定").waitFor(1);
        assertNull(demo.find("王建国"));
        assertEquals("[\"1\",\"3\"]", members().toString());

        // Pinning writes the chat id into the preferences that SPUtils.getconver reads, and the
        // message-notice switch mutes notifications.
        demo.tap("lv_topgoup").tap("lv_messagenote");
        assertTrue(SPUtils.getconver(APP.context).contains("hxg-1003"));
        assertTrue(DemoHelper.getInstance().getModel().isNotifyMuted());
        // With members "1" and "3", tile 3 (after add, remove and demo) is 李敏, so her home page
        // opens with uid "3".
        demo.item("recycler", 3).waitFor(0.5);
        assertTrue(demo.activity() instanceof PersonalHomeActivity);
        assertEquals("3", demo.activity().getIntent().getStringExtra("uid"));
    }

    @Test
    public void searchingTheContactsToAddKeepsEveryContact() {
        Device demo = settings();
        demo.item("recycler", 0).waitFor(0.5);
        RecyclerView contacts = (RecyclerView) demo.find("recycler");
        // The full contact count is taken before any query so it can be compared after the search
        // is cleared.
        int all = contacts.getAdapter().getItemCount();
        assertEquals("李敏", demo.text("tv_name"));
        demo.type("query", "王");
        // No contact matches 王 here, so the filtered list is empty.
        assertEquals(0, contacts.getAdapter().getItemCount());
        demo.tap("search_clear");
        assertEquals(all, contacts.getAdapter().getItemCount());
        // a slip of the finger, then the shorter query again
        demo.type("query", "李敏医");
        assertEquals(0, contacts.getAdapter().getItemCount());
        demo.type("query", "李敏");
        assertEquals(1, contacts.getAdapter().getItemCount());
        assertEquals("李敏", demo.text("tv_name"));
    }

    @Test
    public void membersArePagedPastFifty() {
        // 53 new users, uids 100 to 152, join group 3's two seeded members: 53 + 2 = 55 rows are
        // expected.
        for (int i = 100; i < 153; i++) {
            JsonObject user = new JsonObject();
            user.addProperty("uid", String.valueOf(i));
            user.addProperty("name", "医生" + i);
            user.addProperty("header", "uploads/header/" + i + ".png");
            user.addProperty("phone", "139000" + i);
            StubServer.get().store.list("users").add(user);
            members().add(String.valueOf(i));
        }
        Device demo = settings();
        demo.tap("tv_movremenmber").waitFor(1.5);
        assertTrue(demo.activity() instanceof GroupMemberActivity);
        assertEquals(View.VISIBLE, demo.find("recycler").getVisibility());
        // All 55 members are listed, not just the first fifty.
        assertEquals(55, ((RecyclerView) demo.find("recycler")).getAdapter().getItemCount());
    }
}
