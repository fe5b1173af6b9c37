/*
 * Walks the medical files screen to one paid file and tries to download it as two users. It then
 * checks points and download records in the store, and the cached PDF on disk. buyIschemiaFile
 * holds the shared path: academy tab, category tab, first file, consent dialog, download. The
 * tests differ only in who signs in, and so in how many points they hold.
 */
package com.allezo.test720.allezo.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import com.allezo.test720.allezo.SignIn;
import com.allezo.test720.allezo.ui.RemotePDFActivity;
import com.allezo.test720.allezo.ui.usermode.MagazineActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubhost.Device;
import stubserver.StubServer;

/** Medical files by category; a file's detail, paying points to download it, reading and collecting it. */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    @Before
    public void server() {
        StubServer.start().reset();
    }

    /** From the academy tab to the 50-point file of the 心肌缺血 category, then download. */
    private static Device buyIschemiaFile(Device d) {
        d.tap("ecg_academy_mains").waitFor(1).tap("医学资料").waitFor(1.5);
        // Two category tabs are expected.
        assertEquals(2, ((TabLayout) d.find("tabs")).getTabCount());
        d.tap("心肌缺血").waitFor(1.5).item("recyclerciew", 0).waitFor(1.5);
        assertEquals("心肌缺血心电图精要", d.text("tv_title"));
        // The consent dialog is kept before tapping through so it can be checked as closed after
        // btn_next and dialog_btn_single.
        Dialog consent = ShadowDialog.getLatestDialog();
        d.tap("btn_next").tap("dialog_btn_single");
        assertFalse(consent.isShowing());
        // The wait gives the download time before the caller checks which activity is showing.
        return d.tap("立即下载").waitFor(2);
    }

    @Test
    public void payPointsDownloadReadAndCollect() throws Exception {
        Device d = buyIschemiaFile(SignIn.asDemo());
        assertTrue(d.activity() instanceof RemotePDFActivity);
        // Uid 1 has 50 points left after paying the file's 50-point price.
        assertEquals("50", Server.find("users", "uid", "1").get("points").getAsString());
        assertNotNull(Server.find("downloads", "uid", "1", "file_id", "5"));
        // The file is cached as its file_id plus .pdf. Its bytes are read as ISO-8859-1 so each
        // byte maps to one char before the %PDF start is checked.
        File pdf = new File(d.activity().getCacheDir(), "5.pdf");
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));

        ((ViewGroup) d.find("titlebar_right")).getChildAt(0).performClick();
        d.waitFor(1);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(Server.find("collections", "uid", "1", "file_id", "5"));
    }

    @Test
    public void tooFewPointsAreRefused() {
        // 13800138003 is ZHANG, whose uid 4 has only 40 points, fewer than 50. The app stays on
        // MagazineActivity, nothing is charged and no download record appears.
        Device d = buyIschemiaFile(SignIn.as("13800138003", "123456"));
        assertTrue(d.activity() instanceof MagazineActivity);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("积分不足"));
        assertEquals("40", Server.find("users", "uid", "4").get("points").getAsString());
        assertNull(Server.find("downloads", "uid", "4", "file_id", "5"));
    }
}
