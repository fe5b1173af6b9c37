/*
 * Keeps a PIN with the time it was saved and decides whether it is still inside its keep period.
 * saveTime writes the current time in the same pattern that pinValid parses back, so saveTime has
 * to run before a stored PIN can be judged valid. getGson writes pin, saveTime and keepDay,
 * because Gson skips the transient constants and the format.
 */
package cn.org.bjca.sdk.core.inner.beans;

import android.text.TextUtils;

import cn.org.bjca.sdk.core.data.PrefsStore;
import cn.org.bjca.sdk.core.utils.CommUtils;
import cn.org.bjca.sdk.core.utils.Logs;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Date;

public class PinRememberBean implements Serializable {
    @Expose
    private final static long serialVersionUID = -1790695686836165932L;

    private String saveTime;//保存PIN时的时间

    private String pin;//密码

    public final transient int DAY_ONE = 1;//保存1天

    public final transient int DAY_SEVEN = 7;//保存7天

    public int getKeepDay() {
        return keepDay;
    }

    private final transient String timeFormat = "yyyy-MM-dd HH:mm:ss";

    /**
     * Defaults to one day. setKeepDay accepts any int, and zero or less makes every PIN invalid.
     */
    private int keepDay = DAY_ONE;

    public String getGson() {
        return new Gson().toJson(this);
    }

    public String getPin() {
        return pin;
    }

    public String getSaveTime() {
        return saveTime;
    }

    /**
     * @return pin是否有效 ,返回true为有效, 保存在keepDay天内生效
     */
    public boolean pinValid() {
        if (TextUtils.isEmpty(pin)) {
            return false;
        }
        long nowTime;
        long savedTime;
        try {
            Date tempDate = CommUtils.getDate(timeFormat, getSaveTime());
            nowTime = new Date().getTime();
            savedTime = tempDate.getTime();
        } catch (Exception e) {
            Logs.e("pinValid", e);
            return false;
        }

        // Counts elapsed whole hours, truncated. Saved 23 h 59 min ago gives 23, which is valid
        // for keepDay 1 since 23 < 24, while 24 h fails. A save time in the future gives a
        // negative count and also fails.
        long between = (nowTime - savedTime) / 1000 / 60 / 60;
        if (between < (keepDay * 24) && between >= 0) {
            return true;
        }
        // An expired PIN clears the stored "savePin" preference, while an empty PIN or an
        // unparsable time returns false without clearing it.
        PrefsStore.removePreference("savePin");
        return false;
    }

    public void saveTime() {
        setSaveTime(CommUtils.getSysTime(timeFormat));
    }

    public void setKeepDay(int keepDay) {
        this.keepDay = keepDay;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }
}
