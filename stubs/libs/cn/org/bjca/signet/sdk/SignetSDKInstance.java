// Stand-in for the closed BJCA signet engine (cn.org.bjca.signet.sdk, vendor jar): the doctor's
// signing certificates, kept in memory for the life of the process.
//   register(activity, activeCode)     enrols the user of an activation code: the user sets a PIN and
//                                      gets a fresh RSA key pair and certificate (registerCallBack).
//   findBackUser(activity, name, id)   recovers the certificate of that identity the same way, keeping
//                                      its msspId, or enrols it when unknown (findBackUserCallBack).
//   signData(activity, msspId, signId) asks for the PIN and signs the sign job signId (its UTF-8 text)
//                                      with SHA256withRSA (signDataCallBack).
// The certificate is the Base64 of the public key (X.509 SubjectPublicKeyInfo DER), so a server can
// check signatures with it. The PIN is asked in a small dialog; a test can answer it beforehand with
// setInputPin(pin) (null = ask again). Cancel answers "E0006".
package cn.org.bjca.signet.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.EditText;

import cn.org.bjca.signet.component.core.enums.CertType;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

public class SignetSDKInstance {
    private static final Map<String, User> USERS = new LinkedHashMap<>();
    private static final Map<String, String> MSSP_BY_KEY = new HashMap<>();
    private static String inputPin;

    private final String appId;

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

    private SignetSDKInstance(String appId) {
        this.appId = appId;
    }

    public static SignetSDKInstance getInstance(Context context, String appId, String serverUrl) {
        return new SignetSDKInstance(appId);
    }

    /** Test hook: the PIN the user types at the next prompts (null = show the PIN dialog). */
    public static void setInputPin(String pin) {
        inputPin = pin;
    }

    public void register(Activity activity, String activeCode) {
        enrol(activity, "code:" + appId + ":" + activeCode, "注册成功",
                result -> ((SignetCallBack) activity).registerCallBack(result));
    }

    public void findBackUser(Activity activity, String name, String idCardNum) {
        enrol(activity, "id:" + appId + ":" + name + ":" + idCardNum, "找回成功",
                result -> ((SignetCallBack) activity).findBackUserCallBack(result));
    }

    public void signData(Activity activity, String msspId, String signId) {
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
        askPin(activity, "请输入证书PIN码", pin -> {
            ResultEntity result;
            if (pin == null) {
                result = new ResultEntity("E0006", "用户取消");
            } else if (!MessageDigest.isEqual(hash(pin), user.pinHash)) {
                result = new ResultEntity("E0008", "PIN码错误");
            } else {
                try {
                    Signature signature = Signature.getInstance("SHA256withRSA");
                    signature.initSign(user.keyPair.getPrivate());
                    signature.update(signId.getBytes(StandardCharsets.UTF_8));
                    String signed = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
                    result = new ResultEntity("0000", "签名成功");
                    result.msspID = msspId;
                    result.userPin = pin;
                    result.signId = signId;
                    result.signDatas = Collections.singletonList(new SignDataReturnInfo(signId, signed));
                } catch (GeneralSecurityException e) {
                    result = new ResultEntity("E0009", "签名失败：" + e.getMessage());
                }
            }
            callBack.signDataCallBack(result);
        });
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

    private void enrol(Activity activity, String identity, String okMessage, Consumer<ResultEntity> callBack) {
        askPin(activity, "请设置证书PIN码", pin -> {
            if (pin == null) {
                callBack.accept(new ResultEntity("E0006", "用户取消"));
                return;
            }
            ResultEntity result;
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                KeyPair keyPair = generator.generateKeyPair();
                User user;
                synchronized (USERS) {
                    String msspId = MSSP_BY_KEY.get(identity);
                    if (msspId == null) {
                        msspId = "ENA_" + UUID.randomUUID();
                        MSSP_BY_KEY.put(identity, msspId);
                        USERS.put(msspId, new User(msspId));
                    }
                    user = USERS.get(msspId);
                    user.keyPair = keyPair;
                    user.pinHash = hash(pin);
                }
                result = new ResultEntity("0000", okMessage);
                result.msspID = user.msspId;
                result.userPin = pin;
            } catch (GeneralSecurityException e) {
                result = new ResultEntity("E0009", "证书生成失败：" + e.getMessage());
            }
            callBack.accept(result);
        });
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
