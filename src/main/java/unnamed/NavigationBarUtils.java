/*
 * Sets the system navigation bar color, either for an activity's window or for a given window.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.Window;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public class NavigationBarUtils {

    public static void setActivityNavigationBarColor(@NonNull Activity activity,
                                                     @ColorInt int color) {
        setNavigationBarColor(activity.getWindow(), color);
    }

    /**
     * Has no effect below API level 21.
     */
    public static void setNavigationBarColor(@NonNull Window window,
                                             @ColorInt int color) {
        // Window.setNavigationBarColor exists only from API 21, so this check keeps older devices
        // from calling a missing method.
        if (Build.VERSION.SDK_INT >= 21) {
            window.setNavigationBarColor(color);
        }
    }
}
