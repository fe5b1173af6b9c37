/*
 * Reads a case and a post through DetailsActivity, adding comments to the Store first so that row
 * order and counts are known. The comment list has one row before its comments, so comment k
 * (newest first) sits in row k + 1. The case test checks pictures, voice length and playback, then
 * the hottest-first order. The post test checks that comments arrive 10 per page.
 */
package com.allezo.test720.allezo.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.allezo.test720.allezo.SignIn;
import com.allezo.test720.allezo.ui.usermode.DetailsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubhost.Device;
import stubserver.Store;
import stubserver.StubServer;

/** A case or post read with its comments, newest or hottest first, pictures and voice, a page of 10 at a time. */
@RunWith(RobolectricTestRunner.class)
public class ReadTest {

    @Before
    public void server() {
        StubServer.start().reset();
    }

    /** A comment by Li Min on a case (type 1) or post (type 2), with pictures and a voice clip when given. */
    static void addComment(String type, String target, String content, String voice, String time, String... pics) {
        Store st = StubServer.get().store;
        JsonObject c = new JsonObject();
        JsonArray imgs = new JsonArray();
        for (String p : pics) {
            imgs.add(p);
        }
        // Each comment gets the next free comment_id and is always written by uid "3".
        c.addProperty("comment_id", st.nextId("comments", "comment_id"));
        c.addProperty("uid", "3");
        c.addProperty("type", type);
        c.addProperty("target", target);
        c.addProperty("content", content);
        c.add("imgs", imgs);
        c.addProperty("voice", voice);
        // Any voice clip is recorded as 4 seconds long, which the row shows as "4 ″". Without a
        // clip the length is "0".
        c.addProperty("len", voice.isEmpty() ? "0" : "4");
        c.add("praises", new JsonArray());
        c.addProperty("create_time", time);
        st.list("comments").add(c);
    }

    /**
     * The detail screen's list is "recyclerciew", unlike the forum list's "recycler".
     */
    private static int rows(Device device) {
        return ((RecyclerView) device.find("recyclerciew")).getAdapter().getItemCount();
    }

    @Test
    public void caseCommentsNewOrHotWithPicturesAndVoice() {
        // The 2030 time makes this the newest comment, so it lands in row 1. Its two pictures
        // should become two children of layout_nine_grid.
        addComment("1", "1", "", "uploads/voice/v1.amr", "2030-01-01 08:00:00", "uploads/comment/a.png", "uploads/comment/b.png");
        // The voice URL is the stored relative path under the stub server's base URL.
        // ShadowMediaPlayer is given 4000 ms for it, so the playback below ends on cue.
        String voiceUrl = "http://www.heart-records.example:81/uploads/voice/v1.amr";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(voiceUrl)),
                new ShadowMediaPlayer.MediaInfo(4000, 0));

        Device device = SignIn.asDemo();
        device.tap("diagnosis_mains").waitFor(1.5).tap("全国心电会诊群").waitFor(1.5);
        device.item("recyclerciew", 0).waitFor(1.5);
        assertTrue(device.activity() instanceof DetailsActivity);
        assertEquals("心房颤动伴快速心室率", device.text("tv_case"));
        // 4 rows: the leading row plus the case's comments, including the one added above.
        assertEquals(4, rows(device));
        assertEquals(2, ((ViewGroup) Hands.inRow(device, "recyclerciew", 1, "layout_nine_grid")).getChildCount());
        assertEquals(View.VISIBLE, Hands.inRow(device, "recyclerciew", 1, "rt_voice").getVisibility());
        assertEquals("4 ″", Hands.rowText(device, "recyclerciew", 1, "tv_voice_length"));
        assertEquals("可以加做动态心电图。", Hands.rowText(device, "recyclerciew", 2, "title"));

        View voice = Hands.inRow(device, "recyclerciew", 1, "iv_voice");
        voice.performClick();
        device.waitFor(0.5);
        // While the clip plays, the icon is selected. After a further 4 s the 4000 ms clip has
        // ended and the selection is cleared.
        assertTrue(voice.isSelected());
        device.waitFor(4);
        assertFalse(voice.isSelected());

        // Hottest order puts the seeded comment 同意房颤诊断… into row 1 instead of the newest one.
        device.tap("最热").waitFor(1.5);
        assertEquals("同意房颤诊断，注意评估抗凝。", Hands.rowText(device, "recyclerciew", 1, "title"));
    }

    @Test
    public void postCommentsComeTenAPage() {
        // 11 comments at 10:10 through 10:20: 评论10 is the newest, and 评论0 is the oldest and the
        // only one left off the first page.
        for (int i = 0; i < 11; i++) {
            addComment("2", "2", "评论" + i, "", "2024-05-05 10:" + (10 + i) + ":00");
        }
        Device device = SignIn.asDemo();
        device.tap("forum_mains").waitFor(1.5).tap("起搏心电图常见误判").waitFor(1.5);
        // The header counts all 11 comments, while the list holds 10 of them plus its leading row,
        // 11 rows in all.
        assertEquals("全部讨论（ 11 ）", device.text("textView8"));
        assertEquals(11, rows(device));
        assertEquals("评论10", Hands.rowText(device, "recyclerciew", 1, "title"));
        device.scroll("recyclerciew").waitFor(1.5);
        // One scroll loads the last comment: 12 rows, with 评论0 in row 11.
        assertEquals(12, rows(device));
        assertEquals("评论0", Hands.rowText(device, "recyclerciew", 11, "title"));
    }
}
