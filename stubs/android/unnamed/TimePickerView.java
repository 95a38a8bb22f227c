/*
 * Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview.view.TimePickerView), not served; the code
 * imports it from package unnamed: wheels for the year, month, day, hour, minute and second fields that
 * setType turns on, within an optional range; confirm reports the date.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener selectListener;
    private final OnTimeSelectChangeListener changeListener;
    private final boolean[] type;
    private final Calendar start;
    private final Calendar end;
    private final Calendar current;
    private final NumberPicker[] wheel = new NumberPicker[6];

    public TimePickerView(Context context, Options options, OnTimeSelectListener selectListener, OnTimeSelectChangeListener changeListener,
                          boolean[] type, Calendar date, Calendar start, Calendar end) {
        super(context, options);
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        this.type = type == null ? new boolean[]{true, true, true, false, false, false} : type;
        this.start = start;
        this.end = end;
        this.current = Calendar.getInstance();
        if (date != null) {
            current.setTimeInMillis(date.getTimeInMillis());
        }
        // A date after end is moved to end here, while the library, when both bounds are set,
        // moves any missing or out-of-range date to the start instead.
        clamp();
        for (int i = 0; i < 6; i++) {
            final int index = i;
            wheel[i] = addWheel();
            wheel[i].setVisibility(this.type[i] ? View.VISIBLE : View.GONE);
            wheel[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    onWheel(index, newVal);
                }
            });
        }
        refresh();
    }

    private void clamp() {
        if (start != null && current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
    }

    private void onWheel(int index, int value) {
        int field = FIELDS[index];
        if (field == Calendar.DAY_OF_MONTH) {
            current.set(field, value);
        } else {
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(field, field == Calendar.MONTH ? value - 1 : value);
            int max = current.getActualMaximum(Calendar.DAY_OF_MONTH);
            current.set(Calendar.DAY_OF_MONTH, Math.min(wheel[2].getValue(), max));
        }
        clamp();
        refresh();
        if (changeListener != null) {
            changeListener.onTimeSelectChanged(current.getTime());
        }
    }

    private void refresh() {
        int year = current.get(Calendar.YEAR);
        int minYear = start != null ? start.get(Calendar.YEAR) : 1900;
        int maxYear = end != null ? end.get(Calendar.YEAR) : 2100;
        setRange(0, minYear, maxYear, year);
        setRange(1, 1, 12, current.get(Calendar.MONTH) + 1);
        setRange(2, 1, current.getActualMaximum(Calendar.DAY_OF_MONTH), current.get(Calendar.DAY_OF_MONTH));
        setRange(3, 0, 23, current.get(Calendar.HOUR_OF_DAY));
        setRange(4, 0, 59, current.get(Calendar.MINUTE));
        setRange(5, 0, 59, current.get(Calendar.SECOND));
    }

    private void setRange(int index, int min, int max, int value) {
        NumberPicker w = wheel[index];
        w.setMinValue(min);
        w.setMaxValue(Math.max(min, max));
        w.setValue(value);
    }

    public void setDate(Calendar date) {
        // A null date throws here, while the library's setDate shows the current time for null.
        current.setTimeInMillis(date.getTimeInMillis());
        clamp();
        refresh();
    }

    @Override
    protected void returnData(View v) {
        if (selectListener != null) {
            Calendar c = (Calendar) current.clone();
            for (int i = 0; i < 6; i++) {
                if (!type[i] && i >= 3) {
                    c.set(FIELDS[i], 0);
                }
            }
            c.set(Calendar.MILLISECOND, 0);
            selectListener.onTimeSelect(c.getTime(), v);
        }
    }
}
