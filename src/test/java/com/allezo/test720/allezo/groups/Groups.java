package com.allezo.test720.allezo.groups;

import stubhost.Device;

/** Test helper of the groups and chat area. */
final class Groups {
    private Groups() {
    }

    /** Signs out from the "me" tab, as a person would. */
    static void signOut(Device device) {
        device.tap("me_mains").tap("mine_fragment_logout_tv").tap("确认").waitFor(1);
    }
}
