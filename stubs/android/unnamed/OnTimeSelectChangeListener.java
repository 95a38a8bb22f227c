/*
 * Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview.listener.OnTimeSelectChangeListener), not
 * served; the code imports it from package unnamed: the date while the time wheels turn.
 */
package unnamed;

import java.util.Date;

public interface OnTimeSelectChangeListener {

    void onTimeSelectChanged(Date date);
}
