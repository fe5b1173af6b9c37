/*
 * Plain holder that Gson fills from a certificate-service reply. Callers use check as the success
 * test.
 */
package cn.org.bjca.sdk.core.inner.beans;

/**
 * 证书服务的返回：{"status":"0","message":"...","data":{...}}，status为"0"表示成功
 */
public class NetBean {

    private String status;
    private String message;
    private DataBean data;

    public boolean check() {
        // Comparing from the literal side makes a missing (null) status count as failure instead
        // of throwing.
        return "0".equals(status);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
