/*
 * Robolectric tests drive the forum screen through stubhost.Device against a StubServer whose
 * Store is reset before each test. A test seeds posts into the store's "posts" list, then checks
 * the "recycler" list by its adapter row count and, through Hands, by the text in its rows. The
 * first test covers the whole cycle: a first page of 10, a second page after a scroll, a toast
 * once nothing is left, a pull refresh back to page one, the followed tab, and a tap through to
 * DetailsActivity. The other tests cover returning from a post and the empty followed tab.
 */
package com.allezo.test720.allezo.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.allezo.test720.allezo.SignIn;
import com.allezo.test720.allezo.ui.usermode.DetailsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubhost.Device;
import stubserver.Store;
import stubserver.StubServer;

/** The forum by tab, 10 posts a page, pull to refresh, the end of the list; a tap opens the post. */
@RunWith(RobolectricTestRunner.class)
public class ForumListTest {

    @Before
    public void server() {
        // Resetting before each test keeps posts and follows changed by one test out of the next.
        StubServer.start().reset();
    }

    /**
     * Appends a post with the store's next free post_id, the title reused as content, no images
     * and a click_count of "0". The tests give the later create_time to the post they expect at
     * the top of the refreshed list.
     */
    static void addPost(String uid, String title, String time) {
        Store st = StubServer.get().store;
        JsonObject p = new JsonObject();
        p.addProperty("post_id", st.nextId("posts", "post_id"));
        p.addProperty("uid", uid);
        p.addProperty("title", title);
        p.addProperty("content", title);
        p.add("imgs", new JsonArray());
        p.addProperty("click_count", "0");
        p.addProperty("create_time", time);
        st.list("posts").add(p);
    }

    /**
     * Counts rows through the adapter rather than the child views, so rows scrolled off screen
     * still count.
     */
    private static int rows(Device device) {
        return ((RecyclerView) device.find("recycler")).getAdapter().getItemCount();
    }

    @Test
    public void pagesOfTenRefreshAndOpenAPost() {
        Store st = StubServer.get().store;
        // Tops the store up to exactly 14 posts, whatever the seed holds, so that paging has a
        // known shape: 10 rows after the first load and 10 + 4 = 14 after one scroll.
        while (st.list("posts").size() < 14) {
            addPost("4", "旧帖", "2024-04-01 08:00:00");
        }
        // Gathers the tgt_uid of every follow made by uid "1", the account whose followed tab is
        // checked below.
        Set<String> follows = new HashSet<>();
        st.list("follows").forEach(f -> {
            if (f.getAsJsonObject().get("uid").getAsString().equals("1")) {
                follows.add(f.getAsJsonObject().get("tgt_uid").getAsString());
            }
        });
        // Counts posts whose author is in that set. This runs after the filler posts are added
        // because their author "4" may be followed, and each of those posts would then count too.
        int followed = 0;
        for (JsonElement p : st.list("posts")) {
            followed += follows.contains(p.getAsJsonObject().get("uid").getAsString()) ? 1 : 0;
        }

        Device device = SignIn.asDemo();
        device.tap("forum_mains").waitFor(1.5);
        assertEquals(10, rows(device));
        device.scroll("recycler").waitFor(1);
        assertEquals(14, rows(device));
        device.scroll("recycler").waitFor(0.5);
        // A third load past all 14 posts adds no rows and shows this toast instead.
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

        device.waitFor(2.5); // the opening load's 5 s spinner stop has passed
        // This post is added only after the list has loaded, so just the pull refresh can bring it
        // in. Its 2030 time puts it first.
        addPost("4", "新帖", "2030-01-01 08:00:00");
        device.pull("recycler").waitFor(1.5);
        // A refresh goes back to page one: 15 posts in the store, yet only 10 rows are shown.
        assertEquals(10, rows(device));
        assertEquals("新帖", Hands.rowText(device, "recycler", 0, "title"));

        device.tap("关注").waitFor(1);
        assertEquals(followed, rows(device));
        String title = Hands.rowText(device, "recycler", 0, "title");
        // The title is read before the tap so it can be matched against the detail screen's
        // textView3.
        device.item("recycler", 0).waitFor(1.5);
        assertTrue(device.activity() instanceof DetailsActivity);
        assertEquals(title, device.text("textView3"));
    }

    @Test
    public void comingBackFromAPostShowsTheFirstPage() {
        while (StubServer.get().store.list("posts").size() < 12) {
            addPost("4", "旧帖", "2024-04-01 08:00:00");
        }
        Device device = SignIn.asDemo().tap("forum_mains").waitFor(1.5);
        device.scroll("recycler").waitFor(1);
        // Row 11 exists only because the scroll loaded the second page (12 posts: 10 + 2).
        device.item("recycler", 11).waitFor(1.5);
        // The post is added while the detail screen is open, so seeing it on return proves the
        // list reloaded page one.
        addPost("4", "新帖", "2030-01-01 08:00:00");
        device.back().waitFor(1.5);
        assertEquals(10, rows(device));
        assertEquals("新帖", Hands.rowText(device, "recycler", 0, "title"));
    }

    @Test
    public void followedTabIsEmptyWithoutFollows() {
        JsonArray follows = StubServer.get().store.list("follows");
        // The loop walks backwards so that removing index i does not shift the follows still to be
        // checked.
        for (int i = follows.size() - 1; i >= 0; i--) {
            if (follows.get(i).getAsJsonObject().get("uid").getAsString().equals("1")) {
                follows.remove(i);
            }
        }
        Device device = SignIn.asDemo();
        device.tap("forum_mains").waitFor(1).tap("关注").waitFor(1);
        // getGlobalVisibleRect returns true only when part of the empty-state view is actually on
        // screen.
        assertTrue(device.find("暂无数据").getGlobalVisibleRect(new android.graphics.Rect()));
    }
}
