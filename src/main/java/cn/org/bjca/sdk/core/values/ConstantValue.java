/*
 * Holds fixed message texts shown to users; the class cannot be instantiated.
 */
package cn.org.bjca.sdk.core.values;

/**
 * 对外的提示文案
 */
public final class ConstantValue {

    //含"网络连接"，签名页据此把错误归为网络错误(2001)
    public static final String ERROR_NET_TIP = "网络连接失败，请检查网络后重试";

    private ConstantValue() {
    }
}
