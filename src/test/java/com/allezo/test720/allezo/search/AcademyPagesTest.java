/*
 * Opens the lecture hall from the academy tab and checks its title and list. It then starts
 * AcademicDetailActivity with an explicit Intent and CaseActivity through its start method,
 * checking each title. back() before each start returns to an activity to launch from, and sync()
 * lets the started activity come up before its title is read.
 */
package com.allezo.test720.allezo.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.allezo.test720.allezo.SignIn;
import com.allezo.test720.allezo.ui.usermode.AcademicDetailActivity;
import com.allezo.test720.allezo.ui.usermode.CaseActivity;
import com.allezo.test720.allezo.ui.usermode.ECGAcademyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubhost.Device;
import stubserver.StubServer;

/**
 * The lecture hall host from the academy tab, and the two static pages no screen opens (started
 * here as their start method, or an intent, would).
 */
@RunWith(RobolectricTestRunner.class)
public class AcademyPagesTest {
    @Before
    public void server() {
        StubServer.start().reset();
    }

    @Test
    public void lectureHallMeetingPageAndCasePages() {
        Device d = SignIn.asDemo().tap("ecg_academy_mains").waitFor(1).tap("学术讲堂").waitFor(1.5);
        assertTrue(d.activity() instanceof ECGAcademyActivity);
        assertEquals("心电学院", d.text("titlebar_title"));
        assertTrue(Server.rows(d.find("recycler")) > 1);

        d.start(new Intent(d.activity(), AcademicDetailActivity.class), -1);
        assertEquals("学术会议", d.text("titlebar_title"));
        // Only the second argument differs: 1 gives the 未付费病例 page and 2 gives 剩余病例.
        CaseActivity.start(d.back().activity(), 1);
        assertEquals("未付费病例", d.sync().text("titlebar_title"));
        CaseActivity.start(d.back().activity(), 2);
        assertEquals("剩余病例", d.sync().text("titlebar_title"));
    }
}
