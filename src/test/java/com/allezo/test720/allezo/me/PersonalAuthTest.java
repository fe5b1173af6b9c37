/*
 * Exercises personal authentication, reached as the eighth row of the Me tab. The SaaS account
 * must be bound before the signature certification can start, and then the certification form is
 * filled and sent. The first test walks the whole path and checks the stored certification and
 * account status. The second sends the form again and again with one field missing at a time,
 * reading the toast each time, so it pins down the order in which the form checks its fields.
 */
package com.allezo.test720.allezo.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allezo.test720.allezo.activity.SassApplyActivity;
import com.allezo.test720.allezo.ui.signature.SignatureActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubhost.Device;
import stubserver.StubServer;

/** J8: personal authentication: the SaaS account bound, then the doctor certification form sent. */
@RunWith(RobolectricTestRunner.class)
public class PersonalAuthTest {

    @Before
    public void server() {
        StubServer.start().reset();
    }

    @Test
    public void bindSaasThenSendTheDoctorCertification() {
        // Index 7 is the last of the eight rows listed in MineTabTest, the one opening
        // PersonalAuthActivity.
        Device device = Me.tab().item("recyclerciew", 7);
        assertEquals("未认证", device.text("tv_saas_auth"));
        device.tap("ll_medi_net_sign_auth");
        // Before the account is bound, the certification entry only shows a prompt to bind the
        // SaaS account first.
        assertTrue(device.find("请先完成SaaS账号认证") != null);
        // back dismisses that prompt. The phone button then shows a number, and the following back
        // returns to the bind form.
        device.back().tap("ll_saas_auth").tap("btn_telphone");
        assertTrue(device.find("4000000000") != null);
        device.back().type("code_login_phone_et", "demo_saas").type("code_login_vernum", "123456").tap("btn_next").waitFor(1);
        assertTrue(device.activity() instanceof SignatureActivity);

        // Entry 1 of the ID type list shows its label in the field, while the stored record gets
        // the code YJ, as checked below.
        device.tap("et_idtype").item("recycler", 1);
        assertEquals("药剂师资格证", device.text("et_idtype"));
        device.type("et_name", "Demo Doctor").type("et_number", "110101199001011234").type("et_phone", "13800138000")
                .type("et_carnumber", "YJ2024001").type("et_temp", "Demo Hospital").type("et_dem", "心内科")
                .tap("下一步").waitFor(1);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(device.activity() instanceof SassApplyActivity);
        JsonObject auth = StubServer.get().store.find("doctor_auths", "Account", "demo_saas");
        assertEquals("YJ", auth.get("doctorIdType").getAsString());
        assertEquals("110101199001011234", auth.get("uidCard").getAsString());
        assertEquals("3", StubServer.get().store.find("saas_accounts", "Account", "demo_saas").get("AuthStatus").getAsString());
    }

    @Test
    public void certificationFormChecksItsFieldsInOrder() {
        // An empty password is refused with a toast before the next screen opens.
        Device device = Me.tab().item("recyclerciew", 7).tap("ll_saas_auth")
                .type("code_login_phone_et", "demo_saas").type("code_login_vernum", "").tap("btn_next");
        assertEquals("请输入密码!", ShadowToast.getTextOfLatestToast());
        // With nothing filled in, the form's first complaint is the missing ID number.
        device.type("code_login_vernum", "123456").tap("btn_next").waitFor(1).tap("下一步");
        assertEquals("请输入证件号！", ShadowToast.getTextOfLatestToast());
        // With entry 6 chosen, the ID number is still the first field checked.
        device.tap("et_idtype").item("recycler", 6).tap("下一步");
        assertEquals("其他", device.text("et_idtype"));
        assertEquals("请输入证件号！", ShadowToast.getTextOfLatestToast());
        // With entry 0 chosen and a number typed, the qualification number becomes required.
        device.type("et_number", "110101199001011234").tap("et_idtype").item("recycler", 0).tap("下一步");
        assertEquals("请输入资格证编号！", ShadowToast.getTextOfLatestToast());
        // Switching back to entry 6 drops that check, so the steps below never fill et_carnumber.
        device.tap("et_idtype").item("recycler", 6);
        // Each step sends the form, expects the toast naming the first empty field, then fills
        // that field. The array order is therefore the order the form checks: name, phone,
        // hospital, department.
        String[][] steps = {{"et_name", "Demo Doctor", "请输入姓名！"}, {"et_phone", "13800138000", "请输入手机号！"},
                {"et_temp", "Demo Hospital", "请输入执业医院！"}, {"et_dem", "心内科", "请输入科室！"}};
        for (String[] step : steps) {
            device.tap("下一步");
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
            device.type(step[0], step[1]);
        }
        // With every field set the form goes through, and entry 6 is stored as QT.
        device.tap("下一步").waitFor(1);
        assertEquals("QT", StubServer.get().store.find("doctor_auths", "Account", "demo_saas").get("doctorIdType").getAsString());
    }
}
