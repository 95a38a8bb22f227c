/*
 * Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview), not served; the code calls it under
 * renamed and obfuscated names in package unnamed. c00 = TimePickerView.
 */
package unnamed;

import android.content.Context;

import java.util.Calendar;

public class c00 extends TimePickerView {

    public c00(Context context, Options options, OnTimeSelectListener selectListener, vz changeListener,
               boolean[] type, Calendar date, Calendar start, Calendar end) {
        super(context, options, selectListener, changeListener, type, date, start, end);
    }
}
