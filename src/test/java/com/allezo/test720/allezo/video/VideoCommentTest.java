/*
 * Comments on a lecture and replies inside a comment thread on the simulated device, against a
 * stub server reset before the test. It checks what the screen shows (counter, toast, comment
 * count, author name) and what the server stored for the replies. The same recycler id is used
 * both for the lecture's comment list and for the thread's rows.
 */
package com.allezo.test720.allezo.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.allezo.test720.allezo.SignIn;
import com.allezo.test720.allezo.ui.usermode.VideoComentActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubhost.Device;
import stubserver.StubServer;

/**
 * Comment on a lecture (an empty comment is refused, the counter counts to 198), then read
 * a comment's thread and reply to the comment and to one of its replies.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCommentTest {

    @Before
    public void server() {
        StubServer.start().reset();
    }

    @Test
    public void commentThenReplyInTheThread() {
        // Row 2 of the audit list opens the lecture this test comments on; its comment tab starts
        // at two comments.
        Device device = SignIn.asDemo().tap("audit_mains").waitFor(1).item("recycler", 2).waitFor(1);
        assertEquals("评论（2）", device.text("tv_content"));
        // Submitting with nothing typed only raises the toast; nothing is posted, as the count of
        // 3 after the one real post shows.
        device.tap("tv_content").tap("btn_evluate");
        assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
        device.type("editText", "房扑F波讲得好");
        // The typed comment has 7 characters, counted against the limit of 198.
        assertEquals("7/198", device.text("et_sum"));
        device.tap("btn_evluate").waitFor(1);
        assertEquals("评论（3）", device.text("tv_content"));
        assertEquals("Demo Doctor", device.text("tv_name"));

        // Row 2 of the comment list now opens the thread of the comment that asks a question.
        device.item("recycler", 2).waitFor(1);
        assertTrue(device.activity() instanceof VideoComentActivity);
        assertEquals("请问多源房速和房颤怎么快速区分？", device.text("tv_content"));
        // ly_btn replies to the comment itself.
        device.tap("ly_btn").type("editText", "同意楼上").tap("btn_evluate").waitFor(1);
        // Tapping row 2 of the thread aims the next reply at that reply's author rather than at
        // the comment.
        device.item("recycler", 2).type("editText", "谢谢王主任").tap("btn_evluate").waitFor(1);
        // Index 3 is the fourth and last stored reply, the one just sent: it belongs to comment 2
        // and targets user 2.
        JsonObject last = StubServer.get().store.list("video_replies").get(3).getAsJsonObject();
        assertEquals("2", last.get("comment_id").getAsString());
        assertEquals("2", last.get("tgt_uid").getAsString());
        // Two replies existed before the test and two were posted.
        assertEquals(4, StubServer.get().store.list("video_replies").size());
        // the list holds its two header rows, the four replies and its footer
        assertEquals(2 + 4 + 1, ((RecyclerView) device.find("recycler")).getAdapter().getItemCount());
    }
}
