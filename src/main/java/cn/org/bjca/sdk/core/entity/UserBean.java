/*
 * Holds the certificate user's details and serializes them with Gson for the caller. Status and
 * device binding are set directly. The other fields are copied from a server NetBean by setValues,
 * and toJson writes every non-null field.
 */
package cn.org.bjca.sdk.core.entity;

import cn.org.bjca.sdk.core.inner.beans.DataBean;
import cn.org.bjca.sdk.core.inner.beans.NetBean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 证书用户信息，以JSON交给调用方：status、message、deviceFit（证书是否绑定本机）、
 * userId、openId、phoneNum、stampType、startTime、endTime、nowTime、certUpdateTipDay
 */
public class UserBean implements Serializable {

    private String status;
    private String message;
    private boolean deviceFit;
    private String userId;
    private String openId;
    private String phoneNum;
    private String stampType;
    private String startTime;
    private String endTime;
    private String nowTime;
    private int certUpdateTipDay;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDeviceFit(boolean deviceFit) {
        this.deviceFit = deviceFit;
    }

    /**
     * 取服务器返回的提示与证书信息（证书起止日期对外为startTime/endTime）
     */
    public void setValues(NetBean bean) {
        message = bean.getMessage();
        DataBean data = bean.getData();
        // Without a data section, only the message is taken. The user fields keep their previous
        // values, and on a fresh bean certUpdateTipDay stays 0.
        if (data != null) {
            userId = data.getUserId();
            openId = data.getOpenId();
            phoneNum = data.getPhoneNum();
            stampType = data.getStampType();
            // The server's startDate and endDate appear in the JSON as startTime and endTime.
            startTime = data.getStartDate();
            endTime = data.getEndDate();
            nowTime = data.getNowDate();
            certUpdateTipDay = data.getCertUpdateTipDay();
        }
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
