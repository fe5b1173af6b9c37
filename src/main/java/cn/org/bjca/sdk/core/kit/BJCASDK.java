/*
 * Static entry point that hands out one SDKManager, created when the class initializes, typed as
 * SdkInterface.
 */
package cn.org.bjca.sdk.core.kit;

/**
 * SDK对外入口，所有调用都交给唯一的SDKManager处理
 */
public final class BJCASDK {

    private static final SdkInterface INSTANCE = new SDKManager();

    private BJCASDK() {
    }

    public static SdkInterface getInstance() {
        return INSTANCE;
    }
}
