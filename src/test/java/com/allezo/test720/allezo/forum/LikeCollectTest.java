/*
 * Runs the praise and collect actions on a forum post's detail screen and checks each against the
 * Store's "comments" and "collections" lists, all for uid "1". The collected post is then found in
 * the account's collection list under the me tab. A long press and a confirm remove it there, and
 * the test checks the list shrinks by one row.
 */
package com.allezo.test720.allezo.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.allezo.test720.allezo.SignIn;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubhost.Device;
import stubserver.StubServer;

/** Praise a comment, collect a post, then take it out of the collection list. */
@RunWith(RobolectricTestRunner.class)
public class LikeCollectTest {

    @Before
    public void server() {
        StubServer.start().reset();
    }

    /**
     * Returns the collection record of uid "1" for a post, or null if there is none. Records
     * without a post_id are skipped before any comparison, so they cannot match.
     */
    private static JsonObject collection(String postId) {
        for (JsonElement e : StubServer.get().store.list("collections")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("uid").getAsString().equals("1") && c.has("post_id") && c.get("post_id").getAsString().equals(postId)) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void praiseCollectAndUncollect() {
        // Removing an existing collection of post "1" makes the later collect tap start from the
        // uncollected state. collection returns the stored JsonObject itself, so remove finds that
        // same element.
        if (collection("1") != null) {
            StubServer.get().store.list("collections").remove(collection("1"));
        }
        Device device = SignIn.asDemo();
        device.tap("forum_mains").waitFor(1.5).tap("如何快速判读宽QRS心动过速").waitFor(1.5);
        // The seeded comment in row 1 starts with 2 praises, including one from uid "1". The first
        // tap therefore takes the praise away (2 to 1), and the second puts it back (1 to 2).
        String id = StubServer.get().store.find("comments", "content", "三步法很实用，收藏了。").get("comment_id").getAsString();
        assertEquals("2", Hands.rowText(device, "recyclerciew", 1, "tv_zan"));
        Hands.inRow(device, "recyclerciew", 1, "tv_zan").performClick();
        device.waitFor(1);
        assertEquals("已取消点赞", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Hands.rowText(device, "recyclerciew", 1, "tv_zan"));
        // The Store check confirms that the change reached the stub server and not just the
        // counter on screen.
        assertFalse(StubServer.get().store.find("comments", "comment_id", id).getAsJsonArray("praises").contains(new JsonPrimitive("1")));
        Hands.inRow(device, "recyclerciew", 1, "tv_zan").performClick();
        device.waitFor(1);
        assertEquals("2", Hands.rowText(device, "recyclerciew", 1, "tv_zan"));
        assertTrue(StubServer.get().store.find("comments", "comment_id", id).getAsJsonArray("praises").contains(new JsonPrimitive("1")));

        device.tap("tv_collect").waitFor(1);
        assertEquals("已收藏", device.text("tv_collect"));
        assertNotNull(collection("1"));

        // The collection list lives under the me tab, 病例论坛, then 社区论坛.
        device.back().waitFor(1).tap("me_mains").waitFor(1).tap("病例论坛").waitFor(1).tap("社区论坛").waitFor(1.5);
        RecyclerView list = (RecyclerView) device.find("recycler");
        int rows = list.getAdapter().getItemCount();
        assertTrue(rows >= 2);
        // The post may sit in row 0 or row 1 depending on the seed's ordering; the title decides
        // which row is long-pressed.
        int row = Hands.rowText(device, "recycler", 0, "title").equals("如何快速判读宽QRS心动过速") ? 0 : 1;
        // The long press opens a confirm dialog, and 是 removes the collection from the Store as
        // well as the row from the list.
        Hands.longPress(device, "recycler", row).tap("是").waitFor(1);
        assertNull(collection("1"));
        assertEquals("已删除！", ShadowToast.getTextOfLatestToast());
        assertEquals(rows - 1, list.getAdapter().getItemCount());
    }
}
