/*
 * Drives the certificate SDK end to end against a local server that each test resets. The demo
 * doctor signs in through SignIn, and the Cert helpers read the certificate pages, the JavaScript
 * bridge and the bridge's callbacks. The tests cover which server the SDK points at, downloading
 * and stamping in the certificate centre, recovery and update with their refusals, what the phone
 * keeps until clearCert, and the status that getUserInfo reports. Many answers arrive later, so
 * the tests read callbacks only after device.waitFor or device.sync.
 */
package com.allezo.test720.allezo.esign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.allezo.test720.allezo.SignIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.org.bjca.sdk.core.activity.CertMainActivity;
import cn.org.bjca.sdk.core.activity.js.JSInterface;
import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.kit.PageNum;
import cn.org.bjca.sdk.core.kit.SdkInterface;
import cn.org.bjca.sdk.core.values.EnvType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubhost.Device;
import stubserver.StubServer;

/** The certificate on the phone: the environment, the certificate centre and its bridge, the state calls, the user info. */
@RunWith(RobolectricTestRunner.class)
public class CertificateTest {
    /**
     * The SDK singleton that every test calls; what it keeps on the phone, such as the certificate
     * and the stamp, is checked through its own exists and get methods.
     */
    private final SdkInterface sdk = BJCASDK.getInstance();

    @Before
    public void server() {
        // Downloads, recoveries and signings all write to the server's store, so resetting it
        // gives each test the same doctors, recipes and certificates.
        StubServer.start().reset();
    }

    @Test
    public void theChosenEnvironmentIsThisMachine() {
        Device device = SignIn.asDemo();
        // setServerUrl returns the base URL it chose, so this ties EnvType.PUBLIC to the test host
        // that the later page URLs start with.
        assertEquals("http://test.app.example/", sdk.setServerUrl(EnvType.PUBLIC));
        sdk.startDoctor(device.activity(), Cert.CLIENT);
        // The web view is read after sync, once the started certificate activity has loaded its
        // page.
        String page = shadowOf(Cert.web(device.sync())).getLastLoadedUrl();
        assertEquals("http://test.app.example/doctor/h5/index.html", page);
        // The client id is sent as a clientId request header on the page load, not in the URL.
        assertEquals(Cert.CLIENT, shadowOf(Cert.web(device)).getLastAdditionalHttpHeaders().get("clientId"));
        // Fetching the loaded URL from the server confirms it serves the certificate management
        // page.
        assertTrue(Cert.http(page).contains("<title>证书管理</title>"));
    }

    @Test
    public void theCentreDownloadsTheCertificateAndKeepsTheStamp() {
        Device device = SignIn.asDemo();
        // The phone number passed is Cert.DEMO with a "-1" suffix, yet the loaded page carries
        // only Cert.DEMO in phoneNum, and the page served names the demo doctor's userId.
        sdk.startUrl(device.activity(), Cert.CLIENT, PageNum.CERT_DOWN, Cert.DEMO + "-1");
        assertTrue(device.sync().activity() instanceof CertMainActivity);
        String page = shadowOf(Cert.web(device)).getLastLoadedUrl();
        assertEquals("http://test.app.example/doctor/h5/certDown.html?phoneNum=" + Cert.DEMO, page);
        assertTrue(Cert.http(page).contains("userId:'ywq-1000'"));
        JSInterface bridge = Cert.bridge(device);
        // getClientInfo answers through the page callback, which Cert.callback reads back as JSON.
        bridge.getClientInfo();
        assertEquals(Cert.CLIENT, Cert.callback(device).get("clientId").getAsString());

        // The download answers 101 itself and then posts a further callback with 113; its openId
        // matches the doctor record on the server.
        JsonObject download = Cert.download(device, Cert.DEMO);
        assertEquals(101, download.get("businessId").getAsInt());
        assertEquals(Cert.doctor(Cert.DEMO).get("openId"), download.get("openId"));
        assertEquals(113, Cert.callback(device).get("businessId").getAsInt());
        // The stamp is saved as JSON, and getStamp reads back the same picture data that
        // existsStamp later relies on.
        bridge.saveHandSign("{\"stamp\":\"hand\",\"stampPic\":\"iVBORw0KGgo=\"}");
        bridge.getStamp();
        assertEquals("iVBORw0KGgo=", Cert.callback(device).get("stampPic").getAsString());
        // Leaving the SDK returns to the host activity, which then sees both the certificate and
        // the stamp.
        bridge.exitSdk();
        Activity home = device.sync().activity();
        assertTrue(sdk.existsCert(home) && sdk.existsStamp(home));
    }

    @Test
    public void theCentreOpenedWithoutAPhoneNumberIssuesTheCertificateOfTheCodesDoctor() {
        Device device = SignIn.asDemo();
        // No phone number is passed here, yet the download for Cert.DEMO still succeeds.
        sdk.startUrl(device.activity(), Cert.CLIENT, PageNum.CERT_DOWN);
        Cert.download(device.sync(), Cert.DEMO);
        Cert.bridge(device).exitSdk();
        // A one-element array lets the callback lambda store its JSON, because a local variable
        // used in a lambda must be effectively final.
        String[] got = new String[1];
        sdk.getUserInfo(device.sync().activity(), Cert.CLIENT, json -> got[0] = json);
        // This answer comes from the server, so the test waits before reading got[0].
        device.waitFor(1);
        assertEquals("0", JsonParser.parseString(got[0]).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void recoveryAndUpdateIssueANewKeyAndBadInputIsRefused() {
        Device device = SignIn.asDemo();
        sdk.startUrl(device.activity(), Cert.CLIENT, PageNum.CERT_FIND);
        JSInterface bridge = Cert.bridge(device.sync());
        // The activation code 11112222 is refused with a message while no certificate exists.
        bridge.downloadCert("{\"appId\":\"APP_ECG_7A21\",\"userId\":\"ywq-1000\",\"activeCode\":\"11112222\"}");
        assertEquals("激活码无效[x]", Cert.callback(device.waitFor(1)).get("message").getAsString());
        // Recovery is also refused before any download, so both refusals must come before
        // Cert.download.
        bridge.recoverCert("{\"appId\":\"APP_ECG_7A21\",\"userId\":\"ywq-1000\",\"name\":\"Demo Doctor\",\"cardNum\":\"110101198803150017\"}");
        assertEquals("该用户尚未下载证书[x]", Cert.callback(device.waitFor(1)).get("message").getAsString());

        String first = Cert.download(device, Cert.DEMO).get("openId").getAsString();
        bridge.recoverCert("{\"appId\":\"APP_ECG_7A21\",\"userId\":\"ywq-1000\",\"name\":\"Demo Doctor\",\"cardNum\":\"110101198803150017\"}");
        // Recovery needs the longer wait; it issues a new key, so its openId differs from the
        // first download's.
        JsonObject recovered = Cert.callback(device.waitFor(1.5));
        assertEquals(102, recovered.get("businessId").getAsInt());
        assertNotEquals(first, recovered.get("openId").getAsString());
        // saveCertInfo stores the certificate data the server holds for the recovered openId,
        // which the following update then works on.
        bridge.saveCertInfo(Cert.get("certInfo?openId=" + recovered.get("openId").getAsString()).get("data").toString());
        bridge.updateCert("{\"appId\":\"APP_ECG_7A21\",\"userId\":\"ywq-1000\",\"name\":\"Demo Doctor\",\"cardNum\":\"110101198803150017\"}");
        JsonObject updated = Cert.callback(device.waitFor(1.5));
        assertEquals(112, updated.get("businessId").getAsInt());
        // After the update the openId equals the server's doctor record, and once the info is
        // saved getOpenId reports it too.
        assertEquals(Cert.doctor(Cert.DEMO).get("openId"), updated.get("openId"));
        bridge.saveCertInfo(Cert.get("certInfo?openId=" + updated.get("openId").getAsString()).get("data").toString());
        assertEquals(updated.get("openId").getAsString(), sdk.getOpenId(device.activity()));
    }

    @Test
    public void thePhoneKnowsItsCertificateUntilItIsCleared() {
        // demoWithStamp gives a signed-in demo doctor whose certificate and stamp are already on
        // the phone.
        Activity home = Cert.demoWithStamp().activity();
        JsonObject doctor = Cert.doctor(Cert.DEMO);
        String openId = doctor.get("openId").getAsString();
        assertTrue(sdk.existsCert(home));
        assertTrue(sdk.existsStamp(home));
        assertEquals(openId, sdk.getOpenId(home));
        // getCertUser is turned into JSON so its fields can be compared with the server's doctor
        // record; endTime carries the record's endDate.
        JsonObject user = JsonParser.parseString(sdk.getCertUser(home).toJson()).getAsJsonObject();
        assertEquals("ywq-1000", user.get("userId").getAsString());
        assertEquals(doctor.get("endDate"), user.get("endTime"));
        // clearPin answers true while the certificate is on the phone and false once clearCert has
        // run.
        assertTrue(sdk.clearPin(home));

        // clearCert returns the openId it removed, and afterwards every query answers false or
        // null.
        assertEquals(openId, sdk.clearCert(home));
        assertFalse(sdk.existsCert(home));
        assertFalse(sdk.existsStamp(home));
        assertNull(sdk.getOpenId(home));
        assertNull(sdk.getCertUser(home));
        assertFalse(sdk.clearPin(home));
    }

    @Test
    public void userInfoComesFromTheServerWithItsStatus() {
        Device device = SignIn.asDemo();
        String[] got = new String[1];
        sdk.getUserInfo(device.activity(), Cert.CLIENT, json -> got[0] = json);
        // With no certificate the status is read without a wait, so the callback has already run
        // when getUserInfo returns.
        assertEquals("004x007", JsonParser.parseString(got[0]).getAsJsonObject().get("status").getAsString());

        // Once the certificate and stamp are in place, the answer comes from the server after a
        // wait and carries the end time and a 30-day update tip.
        Activity home = Cert.withStamp(device, Cert.DEMO).activity();
        sdk.getUserInfo(home, Cert.CLIENT, json -> got[0] = json);
        device.waitFor(1);
        JsonObject info = JsonParser.parseString(got[0]).getAsJsonObject();
        assertEquals("0", info.get("status").getAsString());
        assertEquals(Cert.doctor(Cert.DEMO).get("endDate"), info.get("endTime"));
        assertEquals(30, info.get("certUpdateTipDay").getAsInt());
        // Asking from the same phone with a client id other than Cert.CLIENT returns a different
        // status.
        sdk.getUserInfo(home, "ANOTHER_CLIENT", json -> got[0] = json);
        device.waitFor(1);
        assertEquals("001x001", JsonParser.parseString(got[0]).getAsJsonObject().get("status").getAsString());
    }
}
