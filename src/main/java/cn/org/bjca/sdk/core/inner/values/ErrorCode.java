package cn.org.bjca.sdk.core.inner.values;

import android.text.TextUtils;

/**
 * 服务器状态码转换为返回给调用方的状态码
 */
public final class ErrorCode {

    //数据解析失败
    public static final String PARSE_ERROR = "007x001";

    private ErrorCode() {
    }

    /**
     * The server answers with the SDK's own codes ("0" success, others failures), so a status is
     * passed on as it is; a reply without a status counts as unparsable.
     */
    public static String getErrorCode(String status) {
        if (TextUtils.isEmpty(status) || TextUtils.isEmpty(status.trim())) {
            return PARSE_ERROR;
        }
        return status.trim();
    }
}
