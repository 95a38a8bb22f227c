/*
 * Stand-in for MPAndroidChart 3.1, not served; the code imports this library class under its obfuscated
 * name: ko0 = ColorTemplate; vvd() = getHoloBlue().
 */
package unnamed;

import android.graphics.Color;

public class ko0 {

    /** getHoloBlue */
    public static int vvd() {
        return Color.rgb(51, 181, 229);
    }
}
