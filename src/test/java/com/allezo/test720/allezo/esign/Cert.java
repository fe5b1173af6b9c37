package com.allezo.test720.allezo.esign;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.allezo.test720.allezo.SignIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.org.bjca.sdk.core.activity.js.JSInterface;
import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.kit.PageNum;
import cn.org.bjca.signet.sdk.SignetSDKInstance;

import org.robolectric.RuntimeEnvironment;

import stubhost.Device;
import stubserver.StubServer;

/**
 * Test helper for the certificate centre (CertMainActivity): Robolectric's WebView runs no script,
 * so a test plays the page's part, calling its JS bridge and the server as the page's script would.
 */
final class Cert {
    static final String CLIENT = "YOUR_BJCA_CLIENT_ID";
    static final String PIN = "246810";
    static final String DEMO = "13800138000";

    private Cert() {
    }

    static WebView web(Device device) {
        return find((ViewGroup) device.activity().getWindow().getDecorView());
    }

    private static WebView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            WebView w = v instanceof WebView ? (WebView) v : v instanceof ViewGroup ? find((ViewGroup) v) : null;
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    /** The activities created from now on, in order: an SDK page's result can be read once it is gone. */
    static List<Activity> created() {
        List<Activity> created = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks)
                Proxy.newProxyInstance(Cert.class.getClassLoader(), new Class<?>[]{Application.ActivityLifecycleCallbacks.class},
                        (proxy, method, args) -> {
                            if (method.getName().equals("onActivityCreated")) {
                                created.add((Activity) args[0]);
                            }
                            return null;
                        }));
        return created;
    }

    /** The page's window.android. */
    static JSInterface bridge(Device device) {
        return (JSInterface) shadowOf(web(device)).getJavascriptInterface("android");
    }

    /** What the page's callback(r) got last. */
    static JsonObject callback(Device device) {
        String url = shadowOf(web(device)).getLastLoadedUrl();
        return JsonParser.parseString(url.substring("javascript:callback(".length(), url.length() - 1)).getAsJsonObject();
    }

    /** A GET on the server (the page itself, or what its script asks for). */
    static String http(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** What the page's script gets from the server, relative to the certificate centre's pages. */
    static JsonObject get(String path) {
        return JsonParser.parseString(http("http://test.app.example/doctor/h5/" + path)).getAsJsonObject();
    }

    static JsonObject doctor(String phone) {
        return StubServer.get().store.find("bjca_doctors", "phoneNum", phone);
    }

    /**
     * On the download page: the doctor enters his activation code, the page asks the server whose it
     * is (doctorInfo) and the doctor sets the PIN; the page hands the certificate's dates on
     * (saveCertInfo). Answers the page's callback for the download.
     */
    static JsonObject download(Device device, String phone) {
        String code = doctor(phone).get("activeCode").getAsString();
        JsonObject business = get("doctorInfo?activeCode=" + code).getAsJsonObject("data");
        business.addProperty("activeCode", code);
        SignetSDKInstance.setInputPin(PIN);
        bridge(device).downloadCert(business.toString());
        JsonObject result = callback(device.waitFor(1.5));
        if ("0".equals(result.get("status").getAsString())) {
            bridge(device).saveCertInfo(get("certInfo?openId=" + result.get("openId").getAsString()).get("data").toString());
            device.sync();
        }
        return result;
    }

    /** The app opened again (after a sign-in): the launcher, its ad skipped. */
    static Device relaunch() {
        Device device = new Device().launch().waitFor(1);
        device.tap("ad_ignore");
        return device.waitFor(2);
    }

    /** In the centre, the doctor draws his stamp (saveHandSign), then leaves (exitSdk). */
    static Device stampAndLeave(Device device) {
        bridge(device).saveHandSign("{\"stamp\":\"hand\",\"stampPic\":\"iVBORw0KGgo=\"}");
        bridge(device).exitSdk();
        return device.sync();
    }

    /** From the screen on top, the doctor opens the centre, downloads his certificate and draws his stamp. */
    static Device withStamp(Device device, String phone) {
        BJCASDK.getInstance().startUrl(device.activity(), CLIENT, PageNum.CERT_DOWN, phone);
        download(device.sync(), phone);
        return stampAndLeave(device);
    }

    /** The signed-in demo doctor with his certificate and stamp, on the user home. */
    static Device demoWithStamp() {
        return withStamp(SignIn.asDemo(), DEMO);
    }
}
