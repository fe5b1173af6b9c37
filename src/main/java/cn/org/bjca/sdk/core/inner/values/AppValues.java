/*
 * Process-wide singleton holding in-memory state for an SDK session, plus a few values mirrored in
 * PrefsStore. init restores clientId from preferences, and setClientId persists it. Both rebuild
 * the shared HTTP headers in GlobalState, so headers exist only after one of them has run. The
 * PIN, business and saved flags live only in memory and are lost with the process.
 */
package cn.org.bjca.sdk.core.inner.values;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.data.GlobalState;
import cn.org.bjca.sdk.core.data.PrefsStore;
import cn.org.bjca.sdk.core.inner.beans.HeadBean;
import cn.org.bjca.sdk.core.inner.beans.TempBean;
import cn.org.bjca.sdk.core.inner.model.PinState;
import cn.org.bjca.sdk.core.utils.DeviceUtil;
import cn.org.bjca.sdk.core.values.EnvType;

import java.util.HashMap;

/**
 * SDK运行期间的共享数据：clientId、访问环境、进行中的证书业务、本次操作的PIN码
 */
public class AppValues {

    private static AppValues instance;

    private String clientId;
    /**
     * Starts at PUBLIC, and setEnvType maps null back to PUBLIC, so getEnvType never returns null.
     */
    private EnvType envType = EnvType.PUBLIC;
    //进行中的证书业务（下载、找回、更新）
    private TempBean tempBean;
    //本次签名输入的PIN码，供记住PIN码页面使用
    private String pin;
    private boolean pinSaved;
    private boolean certSaved;

    private AppValues() {
    }

    public static synchronized AppValues getInstance() {
        if (instance == null) {
            instance = new AppValues();
        }
        return instance;
    }

    /**
     * 恢复上次使用的clientId，并刷新请求头
     */
    public void init(Context context) {
        // A clientId already set in this process wins over the stored one.
        if (TextUtils.isEmpty(clientId)) {
            clientId = PrefsStore.getPreference("clientId");
        }
        updateHead(context);
    }

    public void setClientId(Context context, String clientId) {
        this.clientId = clientId;
        // An empty clientId is kept in memory but not stored. The previous stored value survives,
        // and init brings it back after a restart.
        if (!TextUtils.isEmpty(clientId)) {
            PrefsStore.putPreference("clientId", clientId);
        }
        updateHead(context);
    }

    /**
     * 请求头：clientId、设备标识与手机信息，随每个请求和证书管理页面发出
     */
    private void updateHead(Context context) {
        // Changes the shared HeadBean in place, then publishes a copy of its map. Later edits to
        // the bean don't reach the headers until the next update.
        HeadBean head = GlobalState.getHeadBean();
        head.setClientId(clientId);
        head.setDeviceId(DeviceUtil.getDeviceId(context));
        head.setPhoneModel(Build.MODEL);
        head.setPhoneBrand(Build.BRAND);
        head.setPhoneVersion(Build.VERSION.RELEASE);
        GlobalState.setHttpHeaders(new HashMap<String, String>(head.getMap()));
    }

    public EnvType getEnvType() {
        return envType;
    }

    public void setEnvType(EnvType envType) {
        this.envType = envType == null ? EnvType.PUBLIC : envType;
    }

    public TempBean getTempBean() {
        return tempBean;
    }

    public void setTempBean(TempBean tempBean) {
        this.tempBean = tempBean;
    }

    public void setPinSaved(boolean pinSaved) {
        this.pinSaved = pinSaved;
    }

    public void setCertSaved(boolean certSaved) {
        this.certSaved = certSaved;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    /**
     * 签名后是否弹出记住PIN码页面；用户勾选"不再提示"后、记住的PIN码有效期内不弹出
     */
    public boolean isShowRemember() {
        // Shown unless "showRemember" holds exactly "false", so a missing key counts as show. A
        // valid remembered PIN also hides it.
        return !"false".equals(PrefsStore.getPreference("showRemember")) && !PinState.getInstance().isPinExempt();
    }

    public void setShowRemember(boolean showRemember) {
        // Stored as the text "true" or "false" to match the string comparison in isShowRemember.
        PrefsStore.putPreference("showRemember", String.valueOf(showRemember));
    }
}
