/*
 * Bottom dialog, built in code without a layout file, that walks the user through three list
 * levels: province, city and county. mSelected holds the chosen index per level and mLevel the
 * level the ListView shows, and refresh() rebuilds the rows and the tab row from those two. A row
 * tap in onItemSelected records the index and clears deeper levels. It then either moves one level
 * down or, at the last level or when the next level is empty, reports the indexes and closes.
 * setSelect works before or after show, because onCreate runs refresh itself.
 */
package com.easy.module.address_select;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 省/市/区三级地区选择弹窗（底部弹出）。上方标签显示已选的各级，点标签回到那一级重选；
 * 选完区县后回调三级的下标（在传入列表中的位置）并关闭。
 */
public class AreaPickerView extends Dialog {

    private static final int COLOR_SELECTED = Color.parseColor("#FF5555");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    private final List<AddressSelectBean> mProvinces;
    private AreaPickerViewCallback mCallback;

    /** 已选的省、市、区下标，-1 表示未选 */
    private final int[] mSelected = {-1, -1, -1};
    /** 当前列表显示的级别：0 省，1 市，2 区 */
    private int mLevel;

    private LinearLayout mTabLayout;
    private ListView mListView;
    private final List<String> mItems = new ArrayList<>();
    private BaseAdapter mAdapter;

    public AreaPickerView(Context context, int themeResId, List<AddressSelectBean> provinces) {
        super(context, themeResId);
        // A null list becomes empty, so the picker opens with no rows instead of failing on
        // size().
        mProvinces = provinces == null ? new ArrayList<>() : provinces;
    }

    public void setAreaPickerViewCallback(AreaPickerViewCallback callback) {
        this.mCallback = callback;
    }

    /** 打开时定位到上次的选择（省、市、区下标），null 或不完整时从选省开始 */
    public void setSelect(int... value) {
        // Each call starts from a clean state, so an invalid or partial value leaves no earlier
        // selection behind.
        mSelected[0] = mSelected[1] = mSelected[2] = -1;
        mLevel = 0;
        if (value != null && value.length == 3 && isValid(value)) {
            System.arraycopy(value, 0, mSelected, 0, 3);
            // With a full valid selection the list opens at the county level, and refresh shows
            // tabs for all three levels.
            mLevel = 2;
        }
        // Before onCreate the views do not exist yet; onCreate's own refresh then picks up this
        // state.
        if (mListView != null) {
            refresh();
        }
    }

    /**
     * Checks each index against the list it points into, level by level, and a null city or county
     * list fails the check. For example, {0, 0, 5} fails when that city has three counties.
     */
    private boolean isValid(int[] value) {
        if (value[0] < 0 || value[0] >= mProvinces.size()) return false;
        List<AddressSelectBean.CityBean> cities = mProvinces.get(value[0]).getCities();
        if (cities == null || value[1] < 0 || value[1] >= cities.size()) return false;
        List<AddressSelectBean.CityBean.AreaBean> counties = cities.get(value[1]).getCounties();
        return counties != null && value[2] >= 0 && value[2] < counties.size();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(dp(15), dp(12), dp(15), dp(12));
        TextView title = new TextView(context);
        title.setText("请选择所在地区");
        title.setTextColor(COLOR_NORMAL);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        header.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        close.setTextColor(COLOR_NORMAL);
        close.setOnClickListener(v -> dismiss());
        header.addView(close);
        root.addView(header);

        mTabLayout = new LinearLayout(context);
        mTabLayout.setPadding(dp(15), 0, dp(15), dp(8));
        root.addView(mTabLayout);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        root.addView(line, new LinearLayout.LayoutParams(-1, 1));

        mListView = new ListView(context);
        mListView.setDivider(null);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mItems.size();
            }

            @Override
            public Object getItem(int position) {
                return mItems.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are reused when the ListView passes back an earlier TextView, so text and
                // color are set on every call.
                TextView item = convertView instanceof TextView ? (TextView) convertView : createItemView(parent.getContext());
                item.setText(mItems.get(position));
                // Highlights the row whose position equals the chosen index at the current level;
                // -1 matches no row.
                item.setTextColor(position == mSelected[mLevel] ? COLOR_SELECTED : COLOR_NORMAL);
                return item;
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> onItemSelected(position));
        root.addView(mListView, new LinearLayout.LayoutParams(-1, 0, 1));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width and 60% of the screen height: a display 2000 px tall gives a dialog 1200
            // px tall.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6f));
        }
        // Needs mAdapter, mListView and mTabLayout, so it runs only after all three are created.
        refresh();
    }

    private TextView createItemView(Context context) {
        TextView item = new TextView(context);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        item.setPadding(dp(15), dp(12), dp(15), dp(12));
        return item;
    }

    private void onItemSelected(int position) {
        mSelected[mLevel] = position;
        // Deeper choices belonged to the old parent, so they are cleared; this also keeps refresh
        // from showing stale tabs for them.
        for (int i = mLevel + 1; i < 3; i++) {
            mSelected[i] = -1;
        }
        if (mLevel == 2 || childrenOf(mLevel + 1).isEmpty()) {
            // 选到最后一级（或下一级没有数据）：回调已选的各级下标
            int count = mLevel + 1;
            // The result covers only the levels reached: a province with no cities yields a
            // one-element array such as {3}.
            int[] result = new int[count];
            System.arraycopy(mSelected, 0, result, 0, count);
            if (mCallback != null) {
                mCallback.callback(result);
            }
            dismiss();
            return;
        }
        mLevel++;
        refresh();
    }

    /** level 级可选项的名称（依赖上一级已选的下标） */
    private List<String> childrenOf(int level) {
        List<String> names = new ArrayList<>();
        if (level == 0) {
            for (AddressSelectBean province : mProvinces) {
                names.add(province.getAreaName());
            }
        } else if (level == 1) {
            // Reads the province index chosen at level 0, so this branch only makes sense once
            // that index is set.
            List<AddressSelectBean.CityBean> cities = mProvinces.get(mSelected[0]).getCities();
            if (cities != null) {
                for (AddressSelectBean.CityBean city : cities) {
                    names.add(city.getAreaName());
                }
            }
        } else {
            List<AddressSelectBean.CityBean.AreaBean> counties = mProvinces.get(mSelected[0]).getCities().get(mSelected[1]).getCounties();
            if (counties != null) {
                for (AddressSelectBean.CityBean.AreaBean county : counties) {
                    names.add(county.getAreaName());
                }
            }
        }
        return names;
    }

    private void refresh() {
        mItems.clear();
        mItems.addAll(childrenOf(mLevel));
        mAdapter.notifyDataSetChanged();
        // Scrolls the chosen row into view when returning to a level that already has a choice.
        if (mSelected[mLevel] >= 0) {
            mListView.setSelection(mSelected[mLevel]);
        }
        mTabLayout.removeAllViews();
        // 回到上一级时，已选的下级仍显示为标签
        int lastLevel = mLevel;
        // Extends the tabs past mLevel while each next level is chosen. With mSelected {2, 5, 1}
        // and mLevel 0 the loop stops at 2, giving three tabs.
        while (lastLevel < 2 && mSelected[lastLevel] >= 0 && mSelected[lastLevel + 1] >= 0) {
            lastLevel++;
        }
        for (int level = 0; level <= lastLevel; level++) {
            final int tabLevel = level;
            TextView tab = new TextView(getContext());
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(0, dp(4), dp(20), dp(4));
            int selected = mSelected[level];
            // A level with no choice yet shows a prompt instead of a name.
            tab.setText(selected >= 0 ? childrenOf(level).get(selected) : "请选择");
            tab.setTextColor(level == mLevel ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setOnClickListener(v -> {
                // Moving to a tab's level keeps all choices; they are cleared only when a row is
                // tapped.
                mLevel = tabLevel;
                refresh();
            });
            mTabLayout.addView(tab);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    public interface AreaPickerViewCallback {
        /**
         * Receives one index per level reached, in province, city, county order.
         */
        void callback(int... value);
    }
}
