// Stand-in for AndroidPicker 1.5 (not served in an android.support form): a year-month-day picker.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import cn.qqtheme.framework.widget.WheelView;

/**
 * Year, month and day wheels within the range (months 1-based). It opens on today unless
 * setSelectedItem says otherwise. Values come out as "2019", "03", "07".
 */
public class DatePicker extends WheelPicker {
    public static final int YEAR_MONTH_DAY = 0;
    private int startYear = 1900, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;
    private int year, month, day;
    private boolean resetWhileWheel = true;
    private WheelView monthView, dayView;
    private OnDatePickListener onDatePickListener;
    private OnWheelListener onWheelListener;

    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    public DatePicker(Activity activity) {
        this(activity, YEAR_MONTH_DAY);
    }

    /** Only YEAR_MONTH_DAY is used by this app. */
    public DatePicker(Activity activity, int mode) {
        // The mode argument is never read, so this stub always shows year, month and day wheels,
        // while the library's DatePicker also offers year-month and month-day modes.
        super(activity);
        Calendar today = Calendar.getInstance();
        setSelectedItem(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** true: moving the year or month wheel resets the wheels after it to their first item. */
    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        onWheelListener = listener;
    }

    public String getSelectedYear() {
        return String.valueOf(year);
    }

    public String getSelectedMonth() {
        return two(month);
    }

    public String getSelectedDay() {
        return two(day);
    }

    @Override
    protected View makeCenterView() {
        year = Math.max(startYear, Math.min(endYear, year));
        month = clamp(month, firstMonth(), lastMonth());
        day = clamp(day, firstDay(), lastDay());
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        WheelView yearView = createWheelView();
        monthView = createWheelView();
        dayView = createWheelView();
        yearView.setItems(range(startYear, endYear, false), year - startYear);
        refreshMonths();
        yearView.setOnItemSelectListener(index -> {
            year = startYear + index;
            month = resetWhileWheel ? firstMonth() : clamp(month, firstMonth(), lastMonth());
            day = resetWhileWheel ? firstDay() : clamp(day, firstDay(), lastDay());
            refreshMonths();
            if (onWheelListener != null) {
                onWheelListener.onYearWheeled(index, getSelectedYear());
            }
        });
        monthView.setOnItemSelectListener(index -> {
            month = firstMonth() + index;
            day = resetWhileWheel ? firstDay() : clamp(day, firstDay(), lastDay());
            refreshDays();
            if (onWheelListener != null) {
                onWheelListener.onMonthWheeled(index, getSelectedMonth());
            }
        });
        dayView.setOnItemSelectListener(index -> {
            day = firstDay() + index;
            if (onWheelListener != null) {
                onWheelListener.onDayWheeled(index, getSelectedDay());
            }
        });
        addColumn(layout, yearView, "年");
        addColumn(layout, monthView, "月");
        addColumn(layout, dayView, "日");
        return layout;
    }

    @Override
    protected void onSubmit() {
        if (onDatePickListener instanceof OnYearMonthDayPickListener) {
            ((OnYearMonthDayPickListener) onDatePickListener).onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        }
    }

    private void refreshMonths() {
        monthView.setItems(range(firstMonth(), lastMonth(), true), month - firstMonth());
        refreshDays();
    }

    private void refreshDays() {
        dayView.setItems(range(firstDay(), lastDay(), true), day - firstDay());
    }

    private void addColumn(LinearLayout layout, WheelView wheelView, String label) {
        layout.addView(wheelView, wheelParams());
        TextView labelView = createLabelView();
        labelView.setText(label);
        layout.addView(labelView);
    }

    private int firstMonth() {
        return year == startYear ? startMonth : 1;
    }

    private int lastMonth() {
        return year == endYear ? endMonth : 12;
    }

    private int firstDay() {
        return year == startYear && month == startMonth ? startDay : 1;
    }

    private int lastDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return year == endYear && month == endMonth ? Math.min(endDay, days) : days;
    }

    static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    static String two(int value) {
        return String.format(Locale.CHINA, "%02d", value);
    }

    static List<String> range(int from, int to, boolean twoDigits) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(twoDigits ? two(i) : String.valueOf(i));
        }
        return list;
    }
}
