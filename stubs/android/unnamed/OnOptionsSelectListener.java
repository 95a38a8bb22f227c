/*
 * Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview.listener.OnOptionsSelectListener), not
 * served; the code imports it from package unnamed: the positions confirmed on the option wheels.
 */
package unnamed;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
