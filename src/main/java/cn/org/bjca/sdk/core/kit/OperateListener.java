/*
 * Callback that receives an asynchronous operation's result as a JSON string.
 */
package cn.org.bjca.sdk.core.kit;

/**
 * 异步操作的回调，结果为JSON字符串
 */
public interface OperateListener {

    void callback(String json);
}
