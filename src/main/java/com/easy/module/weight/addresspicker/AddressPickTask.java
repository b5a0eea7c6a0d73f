/*
 * Loads the province tree from city.json on a worker thread, then on the UI thread opens a
 * three-wheel picker over it. The chosen province, city and county are reported as the picker
 * library's entity objects. Names passed to execute() preselect each wheel by exact match. The
 * inner picker keeps one index per level, each wheel's listener resets the levels below it, and
 * onSubmit turns the indexes back into entities.
 */
package com.easy.module.weight.addresspicker;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.easy.module.address_select.AddressSelectBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 在后台读取 assets/city.json（格式见 AddressSelectBean），然后弹出省/市/区联动滚轮。
 * execute 的参数是预选的省、市、区名称（可省略）。
 */
public class AddressPickTask extends AsyncTask<String, Void, List<AddressSelectBean>> {

    private final Activity activity;
    private Callback callback;
    /**
     * Hiding a level only leaves out its wheel while its index is still tracked; hideCounty also
     * keeps the county out of the result.
     */
    private boolean hideProvince;
    private boolean hideCounty;
    /**
     * Empty until doInBackground stores the execute() arguments; a missing entry means no
     * preselection for that level.
     */
    private String[] selected = new String[0];

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected List<AddressSelectBean> doInBackground(String... params) {
        if (params != null) {
            // execute() with no arguments passes an empty array, so selected then stays empty.
            selected = params;
        }
        try (Reader reader = new InputStreamReader(activity.getAssets().open("city.json"), "UTF-8")) {
            return new Gson().fromJson(reader, new TypeToken<List<AddressSelectBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or parse failure returns null, which onPostExecute reports through
            // onAddressInitFailed.
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<AddressSelectBean> provinces) {
        // An empty array counts as a failure too, since the picker reads the first province as
        // soon as it is built.
        if (provinces == null || provinces.isEmpty()) {
            if (callback != null) {
                callback.onAddressInitFailed();
            }
            return;
        }
        new AddressWheelPicker(activity, provinces).show();
    }

    private String selectedName(int level) {
        // Returns null for levels beyond the given arguments, and indexOfName then falls back to
        // the first item.
        return selected.length > level ? selected[level] : null;
    }

    private static <T> List<T> orEmpty(List<T> list) {
        // Lets the name and submit code walk a missing cities or counties list as an empty one.
        return list == null ? Collections.<T>emptyList() : list;
    }

    /** 省、市、区三个联动滚轮：上一级改变时下一级回到第一项 */
    private class AddressWheelPicker extends WheelPicker {
        private final List<AddressSelectBean> provinces;
        private int provinceIndex;
        private int cityIndex;
        private int countyIndex;

        AddressWheelPicker(Activity activity, List<AddressSelectBean> provinces) {
            super(activity);
            this.provinces = provinces;
            // Order matters: cityNames reads provinceIndex and countyNames reads cityIndex, so
            // each index is set before the next level's names are built.
            provinceIndex = indexOfName(provinceNames(), selectedName(0));
            cityIndex = indexOfName(cityNames(), selectedName(1));
            countyIndex = indexOfName(countyNames(), selectedName(2));
        }

        @Override
        protected View makeCenterView() {
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER);
            WheelView provinceView = createWheelView();
            WheelView cityView = createWheelView();
            WheelView countyView = createWheelView();
            provinceView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            cityView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            countyView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

            provinceView.setItems(provinceNames(), provinceIndex);
            cityView.setItems(cityNames(), cityIndex);
            countyView.setItems(countyNames(), countyIndex);
            // Changing the province resets city and county to the first item, because the old
            // indexes refer to another province's lists.
            provinceView.setOnItemSelectListener(index -> {
                provinceIndex = index;
                cityIndex = 0;
                countyIndex = 0;
                cityView.setItems(cityNames(), 0);
                countyView.setItems(countyNames(), 0);
            });
            cityView.setOnItemSelectListener(index -> {
                cityIndex = index;
                countyIndex = 0;
                countyView.setItems(countyNames(), 0);
            });
            countyView.setOnItemSelectListener(index -> countyIndex = index);

            // A hidden province wheel leaves provinceIndex at its preselected value, so the city
            // wheel lists that province's cities.
            if (!hideProvince) {
                layout.addView(provinceView);
            }
            layout.addView(cityView);
            if (!hideCounty) {
                layout.addView(countyView);
            }
            return layout;
        }

        @Override
        protected void onSubmit() {
            super.onSubmit();
            if (callback == null) {
                return;
            }
            // provinceIndex comes from a wheel over this same list, so it is in range; the size
            // checks below cover provinces or cities without children.
            AddressSelectBean provinceBean = provinces.get(provinceIndex);
            Province province = new Province();
            province.setAreaId(provinceBean.getAreaId());
            province.setAreaName(provinceBean.getAreaName());
            City city = null;
            County county = null;
            List<AddressSelectBean.CityBean> cities = orEmpty(provinceBean.getCities());
            if (cityIndex < cities.size()) {
                AddressSelectBean.CityBean cityBean = cities.get(cityIndex);
                city = new City();
                city.setAreaId(cityBean.getAreaId());
                city.setAreaName(cityBean.getAreaName());
                List<AddressSelectBean.CityBean.AreaBean> counties = orEmpty(cityBean.getCounties());
                // The county stays null when hidden or when the city has no counties, even though
                // the county wheel still has an index.
                if (!hideCounty && countyIndex < counties.size()) {
                    county = new County();
                    county.setAreaId(counties.get(countyIndex).getAreaId());
                    county.setAreaName(counties.get(countyIndex).getAreaName());
                }
            }
            callback.onAddressPicked(province, city, county);
        }

        private List<String> provinceNames() {
            List<String> names = new ArrayList<>();
            for (AddressSelectBean province : provinces) {
                names.add(province.getAreaName());
            }
            return names;
        }

        private List<String> cityNames() {
            List<String> names = new ArrayList<>();
            for (AddressSelectBean.CityBean city : orEmpty(provinces.get(provinceIndex).getCities())) {
                names.add(city.getAreaName());
            }
            return names;
        }

        private List<String> countyNames() {
            List<String> names = new ArrayList<>();
            List<AddressSelectBean.CityBean> cities = orEmpty(provinces.get(provinceIndex).getCities());
            if (cityIndex < cities.size()) {
                for (AddressSelectBean.CityBean.AreaBean county : orEmpty(cities.get(cityIndex).getCounties())) {
                    names.add(county.getAreaName());
                }
            }
            return names;
        }

        private int indexOfName(List<String> names, String name) {
            // A missing or null name gives -1 from indexOf, clamped to 0, so a city name not in
            // the list selects the first city.
            return Math.max(0, names.indexOf(name));
        }
    }

    public interface Callback {
        /**
         * Called when city.json could not be read or parsed, or held no provinces.
         */
        void onAddressInitFailed();

        /**
         * city is null if the province has no cities; county is null if the county level is hidden
         * or the city has none.
         */
        void onAddressPicked(Province province, City city, County county);
    }
}
