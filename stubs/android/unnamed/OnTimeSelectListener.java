/*
 * Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview.listener.OnTimeSelectListener), not
 * served; the code imports it from package unnamed: the date confirmed on the time wheels.
 */
package unnamed;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
