/*
 * Starts the SDK the way the workstation does on launch and checks the prompts it shows. A doctor
 * without a certificate gets a download prompt, and a certificate near its end brings an expiry
 * warning. After another account signs in on the same phone, a missing-certificate prompt appears.
 * Cert.relaunch restarts the app against the reset server, and each prompt's 前往 button opens the
 * matching certificate page.
 */
package com.allezo.test720.allezo.esign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.allezo.test720.allezo.SignIn;
import com.allezo.test720.allezo.activity.MainActivity;

import cn.org.bjca.sdk.core.activity.CertMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubhost.Device;
import stubserver.StubServer;

/** The SDK as the workstation starts it: the certificate check with its download and expiry prompts. */
@RunWith(RobolectricTestRunner.class)
public class WorkstationCertTest {
    /**
     * Phone number of the doctor whose certificate these tests download.
     */
    private static final String WANG = "13800138001";

    @Before
    public void server() {
        StubServer.start().reset();
    }

    @Test
    public void theWorkstationAsksForTheCertificateThenWarnsBeforeItExpires() {
        SignIn.as(WANG, "123456");
        Device device = Cert.relaunch();
        assertTrue(device.activity() instanceof MainActivity);
        device.tap("前往");
        // The download page opens without a phoneNum parameter.
        assertEquals("http://test.app.example/doctor/h5/certDown.html", shadowOf(Cert.web(device)).getLastLoadedUrl());
        Cert.download(device, WANG);
        Cert.bridge(device).exitSdk();

        // his certificate (20 days) runs out within the 30 days of the warning
        device = Cert.relaunch();
        assertNotNull(device.find("证书距离失效不足19天，是否前往更新！"));
        device.tap("前往");
        // Going on from the expiry warning opens the certificate centre's index page instead of
        // the download page.
        assertTrue(device.activity() instanceof CertMainActivity);
        assertEquals("http://test.app.example/doctor/h5/index.html", shadowOf(Cert.web(device)).getLastLoadedUrl());
    }

    @Test
    public void anotherHospitalAccountOnThePhoneClearsTheCertificate() {
        SignIn.as(WANG, "123456");
        Device device = Cert.relaunch().tap("前往");
        Cert.download(device, WANG);
        Cert.bridge(device).exitSdk();
        // After logging out and signing in by code as 13800138003, the next launch finds no
        // certificate for the phone.
        device.sync().tap("icon_header").tap("退出登录").waitFor(1);
        device.type("code_login_phone_et", "13800138003").type("code_login_vernum", "123456").tap("btn_next").waitFor(2);
        device = Cert.relaunch();
        assertNotNull(device.find("证书不存在！请前往下载证书！才能使用PC二维码签名功能！"));
    }
}
