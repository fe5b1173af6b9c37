/*
 * Exercises the search screen reached from the home bar. It covers the hot-group list shown before
 * any query, the refusal of an empty query, doctor results with follow and friend-request actions,
 * and the toast for a query with no match. Each action is checked by adapter size or toast, and by
 * the applies or follows record it leaves in the store.
 */
package com.allezo.test720.allezo.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.allezo.test720.allezo.SignIn;

import stubhost.Device;
import stubserver.StubServer;

/** Search from the home bar: hot groups to join, the empty-text refusal, doctors to follow and befriend. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Before
    public void server() {
        StubServer.start().reset();
    }

    @Test
    public void joinAHotGroupThenSearchDoctorsFollowAndAddFriend() {
        Device d = SignIn.asDemo().tap("icon_search_message").waitFor(1);
        assertEquals(2, Server.rows(d.find("recyclerciew")));
        // Joining drops the group from the hot list, 2 to 1, and files a join apply for group 4.
        d.tap("follow").waitFor(1);
        assertEquals(1, Server.rows(d.find("recyclerciew")));
        assertNotNull(Server.find("applies", "kind", "join", "uid", "1", "group_id", "4"));

        // With ed_search still empty the refusal toast comes at once, without a wait.
        d.tap("tv_search");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        d.type("ed_search", "医院").tap("医生").tap("tv_search").waitFor(1.5);
        assertEquals(3, Server.rows(d.find("recycler")));
        d.tap("+关注").waitFor(1);
        assertNotNull(Server.find("follows", "uid", "1", "tgt_uid", "4"));
        d.tap("加好友").type("editText", "王主任您好").tap("btn_evluate").waitFor(1);
        // The friend request must keep the typed greeting as the apply's desc, matched exactly by
        // Server.find.
        assertNotNull(Server.find("applies", "kind", "friend", "uid", "1", "tgt_uid", "2", "desc", "王主任您好"));
    }

    @Test
    public void searchWithNoMatchSaysSo() {
        Device d = SignIn.asDemo().tap("icon_search_message").waitFor(1);
        // 病例编号 picks another category; a query with no match is reported only by toast.
        d.type("ed_search", "无此内容").tap("病例编号").tap("tv_search").waitFor(1.5);
        assertEquals("没有搜索到相关信息", ShadowToast.getTextOfLatestToast());
    }
}
