/*
 * Drives the app's live-class list on the simulated device against the stub server. The server is
 * reset before each test, so every test starts from the same store. Each test opens the list
 * through the shared lives() path and buys one stream. It then checks the screen, the latest toast
 * and the demo user's points, which are read back from the server's store.
 */
package com.allezo.test720.allezo.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allezo.test720.allezo.SignIn;
import com.allezo.test720.allezo.videoplay.AssistPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubhost.Device;
import stubserver.StubServer;

/**
 * Buy a live stream with points, then watch it; a stream that costs more than the user
 * holds is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamTest {

    @Before
    public void server() {
        StubServer.start().reset();
    }

    @Test
    public void buyWithPointsThenWatch() {
        // The shadow player needs media info registered for this exact source before it can
        // prepare and play it; 60000 ms is the stream's length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example:81/uploads/video/3.m3u8"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        Device device = lives().item("recyclerciew", 1).waitFor(1);
        assertEquals("心电图读图技巧直播", device.text("titlecontetn"));
        device.tap("tv_btn").tap("确定").waitFor(1);
        assertEquals("观看", device.text("tv_btn"));
        // The demo user starts with 100 points, as the refusal toast in the other test reports, so
        // 70 means this stream cost 30.
        assertEquals("70", points());
        device.tap("观看").waitFor(0.5);
        assertTrue(AssistPlayer.getInstance().isPlaying());
    }

    @Test
    public void tooFewPointsAreRefused() {
        Device device = lives().item("recyclerciew", 0).waitFor(1);
        device.tap("tv_btn").tap("确定").waitFor(1);
        assertEquals("积分不足，购买需要150积分，您有100积分", ShadowToast.getTextOfLatestToast());
        assertEquals("购买观看", device.text("tv_btn"));
        assertEquals("100", points());
    }

    private static Device lives() {
        return SignIn.asDemo().tap("ecg_academy_mains").waitFor(1).tap("直播课堂").waitFor(1);
    }

    private static String points() {
        return StubServer.get().store.find("users", "uid", "1").get("points").getAsString();
    }
}
