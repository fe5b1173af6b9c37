/*
 * Edits the signed-in profile, opened from the Me tab header. Each text field opens the same edit
 * screen, FeedbackActivity, which has one input and a save button. Saving writes back to the
 * profile screen and to the server account found by phone, and the tests check both. The first
 * test also changes the avatar from a picked picture. The second checks the name length limit, an
 * empty entry, a refused phone number and a province.
 */
package com.allezo.test720.allezo.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allezo.test720.allezo.ui.usermode.FeedbackActivity;
import com.allezo.test720.allezo.ui.usermode.PersonalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubhost.Device;
import stubserver.StubServer;

/** J2: my profile: a field edited through its edit screen, the avatar changed, the field rules. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void server() {
        StubServer.start().reset();
    }

    @Test
    public void editsAFieldAndTheAvatar() {
        Device device = Me.tab().tap("head_bar");
        assertTrue(device.activity() instanceof PersonalActivity);
        // Saving returns to the profile screen with the new value, and the account record changes
        // too.
        device.tap("tv_hosptil").type("feedback_activity_input_et", "北京协和示范医院").tap("保存").waitFor(1);
        assertTrue(device.activity() instanceof PersonalActivity);
        assertEquals("北京协和示范医院", device.text("tv_hosptil"));
        assertEquals("北京协和示范医院", StubServer.get().findAccountByPhone("13800138000").get("hospital").getAsString());

        // This takes the second entry of the avatar dialog, not the first used in PickPhotoTest,
        // and picks a picture from the list it shows.
        device.tap("imgheader").item("select_dialog_listview", 1).tap("ecg-1.jpg");
        // The success toast is read only after the wait, since it follows the upload.
        device.waitFor(1.5);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.get().findAccountByPhone("13800138000").get("header").getAsString().startsWith("uploads/header/"));
    }

    @Test
    public void fieldRulesNameLimitEmptyFieldPhoneAndProvince() {
        Device device = Me.tab().tap("head_bar");
        // Ten characters are typed but nine are kept, so the name input caps its length at nine.
        device.tap("tv_name").type("feedback_activity_input_et", "一二三四五六七八九十");
        assertEquals("一二三四五六七八九", device.text("feedback_activity_input_et"));
        // Two spaces count as empty, so saving is refused with a toast.
        device.type("feedback_activity_input_et", "  ").tap("保存");
        assertEquals("请添加内容！", ShadowToast.getTextOfLatestToast());
        // A five-digit phone is refused: the edit screen stays open and the stored phone keeps its
        // old value.
        device.back().tap("tv_phone").type("feedback_activity_input_et", "12345").tap("保存").waitFor(1);
        assertTrue("a refused phone keeps the screen open", device.activity() instanceof FeedbackActivity);
        assertEquals("13800138000", StubServer.get().findAccountByPhone("13800138000").get("phone").getAsString());
        device.back().tap("tv_province").type("feedback_activity_input_et", "上海").tap("保存").waitFor(1);
        assertTrue(device.activity() instanceof PersonalActivity);
        assertEquals("上海", StubServer.get().findAccountByPhone("13800138000").get("province").getAsString());
    }
}
