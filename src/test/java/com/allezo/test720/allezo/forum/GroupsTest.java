/*
 * Tests the diagnosis tab, which lists public groups next to the account's own groups. Tapping a
 * public group the account has not joined yet adds uid "1" to the group's members in the Store and
 * opens its case list in RecyleActivity. Tapping a joined group opens its cases straight away, and
 * the test matches the list length to the Store's cases for that group.
 */
package com.allezo.test720.allezo.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.allezo.test720.allezo.SignIn;
import com.allezo.test720.allezo.ui.usermode.RecyleActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubhost.Device;
import stubserver.StubServer;

/** Public and my diagnosis groups, joining a public group, a joined group's cases. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    @Before
    public void server() {
        StubServer.start().reset();
    }

    @Test
    public void joinAPublicGroupAndOpenMyGroupsCases() {
        Device device = SignIn.asDemo();
        device.tap("diagnosis_mains").waitFor(1.5);
        // These find calls only look the group names up; unlike the assertions below, the test
        // checks nothing else about them.
        device.find("全国心电会诊群");
        device.find("示范医院心内科讨论组");

        // The join happens on this tap: the toast, the new member uid "1" in group "2" and the
        // opened RecyleActivity titled with the group's name are all checked.
        device.tap("北京心电分级会").waitFor(1.5);
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.get().store.find("groups", "group_id", "2").getAsJsonArray("members").contains(new JsonPrimitive("1")));
        assertTrue(device.activity() instanceof RecyleActivity);
        assertEquals("北京心电分级会", device.text("titlebar_title"));

        device.back().waitFor(0.5).tap("示范医院心内科讨论组").waitFor(1.5);
        assertEquals("示范医院心内科讨论组", device.text("titlebar_title"));
        // Counts the Store's cases for group "3", the group tapped above. Requiring at least 2
        // makes the row-count match cover more than a single row.
        int cases = 0;
        for (JsonElement c : StubServer.get().store.list("cases")) {
            cases += c.getAsJsonObject().get("group_id").getAsString().equals("3") ? 1 : 0;
        }
        assertTrue(cases >= 2);
        assertEquals(cases, ((RecyclerView) device.find("recyclerciew")).getAdapter().getItemCount());
    }
}
