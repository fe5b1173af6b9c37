/*
 * Exercises the user home end to end against the stub server. It covers a stored sign-in reaching
 * the home and a conflict sending it back to login, each bottom tab showing its fragment and
 * title, the academy banner and channel shortcuts, and the daily sign-in reward. It also covers
 * unread badges with a forced update download, paging and refreshing a list screen, and the double
 * back-press exit. Two helpers read the demo account's points from the server store and from the
 * app's local user table, so tests can compare both copies. The obj helper builds flat records
 * with string values to seed the store.
 */
package com.allezo.test720.allezo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.SignIn;
import com.allezo.test720.allezo.activity.Html5Activity;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.comutil.update.StorageUtils;
import com.allezo.test720.allezo.ui.login.SimpleLoginActivity;
import com.allezo.test720.allezo.ui.model.ZxingStartActivity;
import com.allezo.test720.allezo.ui.usermode.ECGAcademyActivity;
import com.allezo.test720.allezo.ui.usermode.ExpertAtlasActivity;
import com.allezo.test720.allezo.ui.usermode.FileClassActivity;
import com.allezo.test720.allezo.ui.usermode.HomeSampleActivity;
import com.allezo.test720.allezo.ui.usermode.TitleQuestionBankActivity;
import com.allezo.test720.allezo.ui.usermode.TypeActivity2;
import com.allezo.test720.allezo.ui.usermode.UserMainActivity;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubhost.Device;
import stubserver.StubServer;

/** The user home: start, tabs, academy, daily sign-in, badges and update, list screens, exit. */
@RunWith(RobolectricTestRunner.class)
public class UserHomeTest {

    @Before
    public void server() {
        // Each test gets the seeded store back, because several tests change points, files or
        // settings in place.
        StubServer.start().reset();
    }

    /**
     * Returns the live demo record in the server store, so a property added to it is what the app
     * receives on its next request.
     */
    private static JsonObject demo() {
        return StubServer.get().store.find("users", "uid", "1");
    }

    private static String storedPoints() {
        // Reads the signed-in user id from shared preferences and returns points from the locally
        // stored user row, which is the app's copy rather than the server's.
        return APP.getUserBeanDao().queryUserById((String) SPUtils.get(APP.context, "user_id", "")).getPoints();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void storedUserOpensTheHomeAndAConflictGoesBackToLogin() {
        SignIn.asDemo();
        // A fresh launch with a stored sign-in skips the login screen, but the ad screen still has
        // to be dismissed first.
        Device device = new Device().launch().waitFor(1).tap("ad_ignore");
        assertTrue(device.activity() instanceof UserMainActivity);
        assertEquals("心电圈", device.text("title"));
        assertNotNull(device.find("id_drawerLayout"));
        assertNotNull(device.find("me_mains"));

        ((ActivityController<Activity>) device.top()).newIntent(new Intent().putExtra("conflict", true));
        // sync runs the work posted by the new intent so that the conflict dialog is showing.
        device.sync();
        assertNotNull(device.find("您的账号已在其他设备登录"));
        device.tap("确定");
        assertTrue(device.activity() instanceof SimpleLoginActivity);
        // Confirming the conflict dialog clears the saved user id, so the empty default comes
        // back.
        assertEquals("", SPUtils.get(APP.context, "user_id", ""));
    }

    @Test
    public void aKickedOrConflictingStartGoesStraightToLogin() {
        SignIn.asDemo();
        // Each of these three start flags must make the home finish during creation and start the
        // login screen.
        for (String extra : new String[]{"kicked_by_another_device", "account_removed", "isConflict"}) {
            ActivityController<UserMainActivity> home = Robolectric.buildActivity(UserMainActivity.class,
                    new Intent(APP.context, UserMainActivity.class).putExtra(extra, true)).create();
            assertTrue(extra, home.get().isFinishing());
            Intent next = shadowOf(home.get()).getNextStartedActivity();
            // The first started intent may carry no component, and in that case the next started
            // one is the login intent.
            next = next.getComponent() == null ? shadowOf(home.get()).getNextStartedActivity() : next;
            assertEquals(extra, SimpleLoginActivity.class.getName(), next.getComponent().getClassName());
            home.destroy();
        }
    }

    @Test
    public void everyTabOpensItsPage() {
        Device device = SignIn.as("13800138001", "123456");
        // Each row holds the tab's view id, the fragment tag the home registers it under, and the
        // expected title. The circle tab comes last, so the loop ends on the page that launch
        // shows by default.
        String[][] tabs = {{"ecg_academy_mains", "ECG_ACADEMY_FRAGMENT", "心电学院"}, {"diagnosis_mains", "DIAGNOSIS_FRAGMENT", "实时会诊"},
                {"forum_mains", "Forum_Fragment", "社区论坛"}, {"audit_mains", "AUDIT_Frament", "学术讲堂"},
                {"me_mains", "Mine_Fragment", "我的"}, {"ecg_circle_mains", "ECG_CIRCLE_FRAGMENT", "心电圈"}};
        for (String[] tab : tabs) {
            device.tap(tab[0]).waitFor(0.5);
            UserMainActivity home = (UserMainActivity) device.activity();
            // If a tag is renamed, this lookup returns null and the test fails with a null pointer
            // instead of the tag message.
            assertTrue(tab[1], home.getSupportFragmentManager().findFragmentByTag(tab[1]).isVisible());
            assertEquals(tab[2], device.text("title"));
        }
        // The scan tab opens the scanner screen, and one back returns to the home.
        assertTrue(device.tap("search_mains").activity() instanceof ZxingStartActivity);
        assertTrue(device.back().activity() instanceof UserMainActivity);
        // the add page opens its picture picker at once
        assertTrue(device.tap("add_mains").waitFor(0.5).back().back().activity() instanceof TypeActivity2);
    }

    @Test
    public void academyShowsTheBannerAndOpensEachChannel() {
        Device device = SignIn.asDemo().tap("ecg_academy_mains").waitFor(1);
        ConvenientBanner banner = (ConvenientBanner) device.find("conbanner");
        // The seeded store gives the academy banner two pages.
        assertEquals(2, banner.getViewPager().getAdapter().getCount());
        // Clicking the first banner page opens the web screen with the url of banner 1, which is
        // the banner at that position.
        banner.getViewPager().getChildAt(0).performClick();
        device.sync();
        assertTrue(device.activity() instanceof Html5Activity);
        assertEquals(StubServer.get().store.find("banners", "id", "1").get("url").getAsString(),
                device.activity().getIntent().getStringExtra("url"));
        device.back();
        Object[][] channels = {{"医学资料", FileClassActivity.class}, {"学术讲堂", ECGAcademyActivity.class},
                {"专家图谱", ExpertAtlasActivity.class}, {"职称题库", TitleQuestionBankActivity.class},
                {"会议资讯", HomeSampleActivity.class}, {"精品课件", HomeSampleActivity.class}};
        for (Object[] channel : channels) {
            // The last two channels share one list activity class, so only the class is checked
            // here, not which list it shows.
            assertEquals(channel[1], device.tap((String) channel[0]).waitFor(0.3).activity().getClass());
            // The short waits let each opened screen settle and the back complete before the next
            // tap.
            device.back().waitFor(0.3);
        }
    }

    @Test
    public void dailySignInAddsTheRewardOnce() {
        Device device = SignIn.asDemo().tap("ecg_academy_mains").waitFor(1);
        device.tap("img_sign").waitFor(1);
        // The reward is shown in a popup window, not a toast, so the application shadow's latest
        // popup is read.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("签到成功，积分+5", ((TextView) popup.getContentView().findViewById(R.id.tv_num)).getText().toString());
        // The demo starts from 100 points: 100 plus the reward of 5 gives 105 in both the local
        // row and the server record.
        assertEquals("105", storedPoints());
        assertEquals("105", demo().get("points").getAsString());

        // The wait lets the popup close. A second sign-in on the same day only shows a toast and
        // leaves both point counts at 105.
        device.waitFor(2.2).tap("img_sign").waitFor(1);
        assertEquals("您今天已经签到过了", ShadowToast.getTextOfLatestToast());
        assertEquals("105", storedPoints());
        assertEquals("105", demo().get("points").getAsString());
    }

    @Test
    public void badgesShowAndANewerForcedVersionMustBeDownloaded() throws Exception {
        // Setting version 2 with force on makes the startup check demand the update as soon as the
        // demo signs in.
        JsonObject android = StubServer.get().store.settings().getAsJsonObject("android");
        android.addProperty("version", 2);
        android.addProperty("force", 1);
        Device device = SignIn.asDemo();
        // unLabel and friendlable are the two badges, and both must be visible after sign-in.
        assertEquals(View.VISIBLE, device.activity().findViewById(R.id.unLabel).getVisibility());
        assertEquals(View.VISIBLE, device.activity().findViewById(R.id.friendlable).getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A forced update dialog must not be cancellable.
        assertFalse(shadowOf(dialog).isCancelable());
        assertNotNull(device.find("发现新版本"));

        device.tap("立即下载").waitFor(2);
        assertNotNull(device.find("安装"));
        // The download is written to the app's cache directory under this file name. It must open
        // as a zip archive that holds a manifest.
        File apk = new File(StorageUtils.getCacheDirectory(APP.context), "app-release.apk.apk");
        try (ZipFile zip = new ZipFile(apk)) {
            assertNotNull(zip.getEntry("AndroidManifest.xml"));
        }

        // Changing the server record and then pausing and resuming the home checks that a resume
        // pulls the new points into the local user row.
        demo().addProperty("points", "150");
        device.top().pause().resume();
        device.waitFor(1);
        assertEquals("150", storedPoints());
    }

    @Test
    public void listScreenPagesAndRefreshes() throws Exception {
        // Eleven extra type 2 files are added, so the list needs more than one page of 10 rows.
        for (int i = 0; i < 11; i++) {
            StubServer.get().store.list("files").add(obj("file_id", "10" + i, "type", "2", "cate_id", "", "title", "课件" + i,
                    "pic", "uploads/file/x.png", "intro", "", "create_time", "2024-06-01 10:00:00"));
        }
        // total counts every type 2 file in the store, seeded and added, and the list should reach
        // that number once its second page is loaded.
        int total = 0;
        for (JsonElement file : StubServer.get().store.list("files")) {
            total += file.getAsJsonObject().get("type").getAsString().equals("2") ? 1 : 0;
        }
        Device device = SignIn.asDemo().tap("ecg_academy_mains").waitFor(1).tap("精品课件").waitFor(1.5);
        RecyclerView list = (RecyclerView) device.find("recyclerciew");
        assertEquals(10, list.getAdapter().getItemCount());
        device.scroll("recyclerciew").waitFor(1);
        assertEquals(total, list.getAdapter().getItemCount());

        // File 100 is removed on the server. The pull refresh then reloads page one at 10 rows,
        // and the next scroll loads one file fewer than before.
        StubServer.get().store.list("files").remove(StubServer.get().store.find("files", "file_id", "100"));
        device.pull("recyclerciew").waitFor(1);
        assertEquals(10, list.getAdapter().getItemCount());
        device.scroll("recyclerciew").waitFor(1);
        assertEquals(total - 1, list.getAdapter().getItemCount());
    }

    @Test
    public void backPressedTwiceExits() {
        Device device = SignIn.asDemo();
        device.back();
        // The first back only shows the warning toast, and the activity stays open.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(device.activity().isFinishing());
        device.back();
        assertTrue(device.activity().isFinishing());
    }

    /**
     * Arguments are read in pairs as key then value, and each value is stored as a string
     * property.
     */
    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }
}
