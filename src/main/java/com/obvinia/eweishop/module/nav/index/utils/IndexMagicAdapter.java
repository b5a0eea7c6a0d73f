/*
 * Feeds a list of MagicItemBean entries to an asymmetric grid. The grid reads each entry through
 * getItem as an AsymmetricItem, while RecyclerView binding loads the same entry's image URL into
 * one ImageView. The list and context are stored by reference at construction, so counts and
 * positions follow whatever that list holds.
 */
package com.obvinia.eweishop.module.nav.index.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.weight.magicgridview.AGVRecyclerViewAdapter;
import com.obvinia.eweishop.weight.magicgridview.AsymmetricItem;

import java.util.List;

public class IndexMagicAdapter extends AGVRecyclerViewAdapter<IndexMagicAdapter.ViewHolder> {
    private final List<MagicItemBean> items;
    private Context mContext;

    IndexMagicAdapter(List<MagicItemBean> items, Context ctx) {
        this.items = items;
        mContext = ctx;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("RecyclerViewActivity", "onCreateView");
        return new ViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder vh, final int position) {
        Log.d("RecyclerViewActivity", "onBindView position=" + position);

        MagicItemBean item = items.get(position);

        vh.bind(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public AsymmetricItem getItem(int position) {
        // Returns the bound bean itself, so the grid layout and onBindViewHolder see the same
        // entry at each position.
        return items.get(position);
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivImage;

        public ViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the layout root's layout_ attributes are not turned
            // into layout params at this point.
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_item_magic_image, null));


            this.ivImage = itemView.findViewById(R.id.iv_image);
        }

        void bind(final MagicItemBean item) {

            // The image request uses the adapter's stored context, not the item view's.
            ImageLoader.getInstance()
                    .load(item.getImageUrl())//传递图片地址
                    .context(mContext)
                    .into(ivImage);
        }


    }
}
