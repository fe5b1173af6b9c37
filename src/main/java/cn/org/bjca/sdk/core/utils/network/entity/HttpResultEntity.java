/*
 * Immutable result of one request, set once in the constructor and handed to HttpResultListener's
 * onSuccess or onFailure.
 */
package cn.org.bjca.sdk.core.utils.network.entity;

/**
 * 一次请求的结果：HTTP状态码（网络不通时为-1）和返回内容
 */
public class HttpResultEntity {

    private final int status;
    private final String content;

    public HttpResultEntity(int status, String content) {
        this.status = status;
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }
}
