package cn.org.bjca.sdk.core.values;

/**
 * 证书服务的访问环境，地址见EnvCheck
 */
public enum EnvType {
    //开发环境
    DEV,
    //测试环境
    TEST,
    //正式环境
    PUBLIC
}
