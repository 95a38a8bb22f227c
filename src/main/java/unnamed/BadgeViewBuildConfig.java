/*
 * Build-time constants for the library: a release build with debugging off, no flavor, version
 * code 1 and name "1.0".
 */
package unnamed;

public final class BadgeViewBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "q.rorbin.badgeview";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
