package com.yf.ymyk.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.yf.ymyk.R;

/**
 * A month calendar in a dialog. The days given (days of the shown month) are the ones that have
 * records. Picking a day, or paging to another month (which selects a day of that month), tells the
 * listener: the third argument is true for a day the user tapped, the fourth true when the selection
 * came from paging the month.
 */
public class SelectCalendarDialog extends Dialog {

    public interface SelectCalenderListener {
        default void onCalendarSelected(Dialog dialog, Calendar calendar, boolean isClick, boolean isMonthChanged) {
            onCalendarPicked(dialog, calendar, isClick, isMonthChanged);
        }

        default void onCalendarPicked(Dialog dialog, Calendar calendar, boolean isClick, boolean isMonthChanged) {
        }
    }

    private final int[] markedDays;
    private final SelectCalenderListener listener;
    private CalendarView calendarView;
    private TextView monthText;

    public SelectCalendarDialog(@NonNull Context context, @Nullable int[] markedDays, SelectCalenderListener listener) {
        super(context);
        this.markedDays = markedDays == null ? new int[0] : markedDays;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_calendar);
        calendarView = findViewById(R.id.calendarView);
        monthText = findViewById(R.id.calendarMonth);
        showMonth(calendarView.getSelectedCalendar());
        findViewById(R.id.calendarPre).setOnClickListener(v -> calendarView.scrollToPre(true));
        findViewById(R.id.calendarNext).setOnClickListener(v -> calendarView.scrollToNext(true));
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                showMonth(calendar);
                if (listener != null) {
                    listener.onCalendarSelected(SelectCalendarDialog.this, calendar, isClick, !isClick);
                }
            }
        });
    }

    private void showMonth(Calendar date) {
        monthText.setText(date.getYear() + "-" + date.getMonth());
    }

    /** The days of the month that have records. */
    public int[] getMarkedDays() {
        return markedDays;
    }

    public boolean isMarked(int day) {
        for (int d : markedDays) {
            if (d == day) {
                return true;
            }
        }
        return false;
    }
}
