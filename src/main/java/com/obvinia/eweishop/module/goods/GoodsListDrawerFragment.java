/*
 * Hosts the filter drawer. It takes a serialized category list from its arguments, shows it
 * through GoodsListDrawerAdapter, and offers reset and confirm buttons. Reset clears every
 * category's checked titles and children in place. Confirm collects the ids of the checked
 * children and passes them to the registered onConfirmListener. Both buttons walk
 * mCategoryBeanList, the list read in initView, while the adapter shows whatever list it was last
 * given.
 */
package com.obvinia.eweishop.module.goods;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.aop.singleclick.SingleClick;
import com.obvinia.eweishop.bean.item.GoodsListEntity;
import com.obvinia.eweishop.module.base.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsListDrawerFragment extends BaseFragment {

    @BindView(R.id.rv_drawer)
    RecyclerView rvDrawer;

    private GoodsListDrawerAdapter mAdapter;
    /**
     * Starts empty, so reset and confirm loop zero times if no arguments were supplied.
     */
    private List<GoodsListEntity.CategoryBean> mCategoryBeanList = new ArrayList<>();

    /**
     * The cast requires a list whose runtime class is Serializable. Otherwise it throws
     * ClassCastException here.
     */
    public static GoodsListDrawerFragment newInstance(List<GoodsListEntity.CategoryBean> categoryBeanList) {
        Bundle args = new Bundle();
        args.putSerializable("category_list", (Serializable) categoryBeanList);
        GoodsListDrawerFragment fragment = new GoodsListDrawerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_goodslist_drawer;
    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            mCategoryBeanList = (List<GoodsListEntity.CategoryBean>) getArguments().getSerializable("category_list");
        }
        rvDrawer.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() throws NullPointerException {
        mAdapter = new GoodsListDrawerAdapter(mCategoryBeanList);
        rvDrawer.setAdapter(mAdapter);
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    /**
     * Only the adapter's data changes. mCategoryBeanList keeps its current list. mAdapter must
     * already exist, which happens in initData.
     */
    public void setNewData(List<GoodsListEntity.CategoryBean> categoryBeanList) {
        mAdapter.setNewData(categoryBeanList);
    }

    @SingleClick
    @OnClick(R.id.tv_reset)
    void resetData(View view) {
        // Clears both the title lists and the checked flags, because the adapter rebuilds the
        // header text and checkboxes from the two of them.
        for (int i = 0; i < mCategoryBeanList.size(); i++) {
            mCategoryBeanList.get(i).getCbTextList().clear();
            if (mCategoryBeanList.get(i).getChildren() != null) {
                for (int j = 0; j < mCategoryBeanList.get(i).getChildren().size(); j++) {
                    mCategoryBeanList.get(i).getChildren().get(j).setChecked(false);
                }
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @SingleClick
    @OnClick(R.id.tv_confirm)
    void confirm(View view) {
        // Without a listener, confirm does nothing and does not build the list.
        if (mListener != null) {
            List<String> checkedList = new ArrayList<>();
            for (int i = 0; i < mCategoryBeanList.size(); i++) {
                GoodsListEntity.CategoryBean categoryBean = mCategoryBeanList.get(i);
                // A category with no checked titles is skipped even if a child's flag is set. For
                // example, A(checked) and B with titles ["A"] yield [A's id], and a second,
                // untouched category adds nothing.
                if (categoryBean.getCbTextList().size() > 0 && categoryBean.getChildren() != null) {
                    for (int j = 0; j < categoryBean.getChildren().size(); j++) {
                        GoodsListEntity.CategoryBean.ChildrenBean children = categoryBean.getChildren().get(j);
                        if (children.isChecked()) {
                            checkedList.add(children.getId());
                        }
                    }
                }
            }
            mListener.confirm(checkedList);
        }
    }

    /**
     * Needs mAdapter from initData. It does not refresh the rows.
     */
    public void setCategoryType(String categoryType) {
        mAdapter.setCategoryType(categoryType);
    }

    private onConfirmListener mListener;

    public void setOnConfirmListener(onConfirmListener listener) {
        mListener = listener;
    }

    /**
     * Receives the checked child ids in category order, then in child order within each category.
     */
    public interface onConfirmListener {
        void confirm(List<String> checkedList);
    }
}
