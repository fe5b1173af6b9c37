// Stands in for the Hyphenate (Easemob) chat SDK (in-memory, one JVM): callback of an asynchronous call.
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
