/*
 * Drives the signed-in app from the contacts screen to the group list and into a group's chat,
 * checking the list and the chat's intent extras against the stub server's seeded data. A second
 * flow passes an application between two accounts. One account taps follow on a search result and
 * signs out. The owner accepts the application on the contacts screen and signs out. The first
 * account signs back in and finds the group in its list.
 */
package com.allezo.test720.allezo.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.allezo.test720.allezo.SignIn;
import com.allezo.test720.allezo.ui.usermode.ChatActivity;
import com.allezo.test720.allezo.ui.usermode.GroupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubhost.Device;
import stubserver.StubServer;

/** My groups (Group/myGroups) from the contacts screen, then a group's chat; an application answered there. */
@RunWith(RobolectricTestRunner.class)
public class MyGroupsTest {

    @Before
    public void server() {
        // Resetting before each test restores the seeded store, so an application accepted in one
        // test cannot show up in another test's group list.
        StubServer.start().reset();
    }

    @Test
    public void myGroupsOpenTheGroupChat() {
        Device demo = SignIn.asDemo().tap("icon_contacts").tap("ly_groups").waitFor(1);
        assertTrue(demo.activity() instanceof GroupActivity);
        // the groups demo is in, newest first
        assertEquals("示范医院心内科讨论组", demo.text("name"));
        assertNotNull(demo.find("全国心电会诊群"));
        // A group the demo account is not in must be absent, and find is expected to return null
        // for it.
        assertNull(demo.find("北京心电分级会"));

        // Row index 1 opens the same group whose name was read above, as the chat title check
        // confirms.
        demo.item("recycler", 1).waitFor(1);
        assertTrue(demo.activity() instanceof ChatActivity);
        // The chat is opened with the group's chat id in the userId extra.
        assertEquals("hxg-1003", demo.activity().getIntent().getStringExtra("userId"));
        assertEquals("示范医院心内科讨论组", demo.text("title"));
        // the group's case banner (Index/getGroupShare)
        assertEquals("临床诊断:前壁ST段压低", demo.text("tv_number"));
    }

    @Test
    public void theOwnerAcceptsAnApplicationFromTheContactsScreen() {
        // The follow tap on the search result creates the pending application that the owner finds
        // below; back then returns to the home so the sign-out helper can reach the me tab.
        Device li = SignIn.as("13800138002", "123456").tap("icon_search_message").waitFor(1.5).tap("follow").waitFor(1);
        Groups.signOut(li.back());
        // The owner's contacts screen has an applications entry with a tab for the applications it
        // has received, where the request is listed.
        Device wang = SignIn.as("13800138001", "123456").tap("icon_contacts").tap("申请邀请").waitFor(1.5).tap("我的申请");
        assertEquals("申请加入全国心电会诊群", wang.text("tv_context"));
        // After accepting, two backs leave the application screens so the sign-out helper starts
        // from the home.
        Groups.signOut(wang.tap("同意").waitFor(1).back().back());
        li = SignIn.as("13800138002", "123456").tap("icon_contacts").tap("ly_groups").waitFor(1.5);
        assertNotNull(li.find("全国心电会诊群"));
    }
}
