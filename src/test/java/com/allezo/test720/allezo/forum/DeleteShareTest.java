/*
 * Deletes the demo doctor's own post and case from the details screen's overflow menu. The test
 * checks that the server no longer holds them and that the list shown has one row fewer. It then
 * shares a case to WeChat and to its discussion group. Records are matched to rows through the
 * title shown in the first row. Shares are read back from ShareAction's last share and from the
 * group conversation's last message.
 */
package com.allezo.test720.allezo.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.allezo.test720.allezo.SignIn;
import com.allezo.test720.allezo.ui.usermode.DetailsActivity;
import com.allezo.test720.allezo.ui.usermode.RecyleActivity;
import com.allezo.test720.allezo.ui.usermode.UserMainActivity;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubhost.Device;
import stubserver.StubServer;

/** Delete my own post and case and come back to the refreshed list; share a case out and to its group. */
@RunWith(RobolectricTestRunner.class)
public class DeleteShareTest {

    @Before
    public void server() {
        StubServer.start().reset();
    }

    /**
     * Opens the details screen's overflow menu and taps the given entry.
     */
    private static Device more(Device device, String item) {
        return device.tap("titlebar_right").tap(item);
    }

    /**
     * Counts the items in a RecyclerView's adapter, including rows not drawn on screen.
     */
    private static int rows(Device device, String key) {
        return ((RecyclerView) device.find(key)).getAdapter().getItemCount();
    }

    @Test
    public void deleteMyPostAndMyCase() {
        Device device = SignIn.asDemo();
        device.tap("forum_mains").waitFor(1.5);
        // Row count before deleting; after returning it must be one less.
        int posts = rows(device, "recycler");
        device.tap("基层医院心电图质控经验").waitFor(1.5);
        // The tv_all menu entry deletes the post once 确定 confirms it; the post with id 3 is the
        // one tapped by its title.
        more(device, "tv_all").tap("确定").waitFor(1.5);
        assertNull(StubServer.get().store.find("posts", "post_id", "3"));
        assertTrue(device.activity() instanceof UserMainActivity);
        assertEquals(posts - 1, rows(device, "recycler"));
        assertTrue(device.find("基层医院心电图质控经验") == null);

        device.tap("diagnosis_mains").waitFor(1.5).tap("示范医院心内科讨论组").waitFor(1.5);
        int cases = rows(device, "recyclerciew");
        // The case is found in the store by the diagnosis shown in the first row, so its case_id
        // can be checked after deleting.
        String diagnosis = Hands.rowText(device, "recyclerciew", 0, "lt_title");
        JsonObject c = StubServer.get().store.find("cases", "diagnosis", diagnosis);
        device.item("recyclerciew", 0).waitFor(1.5);
        more(device, "tv_all").tap("确定").waitFor(1.5);
        assertNull(StubServer.get().store.find("cases", "case_id", c.get("case_id").getAsString()));
        assertTrue(device.activity() instanceof RecyleActivity);
        assertEquals(cases - 1, rows(device, "recyclerciew"));
    }

    @Test
    public void shareACaseToWeChatAndToItsGroup() {
        // Puts the WeChat package name in device.apps before sign-in, for the WeChat share below.
        System.setProperty("device.apps", "com.tencent.mm");
        Device device = SignIn.asDemo();
        device.tap("diagnosis_mains").waitFor(1.5).tap("示范医院心内科讨论组").waitFor(1.5);
        String diagnosis = Hands.rowText(device, "recyclerciew", 0, "lt_title");
        String caseId = StubServer.get().store.find("cases", "diagnosis", diagnosis).get("case_id").getAsString();
        device.item("recyclerciew", 0).waitFor(1.5);
        assertTrue(device.activity() instanceof DetailsActivity);

        more(device, "tv_shear");
        device.tap("weixinghaoyou").waitFor(1);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getLastShare().getPlatform());
        // The shared link holds the case id and type 2, and the description is the case's
        // diagnosis.
        assertEquals("http://www.medical-service.example:81/index.php/Case/share/id/" + caseId + "/type/2",
                ShareAction.getLastShare().getMedia().toUrl());
        assertEquals(diagnosis, ShareAction.getLastShare().getMedia().getDescription());

        more(device, "tv_shear");
        // Sharing to the group sends a FILE message to the conversation hxg-1003 that carries the
        // case id and the diagnosis as attributes.
        device.tap("zu").waitFor(1);
        EMMessage m = EMClient.getInstance().chatManager().getConversation("hxg-1003").getLastMessage();
        assertEquals(EMMessage.Type.FILE, m.getType());
        assertEquals(caseId, m.getStringAttribute("case_id", ""));
        assertEquals(diagnosis, m.getStringAttribute("desc", ""));
    }
}
