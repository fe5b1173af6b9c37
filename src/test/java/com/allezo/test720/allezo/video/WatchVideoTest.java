/*
 * Plays one lecture to its end on the simulated device against a reset stub server, then collects
 * and shares it. Playback state is read from the app's AssistPlayer singleton and screen mode from
 * the activity's requested orientation. The collection is read from the server's store and the
 * share from the last ShareAction recorded.
 */
package com.allezo.test720.allezo.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.allezo.test720.allezo.SignIn;
import com.allezo.test720.allezo.ui.usermode.VideoActivity;
import com.allezo.test720.allezo.videoplay.AssistPlayer;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubhost.Device;
import stubserver.StubServer;

/**
 * Watch a lecture (play, pause, full screen and back, play complete), collect it and share
 * the server's share address.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchVideoTest {

    @Before
    public void server() {
        StubServer.start().reset();
    }

    @Test
    public void playPauseFullScreenCompleteCollectAndShare() {
        // The device's decoder knows the lecture's file: 3 seconds long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example:81/uploads/video/lec1.mp4"),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        System.setProperty("device.apps", "com.tencent.mm");
        // The same row 2 path as the comment test opens the lecture, here checked to be
        // VideoActivity.
        Device device = SignIn.asDemo().tap("audit_mains").waitFor(1).item("recycler", 2).waitFor(1);
        assertTrue(device.activity() instanceof VideoActivity);
        assertEquals("357", device.text("tv_look_cumk"));

        // The half-second wait lets the shadow player prepare and start the 3000 ms file.
        device.tap("iv_player").waitFor(0.5);
        assertTrue(AssistPlayer.getInstance().isPlaying());
        // The play-state button toggles: the first tap pauses and the second resumes, so the clip
        // can later run to its end.
        device.tap("cover_player_controller_image_view_play_state");
        assertFalse(AssistPlayer.getInstance().isPlaying());
        device.tap("cover_player_controller_image_view_play_state");
        // Full screen requests landscape and shows frame_layout. The back press that follows
        // leaves full screen and returns to portrait without finishing VideoActivity.
        device.tap("cover_player_controller_image_view_switch_screen");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, device.activity().getRequestedOrientation());
        assertEquals(View.VISIBLE, device.find("frame_layout").getVisibility());
        device.back();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, device.activity().getRequestedOrientation());
        assertTrue(device.activity() instanceof VideoActivity);
        // Waiting 3 seconds plays the 3000 ms file to completion, after which the iv_player cover
        // is visible again.
        device.waitFor(3);
        assertEquals(View.VISIBLE, device.find("iv_player").getVisibility());

        // Button 0 of the title bar collects the lecture; button 1 opens the share panel.
        device.tap("titlebar_right", 0).waitFor(1);
        // contains uses JsonObject equality, so the stored row must hold exactly these two members
        // with string values; a numeric 1 would not match.
        JsonObject collected = new JsonObject();
        collected.addProperty("uid", "1");
        collected.addProperty("lec_id", "1");
        assertTrue(StubServer.get().store.list("collections").contains(collected));
        device.tap("titlebar_right", 1).tap("weixinghaoyou");
        assertEquals("http://www.medical-service.example:81/index.php/Video/share/lec_id/1",
                ShareAction.getLastShare().getMedia().toUrl());
    }
}
