/*
 * Walks from the lecture hall to a course, a video and the lecturer's home page, checking adapter
 * sizes and titles along the way. Hall counts include the refresh header and footer, so 2 + 10 is
 * one full page and 2 + 11 means the next page added one lecture. The last step searches the
 * activity's fragments for the AuditoriumFragment to count the lecturer's lectures.
 */
package com.allezo.test720.allezo.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.SignIn;
import com.allezo.test720.allezo.ui.usermode.AuditoriumFragment;
import com.allezo.test720.allezo.ui.usermode.AuditInfoActivity;
import com.allezo.test720.allezo.ui.usermode.PersonalHomeActivity;
import com.allezo.test720.allezo.ui.usermode.VideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubhost.Device;
import stubserver.StubServer;

/**
 * The lecture hall (courses, then lectures 10 to a page, in the spinner's order), a course
 * with a video not uploaded yet, and a lecturer's lectures on their home page.
 */
@RunWith(RobolectricTestRunner.class)
public class LectureHallTest {

    @Before
    public void server() {
        StubServer.start().reset();
    }

    @Test
    public void browseTheHallACourseAndALecturersLectures() {
        Device device = SignIn.asDemo().tap("audit_mains").waitFor(1);
        RecyclerView hall = (RecyclerView) device.find("recycler");
        assertEquals(2 + 10, hall.getAdapter().getItemCount());
        assertEquals("房颤心电图的识别与鉴别", device.text("tv_title"));
        ((Spinner) device.find("spinner")).setSelection(0);
        device.waitFor(1);
        assertEquals("宽QRS心动过速的诊断流程", device.text("tv_title"));
        // Scrolling far past the end reaches the last row and loads page two, which adds one
        // lecture.
        hall.scrollBy(0, 100000);
        device.waitFor(1);
        assertEquals(2 + 11, hall.getAdapter().getItemCount());
        hall.scrollToPosition(0);

        device.item("recycler", 0).waitFor(1);
        assertTrue(device.activity() instanceof AuditInfoActivity);
        // The course lists three items. Position 3 has no video and is refused by toast without
        // opening a page, while position 1 opens VideoActivity.
        assertEquals("课程列表( 3 )", device.text("tv_titlecum"));
        device.item("recycler_view", 3);
        assertEquals("视频未上传！", ShadowToast.getTextOfLatestToast());
        device.item("recycler_view", 1).waitFor(1);
        assertTrue(device.activity() instanceof VideoActivity);
        assertEquals("第一讲 心电图导联体系", device.text("tv_title"));

        // iv_view leads to the lecturer's home page, and 讲座 picks its lectures tab.
        device.tap("iv_view").waitFor(2).tap("讲座").waitFor(1);
        assertTrue(device.activity() instanceof PersonalHomeActivity);
        int lectures = 0;
        // The loop keeps the count from the last AuditoriumFragment found, which must be 6.
        for (Fragment f : ((FragmentActivity) device.activity()).getSupportFragmentManager().getFragments()) {
            if (f instanceof AuditoriumFragment) {
                lectures = ((RecyclerView) f.getView().findViewById(R.id.recycler)).getAdapter().getItemCount();
            }
        }
        assertEquals(6, lectures);
    }
}
