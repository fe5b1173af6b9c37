/*
 * Runs every route from the login screen to the home against the stub server. These are password
 * sign-in with its error toasts, the SMS code request and countdown, registration by code or by
 * account name, and password reset. They also include carrier one-tap sign-in with its cancel
 * case, QQ and WeChat sign-in that must bind a phone, the chat sign-in that follows, and sign-out.
 * Helpers open the login screen past the ad and fill in a phone plus the SMS code the stub server
 * last sent to it. Several screens reuse the same view ids for different fields, so each test
 * comments on what a field holds there.
 */
package com.allezo.test720.allezo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.SignIn;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.helper.DemoHelper;
import com.allezo.test720.allezo.ui.login.SimpleLoginActivity;
import com.allezo.test720.allezo.ui.login.login.RegisterActivity;
import com.allezo.test720.allezo.ui.login.login.ResetPasswordActivity;
import com.allezo.test720.allezo.ui.login.login.SetPasswordActivity;
import com.allezo.test720.allezo.ui.usermode.UserMainActivity;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubhost.Device;
import stubserver.StubServer;

/** Every way into the app from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInWaysTest {

    @Before
    public void server() {
        // The store is reset so accounts registered, bound or given a new password in one test do
        // not affect the next.
        StubServer.start().reset();
    }

    @After
    public void noOtherApps() {
        // Tests that make QQ or WeChat count as installed set this system property, and it would
        // outlive the test unless it is cleared here.
        System.clearProperty("device.apps");
    }

    /** The login screen after the ad is skipped. */
    private static Device loginScreen() {
        // The launcher shows an ad first; skipping it lands on the login screen when no one is
        // signed in.
        return new Device().launch().waitFor(1).tap("ad_ignore");
    }

    /** Asks for an SMS code on the current screen and types the one the phone received. */
    private static Device code(Device device, String phone) {
        device.type("code_login_phone_et", phone).tap("code_login_get_vernum").waitFor(1);
        // The code is read from the stub server's record of the last SMS sent to that phone, so no
        // test hardcodes it.
        return device.type("code_login_vernum", StubServer.get().lastSmsCode(phone));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void passwordSignInGivesEachErrorThenSignsIn() {
        // On this screen code_login_vernum is the password field; the first attempt uses a wrong
        // password for a registered phone.
        Device device = loginScreen().type("code_login_phone_et", "13800138000").type("code_login_vernum", "654321");
        device.tap("btn_next").waitFor(1);
        assertEquals("密码错误", toast());
        device.type("code_login_phone_et", "13912345678").type("code_login_vernum", "123456").tap("btn_next").waitFor(1);
        assertEquals("该手机号未注册", toast());
        // An empty password and, below, a short phone are rejected before any request is sent, so
        // these taps need no wait.
        device.type("code_login_phone_et", "13800138000").type("code_login_vernum", "").tap("btn_next");
        assertEquals("请输入密码", toast());
        device.type("code_login_phone_et", "1380013").type("code_login_vernum", "123456").tap("btn_next");
        assertEquals("请输入正确的手机号", toast());
        // The field still holds the correct password from the previous step, so only the phone has
        // to be corrected.
        device.type("code_login_phone_et", "13800138000").tap("btn_next").waitFor(1.5);
        assertTrue(device.activity() instanceof UserMainActivity);
    }

    @Test
    public void smsCodeStartsTheCountdownAndShowsOnThePhone() {
        Device device = loginScreen().tap("注册");
        device.type("code_login_phone_et", "13900139000").tap("code_login_get_vernum").waitFor(1.5);
        TextView button = (TextView) device.find("code_login_get_vernum");
        assertEquals("验证码已发送", toast());
        // The button text becomes digits followed by s for the countdown, and the button is
        // disabled.
        assertTrue(button.getText().toString().matches("\\d+s"));
        assertFalse(button.isEnabled());
        // screen(null) includes the stubbed phone's SMS notice, laid out as sms, the phone number,
        // then the code.
        assertTrue(device.screen(null).contains("sms: 13900139000 " + StubServer.get().lastSmsCode("13900139000")));
    }

    @Test
    public void registerWithCodeThenPassword() {
        Device device = code(loginScreen().tap("注册"), "13900139000").tap("btn_next").waitFor(1);
        assertTrue(device.activity() instanceof ResetPasswordActivity);
        // On the password screen, code_login_vernum and set_password are the two password fields,
        // and the view with the logout id is the submit button.
        device.type("code_login_vernum", "abc123").type("set_password", "abc123").tap("mine_fragment_logout_tv").waitFor(1.5);
        assertTrue(device.activity() instanceof UserMainActivity);
        assertEquals("abc123", StubServer.get().findAccountByPhone("13900139000").get("password").getAsString());
    }

    @Test
    public void setPasswordButtonWaitsForTheReply() {
        Device device = code(loginScreen().tap("注册"), "13900139000").tap("btn_next").waitFor(1);
        assertTrue(device.activity() instanceof ResetPasswordActivity);
        View button = device.find("mine_fragment_logout_tv");
        device.tap("mine_fragment_logout_tv");
        assertEquals("密码不为空", toast());
        assertTrue(button.isEnabled());
        device.type("code_login_vernum", "abc123").type("set_password", "abc123");
        // the click alone, before the main thread hears back from the server
        button.performClick();
        assertFalse("a second tap would send the request again", button.isEnabled());
        device.waitFor(1.5);
        assertTrue(device.activity() instanceof UserMainActivity);
    }

    @Test
    public void signInWithSmsCode() {
        Device device = loginScreen().tap("tv_codelogin");
        device.type("code_login_phone_et", "13800138000").tap("code_login_get_vernum").waitFor(1);
        String sent = StubServer.get().lastSmsCode("13800138000");
        // A wrong code is made by adding one to the real code modulo 10000 and padding it to four
        // digits. For example, 0421 becomes 0422 and 9999 wraps to 0000, so it never equals the
        // sent code.
        device.type("code_login_vernum", String.format("%04d", (Integer.parseInt(sent) + 1) % 10000)).tap("btn_next").waitFor(1);
        assertEquals("验证码错误或已过期", toast());
        device.waitFor(1).type("code_login_vernum", sent).tap("btn_next").waitFor(1.5);
        assertTrue(device.activity() instanceof UserMainActivity);
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        Device device = code(loginScreen().tap("tv_forget"), "13800138000").tap("btn_next").waitFor(1);
        device.type("code_login_vernum", "newpw456").type("set_password", "newpw456").tap("mine_fragment_logout_tv").waitFor(1);
        // A reset returns to the login screen with a success toast instead of signing the user in.
        assertTrue(device.activity() instanceof SimpleLoginActivity);
        assertEquals("密码修改成功", toast());
        // the reset signs no one in: the launcher opens the login screen again
        device.launch().waitFor(1).tap("ad_ignore");
        assertTrue(device.activity() instanceof SimpleLoginActivity);
        // The old password must now fail.
        device.type("code_login_phone_et", "13800138000").type("code_login_vernum", "123456").tap("btn_next").waitFor(1);
        assertEquals("密码错误", toast());
        device.waitFor(1).type("code_login_vernum", "newpw456").tap("btn_next").waitFor(1.5);
        assertTrue(device.activity() instanceof UserMainActivity);
    }

    @Test
    public void oneTapCarrierSignInAndItsCancel() {
        // The stubbed carrier SDK is given a phone and told to cancel, so the first tap closes its
        // dialog and stays on the login screen.
        JVerificationInterface.setTestPhoneNumber("13800138001");
        JVerificationInterface.setTestCancel(true);
        Device device = loginScreen().tap("btn_log_auth").waitFor(1);
        assertTrue(device.activity() instanceof SimpleLoginActivity);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        JVerificationInterface.setTestCancel(false);
        device.waitFor(1).tap("btn_log_auth").waitFor(1.5);
        assertTrue(device.activity() instanceof UserMainActivity);
        // The carrier's phone belongs to user 2, whose id is saved as the signed-in user.
        assertEquals("2", SPUtils.get(APP.context, "user_id", ""));
    }

    @Test
    public void unboundQqBindsANewPhone() {
        // Marks QQ as installed so that its button goes through the stubbed identity set next.
        System.setProperty("device.apps", "com.tencent.mobileqq");
        UMShareAPI.setTestIdentity(SHARE_MEDIA.QQ, "qq-openid-7");
        Device device = loginScreen().tap("QQ").waitFor(1);
        // An openid with no bound phone leads to the bind-phone screen with this notice.
        assertEquals("该账号尚未绑定手机号，请先绑定", toast());
        assertEquals("绑定手机号", device.text("titlebar_title"));
        code(device, "13600136000").tap("btn_next").waitFor(1);
        assertTrue(device.activity() instanceof SetPasswordActivity);
        // On this screen code_login_phone_et takes the account name.
        device.type("code_login_phone_et", "qquser01").type("code_login_vernum", "abc123").type("set_password", "abc123");
        device.tap("mine_fragment_logout_tv").waitFor(1.5);
        assertTrue(device.activity() instanceof UserMainActivity);
        JsonObject third = StubServer.get().findAccountByPhone("13600136000").getAsJsonObject("third");
        // third maps platform keys to ids: QQ's openid is kept under key 1 here and WeChat's under
        // key 2 in the next test.
        assertEquals("qq-openid-7", third.get("1").getAsString());
    }

    @Test
    public void unboundWeChatBindsAnAccountItsPhoneHas() {
        System.setProperty("device.apps", "com.tencent.mm");
        UMShareAPI.setTestIdentity(SHARE_MEDIA.WEIXIN, "wx-union-8");
        Device device = loginScreen().tap("WX").waitFor(1);
        // This phone already has an account, so binding skips the password screen and signs in as
        // user 3.
        code(device, "13800138002").tap("btn_next").waitFor(1.5);
        assertTrue(device.activity() instanceof UserMainActivity);
        assertEquals("3", SPUtils.get(APP.context, "user_id", ""));
        assertEquals("wx-union-8", StubServer.get().findAccountByPhone("13800138002").getAsJsonObject("third").get("2").getAsString());
    }

    @Test
    public void registerWithAccountNameAndProvince() {
        Device device = code(loginScreen().tap("注册").tap("tv_register"), "13700137000");
        // Reads back the code that the code helper has just typed, so a wrong one can be derived
        // from it.
        String sent = device.text("code_login_vernum");
        device.type("code_login_vernum", String.format("%04d", (Integer.parseInt(sent) + 1) % 10000)).tap("btn_next").waitFor(1);
        assertEquals("验证码错误或已过期", toast());
        assertTrue(device.activity() instanceof RegisterActivity);
        device.waitFor(1).type("code_login_vernum", sent).tap("btn_next").waitFor(1);
        assertTrue(device.activity() instanceof SetPasswordActivity);
        device.type("code_login_phone_et", "doc").type("code_login_vernum", "abc123").type("set_password", "abc123");
        device.tap("mine_fragment_logout_tv");
        // The account name must be 6 to 16 letters or digits, so doc is refused; these errors
        // appear in the input layout, not as toasts.
        assertEquals("请输入由6 - 16位数字、字母组成的用户名", device.text("textinput_error"));
        device.type("code_login_phone_et", "doctorli").type("set_password", "abc124").tap("mine_fragment_logout_tv");
        assertEquals("两次填写的密码不相同哦", device.text("textinput_error"));
        // Spinner row 2 picks the province that is checked on the stored account below.
        device.type("set_password", "abc123").item("starspinner_userinfo", 2).tap("mine_fragment_logout_tv").waitFor(1.5);
        assertTrue(device.activity() instanceof UserMainActivity);
        JsonObject account = StubServer.get().findAccountByPhone("13700137000");
        assertEquals("doctorli", account.get("account").getAsString());
        assertEquals("上海", account.get("province").getAsString());
    }

    @Test
    public void signingInSignsTheUserInToChat() {
        SignIn.asDemo();
        assertEquals("LrUser1", DemoHelper.getInstance().getCurrentUsername());
        // The chat client's current user differs in case from the helper's name, so it is compared
        // ignoring case.
        assertTrue("lruser1".equalsIgnoreCase(EMClient.getInstance().getCurrentUser()));
    }

    @Test
    public void signOutFromTheMeTab() {
        Device device = SignIn.asDemo().tap("me_mains").waitFor(0.5);
        device.tap("mine_fragment_logout_tv").tap("确认").waitFor(1);
        assertTrue(device.activity() instanceof SimpleLoginActivity);
        // With x as the default, the check shows the id was set to an empty string rather than
        // removed.
        assertEquals("", SPUtils.get(APP.context, "user_id", "x"));
        // Sign-out must also delete the local user row and leave the chat client logged out.
        assertNull(APP.getUserBeanDao().queryUserById("1"));
        assertFalse(EMClient.getInstance().isLoggedInBefore());
    }
}
