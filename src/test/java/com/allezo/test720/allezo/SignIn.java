package com.allezo.test720.allezo;

import stubhost.Device;

/**
 * Test helper: starts the app at its launcher and signs in with phone and password through the
 * login screen, as a person would; the device is then on the user home.
 */
public final class SignIn {
    private SignIn() {
    }

    public static Device as(String phone, String password) {
        Device device = new Device().launch().waitFor(1);
        device.tap("ad_ignore");
        device.type("code_login_phone_et", phone);
        device.type("code_login_vernum", password);
        device.tap("btn_next");
        return device.waitFor(2);
    }

    /** The demo account that stubs/server/data.json holds. */
    public static Device asDemo() {
        return as("13800138000", "123456");
    }
}
