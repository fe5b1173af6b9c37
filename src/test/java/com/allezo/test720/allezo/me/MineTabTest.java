/*
 * Drives the Me tab of the signed-in demo account through one long test and one short one, each
 * starting from a server reset in the @Before method. The long test checks the summary header,
 * then walks every menu row in list order against the screen it opens. It then opens the settings
 * dialog, shares to one chat app and confirms sign-out. The short test taps the cache-clearing
 * entry and reads the toast. Both reach the tab through Me.tab, so they share its sign-in path.
 */
package com.allezo.test720.allezo.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allezo.test720.allezo.activity.PersonalAuthActivity;
import com.allezo.test720.allezo.ui.login.SimpleLoginActivity;
import com.allezo.test720.allezo.ui.usermode.AboutActivity;
import com.allezo.test720.allezo.ui.usermode.CourseCollectionActivity;
import com.allezo.test720.allezo.ui.usermode.FeedbackActivity;
import com.allezo.test720.allezo.ui.usermode.PerModeActivity;
import com.allezo.test720.allezo.ui.usermode.PersonalHomeActivity;
import com.allezo.test720.allezo.ui.usermode.SysInformationActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubhost.Device;
import stubserver.StubServer;

/** J1: the Me tab shows my summary, opens each menu row, the settings dialog, shares the app and signs out. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Before
    public void server() {
        // Resetting before each test keeps one test's writes, such as a sign-out, from reaching
        // the next.
        StubServer.start().reset();
    }

    @Test
    public void meTabShowsMySummaryOpensItsRowsSharesAndSignsOut() {
        // This is set before Me.tab opens the tab, and the share step further down depends on it.
        System.setProperty("device.apps", "com.tencent.mm");
        Device device = Me.tab();
        assertEquals("Demo Doctor", device.text("tv_username"));
        assertTrue(device.find("Demo Hospital") != null && device.find("心内科") != null);

        // There is one class per row, in list order. Rows 3 and 4 both open PerModeActivity, so
        // the class appears twice, and the array length, 8, is the number of rows walked.
        Class<?>[] screens = {PersonalHomeActivity.class, SysInformationActivity.class, CourseCollectionActivity.class,
                PerModeActivity.class, PerModeActivity.class, AboutActivity.class, FeedbackActivity.class, PersonalAuthActivity.class};
        for (int row = 0; row < screens.length; row++) {
            // Each row is opened by its index and checked. It is then left with back, so the next
            // index is tapped on the Me tab again.
            device.item("recyclerciew", row).waitFor(0.3);
            assertEquals(screens[row], device.activity().getClass());
            device.back().waitFor(0.3);
        }

        device.tap("shez");
        assertTrue(device.find("清除缓存") != null);
        device.back();

        // This opens the share panel and then its chat-friend entry. The last recorded share must
        // name the WEIXIN platform and the app's page.
        device.tap("icon_sher").tap("weixinghaoyou").waitFor(0.3);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getLastShare().getPlatform());
        assertEquals("http://www.heartapp.example:81/Uploads/app/index.html", ShareAction.getLastShare().getMedia().toUrl());

        // Sign-out asks for confirmation, and once it is given the login screen is in front.
        device.tap("mine_fragment_logout_tv").tap("确认").waitFor(1);
        assertTrue(device.activity() instanceof SimpleLoginActivity);
    }

    @Test
    public void clearingTheCacheSaysWhenItIsDone() {
        Me.tab().tap("shez").tap("清除缓存").waitFor(1);
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }
}
