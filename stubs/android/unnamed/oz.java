/*
 * Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview), not served; the code calls it under
 * renamed and obfuscated names in package unnamed. oz = TimePickerBuilder, building c00 pickers:
 * e = setTimeSelectChangeListener, j = setType, vvf = isDialog, vva = addOnCancelClickListener,
 * vvq = setItemVisibleCount, vvt = setLineSpacingMultiplier, vvl = setDate, vvx = setRangDate,
 * vvc = setOutSideCancelable, vvb = build.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Calendar;

public class oz extends TimePickerBuilder {

    public oz(Context context, OnTimeSelectListener listener) {
        super(context, listener);
    }

    public oz e(vz listener) {
        setTimeChangeListener(listener);
        return this;
    }

    public oz j(boolean[] type) {
        setType(type);
        return this;
    }

    public oz vvf(boolean isDialog) {
        setTitleShow(isDialog);
        return this;
    }

    public oz vva(View.OnClickListener listener) {
        setCancelClickListener(listener);
        return this;
    }

    public oz vvq(int count) {
        setItemVisibleCount(count);
        return this;
    }

    public oz vvt(float multiplier) {
        setLineSpacingMultiplier(multiplier);
        return this;
    }

    public oz vvl(Calendar date) {
        setDate(date);
        return this;
    }

    public oz vvx(Calendar start, Calendar end) {
        setRangDate(start, end);
        return this;
    }

    public oz vvc(boolean cancelable) {
        setOutSideCancelable(cancelable);
        return this;
    }

    public c00 vvb() {
        return new c00(context, options, selectListener, changeListener, type, date, start, end);
    }
}
