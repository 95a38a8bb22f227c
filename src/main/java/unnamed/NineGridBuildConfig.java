/*
 * Fixed build constants for a release, non-debug build with no flavor, version name 1.0 and
 * version code 1.
 */
package unnamed;

public final class NineGridBuildConfig {
    public static final String APPLICATION_ID = "com.lzy.ninegrid";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
