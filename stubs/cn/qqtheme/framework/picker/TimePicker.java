// Stand-in for AndroidPicker 1.5 (not served in an android.support form): an hour-minute picker.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import cn.qqtheme.framework.widget.WheelView;

/** 24-hour hour and minute wheels within the range; values come out as "08", "05". */
public class TimePicker extends WheelPicker {
    private int startHour = 0, startMinute = 0, endHour = 23, endMinute = 59;
    private int hour, minute;
    private WheelView minuteView;
    private OnTimePickListener onTimePickListener;
    private OnWheelListener onWheelListener;

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }

    public interface OnWheelListener {
        void onHourWheeled(int index, String hour);

        void onMinuteWheeled(int index, String minute);
    }

    /** mode 0 is the 24-hour clock, the only one this app uses. */
    public TimePicker(Activity activity, int mode) {
        // The mode argument is never read, so this stub always shows 24-hour wheels, while the
        // library's TimePicker also has a 12-hour mode.
        super(activity);
        Calendar now = Calendar.getInstance();
        setSelectedItem(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
    }

    public void setRangeStart(int hour, int minute) {
        startHour = hour;
        startMinute = minute;
    }

    public void setRangeEnd(int hour, int minute) {
        endHour = hour;
        endMinute = minute;
    }

    public void setSelectedItem(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        onTimePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        onWheelListener = listener;
    }

    public String getSelectedHour() {
        return DatePicker.two(hour);
    }

    public String getSelectedMinute() {
        return DatePicker.two(minute);
    }

    @Override
    protected View makeCenterView() {
        hour = DatePicker.clamp(hour, startHour, endHour);
        minute = DatePicker.clamp(minute, firstMinute(), lastMinute());
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        WheelView hourView = createWheelView();
        minuteView = createWheelView();
        hourView.setItems(DatePicker.range(startHour, endHour, true), hour - startHour);
        refreshMinutes();
        hourView.setOnItemSelectListener(index -> {
            hour = startHour + index;
            minute = DatePicker.clamp(minute, firstMinute(), lastMinute());
            refreshMinutes();
            if (onWheelListener != null) {
                onWheelListener.onHourWheeled(index, getSelectedHour());
            }
        });
        minuteView.setOnItemSelectListener(index -> {
            minute = firstMinute() + index;
            if (onWheelListener != null) {
                onWheelListener.onMinuteWheeled(index, getSelectedMinute());
            }
        });
        layout.addView(hourView, wheelParams());
        TextView hourLabel = createLabelView();
        hourLabel.setText("时");
        layout.addView(hourLabel);
        layout.addView(minuteView, wheelParams());
        TextView minuteLabel = createLabelView();
        minuteLabel.setText("分");
        layout.addView(minuteLabel);
        return layout;
    }

    @Override
    protected void onSubmit() {
        if (onTimePickListener != null) {
            onTimePickListener.onTimePicked(getSelectedHour(), getSelectedMinute());
        }
    }

    private void refreshMinutes() {
        minuteView.setItems(DatePicker.range(firstMinute(), lastMinute(), true), minute - firstMinute());
    }

    private int firstMinute() {
        return hour == startHour ? startMinute : 0;
    }

    private int lastMinute() {
        return hour == endHour ? endMinute : 59;
    }
}
