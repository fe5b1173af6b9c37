// Stand-in for the closed BJCA signet engine (cn.org.bjca.signet.sdk, vendor jar): the doctor's
// signing keys on this phone (kept in memory for the life of the process), working with the
// co-signing server at serverUrl (DoctorUrl.getXbyUrl(), JSON POSTs answered with status "0000" or
// an error status and msg):
//   register(activity, activeCode)     the user sets a PIN; a fresh RSA key pair is made and its
//                                      certificate enrolled with the activation code (register); the
//                                      server answers the msspId (registerCallBack).
//   findBackUser(activity, name, id)   the same for a user the server knows by name and ID number
//                                      (findBack): a new key for the same msspId (findBackUserCallBack).
//   signData(activity, msspId, signId) asks for the PIN, fetches the items of the sign job signId
//                                      (signJob) and signs each item's data (UTF-8) with SHA256withRSA:
//                                      one SignDataReturnInfo per item (signDataCallBack).
//   signDataWithPin(activity, msspId, signId, pin)  the same with a PIN the app kept (no prompt).
// The certificate is the Base64 of the public key (X.509 SubjectPublicKeyInfo DER), so the server
// checks signatures with it. The PIN is asked in a small dialog; a test can answer it beforehand
// with setInputPin(pin) (null = ask again). Cancel answers "E0006"; no server "E0007" (网络连接失败).
package cn.org.bjca.signet.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.EditText;

import cn.org.bjca.signet.component.core.enums.CertType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignetSDKInstance {
    private static final Map<String, User> USERS = new LinkedHashMap<>();
    private static String inputPin;

    private final String appId;
    private final String serverUrl;

    private static class User {
        final String msspId;
        KeyPair keyPair;
        byte[] pinHash;

        User(String msspId) {
            this.msspId = msspId;
        }

        String cert() {
            return Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP);
        }
    }

    private SignetSDKInstance(String appId, String serverUrl) {
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static SignetSDKInstance getInstance(Context context, String appId, String serverUrl) {
        return new SignetSDKInstance(appId, serverUrl);
    }

    /** Test hook: the PIN the user types at the next prompts (null = show the PIN dialog). */
    public static void setInputPin(String pin) {
        inputPin = pin;
    }

    public void register(Activity activity, String activeCode) {
        enrol(activity, "register", new String[]{"activeCode", activeCode}, "注册成功",
                result -> ((SignetCallBack) activity).registerCallBack(result));
    }

    public void findBackUser(Activity activity, String name, String idCardNum) {
        enrol(activity, "findBack", new String[]{"name", name, "cardNum", idCardNum}, "找回成功",
                result -> ((SignetCallBack) activity).findBackUserCallBack(result));
    }

    public void signData(Activity activity, String msspId, String signId) {
        signData(activity, msspId, signId, onPin -> askPin(activity, "请输入证书PIN码", onPin));
    }

    public void signDataWithPin(Activity activity, String msspId, String signId, String pin) {
        signData(activity, msspId, signId, onPin -> answer(() -> onPin.accept(pin)));
    }

    private void signData(Activity activity, String msspId, String signId, Consumer<Consumer<String>> pinSource) {
        SignetCallBack callBack = (SignetCallBack) activity;
        User user;
        synchronized (USERS) {
            user = USERS.get(msspId);
        }
        if (user == null || TextUtils.isEmpty(signId)) {
            answer(() -> callBack.signDataCallBack(new ResultEntity("E0005",
                    user == null ? "用户不存在，请先下载证书" : "签名数据为空")));
            return;
        }
        pinSource.accept(pin -> {
            if (pin == null) {
                callBack.signDataCallBack(new ResultEntity("E0006", "用户取消"));
            } else if (!MessageDigest.isEqual(hash(pin), user.pinHash)) {
                callBack.signDataCallBack(new ResultEntity("E0008", "PIN码错误"));
            } else {
                background(() -> signJob(user, signId, pin), callBack::signDataCallBack);
            }
        });
    }

    /** Signs each item of the server's sign job with the user's key. */
    private ResultEntity signJob(User user, String signId, String pin) throws IOException, JSONException,
            GeneralSecurityException {
        JSONObject reply = post("signJob", new JSONObject().put("msspId", user.msspId).put("signId", signId));
        if (!"0000".equals(reply.optString("status"))) {
            return new ResultEntity(reply.optString("status"), reply.optString("msg"));
        }
        JSONArray items = reply.getJSONArray("items");
        List<SignDataReturnInfo> signed = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(user.keyPair.getPrivate());
            signature.update(item.getString("data").getBytes(StandardCharsets.UTF_8));
            signed.add(new SignDataReturnInfo(item.getString("businessId"),
                    Base64.encodeToString(signature.sign(), Base64.NO_WRAP)));
        }
        ResultEntity result = new ResultEntity("0000", "签名成功");
        result.msspID = user.msspId;
        result.userPin = pin;
        result.signId = signId;
        result.signDatas = signed;
        return result;
    }

    /** msspId to certificate of every user on this device. */
    public Map<String, String> getUserList(Context context) {
        Map<String, String> list = new LinkedHashMap<>();
        synchronized (USERS) {
            for (User user : USERS.values()) {
                list.put(user.msspId, user.cert());
            }
        }
        return list;
    }

    /** The user's certificates (only an RSA signing certificate here); empty for an unknown user. */
    public Map<CertType, String> getUserCert(Context context, String msspId, CertType certType) {
        Map<CertType, String> certs = new HashMap<>();
        synchronized (USERS) {
            User user = USERS.get(msspId);
            if (user != null) {
                certs.put(CertType.RSA_SIGN_CERT, user.cert());
            }
        }
        return certs;
    }

    /** The user sets a PIN; a new key pair is enrolled with the server, which answers its msspId. */
    private void enrol(Activity activity, String op, String[] fields, String okMessage, Consumer<ResultEntity> callBack) {
        askPin(activity, "请设置证书PIN码", pin -> {
            if (pin == null) {
                callBack.accept(new ResultEntity("E0006", "用户取消"));
                return;
            }
            background(() -> {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                KeyPair keyPair = generator.generateKeyPair();
                JSONObject request = new JSONObject().put("appId", appId)
                        .put("cert", Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP))
                        .put("deviceId", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
                for (int i = 0; i < fields.length; i += 2) {
                    request.put(fields[i], fields[i + 1]);
                }
                JSONObject reply = post(op, request);
                if (!"0000".equals(reply.optString("status"))) {
                    return new ResultEntity(reply.optString("status"), reply.optString("msg"));
                }
                User user = new User(reply.getString("msspId"));
                user.keyPair = keyPair;
                user.pinHash = hash(pin);
                synchronized (USERS) {
                    USERS.put(user.msspId, user);
                }
                ResultEntity result = new ResultEntity("0000", okMessage);
                result.msspID = user.msspId;
                result.userPin = pin;
                return result;
            }, callBack);
        });
    }

    private interface Work {
        ResultEntity run() throws IOException, JSONException, GeneralSecurityException;
    }

    /** Runs the work off the main thread (it talks to the server) and answers on the main thread. */
    private static void background(Work work, Consumer<ResultEntity> callBack) {
        new Thread(() -> {
            ResultEntity result;
            try {
                result = work.run();
            } catch (IOException | JSONException e) {
                result = new ResultEntity("E0007", "网络连接失败：" + e.getMessage());
            } catch (GeneralSecurityException e) {
                result = new ResultEntity("E0009", "密钥运算失败：" + e.getMessage());
            }
            ResultEntity answer = result;
            answer(() -> callBack.accept(answer));
        }, "signet").start();
    }

    private JSONObject post(String op, JSONObject body) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + op).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                if (in == null) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Gets the PIN from the test hook or a dialog; null means the user cancelled. */
    private static void askPin(Activity activity, String title, Consumer<String> onPin) {
        if (inputPin != null) {
            String pin = inputPin;
            answer(() -> onPin.accept(pin));
            return;
        }
        main().post(() -> {
            EditText field = new EditText(activity);
            field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            field.setHint("PIN码");
            boolean[] answered = {false};
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setView(field)
                    .setPositiveButton("确定", (dialog, which) -> {
                        answered[0] = true;
                        String pin = field.getText().toString();
                        onPin.accept(pin.isEmpty() ? null : pin);
                    })
                    .setNegativeButton("取消", null)
                    .setOnDismissListener(dialog -> {
                        if (!answered[0]) {
                            answered[0] = true;
                            onPin.accept(null);
                        }
                    })
                    .show();
        });
    }

    private static void answer(Runnable callBack) {
        main().post(callBack);
    }

    private static byte[] hash(String pin) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(pin.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }
}
