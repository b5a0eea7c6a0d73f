/*
 * Shows an item's specification either as a key/value table or as a single image. The spec passed
 * through newInstance decides the mode in initView. Type "0" means getText holds a list of
 * name/value pairs, drawn by showTableSpec. Any other type means getText is an image URL, loaded
 * by showImageSpec. Table rows are inflated one per pair, and their cell heights are evened out
 * after layout.
 */
package com.obvinia.eweishop.module.item.detail.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;

import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.item.ItemDetailSpec;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ItemSpecFragment extends BaseFragment {

    public static final String ITEM_DETAIL_SPEC = "item_detail_spec";

    @BindView(R.id.table_itemdetail_spec)
    TableLayout tableSpec;
    @BindView(R.id.iv_itemdetail_spec)
    ImageView ivSpec;
    private LayoutInflater mLayoutInflater;

    public static ItemSpecFragment newInstance(ItemDetailSpec spec) {
        Bundle args = new Bundle();
        args.putParcelable(ITEM_DETAIL_SPEC, spec);
        ItemSpecFragment fragment = new ItemSpecFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_itemdetail_spec;
    }

    @Override
    protected void initView(View view) {
        // Must be set before showTableSpec, which inflates every row with it.
        mLayoutInflater = LayoutInflater.from(mContext);
        ItemDetailSpec spec = getArguments().getParcelable(ITEM_DETAIL_SPEC);
        if (spec != null && spec.getText() != null) {
            // The text is serialized back to JSON and parsed again as List<TextBean>, which turns
            // whatever object getText returned into typed beans.
            if ("0".equals(spec.getType())) {
                Gson gson = new Gson();
                String response = gson.toJson(spec.getText());
                List<ItemDetailSpec.TextBean> list = gson.fromJson(response, new TypeToken<List<ItemDetailSpec.TextBean>>() {
                }.getType());
                if (list != null && list.size() > 0) {
                    showTableSpec(list);
                }
            } else {
                // Any type other than "0" casts the text to String; a value of another type throws
                // ClassCastException here.
                showImageSpec((String) spec.getText());
            }
        }
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    public void setPresenter(Object presenter) {

    }

    private void showImageSpec(String url){
        ivSpec.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().load(url).fragment(this).into(ivSpec);
    }

    private void showTableSpec(List<ItemDetailSpec.TextBean> list) {
        tableSpec.setVisibility(View.VISIBLE);
        if (list == null || list.size() == 0) return;
        // Existing rows are removed first, so calling this again replaces the table rather than
        // appending duplicates.
        tableSpec.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            ItemDetailSpec.TextBean bean = list.get(i);
            View view = mLayoutInflater.inflate(R.layout.item_itemdetail_spec, tableSpec, false);
            TextView tvKey = view.findViewById(R.id.tv_itemdetail_spec_key);
            TextView tvValue = view.findViewById(R.id.tv_itemdetail_spec_value);
            TableRow.LayoutParams paramsKey = (TableRow.LayoutParams) tvKey.getLayoutParams();
            TableRow.LayoutParams paramsValue = (TableRow.LayoutParams) tvValue.getLayoutParams();
            tvKey.setText(bean.getParam_name());
            tvValue.setText(bean.getParam_value());
            // Only the first row gets a 1-pixel top margin; later rows keep the margins from the
            // row layout.
            if (i == 0) {
                paramsKey.topMargin = 1;
                tvKey.setLayoutParams(paramsKey);
                paramsValue.topMargin = 1;
                tvValue.setLayoutParams(paramsValue);
            }
            // 动态设置行高
            tvValue.post(() -> {
                int heightValue = tvValue.getHeight();
                int heightKey = tvKey.getHeight();
                paramsKey.height = Math.max(heightValue, heightKey);
                paramsValue.height = Math.max(heightValue, heightKey);
                tvKey.setLayoutParams(paramsKey);
                tvValue.setLayoutParams(paramsValue);
            });
            tableSpec.addView(view);
        }
    }
}
