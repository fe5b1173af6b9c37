package com.allezo.test720.allezo.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.allezo.test720.allezo.SignIn;
import com.allezo.test720.allezo.ui.cropimage.CropImageActivity;
import com.allezo.test720.allezo.ui.usermode.ChatActivity;
import com.allezo.test720.allezo.ui.usermode.DetailsActivity;
import com.allezo.test720.allezo.ui.usermode.TypeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubhost.Device;
import stubserver.StubServer;

/** The group's cases in its chat: the banner, a member posting one (the crop needs real pixels). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupCaseTest {

    @Before
    public void server() {
        StubServer.start().reset();
    }

    @Test
    public void casesOfTheGroupShowInTheChat() {
        Device wang = ChatTest.groupChat("13800138001");
        // the banner's case opens its details
        wang.tap("心电图描述:活动后胸闷，休息缓解。").waitFor(1);
        assertTrue(wang.activity() instanceof DetailsActivity);
        assertEquals("2", wang.activity().getIntent().getStringExtra("case_id"));
        // "more" opens the case form of this group: its ECG picture, then the fields
        assertTrue(wang.back().tap("btn_more").activity() instanceof CropImageActivity);
        wang.tap("photo").tap("ecg-1.jpg").waitFor(2).tap("btn_crop_image").waitFor(2).tap("btn_save_image").waitFor(1);
        assertTrue(wang.activity() instanceof TypeActivity);
        wang.type("ed_year", "58").tap("tv_diagnosis").type("ed_content", "急性下壁心肌梗死").tap("保存");
        wang.tap("提 交").waitFor(2);
        assertTrue(wang.activity() instanceof ChatActivity);
        assertEquals("3", StubServer.get().store.find("cases", "diagnosis", "急性下壁心肌梗死").get("group_id").getAsString());
        assertNotNull(wang.find("[病例] 急性下壁心肌梗死"));
        wang.back().back().back();
        Groups.signOut(wang);

        // the other member gets it in the group's chat, and it opens the case
        Device demo = SignIn.asDemo().waitFor(1);
        assertEquals("[病例]", demo.text("tv_message"));
        demo.item("list_conversation", 0).waitFor(1).tap("[病例] 急性下壁心肌梗死").waitFor(1);
        assertTrue(demo.activity() instanceof DetailsActivity);
        assertEquals(StubServer.get().store.find("cases", "diagnosis", "急性下壁心肌梗死").get("case_id").getAsString(),
                demo.activity().getIntent().getStringExtra("case_id"));
    }
}
