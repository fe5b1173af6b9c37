/*
 * Describes the calling device and client in a serializable bean, and getMap flattens its non-null
 * values into a key/value map. Version and deviceType start preset, so they appear in the map
 * unless a setter replaces them with null.
 */
package cn.org.bjca.sdk.core.inner.beans;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class HeadBean implements Serializable {
    private String clientId;
    private String deviceId;
    /*
     * 手机型号
     */
    private String phoneModel;
    private String phoneVersion;
    private String phoneBrand;
    /**
     * Preset to "2.2.1", like deviceType's "01", so both reach getMap even if their setters were
     * never called.
     */
    private String version = "2.2.1";
    /*
     *  终端类型（设备类型）
     */
    private String deviceType = "01";


    public String getClientId() {
        return clientId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getJson() {
        return null;
    }

    /**
     * Pairs each key with its current field value and skips nulls, so an unset field is absent
     * from the map rather than mapped to null. Example: with only clientId set to "a", the map
     * holds clientId, version and deviceType, three entries. A new HashMap is built on each call,
     * so edits to it do not touch the bean.
     */
    public Map getMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        String[][] fields = {{"clientId", clientId}, {"deviceId", deviceId}, {"phoneModel", phoneModel},
                {"phoneVersion", phoneVersion}, {"phoneBrand", phoneBrand}, {"version", version}, {"deviceType", deviceType}};
        for (String[] field : fields) {
            if (field[1] != null) {
                map.put(field[0], field[1]);
            }
        }
        return map;
    }

    public String getPhoneBrand() {
        return phoneBrand;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getPhoneVersion() {
        return phoneVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setPhoneVersion(String phoneVersion) {
        this.phoneVersion = phoneVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
