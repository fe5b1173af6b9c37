/*
 * Holds numeric status codes; the class cannot be instantiated.
 */
package cn.org.bjca.sdk.core.values;

/**
 * 接口返回的状态码
 */
public final class ConstantParams {

    //二维码无法解析，与扫码授权页返回的"2002"一致
    public static final int QR_ANALYZE_ERROR = 2002;

    private ConstantParams() {
    }
}
