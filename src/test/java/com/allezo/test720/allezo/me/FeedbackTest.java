/*
 * Opens feedback from row 6 of the me tab's list and sends a message. It then checks that the
 * screen closes back to the home and that the server stored the text under uid 1.
 */
package com.allezo.test720.allezo.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allezo.test720.allezo.ui.usermode.UserMainActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubhost.Device;
import stubserver.StubServer;

/** J3: feedback typed on the feedback screen reaches the server and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Before
    public void server() {
        // A fresh store per test means the feedback read below is the one this test sent.
        StubServer.start().reset();
    }

    @Test
    public void feedbackIsSent() {
        Device device = Me.tab().item("recyclerciew", 6);
        // The wait lets the server reply arrive, because the screen closes only after that.
        device.type("feedback_activity_input_et", "希望增加夜间模式").tap("btn").waitFor(1.5);
        assertTrue(device.activity() instanceof UserMainActivity);
        JsonObject sent = StubServer.get().store.list("feedbacks").get(0).getAsJsonObject();
        assertEquals("希望增加夜间模式", sent.get("content").getAsString());
        assertEquals("1", sent.get("uid").getAsString());
    }
}
