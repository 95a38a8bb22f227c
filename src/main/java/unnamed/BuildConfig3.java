/*
 * Compile-time build constants: a release build with DEBUG false, an empty flavor, and fixed
 * version name and code.
 */
package unnamed;

public final class BuildConfig3 {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final String PACKAGE_NAME = "com.heytap.mcssdk";
    public static final String VERSION_NAME = "2.1.0";
    public static final int VERSION_CODE = 2100;
}
