/*
 * Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview), not served; the code calls it under
 * renamed and obfuscated names in package unnamed. OnOptionsSelectListener: the positions confirmed on the option wheels.
 */
package unnamed;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
