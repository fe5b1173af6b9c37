/*
 * Opens friend requests from the contacts screen, accepts one, refuses another through the buttons
 * inside each row, and checks both the labels shown and the records the server stores. Me.tapInRow
 * finds each row by the requester's name, so the test does not depend on row order.
 */
package com.allezo.test720.allezo.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allezo.test720.allezo.SignIn;
import com.allezo.test720.allezo.ui.usermode.NewFriendsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubhost.Device;
import stubserver.StubServer;

/** J5: friend requests, reached from the contacts screen: one accepted, one refused. */
@RunWith(RobolectricTestRunner.class)
public class NewFriendsTest {

    @Before
    public void server() {
        StubServer.start().reset();
    }

    @Test
    public void acceptAndRefuseFriendRequests() {
        Device device = SignIn.asDemo().tap("icon_contacts").tap("ly_new_friends").waitFor(1);
        assertTrue(device.activity() instanceof NewFriendsActivity);
        Me.tapInRow(device, "recycler", "张伟", "btn_ok").waitFor(1);
        Me.tapInRow(device, "recycler", "王建国", "btn_no").waitFor(1);
        assertTrue(device.find("已通过") != null && device.find("已拒绝") != null);
        // The two requests end with different stored statuses. Accepting also adds a friends
        // record whose tgt_uid is 1 and whose uid is 4.
        assertEquals("1", StubServer.get().store.find("applies", "ap_id", "1").get("status").getAsString());
        assertEquals("2", StubServer.get().store.find("applies", "ap_id", "2").get("status").getAsString());
        assertEquals("4", StubServer.get().store.find("friends", "tgt_uid", "1").get("uid").getAsString());
        // With a null id the row itself is clicked rather than a button inside it, and that shows
        // the request's message.
        Me.tapInRow(device, "recycler", "张伟", null);
        assertTrue("the request's message in a dialog", device.find("我是朝阳社区医院的张伟") != null);
    }
}
