/*
 * Uses the add-ECG form, opened through CropDocumentTest.form, to check that each of its three
 * text fields is edited on ADDContentActivity. That screen is titled after the field, and saving
 * writes the text back into the field it came from. The test then checks the sex spinner's toast
 * and that cancelling the group picker leaves the group field empty.
 */
package com.allezo.test720.allezo.pictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.allezo.test720.allezo.activity.TestActivity;
import com.allezo.test720.allezo.ui.login.ADDContentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubhost.Device;
import stubserver.StubServer;

/** The three text fields of the "add ECG" form, each written on ADDContentActivity, and its pickers. */
@RunWith(RobolectricTestRunner.class)
public class AddEcgFormTest {

    @Before
    public void server() {
        StubServer.start().reset();
    }

    @Test
    public void eachFieldIsWrittenOnItsOwnScreen() {
        Device device = CropDocumentTest.form();
        // Each save returns to the form, so the next field is tapped on TestActivity again, as the
        // check further down confirms.
        device.tap("ed_ziliao");
        assertTrue(device.activity() instanceof ADDContentActivity);
        assertEquals("添加资料", device.text("titlebar_title"));
        device.type("ed_content", "12导联同步记录").tap("保存");
        device.tap("tv_zhengduna");
        assertEquals("临床诊断", device.text("titlebar_title"));
        device.type("ed_content", "窦性心律").tap("保存");
        device.tap("tv_miaoshu");
        assertEquals("病情描述", device.text("titlebar_title"));
        device.type("ed_content", "心悸三天").tap("保存");

        assertTrue(device.activity() instanceof TestActivity);
        assertEquals("12导联同步记录", device.text("ed_ziliao"));
        assertEquals("窦性心律", device.text("tv_zhengduna"));
        assertEquals("心悸三天", device.text("tv_miaoshu"));
        // Selecting position 1, the second option, shows a toast naming it.
        device.item("mSpinner", 1);
        assertEquals("你点击的是:女", ShadowToast.getTextOfLatestToast());
        device.tap("get_goup");
        assertNotNull("the group picker, with no groups to offer", device.find("选择组"));
        device.tap("取消");
        // Cancelling the picker leaves the group field as an empty string.
        assertEquals("", device.text("get_goup"));
    }
}
