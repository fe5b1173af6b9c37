/*
 * Keeps one TempBean as JSON under the "tempBean" preference. Saving overwrites the previous one,
 * and clear removes it; CertRepository.clearCert calls clear.
 */
package cn.org.bjca.sdk.core.inner.model;

import cn.org.bjca.sdk.core.data.PrefsStore;
import cn.org.bjca.sdk.core.inner.beans.TempBean;
import cn.org.bjca.sdk.core.utils.JsonUtils;

/**
 * 已生成但证书管理页面尚未保存的证书业务（下载、找回、更新），保存在本地，
 * 同一业务再次发起时直接使用
 */
public class TempBeanStore {

    private static final String KEY = "tempBean";

    private static TempBeanStore instance;

    private TempBeanStore() {
    }

    public static synchronized TempBeanStore getInstance() {
        if (instance == null) {
            instance = new TempBeanStore();
        }
        return instance;
    }

    public TempBean getTempBean() {
        // The stored string is parsed by JsonUtils on each call rather than held in memory.
        return JsonUtils.toBean(PrefsStore.getPreference(KEY), TempBean.class);
    }

    public void save(TempBean tempBean) {
        // tempBean must not be null, since toJson is called on it.
        PrefsStore.putPreference(KEY, tempBean.toJson());
    }

    public void clear() {
        PrefsStore.removePreference(KEY);
    }
}
