/*
 * Opens course collection as row 2 of the Me tab's list and checks the two collected courses. It
 * deletes the first and confirms it in the store: no collections record remains for uid 1 and
 * cl_id 2. It then opens the remaining course and expects VideoActivity.
 */
package com.allezo.test720.allezo.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.allezo.test720.allezo.SignIn;
import com.allezo.test720.allezo.ui.usermode.VideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubhost.Device;
import stubserver.StubServer;

/** Course collection from the Me tab: the collected course videos, deleting one, opening one. */
@RunWith(RobolectricTestRunner.class)
public class CourseCollectionTest {
    @Before
    public void server() {
        StubServer.start().reset();
    }

    @Test
    public void listDeleteAndOpen() {
        Device d = SignIn.asDemo().tap("me_mains").waitFor(1).item("recyclerciew", 2).waitFor(1.5);
        assertEquals(4, Server.rows(d.find("list"))); // two courses between refresh header and footer
        assertEquals("第二讲 正常心电图", d.text("tv_title"));
        d.tap("btDelete").waitFor(1);
        // The delete must remove the store record and one adapter row, 4 - 1 = 3.
        assertNull(Server.find("collections", "uid", "1", "cl_id", "2"));
        assertEquals(3, Server.rows(d.find("list")));
        // Position 1 is the remaining course, just after the refresh header.
        d.item("list", 1).waitFor(1);
        assertTrue(d.activity() instanceof VideoActivity);
    }
}
