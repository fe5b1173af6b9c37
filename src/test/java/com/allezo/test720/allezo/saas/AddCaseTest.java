/*
 * Opens Workstation as ZHANG, goes back, and fills the case form on the findtravel tab one field
 * at a time. Each submit asks for urgent or not urgent, and while a field is empty the form names
 * it in a toast: name, then age, then clinical diagnosis, then ECG picture. Once everything is
 * filled and a cropped picture is added, the urgent submit uploads the case. The test then checks
 * the stored exam and that the home tab shows again.
 */
package com.allezo.test720.allezo.saas;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubhost.Device;
import stubserver.StubServer;

/**
 * A submitting hospital uploads a new ECG case: each missing field is named, then the photo of
 * the printout is picked from the gallery and cropped (the crop engine works on real pixels).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddCaseTest {

    @Before
    public void server() {
        StubServer.start().reset();
    }

    @Test
    public void addingACaseAsksForEachFieldThenUploadsItWithItsPicture() {
        Device device = Workstation.open(Workstation.ZHANG).back();
        device.tap("findtravel_mains").waitFor(0.5);
        // Submitting goes through a second choice, urgent or not urgent, before the fields are
        // checked.
        device.tap("提 交").tap("不加急");
        assertEquals("请完善姓名！", ShadowToast.getTextOfLatestToast());
        device.type("ed_name", "测试患者").tap("提 交").tap("不加急");
        assertEquals("请完善年龄", ShadowToast.getTextOfLatestToast());
        device.type("ed_year", "50").tap("提 交").tap("不加急");
        assertEquals("请完善临床诊断", ShadowToast.getTextOfLatestToast());
        // The diagnosis is written on its own screen and saved back into the form.
        device.tap("tv_diagnosis").type("ed_content", "心悸待查").tap("保存");
        assertEquals("心悸待查", device.text("tv_diagnosis"));
        device.tap("提 交").tap("不加急");
        assertEquals("请完善临心电图", ShadowToast.getTextOfLatestToast());

        // Picking from the gallery, then cropping and saving, adds the one picture counted in
        // imgs.
        device.tap("imageView").tap("从相册选择").tap("ecg-1.jpg").waitFor(2);
        device.tap("btn_crop_image").waitFor(2).tap("btn_save_image").waitFor(1);
        // This time the urgent choice is taken, and it is stored as Critval 2 below.
        device.tap("提 交").tap("加急").waitFor(2);

        assertEquals("上传成功，等待北京示范医院分析", ShadowToast.getTextOfLatestToast());
        JsonObject exam = StubServer.get().store.find("saas_exams", "Name", "测试患者");
        assertEquals("2", exam.get("Critval").getAsString());
        assertEquals("心悸待查", exam.get("Clinic").getAsString());
        assertEquals("50", exam.get("Age").getAsString());
        assertEquals("2", exam.get("DGSHospitalID").getAsString());
        assertEquals(1, exam.getAsJsonArray("imgs").size());
        // the form is emptied and the home tab shows again
        assertEquals("我的发布", device.text("tv_search"));
    }
}
