/*
 * Covers Me-tab lists reached by taps, and others started directly by passing a number to
 * PerModeActivity.start or RecyleActivity.startForum. Each list is checked by its adapter size and
 * by the store record an action leaves. sync() after a direct start lets the new activity come up
 * before its views are read.
 */
package com.allezo.test720.allezo.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.recyclerview.widget.RecyclerView;

import com.allezo.test720.allezo.SignIn;
import com.allezo.test720.allezo.ui.usermode.PerModeActivity;
import com.allezo.test720.allezo.ui.usermode.RecyleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubhost.Device;
import stubserver.StubServer;

/** The Me tab's lists: followers with follow toggling, collected cases with delete, requests, "more" lists. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {
    @Before
    public void server() {
        StubServer.start().reset();
    }

    @Test
    public void followersThenCollectedCasesDelete() {
        Device d = SignIn.asDemo().tap("me_mains").waitFor(1).tap("my_follow").waitFor(1.5);
        assertEquals("关注我", d.text("titlebar_title"));
        assertEquals(3, Server.rows(d.find("recycler")));
        // Following writes a follows record from uid 1 to uid 2.
        d.tap("+关注").waitFor(1);
        assertNotNull(Server.find("follows", "uid", "1", "tgt_uid", "2"));

        // back() returns to the Me tab, where row 4 opens the collected cases.
        d.back().item("recyclerciew", 4).waitFor(1.5);
        RecyclerView cases = (RecyclerView) d.find("recycler");
        assertEquals(2, Server.rows(cases));
        // Deleting takes a long click on the first case confirmed by 是; case 3's collection goes
        // and the list drops from 2 to 1.
        cases.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        d.tap("是").waitFor(1);
        assertNull(Server.find("collections", "uid", "1", "case_id", "3"));
        assertEquals(1, Server.rows(cases));
    }

    @Test
    public void acceptAFriendRequestAndTheMoreLists() {
        Device d = SignIn.asDemo();
        PerModeActivity.start(d.activity(), 65285);
        d.sync().waitFor(1.5);
        assertEquals(2, Server.rows(d.find("recycler")));
        // Accepting writes a friends record from uid 2 to uid 1 and sets apply 2's status to 1,
        // and the request leaves the list.
        d.tap("btn_ok").waitFor(1);
        assertNotNull(Server.find("friends", "uid", "2", "tgt_uid", "1"));
        assertEquals("1", Server.find("applies", "ap_id", "2").get("status").getAsString());
        assertEquals(1, Server.rows(d.find("recycler")));

        // Each number opens a different list; only the row counts, 2 and 3, tell them apart here.
        RecyleActivity.startForum(d.back().activity(), 65281);
        assertEquals(2, Server.rows(d.sync().waitFor(1.5).find("recyclerciew")));
        RecyleActivity.startForum(d.back().activity(), 65288);
        assertEquals(3, Server.rows(d.sync().waitFor(1.5).find("recyclerciew")));
    }
}
