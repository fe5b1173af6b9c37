/*
 * Signs prescriptions with the certificate SDK, either by id from the phone through signRecipe and
 * signBatch or from QR codes shown on the desktop, and checks how the PIN is remembered. Each test
 * starts from a reset server and gets a doctor with a certificate and a stamp through Cert. It
 * then starts a signing, answers the PIN dialog by tapping its views, and reads what the signing
 * page returned together with the recipe's status in the server's store. The tests set the PIN
 * entered through SignetSDKInstance.setInputPin, and isPinExempt reads the kept PIN from the
 * ywqData preferences.
 */
package com.allezo.test720.allezo.esign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;

import com.allezo.test720.allezo.SignIn;
import com.allezo.test720.allezo.activity.MainActivity;
import com.allezo.test720.allezo.ui.model.ZxingStartActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.org.bjca.sdk.core.activity.QrSignActivity;
import cn.org.bjca.sdk.core.activity.SignDataActivity;
import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.kit.SdkInterface;
import cn.org.bjca.signet.sdk.SignetSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubhost.Device;
import stubserver.StubServer;

/** Signing prescriptions on the phone and from the desktop's QR codes, and the remembered PIN. */
@RunWith(RobolectricTestRunner.class)
public class SigningTest {
    private final SdkInterface sdk = BJCASDK.getInstance();

    @Before
    public void server() {
        StubServer.start().reset();
    }

    /** What the last signing page created answered its caller ("signBack"). */
    private static JsonObject result(List<Activity> created) {
        // Keeps only the signing pages, SignDataActivity or QrSignActivity, and reduce((a, b) ->
        // b) picks the last one created; get throws when no signing page exists, so callers must
        // sign first.
        Activity page = created.stream().filter(a -> a instanceof SignDataActivity || a instanceof QrSignActivity).reduce((a, b) -> b).get();
        // The page's answer is the JSON string in the signBack extra of the result intent it set.
        return JsonParser.parseString(shadowOf(page).getResultIntent().getStringExtra("signBack")).getAsJsonObject();
    }

    private static JsonObject recipe(String id) {
        // Looks up the recipe by id in the server's bjca_recipes table; these tests expect status
        // "1" after a signing and "0" when it failed.
        return StubServer.get().store.find("bjca_recipes", "id", id);
    }

    @Test
    public void signsOnePrescriptionThenABatchAndRemembersThePin() {
        Device device = Cert.demoWithStamp();
        Activity home = device.activity();
        List<Activity> pages = Cert.created();
        // signRecipe returns 0 when the signing page starts. After the wait the PIN dialog is
        // answered, and tapping the checkbox before confirming leaves the PIN unremembered, as
        // isPinExempt shows below.
        assertEquals(0, sdk.signRecipe(home, Cert.CLIENT, "rx-1003"));
        device.waitFor(1.5).tap("mo_module_ywq_id_remember_cb_check").tap("mo_module_ywq_id_remember_tv_sure");
        // uniqueIds lists the ids that were signed, here the single recipe.
        assertEquals("[\"rx-1003\"]", result(pages).get("uniqueIds").toString());
        assertEquals("1", recipe("rx-1003").get("status").getAsString());
        assertFalse(sdk.isPinExempt(home));

        // The batch of three signs rx-1001 and rx-1002 but lists rx-1004 in failUniqueIds, while
        // the overall status is still "0".
        assertEquals(0, sdk.signBatch(home, Cert.CLIENT, Arrays.asList("rx-1001", "rx-1002", "rx-1004")));
        // Choosing the seven-day option before confirming keeps the PIN, so after this batch the
        // phone is exempt and back on the home activity.
        device.waitFor(1.5).tap("mo_module_ywq_id_remember_rb_day_seven").tap("mo_module_ywq_id_remember_tv_sure");
        JsonObject batch = result(pages);
        assertEquals("0", batch.get("status").getAsString());
        assertEquals("[\"rx-1004\"]", batch.get("failUniqueIds").toString());
        assertEquals("1", recipe("rx-1001").get("status").getAsString());
        assertEquals("1", recipe("rx-1002").get("status").getAsString());
        assertTrue(device.activity() == home && sdk.isPinExempt(home));
    }

    @Test
    public void aRememberedPinSignsWithoutThePromptUntilCleared() {
        Device device = Cert.demoWithStamp();
        Activity home = device.activity();
        sdk.signRecipe(home, Cert.CLIENT, "rx-1003");
        // Confirming without touching the checkbox keeps the PIN.
        device.waitFor(1.5).tap("mo_module_ywq_id_remember_tv_sure");
        // No PIN is entered, yet the batch still signs rx-1001 without a dialog because the PIN is
        // remembered.
        SignetSDKInstance.setInputPin(null);
        sdk.signBatch(home, Cert.CLIENT, Arrays.asList("rx-1001"));
        device.waitFor(1.5);
        assertTrue(device.activity() == home && "1".equals(recipe("rx-1001").get("status").getAsString()));
        // Clearing the PIN brings the prompt back on the next signing.
        assertTrue(sdk.clearPin(home));
        sdk.signRecipe(home, Cert.CLIENT, "rx-1002");
        device.waitFor(1.5);
        assertEquals("请输入证书PIN码", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void aRememberedPinLastsItsDaysOnly() {
        Activity home = SignIn.asDemo().activity();
        // isPinExempt reads the savePin entry of the ywqData preferences. The entry is JSON
        // holding the PIN, the days it is kept and the save time in yyyy-MM-dd HH:mm:ss.
        SharedPreferences store = RuntimeEnvironment.getApplication().getSharedPreferences("ywqData", 0);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The save time lies 6 days and 23 hours (167 hours) back: inside a seven-day keep of 168
        // hours but past a one-day keep of 24 hours.
        String sixDaysAgo = format.format(new Date(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(6 * 24 + 23)));
        store.edit().putString("savePin", "{\"pin\":\"246810\",\"keepDay\":7,\"saveTime\":\"" + sixDaysAgo + "\"}").commit();
        assertTrue(sdk.isPinExempt(home));
        store.edit().putString("savePin", "{\"pin\":\"246810\",\"keepDay\":1,\"saveTime\":\"" + sixDaysAgo + "\"}").commit();
        // With keepDay 1 the saved PIN has run out, so the check answers false and also removes
        // the savePin entry.
        assertFalse(sdk.isPinExempt(home));
        assertFalse(store.contains("savePin"));
    }

    @Test
    public void signingNeedsTheCertificateTheStampAndTheRightPin() {
        Device device = SignIn.asDemo();
        // Without a certificate, signRecipe returns 1001 at once.
        assertEquals(1001, sdk.signRecipe(device.activity(), Cert.CLIENT, "rx-1001"));
        sdk.startUrl(device.activity(), Cert.CLIENT, 1);
        Cert.download(device.sync(), Cert.DEMO);
        Cert.bridge(device).exitSdk();
        Activity home = device.sync().activity();
        // With the certificate but no saved stamp, the return value becomes 1002.
        assertEquals(1002, sdk.signRecipe(home, Cert.CLIENT, "rx-1001"));
        sdk.startUrl(home, Cert.CLIENT, 3);
        Cert.stampAndLeave(device.sync());
        // With both certificate and stamp, an empty batch returns 1003 and a batch of 101 ids
        // returns 1006.
        assertEquals(1003, sdk.signBatch(home, Cert.CLIENT, Collections.emptyList()));
        assertEquals(1006, sdk.signBatch(home, Cert.CLIENT, Collections.nCopies(101, "rx-1001")));

        List<Activity> pages = Cert.created();
        // With the PIN 000000 the page answers status 007x001 and its PIN error message, and
        // rx-1001 stays at "0".
        SignetSDKInstance.setInputPin("000000");
        sdk.signRecipe(home, Cert.CLIENT, "rx-1001");
        device.waitFor(1);
        assertEquals("007x001", result(pages).get("status").getAsString());
        assertEquals("PIN码错误", result(pages).get("message").getAsString());
        SignetSDKInstance.setInputPin(Cert.PIN);
        // With the right PIN, rx-1004 still fails with 003x001; it is the same recipe the batch
        // above could not sign.
        sdk.signRecipe(home, Cert.CLIENT, "rx-1004");
        device.waitFor(1);
        assertEquals("003x001", result(pages).get("status").getAsString());
        assertEquals("0", recipe("rx-1001").get("status").getAsString());
    }

    @Test
    public void aSignCodeWithoutContentEndsThePageWithAParseError() {
        Device device = Cert.demoWithStamp();
        Activity home = device.activity();
        List<Activity> pages = Cert.created();
        // qrSignRecipe takes the QR text itself. With template c and empty content it returns 0,
        // then the page finishes with status 2002 and the home activity is back on top.
        assertEquals(0, sdk.qrSignRecipe(home, Cert.CLIENT, "{\"templateId\":\"c\",\"content\":\"\"}"));
        device.waitFor(1);
        assertTrue(device.activity() == home);
        assertEquals("2002", result(pages).get("status").getAsString());
    }

    @Test
    public void theScannerSignsTheDesktopPrescriptionAndAuthorisesItsLogin() {
        // After signing in as this doctor and relaunching, MainActivity's 前往 button opens the
        // certificate download.
        SignIn.as("13800138003", "123456");
        Device device = Cert.relaunch();
        assertTrue(device.activity() instanceof MainActivity);
        device.tap("前往");
        Cert.download(device, "13800138003");
        // Once the stamp is saved and the SDK left, the me_mains tab opens the scanner,
        // ZxingStartActivity.
        Cert.stampAndLeave(device).tap("me_mains").waitFor(0.5);
        assertTrue(device.activity() instanceof ZxingStartActivity);

        // injectResult hands the scanner a read text. With template c the recipe named in content
        // is signed, and the scanner returns with a toast.
        QRCodeView.injectResult("{\"templateId\":\"c\",\"content\":\"rx-2001\"}");
        device.waitFor(1.5).tap("mo_module_ywq_id_remember_tv_sure");
        assertTrue(device.activity() instanceof ZxingStartActivity);
        assertEquals("签名成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", recipe("rx-2001").get("status").getAsString());

        // Template b with a uuid and data authorises a desktop login: the server records the
        // doctor's userId against that uuid, and the scanner stays open.
        QRCodeView.injectResult("{\"templateId\":\"b\",\"uuid\":\"pc-login-5d1e\",\"data\":\"job-pc-5d1e\"}");
        device.waitFor(1.5);
        assertTrue(device.activity() instanceof ZxingStartActivity);
        JsonObject login = StubServer.get().store.find("bjca_qr_logins", "uuid", "pc-login-5d1e");
        assertEquals("ywq-1003", login.get("userId").getAsString());
    }

    @Test
    public void goingBackFromTheScannersSigningPageReturnsToTheScanner() {
        SignIn.as("13800138003", "123456");
        Device device = Cert.relaunch();
        device.tap("前往");
        Cert.download(device, "13800138003");
        Cert.stampAndLeave(device).tap("me_mains").waitFor(0.5);
        // the signing server is slow to answer (its data held meanwhile): the doctor goes back from the loading page
        synchronized (StubServer.get().store) {
            QRCodeView.injectResult("{\"templateId\":\"c\",\"content\":\"rx-2001\"}");
            assertTrue(device.sync().activity() instanceof QrSignActivity);
            device.back();
        }
        // Once the lock is released the abandoned signing leaves rx-2001 at "0", and the scanner
        // is on top again.
        device.waitFor(1);
        assertTrue(device.activity() instanceof ZxingStartActivity);
        assertEquals("0", recipe("rx-2001").get("status").getAsString());
    }
}
