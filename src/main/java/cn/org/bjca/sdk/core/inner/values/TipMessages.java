/*
 * Message strings for SDK pages and callbacks. The network error text reuses
 * ConstantValue.ERROR_NET_TIP, so every use shows the same wording.
 */
package cn.org.bjca.sdk.core.inner.values;

import cn.org.bjca.sdk.core.values.ConstantValue;

/**
 * SDK页面与回调中的提示文案
 */
public final class TipMessages {

    public static final String CLIENT_ID_EMPTY = "clientId不能为空";
    public static final String LOADING = "加载中...";
    public static final String loadingText = "正在签名，请稍候...";
    public static final String NO_CERT = "证书不存在，请先下载证书";
    public static final String PERMISSION_DENIED = "缺少必要权限，无法使用证书服务";
    /**
     * SignPresenter pairs ErrorCode.PARSE_ERROR with RESPONSE_PARSE_FAILED or SIGN_DATA_NULL, not
     * with this text.
     */
    public static final String PARSE_ERROR = "数据解析失败";
    public static final String REQUEST_FAILED = "请求失败，请稍后重试";
    public static final String RESPONSE_PARSE_FAILED = "服务器返回数据解析失败";
    public static final String SIGN_DATA_NULL = "签名数据为空";
    public static final String SIGN_RESULT_NULL = "签名结果为空";
    public static final String networkErrorText = ConstantValue.ERROR_NET_TIP;

    private TipMessages() {
    }
}
