/*
 * Checks certification from the me tab. An uncertified doctor sees the status, the form refuses an
 * incomplete submission, and a complete one is stored on the server and changes the status to
 * pending. Tapping the entry again then only reports that review is under way. A second test opens
 * the about page from row 5 of the me tab's list and the certification notice from the form.
 */
package com.allezo.test720.allezo.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allezo.test720.allezo.activity.AuthenticationActivity;
import com.allezo.test720.allezo.ui.usermode.AboutActivity;
import com.allezo.test720.allezo.ui.usermode.CertificationNoticeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubhost.Device;
import stubserver.StubServer;

/** J2 certification state (status 1 opens AuthenticationActivity) and J7, the about and agreement pages. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    @Before
    public void server() {
        // The reset store starts with no certification records, which the count check after
        // submitting depends on.
        StubServer.start().reset();
    }

    @Test
    public void uncertifiedDoctorSendsTheCertificationThenWaits() {
        Device device = Me.tab().tap("head_bar");
        assertEquals("未认证", device.text("at_ps_tv_cert_status"));
        device.tap("user_certification_ll");
        assertTrue(device.activity() instanceof AuthenticationActivity);
        // The form is prefilled from the profile, so only the certificate number is left to fill
        // in.
        assertEquals("Demo Hospital", device.text("auth_et_hospital"));
        device.tap("auth_btn_submit");
        assertEquals("请完整填写认证信息！", ShadowToast.getTextOfLatestToast());
        device.type("auth_et_cert_no", "110101200012").tap("auth_btn_submit").waitFor(1);
        assertEquals("认证中", device.text("at_ps_tv_cert_status"));
        // Exactly one certification record exists after the submit.
        assertEquals(1, StubServer.get().store.list("doc_auths").size());
        device.tap("user_certification_ll");
        // While the review is pending, the entry shows only a toast and does not reopen the form.
        assertEquals("正在认证中，请耐心等待。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutUsAndTheCertificationAgreement() {
        // Row 5 of the me tab's list opens the about page.
        Device device = Me.tab().item("recyclerciew", 5);
        assertTrue(device.activity() instanceof AboutActivity);
        assertTrue(device.text("tv_content").startsWith("本应用是为心电医生打造的专业工作平台"));
        device.back().tap("head_bar").tap("user_certification_ll").tap("auth_tv_notice");
        assertTrue(device.activity() instanceof CertificationNoticeActivity);
        assertEquals("认证须知", device.text("titlebar_title"));
        assertTrue(device.text("tv_notice").contains("服务条款的确认和接纳"));
    }
}
