/*
 * Walks the question bank on the simulated device against a freshly reset stub server, with bank()
 * signing in and opening it. The first test answers both questions of the first paper, hands it
 * in, and checks the score and review screens and the paper's done mark. The second test checks
 * that an empty paper leaves the user on the list. choose() taps an answer option on whichever
 * ViewPager page is currently scrolled into view.
 */
package com.allezo.test720.allezo.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.SignIn;
import com.allezo.test720.allezo.ui.usermode.ExaScoreActivity;
import com.allezo.test720.allezo.ui.usermode.HomeSampleActivity;
import com.allezo.test720.allezo.ui.usermode.OnlineTestAnswerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubhost.Device;
import stubserver.StubServer;

/**
 * From the question bank (its rules) to a paper of the exam list, answer a single and a
 * multiple choice question, hand in, see the score the server counted and review the answers; an
 * empty paper is not opened.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineExamTest {

    @Before
    public void server() {
        StubServer.start().reset();
    }

    @Test
    public void answerHandInSeeTheScoreAndReview() {
        Device device = bank();
        assertTrue(device.text("tv_desc").startsWith("职称题库分为模拟试卷和习题精选"));
        device.tap("btn_difficulty").waitFor(1);
        assertEquals("未做", device.text("tv_is_rad"));
        device.item("recyclerciew", 0).waitFor(1);
        // 1/2 means the first of the paper's two questions is on screen.
        assertEquals("1/2", device.text("test2"));
        // Option 3 answers the single-choice question; tapping end_padder then turns to the second
        // question.
        choose(device, 3);
        device.tap("end_padder").waitFor(0.5);
        // Three taps pick options 0, 1 and 2 of the multiple-choice question before the paper is
        // handed in with okbtn.
        choose(device, 0);
        choose(device, 1);
        choose(device, 2);
        device.tap("okbtn").waitFor(1);
        assertTrue(device.activity() instanceof ExaScoreActivity);
        // 15 is the score the stub server counted for these answers, not one computed on the
        // device.
        assertEquals("15", device.text("tv_score"));

        device.tap("tv_answer").waitFor(1);
        assertTrue(device.activity() instanceof OnlineTestAnswerActivity);
        // The review counts both questions right and none wrong.
        assertEquals("2", device.text("tv_right2"));
        assertEquals("0", device.text("tv_wrong"));
        device.tap("back").tap("tv_bitow").waitFor(1);
        // Back on the list, the paper just handed in is now marked as done, where it was marked as
        // not done before.
        assertEquals("已做", device.text("tv_is_rad"));
    }

    @Test
    public void anEmptyPaperIsNotOpened() {
        // Row 1 of the ordinary list is a paper without questions: the app only shows a toast and
        // stays on the list screen.
        Device device = bank().tap("btn_ordinary").waitFor(1).item("recyclerciew", 1).waitFor(1);
        assertEquals("题库还不全，看看别的吧", ShadowToast.getTextOfLatestToast());
        assertTrue(device.activity() instanceof HomeSampleActivity);
    }

    private static Device bank() {
        return SignIn.asDemo().tap("ecg_academy_mains").waitFor(1).tap("职称题库").waitFor(1);
    }

    /** Taps option n of the question on screen. */
    private static void choose(Device device, int n) {
        ViewPager pager = (ViewPager) device.find("pager_view");
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The pager keeps neighbouring pages laid out as children too. Only the page whose
            // left edge equals the current scroll offset is on screen, so only that page's option
            // is clicked. getChildAt(n) is the n-th laid-out row, which is option n only while the
            // options are laid out from the top.
            if (page.getLeft() == pager.getScrollX()) {
                ((RecyclerView) page.findViewById(R.id.recycler)).getChildAt(n).performClick();
            }
        }
        device.sync();
    }
}
