/*
 * Builds a three-wheel hour, minute and second picker on top of WheelPicker and reports the chosen
 * values as two-digit strings. The constructor fills the three option lists. makeCenterView lays
 * out the wheels with unit labels, seeds each wheel from the time string or the current clock, and
 * stores the starting indices, which the wheel listeners then keep updated. onSubmit reads those
 * indices back from the lists and hands the strings to the registered listener.
 */
package com.easy.module.weight.addresspicker;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MyTimePicker extends WheelPicker {
    /**
     * Option lists of two-digit strings: 24 hours from "00" to "23", and 60 entries each for
     * minutes and seconds. They are filled once, by initDatas, from the constructor.
     */
    private List<String> hours = new ArrayList<>();
    private List<String> minus = new ArrayList<>();
    private List<String> seconds = new ArrayList<>();
    /**
     * Indices into the matching lists. makeCenterView sets them from the defaults, wheel scrolling
     * then updates them, and onSubmit reads them.
     */
    private int selectedHourIndex = 0;
    private int selectedMinusIndex = 0;
    private int selectedSecondIndex = 0;
    private OnTimeSelectListener onTimeSelectListener;
    /**
     * Initial time as colon-separated parts, for example "08:05:30". It may be null or empty, and
     * then the current clock is used.
     */
    private String time;
    public MyTimePicker(Activity activity, String time) {
        super(activity);
        this.time = time;
        initDatas();
    }

    private void initDatas() {
        for (int i = 0; i < 24; i++) {
            // The %02d format pads each value to two digits, so entries match padded input such as
            // "08".
            hours.add(String.format(Locale.CHINA, "%02d", i));
        }
        for (int i = 0; i < 60; i++) {
            minus.add(String.format(Locale.CHINA,  "%02d", i));
            seconds.add(String.format(Locale.CHINA,  "%02d", i));
        }
    }

    @NonNull
    @Override
    protected View makeCenterView() {
        Calendar calendar = Calendar.getInstance();
        String[] split = null;
        // The string is split only when it holds a colon. For "12:30" this gives two parts, so the
        // hour and minute come from the string and the second comes from the clock.
        if (!TextUtils.isEmpty(time) && time.contains(":")) {
            split = time.split(":");
        }
        LinearLayout llContainer = new LinearLayout(activity);
        llContainer.setOrientation(LinearLayout.HORIZONTAL);
        llContainer.setGravity(Gravity.CENTER);

        WheelView hourView = createWheelView();
        WheelView minusView = createWheelView();
        WheelView secondView = createWheelView();
        // Zero width with weight 1 gives each wheel an equal share of the row's width.
        hourView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        minusView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        secondView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));


        // When its part is missing, each default falls back to the matching current clock field. A
        // part that is present is used as it stands, without padding.
        String defaHour = split == null||split.length<=0 ? String.format(Locale.CHINA,  "%02d", calendar.get(Calendar.HOUR_OF_DAY)): split[0];
        hourView.setItems(hours, defaHour);
        // indexOf returns -1 for a part that is not in the list, such as "7" instead of "07", or
        // "24". Math.max clamps that to 0, so onSubmit never reads out of range.
        selectedHourIndex = Math.max(0, hours.indexOf(defaHour));
        hourView.setOnItemSelectListener(selectedHourIndex -> this.selectedHourIndex = selectedHourIndex);
        minusView.setOnItemSelectListener(selectedMinusIndex -> this.selectedMinusIndex = selectedMinusIndex);
        secondView.setOnItemSelectListener(selectedSecondIndex -> this.selectedSecondIndex=selectedSecondIndex);

        String defaMinute =  split == null||split.length<=1 ? String.format(Locale.CHINA,  "%02d", calendar.get(Calendar.MINUTE)):split[1];
        minusView.setItems(minus, defaMinute);
        selectedMinusIndex = Math.max(0, minus.indexOf(defaMinute));

        String defaSecond =  split == null||split.length<=2 ? String.format(Locale.CHINA,  "%02d", calendar.get(Calendar.SECOND)):split[2];
        secondView.setItems(seconds, defaSecond);
        selectedSecondIndex = Math.max(0, seconds.indexOf(defaSecond));


        // Each wheel is followed by its unit label, giving the order hour, label, minute, label,
        // second, label.
        llContainer.addView(hourView);
        TextView tvHourUnit = createLabelView();
        tvHourUnit.setTextSize(14);
        tvHourUnit.setText("时");
        llContainer.addView(tvHourUnit);

        llContainer.addView(minusView);
        TextView tvMinuteUnit = createLabelView();
        tvMinuteUnit.setTextSize(14);
        tvMinuteUnit.setText("分");
        llContainer.addView(tvMinuteUnit);

        llContainer.addView(secondView);
        TextView tvSecondUnit = createLabelView();
        tvSecondUnit.setTextSize(14);
        tvSecondUnit.setText("秒");
        llContainer.addView(tvSecondUnit);

        return llContainer;
    }

    @Override
    protected void onSubmit() {
        // The parent submit runs first. The listener then gets the strings at the stored indices;
        // for example, indices 8, 5 and 30 give "08", "05" and "30".
        super.onSubmit();
        if (onTimeSelectListener != null) {
            onTimeSelectListener.select(hours.get(selectedHourIndex), minus.get(selectedMinusIndex),seconds.get(selectedSecondIndex));
        }
    }

    public interface OnTimeSelectListener {
        void select(String hour, String minute,String second);
    }

    /**
     * Setting a listener is optional. Without one, submit still runs but reports nothing.
     */
    public void setOnTimeSelectListener(OnTimeSelectListener onTimeSelectListener) {
        this.onTimeSelectListener = onTimeSelectListener;
    }
}
