/*
 * Runs the image SDK directly, with no screen. It loads the library and creates one
 * ImageProcessing. For each of three document photos it scales the photo to a supported size,
 * detects and validates the corners, straightens the page and binarizes it. The same object is
 * then given a photo with no page, and finally released. The order matters: load comes before
 * create, and release comes last, after which isReady must be false.
 */
package com.allezo.test720.allezo.pictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;

import com.alvizo.imagesdk.Corners;
import com.alvizo.imagesdk.ImageProcessing;
import com.alvizo.imagesdk.ImageSdkLibrary;
import com.alvizo.imagesdk.MetaImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubhost.PictureApps;

/** The image SDK as a library, as the README's example uses it, on three document photos and a bare desk. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSdkTest {

    @Test
    public void readmeExampleFindsStraightensAndBinarizesEachPage() throws IOException {
        ImageSdkLibrary.load(RuntimeEnvironment.getApplication());
        ImageProcessing processing = new ImageSdkLibrary().createImageProcessing();
        for (int variant = 1; variant <= 3; variant++) {
            Bitmap photo = decode(PictureApps.photo("sdk-" + variant + ".jpg", variant));
            // Corners are detected on the scaled copy and validated against that same size.
            Point size = processing.supportedImageSize(new Point(photo.getWidth(), photo.getHeight()));
            MetaImage image = new MetaImage(Bitmap.createScaledBitmap(photo, size.x, size.y, true));
            Corners corners = processing.detectCorners(image, null);
            assertTrue(processing.validateCorners(corners, size));
            Bitmap page = processing.correctDocument(image, corners).getBitmap();
            // Every straightened page must have the shape 620 by 860, within 0.05 of that ratio.
            assertEquals(620 / 860f, page.getWidth() / (float) page.getHeight(), 0.05f);
            Bitmap scan = processing.binarizeBW(new MetaImage(page)).getBitmap();
            int[] pixels = new int[scan.getWidth() * scan.getHeight()];
            scan.getPixels(pixels, 0, scan.getWidth(), 0, 0, scan.getWidth(), scan.getHeight());
            int ink = 0;
            for (int p : pixels) {
                // Binarizing must leave only pure white and pure black, and ink counts the black
                // pixels.
                assertTrue(p == Color.WHITE || p == Color.BLACK);
                ink += p == Color.BLACK ? 1 : 0;
            }
            // There must be some ink but under a tenth of the page. For example, on a 620x860 page
            // that means fewer than 53,320 black pixels.
            assertTrue(ink > 0 && ink < pixels.length / 10);
        }
        // On a bare desk detectCorners returns null. This photo is passed unscaled.
        assertNull(processing.detectCorners(new MetaImage(decode(PictureApps.photo("sdk-desk.jpg", 0))), null));
        processing.release();
        assertFalse(processing.isReady());
    }

    /**
     * try-with-resources closes the file stream once the bitmap is decoded.
     */
    private static Bitmap decode(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
