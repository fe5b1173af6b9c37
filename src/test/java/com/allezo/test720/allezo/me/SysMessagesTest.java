/*
 * Covers the system message list, the second row of the Me tab. The first test reads the reply
 * messages and opens the reply box inside one message's row. It checks that an empty reply is
 * refused, that a sent one appears in the list and in the server store, and then opens the item
 * the message points to. The second test seeds twenty extra messages so the first page is full,
 * then scrolls to the end to load the next page.
 */
package com.allezo.test720.allezo.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allezo.test720.allezo.ui.usermode.DetailsActivity;
import com.allezo.test720.allezo.ui.usermode.SysInformationActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhouyou.recyclerview.XRecyclerView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubhost.Device;
import stubserver.StubServer;

/** J6: the system messages, the item a message points to, and a reply (an empty one refused). */
@RunWith(RobolectricTestRunner.class)
public class SysMessagesTest {

    @Before
    public void server() {
        StubServer.start().reset();
    }

    @Test
    public void messagesOpenTheirItemAndTakeAReply() {
        Device device = Me.tab().item("recyclerciew", 1).waitFor(1);
        assertTrue(device.activity() instanceof SysInformationActivity);
        assertTrue(device.find("Demo Doctor回复李敏:谢谢补充！") != null);
        assertTrue(device.find("Demo Doctor:前壁ST段压低") != null);

        // tv_put in the row naming 王建国 opens the reply box for that message.
        Me.tapInRow(device, "recyclerciew", "王建国", "tv_put");
        device.tap("btn_evluate");
        assertEquals("回复内容不能为空！", ShadowToast.getTextOfLatestToast());
        device.type("editText", "已复查，谢谢").tap("btn_evluate").waitFor(1);
        assertTrue(device.find("Demo Doctor回复王建国:已复查，谢谢") != null);
        JsonObject told = StubServer.get().store.find("messages", "content", "已复查，谢谢");
        assertEquals("2", told.get("uid").getAsString());

        // Clicking the row itself, not its reply button, opens DetailsActivity for the item the
        // message points to.
        Me.tapInRow(device, "recyclerciew", "王建国", null).waitFor(1);
        assertTrue(device.activity() instanceof DetailsActivity);
    }

    @Test
    public void messagesComeTwentyAPage() {
        for (int i = 0; i < 20; i++) {
            // Twenty more messages for user 1, with mid 10 to 29, are added to the store before
            // the list is opened.
            StubServer.get().store.list("messages").add(JsonParser.parseString("{\"mid\":\"" + (10 + i) + "\",\"uid\":\"1\",\"kind\":\"2\","
                    + "\"jump_id\":\"1\",\"from_uid\":\"2\",\"content\":\"赞" + i + "\",\"create_time\":\"2024-06-01 10:00:00\",\"read\":\"0\"}"));
        }
        Device device = Me.tab().item("recyclerciew", 1).waitFor(1);
        XRecyclerView list = (XRecyclerView) device.find("recyclerciew");
        // The count includes two adapter items besides the messages. So 20 + 2 means the first
        // page holds exactly twenty, even though more messages exist.
        assertEquals(20 + 2, list.getAdapter().getItemCount());
        // Scrolling to position 21, the last adapter item, and then reporting the scroll as idle
        // makes the list ask for the next page. sync lets the scroll settle in between.
        list.scrollToPosition(21);
        device.sync();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        device.waitFor(1);
        // 23 messages in all means twenty on the first page plus three more on the second, still
        // with the two extra items.
        assertEquals(23 + 2, list.getAdapter().getItemCount());
    }
}
