/*
 * Covers group notices from both sides. A shared helper signs a phone in and walks through
 * contacts, the group list, the first group's chat and its settings to the notice list. The owner
 * flow checks the publish form's validation toasts in order, the stored record's fields and the
 * pinned notice showing first when the list is reopened. The member flow checks that no add
 * control is offered and that an unread marker shows. It then checks that opening a notice records
 * the reader on the server and clears the marker.
 */
package com.allezo.test720.allezo.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.allezo.test720.allezo.SignIn;
import com.allezo.test720.allezo.ui.usermode.AddNoticeActivity;
import com.allezo.test720.allezo.ui.usermode.NoticeActivity;
import com.allezo.test720.allezo.ui.usermode.NotieActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubhost.Device;
import stubserver.StubServer;

/** Group notices: the owner publishes one, a member reads it. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    @Before
    public void server() {
        // A fresh store per test keeps a notice published or read in one test from changing the
        // other.
        StubServer.start().reset();
    }

    /** Signs in and opens the notices of group 3 from its chat's settings. */
    private static Device notices(String phone) {
        Device device = SignIn.as(phone, "123456").tap("icon_contacts").tap("ly_groups").waitFor(1).item("recycler", 1).waitFor(1);
        // Asserting the screen here makes a navigation failure show up inside the helper rather
        // than in a later step of the test.
        assertTrue(device.tap("right_layout").waitFor(1).tap("lv_goupnotive").waitFor(1).activity() instanceof NotieActivity);
        return device;
    }

    @Test
    public void ownerPublishesANotice() {
        Device demo = notices("13800138000");
        ((ViewGroup) demo.find("titlebar_right")).getChildAt(0).performClick();
        // The click goes straight to the view instead of through the device, so sync is called
        // before the current activity is read.
        assertTrue(demo.sync().activity() instanceof AddNoticeActivity);
        demo.tap("发布");
        // Validation checks the title first, so with both fields empty only the title message
        // appears.
        assertEquals("请完善标题", ShadowToast.getTextOfLatestToast());
        demo.type("tv_title", "下周读图会").tap("发布");
        assertEquals("请完善内容", ShadowToast.getTextOfLatestToast());
        // Tapping im_box2 before publishing is what the stored top value of 1 below reflects.
        demo.type("tv_context", "周二晚七点线上读图。").tap("im_box2").tap("发布").waitFor(1);
        assertTrue(demo.activity() instanceof NotieActivity);
        JsonObject notice = StubServer.get().store.find("group_notices", "title", "下周读图会");
        assertEquals("周二晚七点线上读图。", notice.get("content").getAsString());
        // The server keeps top as text, so it is compared against the string 1.
        assertEquals("1", notice.get("top").getAsString());
        // shown the next time the list is opened, pinned first
        demo.back().tap("lv_goupnotive").waitFor(1);
        // The first tv_title in the list is the new notice, which shows it is placed ahead of the
        // seeded ones.
        assertEquals("下周读图会", demo.text("tv_title"));
    }

    @Test
    public void memberReadsANotice() {
        Device wang = notices("13800138001");
        assertNull(((ViewGroup) wang.find("titlebar_right")).getChildAt(0));
        assertEquals(View.VISIBLE, wang.find("good").getVisibility());
        wang.item("recycler", 1).waitFor(1);
        assertTrue(wang.activity() instanceof NoticeActivity);
        assertEquals("周四下午三点讨论前壁心肌缺血病例。", wang.text("tv_content"));
        // The readers array is matched on its JSON text; the quoted 2 is this member's uid stored
        // as a string.
        assertTrue(StubServer.get().store.find("group_notices", "id", "2").getAsJsonArray("readers").toString().contains("\"2\""));
        // Back returns to the list, where the unread marker is gone now that the notice has been
        // read.
        assertNull(wang.back().find("good"));
    }
}
