package com.allezo.test720.allezo.saas;

import androidx.recyclerview.widget.RecyclerView;

import com.allezo.test720.allezo.SignIn;

import stubhost.Device;

/**
 * Test helper: a doctor whose hospital (SaaS) account is bound signs in, then opens the app again;
 * the launcher takes him to the workstation, where the certificate prompt shows.
 */
final class Workstation {
    /** 张伟, 朝阳社区医院: submits cases. */
    static final String ZHANG = "13800138003";
    /** 王建国, 北京示范医院: analyses what its sub-hospitals submit. */
    static final String WANG = "13800138001";
    /** 李敏, 上海示范医院: the top-level hospital. */
    static final String LI = "13800138002";

    private Workstation() {
    }

    static Device open(String phone) {
        SignIn.as(phone, "123456");
        Device device = new Device().launch().waitFor(1);
        device.tap("ad_ignore");
        return device.waitFor(2);
    }

    /** The cases a list shows (its refresh header, extra headers and footer left out). */
    static int rows(Device device, String list, int headers) {
        return ((RecyclerView) device.find(list)).getAdapter().getItemCount() - 2 - headers;
    }
}
