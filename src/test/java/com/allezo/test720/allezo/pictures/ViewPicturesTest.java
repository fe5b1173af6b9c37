/*
 * Opens pictures full screen three ways: from a case's picture grid in the diagnosis tab, from an
 * exam question's picture in the academy tab, and by starting PinImageActivity with an intent. In
 * the first and third cases a double tap must double the scale, as measured from the image matrix.
 * shown finds the pager page in view, scale reads the matrix's x scale, and doubleTap sends two
 * quick taps at the centre.
 */
package com.allezo.test720.allezo.pictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.allezo.test720.allezo.SignIn;
import com.allezo.test720.allezo.ui.bigimg.ImageViewPagerActivity2;
import com.allezo.test720.allezo.ui.bigimg.ImageViewpagerActivity;
import com.allezo.test720.allezo.ui.model.pinchimage.PinImageActivity;
import com.allezo.test720.allezo.ui.usermode.DetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubhost.Device;
import stubserver.StubServer;

/** A case's pictures, an exam question's picture and one picture by its intent, full screen. */
@RunWith(RobolectricTestRunner.class)
public class ViewPicturesTest {

    @Before
    public void server() {
        StubServer.start().reset();
    }

    @Test
    public void casePicturesExamPictureAndPinchZoom() {
        Device device = SignIn.asDemo().tap("diagnosis_mains").waitFor(1.5).tap("全国心电会诊群").waitFor(1.5);
        device.item("recyclerciew", 0).waitFor(1.5);
        assertTrue(device.activity() instanceof DetailsActivity);
        // Tapping grid item 1 opens the pager on the second of two pictures, hence 2/2.
        device.item("lv_gridview", 1).waitFor(1);
        assertTrue(device.activity() instanceof ImageViewPagerActivity2);
        assertEquals("2/2", device.text("tv_indicator"));
        ImageView page = shown((ViewPager) device.find("image_pager"));
        assertNotNull(page.getDrawable());
        // The fitted scale is read before the double tap, so the check holds for any fitted size.
        // For example, 0.5 must become 1.0, within 0.01.
        float fitted = scale(page);
        doubleTap(page);
        assertEquals(2 * fitted, scale(page), 0.01f);
        // A single click on the page closes the viewer and returns to the case.
        page.performClick();
        assertTrue(device.sync().activity() instanceof DetailsActivity);

        JsonObject question = StubServer.get().store.find("questions", "title", "预激综合征的心电图表现不包括？");
        // Setting pic on the stored question before the academy screen loads it gives that
        // question a picture to show.
        question.addProperty("pic", "uploads/exam/q1.png");
        device.back().back().tap("ecg_academy_mains").waitFor(1).tap("职称题库").waitFor(1).tap("btn_difficulty").waitFor(1);
        device.item("recyclerciew", 0).waitFor(1).tap("big_img").waitFor(1);
        assertTrue(device.activity() instanceof ImageViewpagerActivity);
        // The question carries one picture, hence 1/1.
        assertEquals("1/1", device.text("tv_indicator"));

        // The intent carries the picture's address and the title shown above it.
        device.start(new Intent(device.activity(), PinImageActivity.class).putExtra("url", "http://www.heart-app.example:81/uploads/case/c1a.png")
                .putExtra("title", "Ⅱ导联长条"), -1).waitFor(1);
        assertEquals("Ⅱ导联长条", device.text("tv_pinimg"));
        ImageView pin = (ImageView) device.find("img_pinimg");
        assertNotNull(pin.getDrawable());
        fitted = scale(pin);
        doubleTap(pin);
        assertEquals(2 * fitted, scale(pin), 0.01f);
    }

    /** The page in view. */
    private static ImageView shown(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // ViewPager lays its pages side by side, and the page in view is the one whose left
            // edge equals the scroll offset. For example, with 1080-wide pages the second has left
            // 1080 when scrollX is 1080.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (ImageView) pager.getChildAt(i);
            }
        }
        // Thrown when no page sits exactly at the scroll offset.
        throw new IllegalStateException("no page in view");
    }

    private static float scale(ImageView v) {
        float[] values = new float[9];
        v.getImageMatrix().getValues(values);
        // values[0] is the matrix's x scale (MSCALE_X). With no rotation it is the zoom factor.
        return values[0];
    }

    private static void doubleTap(ImageView v) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // Sends down, up, down and up 60 ms apart at the view's centre, so the second tap
            // follows the first within 180 ms.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60 * i, actions[i], v.getWidth() / 2f, v.getHeight() / 2f, 0));
        }
    }
}
