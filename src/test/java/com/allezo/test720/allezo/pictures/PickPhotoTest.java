/*
 * Changes the avatar through the camera entry of the profile's picture dialog and checks what the
 * server receives. The uploaded file, read back from the store, must be square, at most 800 pixels
 * wide and at most 102400 bytes (100 KiB). The photo is prepared with PictureApps before the
 * dialog is opened.
 */
package com.allezo.test720.allezo.pictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allezo.test720.allezo.SignIn;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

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

/** A photo taken through TakeOrPickPhotoManager, cropped square and compressed, as the avatar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickPhotoTest {

    @Before
    public void server() {
        StubServer.start().reset();
    }

    @Test
    public void avatarFromTheCameraIsCroppedSquareAndCompressed() throws IOException {
        Device device = SignIn.asDemo().tap("me_mains").waitFor(0.5).tap("head_bar");
        PictureApps.photo("avatar-shot.jpg", 3);
        // The wait runs before the toast and the stored account are checked.
        device.tap("imgheader").item("select_dialog_listview", 0).waitFor(1.5);

        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        String header = StubServer.get().findAccountByPhone("13800138000").get("header").getAsString();
        // The account's header field names the stored upload, so these are the bytes that were
        // sent.
        byte[] sent = StubServer.get().store.file(header);
        BufferedImage avatar = ImageIO.read(new ByteArrayInputStream(sent));
        assertEquals(avatar.getWidth(), avatar.getHeight());
        assertTrue(avatar.getWidth() <= 800 && sent.length <= 102400);
    }
}
