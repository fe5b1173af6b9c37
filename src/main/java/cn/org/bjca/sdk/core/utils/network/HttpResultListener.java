package cn.org.bjca.sdk.core.utils.network;

import cn.org.bjca.sdk.core.utils.network.entity.HttpResultEntity;

/**
 * 网络请求结果，在主线程回调
 */
public interface HttpResultListener {

    //服务器返回2xx
    void onSuccess(HttpResultEntity entity);

    //网络不通或服务器返回其它状态
    void onFailure(HttpResultEntity entity);
}
