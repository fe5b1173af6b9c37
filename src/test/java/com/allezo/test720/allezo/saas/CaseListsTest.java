/*
 * Drives the workstation's case lists through the app under Robolectric, with StubServer's store
 * as the only source of data. Each test signs in through Workstation.open, closes the certificate
 * prompt with back(), then acts on views found by id or by text. Store records are changed in
 * place between actions to alter what the next request returns, and the reset before each test
 * puts the seeded data back. Row counts come from Workstation.rows, which takes off the refresh
 * header and footer, so an expected 10 means ten cases.
 */
package com.allezo.test720.allezo.saas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zhouyou.recyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubhost.Device;
import stubserver.StubServer;

/**
 * The workstation's case lists: the reports a hospital submitted and the cases it analyses, with
 * their filters, refresh, paging and search.
 */
@RunWith(RobolectricTestRunner.class)
public class CaseListsTest {

    @Before
    public void server() {
        StubServer.start().reset();
    }

    @Test
    public void submittedReportsRefreshPageFilterAndSearch() {
        Device device = Workstation.open(Workstation.ZHANG).back();
        // The first page holds ten cases; the 0 means no header beyond the refresh header is
        // subtracted.
        assertEquals(10, Workstation.rows(device, "recycler_wechat", 0));
        assertEquals("分析中", device.text("state"));

        // analysed meanwhile on the desktop: a pull to refresh shows it
        StubServer.get().store.find("saas_exams", "ExamID", "2").addProperty("Status", "3");
        ((XRecyclerView) device.find("recycler_wechat")).refresh();
        // The wait lets the refresh request return, after which the record changed to status 3
        // must show as 已分析.
        device.waitFor(1);
        assertEquals("已分析", device.text("state"));
        // the end of the list loads the next page
        XRecyclerView list = (XRecyclerView) device.find("recycler_wechat");
        // Scroll to the last adapter position, let the scroll settle, then report an idle scroll
        // state so the list runs its end-of-list check and asks for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        device.waitFor(0.2);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        device.waitFor(1);
        // Ten rows from page one plus the two cases page two returned.
        assertEquals(12, Workstation.rows(device, "recycler_wechat", 0));

        // Each filter tap opens a picker and taps an option by its text, and the filters stack:
        // today's 2 cases narrow to 1 urgent one and then to 0 locked ones.
        device.tap("layout_time").tap("今天").waitFor(1);
        assertEquals(2, Workstation.rows(device, "recycler_wechat", 0));
        device.tap("layout_jiaji").tap("加急").waitFor(1);
        assertEquals(1, Workstation.rows(device, "recycler_wechat", 0));
        assertEquals("【加急】赵大爷  胸闷待查", device.text("content"));
        device.tap("layout_state").tap("已锁定").waitFor(1);
        assertEquals(0, Workstation.rows(device, "recycler_wechat", 0));

        // Search results have one more header, so rows is passed 1: an adapter of five items
        // counts as 5 - 2 - 1 = 2 cases.
        device.tap("tv_search").type("ed_text", "心悸").tap("send_message").waitFor(1);
        assertEquals(2, Workstation.rows(device, "recyclerView_item", 1));
        assertEquals("心悸", device.text("content_item"));
    }

    @Test
    public void searchHistoryKeepsEarlierSearches() {
        Device device = Workstation.open(Workstation.ZHANG).back();
        device.tap("tv_search").type("ed_text", "心悸").tap("send_message").waitFor(1);
        // back() leaves the first results so the second search starts from the search screen
        // again.
        device.back().tap("tv_search").type("ed_text", "胸闷").tap("send_message").waitFor(1);
        // newest first, the earlier one still there
        assertEquals("胸闷", device.text("content_item"));
        // find by text only proves the earlier keyword is still on screen, while content_item
        // gives the newest entry.
        assertNotNull(device.find("心悸"));
    }

    @Test
    public void analysisListFiltersBySubHospitalTimeAndState() {
        Device device = Workstation.open(Workstation.WANG).back();
        // an analysing hospital (type 2) opens on its analyses, with no home or upload tab
        assertNull(device.find("cityfinder_mains"));
        assertNull(device.find("findtravel_mains"));
        assertEquals("我的分析", device.text("tv_search"));
        assertEquals(10, Workstation.rows(device, "recycler_wechat", 0));

        // For an analysing hospital the layout_jiaji picker lists sub-hospitals, not urgency, so
        // the same view id filters by hospital here.
        device.tap("layout_jiaji").tap("Demo Hospital").waitFor(1);
        assertEquals(2, Workstation.rows(device, "recycler_wechat", 0));
        device.tap("layout_state").tap("已分析").waitFor(1);
        assertEquals(1, Workstation.rows(device, "recycler_wechat", 0));
        assertEquals("沈女士  早搏", device.text("content"));
        // State goes back to 全部 in the same chain; the sub-hospital pick is not undone, so the
        // last count combines it with 今天.
        device.tap("layout_state").tap("全部").tap("layout_time").tap("今天").waitFor(1);
        assertEquals("【加急】蒋先生  急性胸痛", device.text("content"));
        assertEquals(1, Workstation.rows(device, "recycler_wechat", 0));
    }

    @Test
    public void analysisListLoadsAgainAfterFailedRequests() {
        Device device = Workstation.open(Workstation.WANG).back();
        // a record the server can't answer for makes its page's request fail (HTTP 500), as a dropped network would
        JsonObject onPageOne = StubServer.get().store.find("saas_exams", "ExamID", "2");
        JsonObject onPageTwo = StubServer.get().store.find("saas_exams", "ExamID", "9");
        // The bad status makes the page-one pull fail, and it is put back before the next step so
        // only page two's request fails.
        onPageOne.addProperty("Status", "?");
        device.pull("recycler_wechat").waitFor(1);
        onPageOne.addProperty("Status", "2");
        onPageTwo.addProperty("Status", "?");
        device.scroll("recycler_wechat").waitFor(1);
        // The failed page two leaves the list at its ten rows.
        assertEquals(10, Workstation.rows(device, "recycler_wechat", 0));
        onPageTwo.addProperty("Status", "3");
        // With ExamID 9 valid again the same scroll fetches page two again and adds three cases,
        // 10 + 3 = 13, so the failed attempt did not advance the page.
        device.scroll("recycler_wechat").waitFor(1);
        assertEquals(13, Workstation.rows(device, "recycler_wechat", 0));
    }
}
