/*
 * Finds 王建国 through search with the 医生 category and opens his home page from the first result. It
 * checks that each of the four ViewPager pages shows two list rows. It then adds a PerHomeFragment
 * over the activity's content and reads the hospital name it shows.
 */
package com.allezo.test720.allezo.search;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.allezo.test720.allezo.SignIn;
import com.allezo.test720.allezo.ui.usermode.PerHomeFragment;
import com.allezo.test720.allezo.ui.usermode.PersonalHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubhost.Device;
import stubserver.StubServer;

/** Another user's home page from a doctor found by search: its groups, posts, materials and courseware. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Before
    public void server() {
        StubServer.start().reset();
    }

    @Test
    public void doctorsProfileTabsAndProfileText() {
        Device d = SignIn.asDemo().tap("icon_search_message").waitFor(1);
        // 医生 picks the doctor category before tv_search submits, and row 0 is the first hit.
        d.type("ed_search", "王建国").tap("医生").tap("tv_search").waitFor(1.5).item("recycler", 0).waitFor(2);
        assertEquals("王建国", d.text("tv_name"));
        ViewPager pages = (ViewPager) d.find("viewpager");
        // The pages are read in child order, and each page's recycler must hold two rows.
        for (int i = 0; i < 4; i++) {
            assertEquals(2, Server.rows(pages.getChildAt(i).findViewById(com.allezo.test720.allezo.R.id.recycler)));
        }

        // Nothing hosts the profile-text fragment; it is placed on the home page it expects.
        ((PersonalHomeActivity) d.activity()).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new PerHomeFragment()).commitNow();
        d.waitFor(1.5);
        View text = d.find("textView2");
        // The name shown is 北京示范医院, the hospital the saas tests give 王建国.
        assertEquals("北京示范医院", ((android.widget.TextView) text).getText().toString());
    }
}
