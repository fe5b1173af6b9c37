package com.allezo.test720.allezo.search;

import static org.junit.Assert.assertEquals;

import com.allezo.test720.allezo.SignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubhost.Device;
import stubserver.StubServer;

/** The expert atlas lists the experts; a tap opens an expert's cases. */
@RunWith(RobolectricTestRunner.class)
public class ExpertAtlasTest {
    @Before
    public void server() {
        StubServer.start().reset();
    }

    @Test
    public void expertsThenOneExpertsCases() {
        Device d = SignIn.asDemo().tap("ecg_academy_mains").waitFor(1).tap("专家图谱").waitFor(1.5);
        assertEquals(4, Server.rows(d.find("recyclerciew"))); // the two experts between refresh header and footer
        assertEquals("王建国", d.text("tv_title"));
        d.item("recyclerciew", 1).waitFor(1.5);
        assertEquals("王建国", d.text("titlebar_title"));
        assertEquals(2, Server.rows(d.find("recyclerciew")));
    }
}
