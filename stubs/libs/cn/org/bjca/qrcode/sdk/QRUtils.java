// Stand-in for the closed BJCA QR engine (cn.org.bjca.qrcode.sdk, vendor jar). The stand-in's
// business QR text is a JSON object: {"templateId":"c","content":"<signDataId>"} or
// {"templateId":"b","uuid":"<uuid>","data":"<sign job id>"}. Other text throws
// IllegalArgumentException.
package cn.org.bjca.qrcode.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class QRUtils {
    private static JSONObject parse(String qrText) {
        try {
            return new JSONObject(qrText);
        } catch (JSONException | NullPointerException e) {
            throw new IllegalArgumentException("not a business QR code: " + qrText, e);
        }
    }

    public static String getTemplateId(String qrText) {
        return parse(qrText).optString("templateId", null);
    }

    public static QREntity analyzeQR(String qrText) {
        JSONObject json = parse(qrText);
        return new QREntity(json.optString("templateId", null), json.optString("content", null),
                json.optString("data", null), json.optString("uuid", null));
    }
}
