/*
 * Holds compile-time constants for the SDK build: version strings, build tag and type, API
 * version, debug switch, package name and a key name.
 */
package unnamed;

/**
 * SDK相关信息常量类
 */
public final class SdkInfo {
    
    /** 版本名称 */
    public static final String VERSION_NAME = "15.7.9";
    
    public static final String BUILD_TAG = "fb04ffb-clean";
    
    /** 构建类型 */
    public static final String BUILD_TYPE = "release";
    
    public static final int API_VERSION = 1;
    
    /** 是否为调试版本 */
    public static final boolean DEBUG = false;
    
    /** SDK包名 */
    public static final String PACKAGE_NAME = "com.alipay.sdk";
    
    public static final String UTDID_KEY = "utdidSec";
    
    /**
     * Holds the same text as VERSION_NAME but is a separate literal, so editing one leaves the
     * other unchanged.
     */
    public static final String SDK_VERSION = "15.7.9";
    
    public static final String PROTOCOL_VERSION = "h.a.3.7.9";
}
