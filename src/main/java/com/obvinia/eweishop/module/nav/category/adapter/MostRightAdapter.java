/*
 * Lists third-level child categories in a RecyclerView. Each row inflates the shared category item
 * layout and shows the child's name and thumbnail, and tapping it opens the goods list for that
 * child's id. setList keeps the caller's list by reference and ignores null, so the adapter shows
 * the empty initial list until a non-null list arrives.
 */
package com.obvinia.eweishop.module.nav.category.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.category.CategroyBean;
import com.obvinia.eweishop.module.goods.GoodsListActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 该Adapter负责分类三级
 */
public class MostRightAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<CategroyBean.DataBean.ChildrensBean> mList = new ArrayList<>();

    public MostRightAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<CategroyBean.DataBean.ChildrensBean> list) {
        if (list != null){
            mList = list;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_category_body_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // The bean is final in effect, so the click listener below keeps the row's own child and
        // does not read position again later.
        CategroyBean.DataBean.ChildrensBean bean = mList.get(position);
        itemHolder.mostRightName.setText(bean.getName());
        ImageLoader.getInstance().load(bean.getThumb().trim()).context(holder.itemView.getContext())
                .into(itemHolder.mostRightIcon);
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsListActivity.start(mContext, bean.getId(), null);
            }
        });
    }

    @Override
    public int getItemCount() {
        // With six children this returns 6; the null branch guards the field, though setList never
        // assigns null.
        return mList == null ? 0 : mList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_categroy_body)
        TextView mostRightName;
        @BindView(R.id.iv_categroy_body)
        CircleImageView mostRightIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills mostRightName and mostRightIcon through
            // MostRightAdapter$ItemViewHolder_ViewBinding, which onBindViewHolder relies on before
            // it touches either field.
            ButterKnife.bind(this, itemView);
        }
    }
}
