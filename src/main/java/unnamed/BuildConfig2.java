/*
 * Fixed build constants: a release build with debugging off, version code 4 and an empty flavor.
 */
package unnamed;

public final class BuildConfig2 {
	public static final boolean DEBUG = false;
	public static final String APPLICATION_ID = "com.example.bodyfat";
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "";
	public static final int VERSION_CODE = 4;
	public static final String VERSION_NAME = "3.0.6";
}
