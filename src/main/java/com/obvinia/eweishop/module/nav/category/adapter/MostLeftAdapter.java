package com.obvinia.eweishop.module.nav.category.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.obvinia.eweishop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 该Adapter负责左右分类模板左侧的一级分类名称，选中项加粗并用主题色
 */
public class MostLeftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<String> mList = new ArrayList<>();
    private int mPosition;
    private OnItemClickListener mOnItemClickListener;

    public MostLeftAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null list is ignored. As with MostRightAdapter, the caller refreshes the adapter.
     */
    public void setList(List<String> list) {
        if (list != null) {
            mList = list;
        }
    }

    /** 选中的位置，调用方随后刷新 */
    public void setPosition(int position) {
        mPosition = position;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding(ConvertUtils.dp2px(8), 0, ConvertUtils.dp2px(8), 0);
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        boolean selected = position == mPosition;
        textView.setText(mList.get(position));
        textView.setTextColor(ContextCompat.getColor(mContext, selected ? R.color.m : R.color.text_w1));
        textView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        textView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
