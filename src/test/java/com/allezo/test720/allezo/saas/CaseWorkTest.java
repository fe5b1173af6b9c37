/*
 * Exercises the actions on a single case as the analysing, top-level and submitting hospitals,
 * each test starting from the list Workstation.open reaches after back(). Every action is checked
 * twice: by the toast or screen the app shows, and by the field it changed in the store's
 * saas_exams record, fetched through exam. Toasts are read with ShadowToast, so only the latest
 * one counts.
 */
package com.allezo.test720.allezo.saas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allezo.test720.allezo.ui.model.casemodel.CaseDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubhost.Device;
import stubserver.StubServer;

/**
 * Work on a case: the analysing doctor abandons, refers and analyses it, the submitting hospital
 * locks the report; each as the case's state and the doctor's rights allow.
 */
@RunWith(RobolectricTestRunner.class)
public class CaseWorkTest {

    @Before
    public void server() {
        StubServer.start().reset();
    }

    @Test
    public void analystAbandonsOneCaseAndRefersAnother() {
        Device device = Workstation.open(Workstation.WANG).back();
        // Position 1 opens 钱女士's case here, and position 2 opens 赵大爷's in the last test.
        device.item("recycler_wechat", 1).waitFor(1);
        assertEquals("钱女士", device.text("tv_name"));
        // Abandoning needs the 确定 confirmation; afterwards the store holds ExamID 2 at status 1.
        device.tap("放弃分析").tap("确定").waitFor(1);
        assertEquals("已放弃分析该病例", ShadowToast.getTextOfLatestToast());
        assertEquals("【加急】赵大爷  胸闷待查", device.text("content"));
        assertEquals("1", exam("2").get("Status").getAsString());

        device.item("recycler_wechat", 1).waitFor(1);
        // Referral has no confirmation step: ExamID 1 gets DGSHospitalID 1 and the toast names
        // 上海示范医院, LI's top-level hospital.
        device.tap("referral").waitFor(1);
        assertEquals("已转诊至上海示范医院", ShadowToast.getTextOfLatestToast());
        assertEquals("【加急】蒋先生  急性胸痛", device.text("content"));
        assertEquals("1", exam("1").get("DGSHospitalID").getAsString());

        // a case a colleague is analysing can be read, not worked on
        device.tap("layout_state").tap("分析中").waitFor(1);
        device.item("recycler_wechat", 1).waitFor(1);
        assertEquals("吴女士", device.text("tv_name"));
        device.tap("ly_btn");
        // No wait follows the tap, so the refusal must come without waiting on a request.
        assertEquals("您暂时没有分析该病例的权限！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTopHospitalCannotReferFurther() {
        Device device = Workstation.open(Workstation.LI).back();
        device.item("recycler_wechat", 1).waitFor(1);
        device.tap("referral").waitFor(1);
        // For LI's hospital the referral is refused, and ExamID 11 keeps DGSHospitalID 1.
        assertEquals("已是顶级医院,无法再进行转诊", ShadowToast.getTextOfLatestToast());
        assertEquals("1", exam("11").get("DGSHospitalID").getAsString());
    }

    @Test
    public void submittingHospitalLocksAnAnalysedReport() {
        Device device = Workstation.open(Workstation.ZHANG).back();
        device.tap("layout_state").tap("已分析").waitFor(1);
        device.item("recycler_wechat", 1).waitFor(1);
        assertEquals("窦性心律，左心室高电压", device.text("content"));
        // Locking sets ExamID 3 to status 6, and the row's state label shows 已锁定 without another
        // filter tap.
        device.tap("锁定").waitFor(1);
        assertEquals("病例已锁定", ShadowToast.getTextOfLatestToast());
        assertEquals("已锁定", device.text("state"));
        assertEquals("6", exam("3").get("Status").getAsString());
    }

    @Test
    public void analystWritesAnAnalysisWithThePhrasePicker() {
        Device device = Workstation.open(Workstation.WANG).back();
        device.item("recycler_wechat", 2).waitFor(1);
        assertEquals("赵大爷", device.text("tv_name"));
        device.tap("reply").tap("发送");
        // An empty analysis is refused by toast before anything is sent, so no wait is needed.
        assertEquals("请输入分析内容！", ShadowToast.getTextOfLatestToast());
        // Two taps in the picker's recyler list, at positions 1 then 0, are needed before
        // ed_content holds the phrase.
        device.tap("cloick_content").item("recyler", 1).item("recyler", 0);
        assertEquals("窦性心动过速", device.text("ed_content"));
        device.tap("发送").waitFor(1);

        // After sending, the app shows CaseDetailActivity under the analysing hospital's name, and
        // ExamID 1 moves to status 3, the value CaseListsTest sets for an analysed case.
        assertTrue(device.activity() instanceof CaseDetailActivity);
        assertEquals("北京示范医院", device.text("title_hospitl"));
        assertEquals("窦性心动过速", device.text("content"));
        assertEquals("3", exam("1").get("Status").getAsString());
    }

    private static JsonObject exam(String id) {
        // Returns the store's live record, so reads made after an action see the change.
        return StubServer.get().store.find("saas_exams", "ExamID", id);
    }
}
