/*
 * Singleton with no fields that reads the remembered PIN from the "savePin" preference on every
 * call, so there is no cached state to refresh.
 */
package cn.org.bjca.sdk.core.inner.model;

import cn.org.bjca.sdk.core.data.PrefsStore;
import cn.org.bjca.sdk.core.inner.beans.PinRememberBean;
import cn.org.bjca.sdk.core.utils.JsonUtils;

/**
 * 记住PIN码的状态
 */
public class PinState {

    private static PinState instance;

    private PinState() {
    }

    public static synchronized PinState getInstance() {
        if (instance == null) {
            instance = new PinState();
        }
        return instance;
    }

    /**
     * @return 是否免PIN：记住的PIN码仍在保存期内（过期时同时清除）
     */
    public boolean isPinExempt() {
        return getPin() != null;
    }

    /**
     * @return 保存期内记住的PIN码，签名时代替输入；未记住或已过期时为null
     */
    public String getPin() {
        PinRememberBean bean = JsonUtils.toBean(PrefsStore.getPreference("savePin"), PinRememberBean.class);
        // A missing entry, JSON that toBean turns into null, or a bean whose pinValid check fails
        // all give null. isPinExempt relies on exactly this test.
        return bean != null && bean.pinValid() ? bean.getPin() : null;
    }
}
