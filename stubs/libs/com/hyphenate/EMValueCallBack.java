// Stands in for the Hyphenate (Easemob) chat SDK (in-memory, one JVM): callback that returns a value.
package com.hyphenate;

public interface EMValueCallBack<T> {

    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
