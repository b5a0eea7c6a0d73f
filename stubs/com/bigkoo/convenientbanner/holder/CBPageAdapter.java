// Stand-in for ConvenientBanner 2.1.x (not served in an android.support form): the pages of the banner.
package com.bigkoo.convenientbanner.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.List;

/** With looping on, the pages repeat LOOP_TIMES times, so the banner can start in the middle. */
public class CBPageAdapter<T> extends RecyclerView.Adapter<Holder<T>> {
    public static final int LOOP_TIMES = 300;
    private final CBViewHolderCreator creator;
    private final List<T> datas;
    private boolean canLoop;
    private OnItemClickListener onItemClickListener;

    public CBPageAdapter(CBViewHolderCreator creator, List<T> datas, boolean canLoop) {
        this.creator = creator;
        this.datas = datas;
        this.canLoop = canLoop;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        notifyDataSetChanged();
    }

    public boolean isLooping() {
        return canLoop && datas.size() > 1;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getRealCount() {
        return datas.size();
    }

    public int getRealPosition(int position) {
        return datas.isEmpty() ? 0 : position % datas.size();
    }

    @Override
    public int getItemCount() {
        return isLooping() ? datas.size() * LOOP_TIMES : datas.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Holder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
        Holder<T> holder = creator.createHolder(itemView);
        holder.initView(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder<T> holder, int position) {
        final int real = getRealPosition(position);
        holder.updateUI(datas.get(real));
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(real);
            }
        });
    }
}
