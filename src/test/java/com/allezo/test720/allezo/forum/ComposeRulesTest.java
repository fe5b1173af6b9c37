/*
 * Checks that AnswerActivity refuses an empty answer, an empty reply, and a post that lacks its
 * content or its title. Each refusal shows a toast and the screen stays open. The sizes of the
 * comments, replies and posts lists are taken first and compared at the end, so a refused
 * submission must not reach the server.
 */
package com.allezo.test720.allezo.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allezo.test720.allezo.SignIn;
import com.allezo.test720.allezo.ui.usermode.AnswerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubhost.Device;
import stubserver.StubServer;

/** The compose screen refuses an empty answer, an empty reply and a post without content or title. */
@RunWith(RobolectricTestRunner.class)
public class ComposeRulesTest {

    @Before
    public void server() {
        StubServer.start().reset();
    }

    /**
     * Taps submit, then expects the given toast while the compose screen stays on top.
     */
    private static void submitRefused(Device device, String message) {
        device.tap("提交").waitFor(1);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertTrue(device.activity() instanceof AnswerActivity);
    }

    @Test
    public void emptyInputsGetTheCodesMessages() {
        int comments = StubServer.get().store.list("comments").size();
        int replies = StubServer.get().store.list("replies").size();
        int posts = StubServer.get().store.list("posts").size();
        Device device = SignIn.as(CommentTest.LI_MIN, "123456");
        device.tap("forum_mains").waitFor(1.5).tap("如何快速判读宽QRS心动过速").waitFor(1.5);
        device.tap("answer");
        submitRefused(device, "语音和文字，您必须要完善一样才行");
        device.back().waitFor(0.5);
        // The reply button of row 1 opens the reply form.
        Hands.inRow(device, "recyclerciew", 1, "tv_answer").performClick();
        device.sync();
        submitRefused(device, "请添加回复内容");
        // Two backs return to the forum list, whose icon_add opens the new-post form.
        device.back().waitFor(0.5).back().waitFor(1).tap("icon_add");
        device.type("tv_addreply", "只有标题");
        submitRefused(device, "请添加帖子内容");
        // The title is emptied and content typed, so only the missing title can cause the refusal.
        device.type("tv_addreply", "").type("et_content", "只有内容");
        submitRefused(device, "请添加帖子标题");

        assertEquals(comments, StubServer.get().store.list("comments").size());
        assertEquals(replies, StubServer.get().store.list("replies").size());
        assertEquals(posts, StubServer.get().store.list("posts").size());
    }
}
