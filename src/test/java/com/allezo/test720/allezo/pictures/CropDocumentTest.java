/*
 * Checks the document crop screen as the add-ECG form uses it. form() signs in the demo account
 * and starts TestActivity by intent. The tests pick a photo through the camera or gallery entry,
 * let CropImageActivity find the page corners, crop and save, and look at what comes back to the
 * form. Native graphics mode is set because cropping reads real pixels. The second test walks the
 * corner editing: no corners found, an invalid selection, expanding to the whole image, reverting
 * to the found corners, and rotating.
 */
package com.allezo.test720.allezo.pictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.allezo.test720.allezo.SignIn;
import com.allezo.test720.allezo.activity.TestActivity;
import com.allezo.test720.allezo.ui.cropimage.CropImageActivity;
import com.allezo.test720.allezo.ui.cropimage.CropImageView;
import com.alvizo.imagesdk.Corners;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubhost.Device;
import stubhost.PictureApps;
import stubserver.StubServer;

/** A document photo cropped on the crop screen and handed back to the form that asked for it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropDocumentTest {

    @Before
    public void server() {
        StubServer.start().reset();
    }

    /** The "add ECG" form, which nothing in the app opens: started by its intent. */
    static Device form() {
        Device device = SignIn.asDemo();
        // The intent's context is the signed-in device's current activity, and the short wait
        // comes before the returned device is used.
        return device.start(new Intent(device.activity(), TestActivity.class), -1).waitFor(0.5);
    }

    @Test
    public void photoIsCroppedSavedAndShownInTheForm() throws IOException {
        Device device = form();
        PictureApps.photo("crop-shot.jpg", 2);
        device.tap("imageView").tap("carmer").waitFor(2);
        assertTrue(device.activity() instanceof CropImageActivity);
        device.tap("btn_crop_image").waitFor(2);
        assertEquals("处理完成", ShadowToast.getTextOfLatestToast());
        device.tap("btn_save_image").waitFor(1);

        assertTrue(device.activity() instanceof TestActivity);
        View cell = ((ViewGroup) device.find("lv_gridview")).getChildAt(0);
        assertNotNull(((ImageView) cell.findViewById(com.allezo.test720.allezo.R.id.imageView)).getDrawable());
        assertEquals(View.VISIBLE, cell.findViewById(com.allezo.test720.allezo.R.id.checkbox).getVisibility());
        // The newest file in the saved folder is the crop just made. Its width to height ratio
        // must be 620/860, about 0.72, within 0.05, the same page shape ImageSdkTest expects.
        File[] saved = new File(PictureApps.folder(), "saved").listFiles();
        BufferedImage page = ImageIO.read(Arrays.stream(saved).max(Comparator.comparingLong(File::lastModified)).get());
        assertEquals(620 / 860f, page.getWidth() / (float) page.getHeight(), 0.05f);
    }

    @Test
    public void noCornersInvalidCornersExpandRevertAndRotate() {
        Device device = form();
        PictureApps.photo("bare-desk.jpg", 0);
        PictureApps.photo("rules-doc.jpg", 1);
        device.tap("imageView").tap("photo").tap("bare-desk.jpg").waitFor(2);
        // A photo with no page in it leaves the selection on the whole picture, with corners from
        // (0,0) to (899,1199), so the source image is 900 by 1200.
        assertTrue(ShadowToast.showedToast("没有找到文档的边角，请手动调整选区"));
        CropImageView view = (CropImageView) device.find("image_holder");
        Corners whole = new Corners(new Point(0, 0), new Point(899, 0), new Point(899, 1199), new Point(0, 1199));
        assertEquals(whole, view.getCropData().corners);

        device.tap("btn_open_image").tap("rules-doc.jpg").waitFor(2);
        Corners found = view.getCropData().corners;
        // The open button loads the second photo, whose found corners must differ from the
        // whole-image ones.
        assertTrue(!whole.equals(found));
        // the top left corner dragged past the middle: no longer a document
        float s = Math.min(view.getWidth() / 900f, view.getHeight() / 1200f);
        float ox = (view.getWidth() - 900 * s) / 2, oy = (view.getHeight() - 1200 * s) / 2;
        // The first corner is dragged to image point (800, 1100), near the bottom right, which
        // makes the four corners invalid for cropping.
        drag(view, ox + found.points[0].x * s, oy + found.points[0].y * s, ox + 800 * s, oy + 1100 * s);
        device.tap("btn_crop_image").waitFor(1);
        assertEquals("选区无效，请调整四个角后再裁剪", ShadowToast.getTextOfLatestToast());
        // Expand sets the corners to the whole image. Revert then brings back the corners that
        // were found, not the dragged ones.
        device.tap("btn_expand_selection");
        assertEquals(whole, view.getCropData().corners);
        device.tap("btn_revert_selection");
        assertEquals(found, view.getCropData().corners);

        // After a right turn and a crop, the image shown is wider than it is tall.
        device.tap("btn_rotate_right").tap("btn_crop_image").waitFor(2);
        assertEquals("处理完成", ShadowToast.getTextOfLatestToast());
        assertTrue(view.getDrawable().getIntrinsicWidth() > view.getDrawable().getIntrinsicHeight());
    }

    /**
     * Sends down, move and up 100 ms apart with the same down time, which the view reads as one
     * drag from the first point to the second.
     */
    private static void drag(View v, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
