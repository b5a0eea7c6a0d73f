/*
 * Renders category sections, where a header row shows the section title and a body row holds a
 * nested four-column grid of that section's child categories. The base section adapter takes the
 * section list and picks the header or body layout for each item. Each grid cell shows a child's
 * name and thumbnail, and tapping it opens the goods list for that child's id.
 */
package com.obvinia.eweishop.module.nav.category.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.easy.module.weight.recyclerview.GridSpaceItemDecoration;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.category.CategorySection;
import com.obvinia.eweishop.bean.category.CategroyBean;
import com.obvinia.eweishop.module.goods.GoodsListActivity;

import java.util.List;

/**
 * description: 该适配器负责加载提供线性布局（recyclcerview）的分类
 */
public class LinearCategoryAdapter extends BaseSectionQuickAdapter<CategorySection, BaseViewHolder> {

    public LinearCategoryAdapter(List<CategorySection> data) {
        super(R.layout.item_category_body, R.layout.item_category_header, data);
    }

    @Override
    protected void convertHead(BaseViewHolder holder, CategorySection item) {
        holder.setText(R.id.tv_categroy_header, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CategorySection item) {
        RecyclerView bodyRecyclerView = helper.getView(R.id.rv_category_body);
        bodyRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Body views are recycled and rebound, so without this count check each rebind would stack
        // another 12dp spacing decoration and the gaps would keep growing.
        if (bodyRecyclerView.getItemDecorationCount() == 0) {
            bodyRecyclerView.addItemDecoration(new GridSpaceItemDecoration(ConvertUtils.dp2px(12)));
        }
        // A new inner adapter is built on every bind, backed directly by the section's child list
        // item.t.
        BaseQuickAdapter bodyListAdapter = new BaseQuickAdapter<CategroyBean.DataBean.ChildrensBean, BaseViewHolder>(R.layout.item_category_body_item, item.t) {
            @Override
            protected void convert(BaseViewHolder helper, CategroyBean.DataBean.ChildrensBean itemBean) {
                helper.setText(R.id.tv_categroy_body, itemBean.getName());
                ImageLoader.getInstance().load(itemBean.getThumb().trim()).context(helper.itemView.getContext())
                        .into(helper.getView(R.id.iv_categroy_body));
            }
        };
        bodyListAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // position indexes the same item.t list the inner adapter was built from, so the
            // tapped cell maps to its own child id; the third argument is passed as null.
            GoodsListActivity.start(mContext, item.t.get(position).getId(), null);
        });
        bodyRecyclerView.setAdapter(bodyListAdapter);
    }
}
