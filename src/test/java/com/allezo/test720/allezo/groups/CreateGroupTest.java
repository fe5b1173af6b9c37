/*
 * Tests group creation by the account 13800138001, which becomes the group's owner uid "2". The
 * form refuses to submit without a cover. The cover comes from PictureApps' gallery through a
 * dialog whose item 1 opens that gallery. A created group lands in the Store's "groups" list with
 * its uploaded cover file and its own chat group on the EMClient server. The second test closes
 * the cover dialog with back and checks that the cover can still be picked.
 */
package com.allezo.test720.allezo.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.allezo.test720.allezo.SignIn;
import com.allezo.test720.allezo.ui.usermode.CreateGroupActivity;
import com.allezo.test720.allezo.ui.usermode.GroupActivity;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubhost.Device;
import stubhost.PictureApps;
import stubserver.StubServer;

/** A certified doctor creates a group with a cover, a name and a description. */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupTest {

    @Before
    public void server() {
        StubServer.start().reset();
    }

    @Test
    public void createdGroupIsListedAndOnTheChatServer() {
        // The create button is the first child of titlebar_right and is clicked directly, with
        // sync letting the new activity start.
        Device wang = SignIn.as("13800138001", "123456").tap("icon_contacts").tap("ly_groups").waitFor(1);
        ((ViewGroup) wang.find("titlebar_right")).getChildAt(0).performClick();
        assertTrue(wang.sync().activity() instanceof CreateGroupActivity);
        // With a name and description but no cover, the submit only shows this toast.
        wang.type("name", "起搏心电图学习组").type("info", "起搏器心电图读图").tap("btn");
        assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());

        // the cover from the phone's gallery, then its crop screen
        PictureApps.photo("cover.jpg", 1);
        // Item 1 of the cover dialog opens the gallery. Tapping the photo returns to the form, and
        // btn submits it.
        wang.tap("imageView1").item("select_dialog_listview", 1).tap("cover.jpg").waitFor(0.5).tap("btn").waitFor(1);

        assertTrue(wang.activity() instanceof GroupActivity);
        assertEquals("起搏心电图学习组", wang.text("name"));
        JsonObject group = StubServer.get().store.find("groups", "name", "起搏心电图学习组");
        // The owner is the signed-in account's uid, "2".
        assertEquals("2", group.get("owner").getAsString());
        // The cover's Store path must point to a file that was really uploaded.
        assertNotNull(StubServer.get().store.file(group.get("pic").getAsString()));
        // the group is on the chat server too, and in wang's joined groups
        String hxGroupId = group.get("hx_groupid").getAsString();
        assertEquals("起搏心电图学习组", EMClient.getInstance().groupManager().getGroup(hxGroupId).getGroupName());
    }

    @Test
    public void coverCanBePickedAfterTheDialogIsCancelled() {
        Device wang = SignIn.as("13800138001", "123456").tap("icon_contacts").tap("ly_groups").waitFor(1);
        ((ViewGroup) wang.find("titlebar_right")).getChildAt(0).performClick();
        assertTrue(wang.sync().activity() instanceof CreateGroupActivity);
        wang.type("name", "起搏心电图学习组").type("info", "起搏器心电图读图");

        // the cover dialog is closed with the back key: the cover can be tapped again
        wang.tap("imageView1").back();
        // Back closes the dialog without a choice being made.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The cover has to stay enabled after a cancelled dialog, or the second tap below would do
        // nothing.
        assertTrue("a finger can tap the cover again", wang.find("imageView1").isEnabled());
        PictureApps.photo("cover.jpg", 1);
        wang.tap("imageView1");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        wang.item("select_dialog_listview", 1).tap("cover.jpg").waitFor(0.5).tap("btn").waitFor(1);
        assertTrue(wang.activity() instanceof GroupActivity);
        assertNotNull(StubServer.get().store.file(StubServer.get().store.find("groups", "name", "起搏心电图学习组").get("pic").getAsString()));
    }
}
