/*
 * Result object that gathers status, error, key and certificate strings and turns them into a JSON
 * string by reflection over its own declared fields. Construction captures whatever HeadBean
 * GlobalState returns at that moment. toJson nests that head as a JSON object and writes every
 * other non-null field value as it is. Status, businessId, errorCode and message start with
 * defaults, so a result with nothing set still serializes them. The getters and setters each touch
 * one field; toJson is the only method that combines them.
 */
package cn.org.bjca.sdk.core.inner.beans;

import cn.org.bjca.sdk.core.data.GlobalState;
import cn.org.bjca.sdk.core.utils.Logs;

import java.io.Serializable;
import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class JsResultBean implements Serializable {
    private static final long serialVersionUID = -6297576849959411125L;
    /**
     * The defaults are -1 for businessId and "-1" for status, so an unset result is recognisable.
     * The message defaults to a success text and errorCode to an empty string, so code reporting a
     * failure has to overwrite the message as well as the status.
     */
    private int businessId = -1;
    private String status = "-1";
    private String errorCode = "";
    private String message = "操作成功!";
    /**
     * Read once when the instance is created. If GlobalState later hands out a different HeadBean,
     * this instance keeps the old reference unless setHead is called. A null head is left out of
     * the JSON.
     */
    private HeadBean head = GlobalState.getHeadBean();
    private String clientId;
    private String deviceId;
    private String deviceType;
    private String msspId;
    private String userId;
    private String openId;

    private String alg;
    private String cert;
    private String envsn;
    private String keySn;
    private String data;
    private String msspAppId;
    private String version;

    private String pubKey;
    private String pidvid;
    private String pin;
    /**
     * operateType and businessId are primitive ints, so toJson always writes them, operateType as
     * 0 when never set. The String fields are dropped when null.
     */
    private int operateType;
    private String pinFlag;
    private String stampPic;
    private String stampType;

    public int getBusinessId() {
        return businessId;
    }

    public String getAlg() {
        return alg;
    }

    public String getCert() {
        return cert;
    }

    public String getClientId() {
        return clientId;
    }

    public String getData() {
        return data;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getEnvsn() {
        return envsn;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public HeadBean getHead() {
        return head;
    }

    public String getKeySn() {
        return keySn;
    }

    public String getMessage() {
        return message;
    }

    public String getMsspAppId() {
        return msspAppId;
    }

    public String getMsspId() {
        return msspId;
    }

    public String getOpenId() {
        return openId;
    }

    public int getOperateType() {
        return operateType;
    }

    public String getPidvid() {
        return pidvid;
    }

    public String getPin() {
        return pin;
    }

    public String getPinFlag() {
        return pinFlag;
    }

    public String getPubKey() {
        return pubKey;
    }

    public String getStampPic() {
        return stampPic;
    }

    public String getStampType() {
        return stampType;
    }

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public String getVersion() {
        return version;
    }

    public void setAlg(String alg) {
        this.alg = alg;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEnvsn(String envsn) {
        this.envsn = envsn;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setHead(HeadBean head) {
        this.head = head;
    }

    public void setKeySn(String keySn) {
        this.keySn = keySn;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsspAppId(String msspAppId) {
        this.msspAppId = msspAppId;
    }

    public void setMsspId(String msspId) {
        this.msspId = msspId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public void setPidvid(String pidvid) {
        this.pidvid = pidvid;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setPinFlag(String pinFlag) {
        this.pinFlag = pinFlag;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    public void setStampPic(String stampPic) {
        this.stampPic = stampPic;
    }

    public void setStampType(String stampType) {
        this.stampType = stampType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Walks the fields declared by the runtime class and reads each one through reflection. Null
     * values are skipped, a HeadBean is turned into a nested JSONObject by beanToJson, and other
     * values are put directly, so the ints become JSON numbers. Example: with status "0", message
     * "ok" and a head holding clientId "c", the output has businessId -1, status "0", errorCode
     * "", message "ok", operateType 0, and head with clientId, version and deviceType. A failure
     * on one field is logged and only that key is lost.
     */
    public String toJson() {
        JSONObject jsData = new JSONObject();
        Field[] fields = this.getClass().getDeclaredFields();
        for (int j = 0; j < fields.length; j++) {
            Field field = fields[j];
            String name = field.getName();
            try {
                Object jsonFieldValue = field.get(this);
                if (jsonFieldValue instanceof HeadBean) {
                    jsonFieldValue = beanToJson(jsonFieldValue);
                }
                if (jsonFieldValue != null) {
                    jsData.put(name, jsonFieldValue);
                }
            } catch (IllegalAccessException e) {
                Logs.e(e.getMessage(), e);
            } catch (JSONException e) {
                Logs.e(e.getMessage(), e);
            }
        }
        return jsData.toString();
    }

    /**
     * Copies each non-null declared field of the given object into a flat JSONObject, calling
     * setAccessible because those fields are private to another class. Nested objects are not
     * expanded further. Exceptions pass up to toJson, which then leaves out the whole head key.
     */
    private static JSONObject beanToJson(Object bean) throws JSONException, IllegalAccessException {
        JSONObject json = new JSONObject();
        Field[] fields = bean.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            Object value = field.get(bean);
            if (value != null) {
                json.put(field.getName(), value);
            }
        }
        return json;
    }
}
