/*
 * Build constants for a library: release build type with DEBUG off, plus its package name, flavor
 * and version fields.
 */
package unnamed;

public final class CoreConstants {
    public static final int VERSION_CODE = -1;

    public static final boolean DEBUG = false;

    public static final String LIBRARY_PACKAGE_NAME = "com.huawei.agconnect.core";

    public static final String FLAVOR = "";

    public static final String VERSION_NAME = "";

    public static final String BUILD_TYPE = "release";
}
