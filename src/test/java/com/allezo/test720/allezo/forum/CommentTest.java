/*
 * Exercises the forum's compose screen, AnswerActivity, as a certified doctor. One test comments
 * with text, a picture and a voice note and then replies to that comment; the other reports a post
 * and publishes a new one. Each action goes through the UI with Device taps. The test then reads
 * the newest entry of the matching list in the server's store and checks the list on screen. Hands
 * drives the voice button and reads views inside RecyclerView rows.
 */
package com.allezo.test720.allezo.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.allezo.test720.allezo.SignIn;
import com.allezo.test720.allezo.ui.usermode.AnswerActivity;
import com.allezo.test720.allezo.ui.usermode.DetailsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubhost.Device;
import stubhost.PictureApps;
import stubserver.StubServer;

/** A comment with pictures and voice, a reply, a report and a new post, through AnswerActivity. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    /** A certified doctor (the demo account is not certified, and answering needs it). */
    static final String LI_MIN = "13800138002";

    @Before
    public void server() {
        StubServer.start().reset();
    }

    /**
     * Returns the newest entry of a list in the server's store; an empty list makes get(-1) throw.
     */
    static JsonObject last(String list) {
        JsonArray a = StubServer.get().store.list(list);
        return a.get(a.size() - 1).getAsJsonObject();
    }

    @Test
    public void commentWithPictureAndVoiceThenReply() {
        // The picture named here is the one tapped in the picker below.
        PictureApps.photo("comment-ecg.jpg", 2);
        Device device = SignIn.as(LI_MIN, "123456");
        device.tap("forum_mains").waitFor(1.5).tap("如何快速判读宽QRS心动过速").waitFor(1.5);
        // The discussion header is kept so its count can be compared after submitting.
        String header = device.text("textView8");
        device.tap("answer");
        assertTrue(device.activity() instanceof AnswerActivity);
        device.type("et_content", "三步法第二步要看aVR");
        // The second entry of the picture dialog opens the picker where the photo is chosen.
        device.tap("TakeOrPick").item("select_dialog_listview", 1).tap("comment-ecg.jpg").tap("完成").waitFor(0.5);
        // Holding the voice button for 1.3 records a note, after which the voice row must be
        // visible.
        Hands.hold(device, "img_voic", 1.3);
        Hands.recorded(device.activity(), "voicePath");
        assertEquals(View.VISIBLE, device.find("rt_voice").getVisibility());
        device.tap("提交").waitFor(1.5);

        assertTrue(device.activity() instanceof DetailsActivity);
        JsonObject c = last("comments");
        assertEquals("三步法第二步要看aVR", c.get("content").getAsString());
        assertEquals(1, c.getAsJsonArray("imgs").size());
        assertFalse(c.get("voice").getAsString().isEmpty());
        // The count is made of the header's digits alone, so a header showing 12 must show 13
        // after the comment.
        int n = Integer.parseInt(header.replaceAll("\\D", ""));
        assertEquals("全部讨论（ " + (n + 1) + " ）", device.text("textView8"));
        // The new comment appears in row 1 with its text, one picture in the nine-grid and a
        // visible voice row.
        assertEquals("三步法第二步要看aVR", Hands.rowText(device, "recyclerciew", 1, "title"));
        assertEquals(1, ((ViewGroup) Hands.inRow(device, "recyclerciew", 1, "layout_nine_grid")).getChildCount());
        assertEquals(View.VISIBLE, Hands.inRow(device, "recyclerciew", 1, "rt_voice").getVisibility());

        // The reply button in that row opens the compose screen for a reply. The stored reply
        // carries the comment's id, and the row's reply count becomes 1.
        Hands.inRow(device, "recyclerciew", 1, "tv_answer").performClick();
        device.sync().type("et_content", "补充：看aVR导联").tap("提交").waitFor(1.5);
        assertTrue(device.activity() instanceof DetailsActivity);
        assertEquals(c.get("comment_id").getAsString(), last("replies").get("comment_id").getAsString());
        assertEquals("1", Hands.rowText(device, "recyclerciew", 1, "tv_answer"));
    }

    @Test
    public void reportAPostAndPublishOne() {
        PictureApps.photo("post-ecg.jpg", 3);
        Device device = SignIn.as(LI_MIN, "123456");
        device.tap("forum_mains").waitFor(1.5).tap("如何快速判读宽QRS心动过速").waitFor(1.5);
        // The overflow menu's tv_all entry opens the report form for the post with id 1.
        device.tap("titlebar_right").tap("tv_all");
        device.type("et_content", "广告").tap("提交").waitFor(1);
        assertEquals("1", last("reports").get("post_id").getAsString());
        assertEquals("广告", last("reports").get("content").getAsString());

        // Back on the list, icon_add opens the compose screen for a new post with a title, text
        // and a picture.
        device.back().waitFor(1).tap("icon_add");
        device.type("tv_addreply", "ST段抬高的鉴别").type("et_content", "早复极与急性心梗怎么区分？");
        device.tap("imageView").item("select_dialog_listview", 1).tap("post-ecg.jpg").tap("完成").waitFor(0.5);
        device.tap("提交").waitFor(1.5);
        JsonObject p = last("posts");
        assertEquals("ST段抬高的鉴别", p.get("title").getAsString());
        assertEquals(1, p.getAsJsonArray("imgs").size());
        // The new post heads the list, in row 0.
        assertEquals("ST段抬高的鉴别", Hands.rowText(device, "recycler", 0, "title"));
    }
}
