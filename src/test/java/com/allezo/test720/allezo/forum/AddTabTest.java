/*
 * Posts an ECG case from the add tab: a photo is picked and cropped, then age, sex, diagnosis and
 * description are filled in. The submitted case is checked as the last entry of the server's cases
 * list. PictureApps.photo makes the named picture available to the picker, and the native graphics
 * mode gives Robolectric real bitmap pixels for the crop step.
 */
package com.allezo.test720.allezo.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allezo.test720.allezo.SignIn;
import com.allezo.test720.allezo.ui.cropimage.CropImageActivity;
import com.allezo.test720.allezo.ui.usermode.TypeActivity2;
import com.allezo.test720.allezo.ui.usermode.UserMainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubhost.Device;
import stubhost.PictureApps;
import stubserver.StubServer;

/** The add tab posts an ECG case, its picture cropped, into the group. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddTabTest {

    @Before
    public void server() {
        StubServer.start().reset();
    }

    @Test
    public void addTabPostsACaseWithItsPicture() {
        // The picture named here is the one tapped in the picker below.
        PictureApps.photo("add-ecg.jpg", 1);
        Device device = SignIn.as("13800138001", "123456");
        device.tap("add_mains").waitFor(1);
        assertTrue(device.activity() instanceof CropImageActivity);
        // Picking, cropping and saving the photo opens the case form, TypeActivity2.
        device.tap("photo").tap("add-ecg.jpg").waitFor(2).tap("btn_crop_image").waitFor(2).tap("btn_save_image").waitFor(1);
        assertTrue(device.activity() instanceof TypeActivity2);

        // Spinner position 1 is stored as sex "2", as asserted below.
        device.type("ed_year", "58").item("mSpinner", 1);
        device.tap("tv_diagnosis").type("ed_content", "急性下壁心肌梗死").tap("保存");
        device.tap("tv_description").type("ed_content", "胸痛三小时").tap("保存");
        device.tap("提 交").waitFor(2);

        assertTrue(device.activity() instanceof UserMainActivity);
        // The newest case is the last entry of the list, and its single image comes from the
        // cropped photo.
        JsonArray cases = StubServer.get().store.list("cases");
        JsonObject c = cases.get(cases.size() - 1).getAsJsonObject();
        assertEquals("急性下壁心肌梗死", c.get("diagnosis").getAsString());
        assertEquals("胸痛三小时", c.get("desc").getAsString());
        assertEquals("58", c.get("age").getAsString());
        assertEquals("2", c.get("sex").getAsString());
        assertEquals("1", c.get("group_id").getAsString());
        assertEquals("2", c.get("uid").getAsString());
        assertEquals(1, c.getAsJsonArray("imgs").size());
    }
}
