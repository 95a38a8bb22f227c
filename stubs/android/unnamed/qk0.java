/*
 * Stand-in for MPAndroidChart 3.1, not served; the code imports this library class under its obfuscated
 * name: qk0 = LineData(ILineDataSet...).
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public class qk0 extends nk0<lm0> {

    public qk0(lm0... dataSets) {
        super(new ArrayList<>(Arrays.asList(dataSets)));
    }
}
