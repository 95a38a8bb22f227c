/*
 * Stand-in for PickerView's DateTimePicker (org.jaaksi.pickerview.picker), not served; the code imports it
 * under this name. The type bits pick the columns (year, month, day, hour, minute, morning/afternoon);
 * each column offers only the values that lie within the range given the columns before it; confirm
 * reports the chosen instant to the listener.
 */
package unnamed;

import android.content.Context;

import org.jaaksi.pickerview.widget.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateTimePicker extends PickerBase {

    public static final int TYPE_YEAR = 0x01;
    public static final int TYPE_MONTH = 0x02;
    public static final int TYPE_DAY = 0x04;
    public static final int TYPE_HOUR = 0x08;
    public static final int TYPE_MINUTE = 0x10;
    public static final int TYPE_12_HOUR = 0x80;

    private static final int[] COLUMN_TYPES = {TYPE_YEAR, TYPE_MONTH, TYPE_DAY, TYPE_12_HOUR, TYPE_HOUR, TYPE_MINUTE};

    public interface OnDateSelectListener {
        void onDateSelect(DateTimePicker picker, Date date);
    }

    public interface Formatter {
        CharSequence format(DateTimePicker picker, int type, int position, long num);
    }

    public static class DefaultFormatter implements Formatter {
        @Override
        public CharSequence format(DateTimePicker picker, int type, int position, long num) {
            switch (type) {
                case TYPE_YEAR:
                    return num + "年";
                case TYPE_MONTH:
                    return String.format(Locale.CHINA, "%02d月", num);
                case TYPE_DAY:
                    return String.format(Locale.CHINA, "%02d日", num);
                case TYPE_12_HOUR:
                    return num == 0 ? "上午" : "下午";
                case TYPE_HOUR:
                    return String.format(Locale.CHINA, "%02d时", num);
                default:
                    return String.format(Locale.CHINA, "%02d分", num);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private final int type;
        private final OnDateSelectListener listener;
        private int minuteOffset = 1;
        private long selectedDate = System.currentTimeMillis();
        private long startDate = Long.MIN_VALUE;
        private long endDate = Long.MIN_VALUE;
        private Interceptor interceptor;
        private Formatter formatter = new DefaultFormatter();

        public Builder(Context context, int type, OnDateSelectListener listener) {
            this.context = context;
            this.type = type;
            this.listener = listener;
        }

        public Builder setMinuteOffset(int offset) {
            minuteOffset = Math.max(1, offset);
            return this;
        }

        public Builder setSelectedDate(long millis) {
            selectedDate = millis;
            return this;
        }

        public Builder setRangeDate(long start, long end) {
            startDate = start;
            endDate = end;
            return this;
        }

        public Builder setInterceptor(Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder setFormatter(Formatter formatter) {
            this.formatter = formatter;
            return this;
        }

        public DateTimePicker create() {
            long start = startDate == Long.MIN_VALUE ? selectedDate - 10L * 365 * 24 * 3600 * 1000 : startDate;
            long end = endDate == Long.MIN_VALUE ? selectedDate + 10L * 365 * 24 * 3600 * 1000 : endDate;
            return new DateTimePicker(this, start, end);
        }
    }

    private final int type;
    private final OnDateSelectListener listener;
    private final Formatter formatter;
    /** Every instant the columns can name, one per step of the finest column. */
    private final List<Calendar> slots = new ArrayList<>();
    private final List<PickerView<Long>> columns = new ArrayList<>();
    private final List<Integer> columnTypes = new ArrayList<>();

    private DateTimePicker(Builder b, long start, long end) {
        super(b.context);
        this.type = b.type;
        this.listener = b.listener;
        this.formatter = b.formatter;
        this.interceptor = b.interceptor;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (has(TYPE_MINUTE)) {
            int rest = c.get(Calendar.MINUTE) % b.minuteOffset;
            if (rest != 0 || c.getTimeInMillis() < start) {
                c.add(Calendar.MINUTE, b.minuteOffset - rest);
            }
        }
        while (c.getTimeInMillis() <= end) {
            slots.add((Calendar) c.clone());
            step(c, b.minuteOffset);
        }
        for (int t : COLUMN_TYPES) {
            if (has(t)) {
                columnTypes.add(t);
                final PickerView<Long> view = createPickerView(t);
                view.setOnSelectedListener(new PickerView.OnSelectedListener() {
                    @Override
                    public void onSelected(PickerView<?> picker, int position) {
                        refreshAfter(columns.indexOf(view), null);
                    }
                });
                columns.add(view);
            }
        }
        Calendar selected = Calendar.getInstance();
        selected.setTimeInMillis(Math.max(start, Math.min(end, b.selectedDate)));
        refreshAfter(-1, selected);
    }

    private boolean has(int t) {
        return (type & t) != 0;
    }

    private void step(Calendar c, int minuteOffset) {
        if (has(TYPE_MINUTE)) {
            c.add(Calendar.MINUTE, minuteOffset);
        } else if (has(TYPE_HOUR)) {
            c.add(Calendar.HOUR_OF_DAY, 1);
        } else if (has(TYPE_12_HOUR)) {
            c.add(Calendar.HOUR_OF_DAY, 12);
        } else if (has(TYPE_DAY)) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        } else if (has(TYPE_MONTH)) {
            c.add(Calendar.MONTH, 1);
        } else {
            c.add(Calendar.YEAR, 1);
        }
    }

    private static long value(Calendar c, int t) {
        switch (t) {
            case TYPE_YEAR:
                return c.get(Calendar.YEAR);
            case TYPE_MONTH:
                return c.get(Calendar.MONTH) + 1;
            case TYPE_DAY:
                return c.get(Calendar.DAY_OF_MONTH);
            case TYPE_12_HOUR:
                return c.get(Calendar.AM_PM);
            case TYPE_HOUR:
                return c.get(Calendar.HOUR_OF_DAY);
            default:
                return c.get(Calendar.MINUTE);
        }
    }

    /** The slots whose values match the selections of the columns before column. */
    private List<Calendar> matching(int column) {
        List<Calendar> out = new ArrayList<>();
        for (Calendar s : slots) {
            boolean ok = true;
            for (int i = 0; i < column && ok; i++) {
                Long sel = columns.get(i).getSelectedItem();
                ok = sel != null && value(s, columnTypes.get(i)) == sel;
            }
            if (ok) {
                out.add(s);
            }
        }
        return out;
    }

    /** Fills the columns after column again, keeping their values where still offered. */
    private void refreshAfter(int column, Calendar want) {
        for (int i = column + 1; i < columns.size(); i++) {
            PickerView<Long> view = columns.get(i);
            int t = columnTypes.get(i);
            Long keep = want != null ? Long.valueOf(value(want, t)) : view.getSelectedItem();
            List<Long> values = new ArrayList<>();
            List<Calendar> candidates = matching(i);
            if (want != null) {
                Calendar firstAfter = null;
                for (Calendar s : candidates) {
                    if (!s.before(want)) {
                        firstAfter = s;
                        break;
                    }
                }
                if (firstAfter != null) {
                    keep = value(firstAfter, t);
                }
            }
            for (Calendar s : candidates) {
                long v = value(s, t);
                if (!values.contains(v)) {
                    values.add(v);
                }
            }
            List<CharSequence> texts = new ArrayList<>();
            for (int p = 0; p < values.size(); p++) {
                texts.add(formatter.format(this, t, p, values.get(p)));
            }
            view.setItems(values, texts);
            int position = keep == null ? 0 : values.indexOf(keep);
            view.setSelectedPosition(position < 0 ? 0 : position);
        }
    }

    /** The instant the columns name (the first slot that matches them all). */
    public Date getSelectedDate() {
        List<Calendar> match = matching(columns.size());
        return match.isEmpty() ? null : match.get(0).getTime();
    }

    public boolean isAfternoon() {
        int i = columnTypes.indexOf(TYPE_12_HOUR);
        if (i >= 0) {
            Long sel = columns.get(i).getSelectedItem();
            return sel != null && sel == 1L;
        }
        Date date = getSelectedDate();
        if (date == null) {
            return false;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.AM_PM) == Calendar.PM;
    }

    @Override
    public void onConfirm() {
        if (listener != null) {
            listener.onDateSelect(this, getSelectedDate());
        }
    }
}
