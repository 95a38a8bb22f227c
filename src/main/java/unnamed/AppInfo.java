/*
 * Asks PackageManager for the app's own package with no flags.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's own package information.
 */
public class AppInfo {
    /**
     * The versionName of the installed app, an empty string when it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null when none is declared. Null becomes an empty string, the
            // same as a failed lookup.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
