/*
 * Renders the filter drawer's categories, each row holding a title, an expand toggle and a nested
 * three-column grid of checkable children. Ticking a child updates its checked flag and its
 * parent's list of checked titles, then refreshes the whole outer list. Each row rebuilds its
 * inner adapter and header text from the bean state, so all state lives in the beans. A
 * per-adapter flag and a per-row flag separate user taps from the setChecked calls made during
 * binding.
 */
package com.obvinia.eweishop.module.goods;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.item.GoodsListEntity;
import com.obvinia.eweishop.utils.MyStringUtils;

import java.util.List;

public class GoodsListDrawerAdapter extends BaseQuickAdapter<GoodsListEntity.CategoryBean, BaseViewHolder> {

    /**
     * False only while convert restores the toggle's state, so the reused listener ignores that
     * programmatic change.
     */
    private boolean isPersonCheck = false;
    /**
     * When "1", every category shows all of its children and no expand toggle.
     */
    private String categoryType;


    public GoodsListDrawerAdapter(@Nullable List<GoodsListEntity.CategoryBean> data) {
        super(R.layout.item_goods_drawer, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodsListEntity.CategoryBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        RecyclerView rvList = helper.getView(R.id.rv_list);
        rvList.setLayoutManager(new GridLayoutManager(mContext, 3));

        // With categoryType "1" the grid always holds the full children. Otherwise it starts with
        // the full children if the row is expanded, else the min list.
        BaseQuickAdapter<GoodsListEntity.CategoryBean.ChildrenBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<GoodsListEntity.CategoryBean.ChildrenBean, BaseViewHolder>(R.layout.item_goods_drawer_child,
                        "1".equals(categoryType) || (item.expand() && item.getChildren() != null) ? item.getChildren() : item.getMinChildList()) {

                    // Each row's inner adapter has its own guard, cleared around the restoring
                    // setChecked below.
                    boolean isPersonCheckChild = false;

                    @Override
                    protected void convert(BaseViewHolder helperChild, GoodsListEntity.CategoryBean.ChildrenBean child) {
                        helperChild.setText(R.id.cb_item, child.getTitle());
                        CheckBox cbItem = helperChild.getView(R.id.cb_item);
                        // A listener is set on every bind because recycled checkboxes would
                        // otherwise keep the listener for a previous child.
                        cbItem.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                if (isPersonCheckChild) {
                                    child.setChecked(isChecked);
                                    if (isChecked) {
                                        // The title list can gain the same title twice if two
                                        // children share it. remove drops only the first match.
                                        item.getCbTextList().add(child.getTitle());
                                    } else {
                                        item.getCbTextList().remove(child.getTitle());
                                    }
                                    // Rebinding the outer rows refreshes the header text. It also
                                    // recreates every inner adapter from the beans' current state.
                                    GoodsListDrawerAdapter.this.notifyDataSetChanged();
                                }
                        });
                        // The guard must be false before setChecked, or restoring the saved state
                        // would fire the listener and add the title again.
                        isPersonCheckChild = false;
                        cbItem.setChecked(child.isChecked());
                        isPersonCheckChild = true;
                    }
                };

        CheckBox cbCheck = helper.getView(R.id.cb_check);
        // The toggle is hidden for type "1", for null children, or for three or fewer children.
        // For example, 5 children show it and 3 do not.
        cbCheck.setVisibility("1".equals(categoryType)||item.getChildren() == null || item.getChildren().size() <= 3 ? View.GONE : View.VISIBLE);
        String cbString = "全部";
        // With checked children, the header shows their joined titles in the highlight colour.
        // Otherwise it shows "全部" in the normal colour.
        if (item.getCbTextList().size() > 0) {
            cbCheck.setTextColor(ContextCompat.getColor(mContext, R.color.m));
            cbString = MyStringUtils.getStringArrayText(item.getCbTextList());
        } else {
            cbCheck.setTextColor(ContextCompat.getColor(mContext, R.color.text_w1));
        }
        cbCheck.setText(cbString);

        // Expanding swaps the grid to all children, and collapsing swaps it back to the min list.
        // A null list leaves the grid as it is.
        cbCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isPersonCheck) {
                item.setExpand(isChecked);
                if (isChecked) {
                    if (item.getChildren() != null) {
                        adapter.setNewData(item.getChildren());
                    }
                } else {
                    if (item.getMinChildList() != null) {
                        adapter.setNewData(item.getMinChildList());
                    }
                }
            }
        });
        // The same clear-set-restore order as in the inner grid keeps the bound state out of the
        // expand listener.
        isPersonCheck = false;
        cbCheck.setChecked(item.expand());
        isPersonCheck = true;

        //设置内层列表adapter
        rvList.setAdapter(adapter);
    }

    /**
     * There is no refresh here. The new type only applies when rows are next bound.
     */
    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }
}
