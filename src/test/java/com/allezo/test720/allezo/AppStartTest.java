/*
 * A Robolectric test of the launch path: it starts the app on a new device and checks the splash
 * screen's ad views. It then waits and checks that the login screen with its two tabs follows.
 */
package com.allezo.test720.allezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.allezo.test720.allezo.ui.login.SimpleLoginActivity;
import com.allezo.test720.allezo.ui.login.WelcomeActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubhost.Device;
import stubserver.StubServer;

/**
 * The app's start: the launcher shows the splash ad that the server serves, then, with no stored
 * user, the login screen with its two tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Runs before each test, starting the stub server and calling its reset first.
     */
    @Before
    public void server() {
        StubServer.start().reset();
    }

    @Test
    public void launcherShowsTheAdThenTheLoginScreen() {
        Device device = new Device().launch();
        assertTrue(device.activity() instanceof WelcomeActivity);
        device.waitFor(1);
        assertEquals(View.VISIBLE, device.find("ad_ignore").getVisibility());
        assertTrue(device.text("skip_real").startsWith("跳过"));
        assertNotNull("the ad picture is shown", ((ImageView) device.find("splash_view")).getDrawable());

        // Waits again after the splash checks; by then the launcher must have moved on to the
        // login screen.
        device.waitFor(4);
        assertTrue(device.activity() instanceof SimpleLoginActivity);
        TabLayout tabs = (TabLayout) device.find("tabs");
        assertNotNull(tabs);
        assertEquals(2, tabs.getTabCount());
        // The first and second tab labels are checked in this order, as exact strings.
        assertEquals("登录", tabs.getTabAt(0).getText().toString());
        assertEquals("注册", tabs.getTabAt(1).getText().toString());
    }
}
