/*
 * Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview.builder.TimePickerBuilder), not served; the
 * code imports it from package unnamed: the fields, range, look and listeners of a TimePickerView
 * (the stand-in always shows a dialog, whatever isDialog says).
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

    protected final Context context;
    protected final BasePickerView.Options options = new BasePickerView.Options();
    protected final OnTimeSelectListener selectListener;
    protected OnTimeSelectChangeListener changeListener;
    protected boolean[] type = {true, true, true, false, false, false};
    protected Calendar date;
    protected Calendar start;
    protected Calendar end;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        changeListener = listener;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    /**
     * Android-PickerView shows the picker in a dialog on isDialog(true) and otherwise attaches it
     * to the bottom of the activity's decor view, but this stub drops the argument and returns the
     * builder unchanged.
     */
    public TimePickerBuilder isDialog(boolean isDialog) {
        return this;
    }

    public TimePickerBuilder addOnCancelClickListener(View.OnClickListener listener) {
        options.cancelListener = listener;
        return this;
    }

    public TimePickerBuilder setItemVisibleCount(int count) {
        options.itemsVisibleCount = count;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        options.lineSpacingMultiplier = multiplier;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        options.outSideCancelable = cancelable;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, options, selectListener, changeListener, type, date, start, end);
    }
}
