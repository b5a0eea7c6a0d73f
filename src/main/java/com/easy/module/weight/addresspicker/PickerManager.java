/*
 * Offers static helpers that open address, single-list, date and time wheel pickers with a shared
 * look and pass the user's choice to small callback interfaces. Most helpers build a picker, apply
 * setPickStyle, wire the library's pick event to the caller's listener and show it. The address
 * helpers hand the work to AddressPickTask instead, and its callback shows a toast if the data
 * fails to load. The time helpers reuse OnDateSelectListener, so its three strings carry the hour,
 * minute and second.
 */
package com.easy.module.weight.addresspicker;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.qqtheme.framework.picker.TimePicker;
import cn.qqtheme.framework.picker.WheelPicker;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.easy.module.weight.R;

import java.util.Calendar;
import java.util.List;

/**
 * 选择器管理
 */

public class PickerManager {
    /**
     * 地址选择器
     */
    public static void showAddressPicker(Activity activity, OnAddressSelectedListener listener, String... select) {
        // All three levels stay visible. The optional select values are passed to execute
        // unchanged.
        AddressPickTask task = new AddressPickTask(activity);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                // When the data fails to load, the caller's listener is not called; only a long
                // toast appears.
                ToastUtils.showLong("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // A null listener is allowed here, and the pick is then ignored.
                if (listener != null) {
                    listener.onSelected(province, city, county);
                }
            }
        });
        task.execute(select);
    }
    /**
     * 地址选择器，隐藏第 3 级
     */
    public static void showAddressPickerHideCounty(Activity activity, OnAddressSelectedListener listener, String... select) {
        AddressPickTask task = new AddressPickTask(activity);
        task.setHideProvince(false);
        // This is the same flow as showAddressPicker, except that the third level, county, is
        // hidden.
        task.setHideCounty(true);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                ToastUtils.showLong("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                if (listener != null) {
                    listener.onSelected(province, city, county);
                }
            }
        });
        task.execute(select);
    }
    /**
     * 单一的滚轮类型
     */
    public static void showSinglePicker(Activity activity, List<String> items, OnPickeSelectedListener listener) {

        SinglePicker<String> picker = new SinglePicker<>(activity, items);
        picker.setCanceledOnTouchOutside(false);
        // Preselects the second entry (index 1), not the first.
        picker.setSelectedIndex(1);
        // Cycling is disabled, so the list does not wrap around.
        picker.setCycleDisable(true);
        setPickStyle(activity, picker);
        picker.setOnItemPickListener((SinglePicker.OnItemPickListener<String>) (index, item) -> {
            // The listener receives the picked item and its index in items.
            listener.onSelected(item, index);
        });
        picker.show();
    }
    /**
     * 日期选择
     */
    public static void showDatePick(Activity activity, OnDateSelectListener listener) {
        DatePicker picker = new DatePicker(activity, DatePicker.YEAR_MONTH_DAY);
        // Selectable dates run from 1800-01-01 to 3000-01-01.
        picker.setRangeStart(1800, 1, 1);
        picker.setRangeEnd(3000, 1, 1);
        setPickStyle(activity, picker);
        Calendar instance = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so adding 1 gives the picker's 1 to 12 months. For
        // example, March is 2 in Calendar and 3 here.
        picker.setSelectedItem(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH));
        // As each wheel turns, the title shows the date as year-month-day, combining the value
        // just wheeled with the other two current selections.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.setOnDatePickListener((DatePicker.OnYearMonthDayPickListener) (year, month, day) -> {
            listener.onDateSelect(year, month, day);
        });
        picker.show();
    }

    /**
     * 选择时间，时分
     */
    public static void showTimePickHourAndSecond(Activity activity, OnDateSelectListener listener) {
        TimePicker picker = new TimePicker(activity, 0);
        picker.setUseWeight(false);
        // The hour and minute wheels cover the whole day and start at the current clock time.
        picker.setRangeStart(0, 0);//00:00
        picker.setRangeEnd(23, 59);//23:59
        int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int m = Calendar.getInstance().get(Calendar.MINUTE);
        int s = Calendar.getInstance().get(Calendar.SECOND);
        picker.setSelectedItem(h, m);
        picker.setOnWheelListener(new TimePicker.OnWheelListener() {
            @Override
            public void onHourWheeled(int index, String hour) {
                // The title follows scrolling as hour:minute, built from the wheeled value and the
                // other wheel's current selection.
                picker.setTitleText(hour + ":" + picker.getSelectedMinute());
            }

            @Override
            public void onMinuteWheeled(int index, String minute) {
                picker.setTitleText(picker.getSelectedHour() + ":" + minute);
            }
        });
        setPickStyle(activity, picker);
        // This picker has no seconds wheel, so the third argument is always the empty string.
        picker.setOnTimePickListener((hour, minute) -> listener.onDateSelect(hour, minute, ""));
        picker.show();
    }

    /**
     * 选择时间，时分秒
     */
    public static void showTimePickFull(Activity activity,String time, OnDateSelectListener listener) {
        // The picker is seeded from time, for example "08:05:30". MyTimePicker fills any missing
        // part from the current clock.
        MyTimePicker picker =new MyTimePicker(activity,time);
        picker.setOnTimeSelectListener((hour, minute, second) -> {
            listener.onDateSelect(hour,minute,second);
        });
        picker.setUseWeight(false);
        setPickStyle(activity, picker);
        picker.show();
    }
    /**
     * Applies the shared colors, text sizes and 12dp content padding to any WheelPicker. Every
     * helper that uses it calls it before show, so the settings are in place when the dialog
     * appears.
     */
    private static void setPickStyle(Activity activity, WheelPicker picker) {
        picker.setTextColor(ContextCompat.getColor(activity, R.color.text_w1));
        picker.setTextSize(15);
        picker.setTopLineColor(ContextCompat.getColor(activity, R.color.text_w1));
        picker.setDividerColor(ContextCompat.getColor(activity, R.color.text_w1));

        picker.setLabelTextColor(ContextCompat.getColor(activity, R.color.text_w1));
        picker.setDividerColor(ContextCompat.getColor(activity, R.color.text_w1));
        picker.setContentPadding(ConvertUtils.dp2px(12), ConvertUtils.dp2px(12));
        picker.setCancelTextColor(ContextCompat.getColor(activity, R.color.text_w1));
        picker.setSubmitTextColor(ContextCompat.getColor(activity, R.color.text_w1));
        picker.setSubmitTextSize(16);
        picker.setCancelTextSize(16);
    }


    public interface OnAddressSelectedListener {
        void onSelected(Province province, City city, County county);
    }

    public interface OnPickeSelectedListener {
        void onSelected(String item, int postion);
    }

    /**
     * Used for both dates and times. The date picker passes year, month and day; the time pickers
     * pass hour, minute and second, with the second empty for the hour-minute picker.
     */
    public interface OnDateSelectListener {
        void onDateSelect(String year, String month, String day);
    }


}
