/*
 * Checks what the launcher and the workstation's main screen do for a doctor with a bound hospital
 * account, all through Workstation.open and StubServer's store. A test reads what the screen
 * shows, or changes a store record before opening to steer the server's answers, or checks the
 * store and SPUtils afterwards for what an action saved. The certificate prompt is still up after
 * open, so tests that use the workstation call back() first.
 */
package com.allezo.test720.allezo.saas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.activity.MainActivity;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.ui.login.SimpleLoginActivity;
import com.allezo.test720.allezo.ui.login.login.RegisterActivity;
import com.allezo.test720.allezo.ui.model.ZxingStartActivity;
import com.allezo.test720.allezo.ui.usermode.UserMainActivity;
import com.google.gson.JsonObject;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubhost.Device;
import stubserver.SaasRoutes;
import stubserver.StubServer;

/**
 * The hospital workstation: opened by the launcher for a bound doctor, its personal centre and the
 * desktop login by QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkstationTest {

    @Before
    public void server() {
        StubServer.start().reset();
    }

    @Test
    public void theLauncherOpensTheWorkstationOfTheBoundHospital() {
        // No back() here, because the prompt itself is asserted first.
        Device device = Workstation.open(Workstation.ZHANG);
        assertTrue(device.activity() instanceof MainActivity);
        // no BJCA certificate on this phone yet
        assertNotNull(device.find("证书不存在！请前往下载证书！才能使用PC二维码签名功能！"));
        device.back();
        // a submitting hospital (type 1) gets the home and upload tabs, no analysis tab
        assertNotNull(device.find("cityfinder_mains"));
        assertNotNull(device.find("findtravel_mains"));
        assertNull(device.find("analysis_mains"));
        // For a submitting hospital the search bar reads 我的发布; CaseListsTest sees 我的分析 for an
        // analysing one.
        assertEquals("我的发布", device.text("tv_search"));
        assertEquals("钱女士  心悸", device.text("content"));
    }

    @Test
    public void theWorkstationSurvivesBeingRecreatedBeforeATabIsChosen() {
        // the hospital has locked his SaaS account: the workstation's login is refused, no tab opens
        StubServer.get().store.find("saas_accounts", "Account", "zhang_saas").addProperty("Locked", "1");
        Device device = Workstation.open(Workstation.ZHANG);
        assertTrue(device.activity() instanceof MainActivity);
        // A missing tv_search means no tab was set up, which is the state recreate() is tried in.
        assertNull(device.find("tv_search"));
        // recreate() rebuilds the top activity; sync() lets the rebuild finish before it is
        // checked, and it must still be MainActivity.
        device.top().recreate();
        assertTrue(device.sync().activity() instanceof MainActivity);
    }

    @Test
    public void personalCentreShowsTheSaasProfileAndSwitchesToTheUserHome() {
        Device device = Workstation.open(Workstation.ZHANG).back();
        // The personal centre shows the SaaS account zhang_saas, the doctor, his hospital and its
        // top hospital, each from the store.
        device.tap("icon_header");
        assertEquals("zhang_saas", device.text("my_phone"));
        assertEquals("张伟", device.text("edit_changge"));
        assertEquals("朝阳社区医院", device.text("tv_myhostpitle"));
        assertEquals("北京示范医院", device.text("tv_tophostpitle"));
        assertEquals("认证成功", device.text("tv_is_right"));
        device.tap("changgemima");
        assertTrue(device.activity() instanceof RegisterActivity);
        // back() returns from RegisterActivity to the centre before 进入用户端 switches to the user
        // home.
        device.back().tap("进入用户端").waitFor(1);
        assertTrue(device.activity() instanceof UserMainActivity);
    }

    @Test
    public void signingOutOfTheWorkstationForgetsTheUser() {
        Device device = Workstation.open(Workstation.ZHANG).back();
        device.tap("icon_header").tap("退出登录").waitFor(1);
        assertTrue(device.activity() instanceof SimpleLoginActivity);
        assertEquals("", SPUtils.get(APP.context, "user_id", "x"));
    }

    @Test
    public void scanningTheDesktopCodeLogsThePcIn() {
        Device device = Workstation.open(Workstation.ZHANG).back();
        // On the workstation me_mains opens the QR scanner, whereas in the user home the search
        // tests use the same id for the Me tab.
        device.tap("me_mains").waitFor(0.5);
        assertTrue(device.activity() instanceof ZxingStartActivity);
        // a code already used is refused and the scanner goes on
        QRCodeView.injectResult(SaasRoutes.pcQrText("pc-ticket-0a17"));
        // The short wait lets the confirmation show before 登录 is tapped.
        device.waitFor(0.3).tap("登录").waitFor(1);
        assertEquals("二维码已失效，请刷新电脑端二维码", ShadowToast.getTextOfLatestToast());
        assertTrue(device.activity() instanceof ZxingStartActivity);

        // A fresh ticket brings up 电脑端登陆确认. Once it is confirmed, the app returns to MainActivity
        // and the ticket's record gets zhang_saas as its Account.
        QRCodeView.injectResult(SaasRoutes.pcQrText("pc-ticket-2f9c"));
        device.waitFor(0.3);
        assertNotNull(device.find("电脑端登陆确认"));
        device.tap("登录").waitFor(1);
        assertEquals("电脑端登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(device.activity() instanceof MainActivity);
        assertEquals("zhang_saas", ticket("pc-ticket-2f9c").get("Account").getAsString());
    }

    private static JsonObject ticket(String str) {
        // Matches on str, the same value passed to pcQrText.
        return StubServer.get().store.find("saas_qr_tickets", "str", str);
    }
}
