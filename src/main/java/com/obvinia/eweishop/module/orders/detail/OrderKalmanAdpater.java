/*
 * Shows groups of name/value entries from an order's virtual card data, each group as a row with
 * its own nested list of entries. When the caller's count is above MIN_NUM, the constructor builds
 * a folded copy, minData, that keeps only the first MIN_NUM entries across the groups, in order.
 * When iskalman is set, a checkbox footer switches the adapter between minData and completeData
 * through close() and expand(). Tapping an entry's value copies it to the clipboard.
 */
package com.obvinia.eweishop.module.orders.detail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.me.order.OrderDetailEntity;
import com.obvinia.eweishop.utils.CommentUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderKalmanAdpater extends BaseQuickAdapter<List<OrderDetailEntity.VirtualCardDataBean.DataBean>, BaseViewHolder> {

    /**
     * The folded view keeps at most this many entries in total, counted across all groups rather
     * than per group.
     */
    private int MIN_NUM = 6;// 默认最小展示数量
    /**
     * Its own outer list holding the same group lists that were passed in, in order; expand()
     * shows it and convert() compares against it.
     */
    private List<List<OrderDetailEntity.VirtualCardDataBean.DataBean>> completeData = new ArrayList<>();
    /**
     * Holds a prefix of the data: the leading groups whole, then at most one cut group. It stays
     * empty when data is null or num is at most MIN_NUM.
     */
    private List<List<OrderDetailEntity.VirtualCardDataBean.DataBean>> minData = new ArrayList<>();

    public OrderKalmanAdpater(@Nullable List<List<OrderDetailEntity.VirtualCardDataBean.DataBean>> data, int num, Context context, boolean iskalman) {
        super(R.layout.item_order_kalman, data);
        // With null data both lists stay empty and no footer is added.
        if (data==null) return;
        completeData.addAll(data);
        // The caller's num is checked here, not a count of the entries. When num is 6 or less the
        // method returns before the footer code, so nothing is folded and no toggle is shown.
        if (num <= MIN_NUM) {
            return;// 少于最小展示量不作折叠处理
        }
        for (int i = 0; i < data.size(); i++) {
            // Recomputed on each pass from what minData already holds. For groups of sizes 4 and
            // 5, the first pass has 6 slots and the second has 2.
            int less = MIN_NUM - getMinAllSize();// 剩余空格
            if (less <= 0) {
                break;// 最小数量已达到
            }
            // A group bigger than the remaining slots is cut to its first less entries. With sizes
            // 4 and 5, the second group gives 2 entries, minData becomes [4 entries, 2 entries],
            // and the loop stops.
            if (data.get(i).size() > less) {
                List<OrderDetailEntity.VirtualCardDataBean.DataBean> temp = new ArrayList<>();
                for (int j = 0; j < less; j++) {
                    temp.add(data.get(i).get(j));
                }
                minData.add(temp);
                break;// 马上就截取到了，后面不再继续判断
            } else {
                if (getMinAllSize() >= MIN_NUM) {
                    break;// 最小数量已达到
                }
                List<OrderDetailEntity.VirtualCardDataBean.DataBean> temp = new ArrayList<>();
                // In this branch the group's size is at most less, so tempnum is the whole group
                // and the group is copied entry by entry.
                int tempnum = Math.min(data.get(i).size(), MIN_NUM - getMinAllSize());
                for (int j = 0; j < tempnum; j++) {
                    temp.add(data.get(i).get(j));
                }
                minData.add(temp);
            }
        }
        // The footer is added only here, so without iskalman the adapter keeps showing the full
        // data passed to super.
        if (iskalman){
            View footerview = LayoutInflater.from(context).inflate(R.layout.view_expand_footer_normal, null);
            CheckBox cb_check = footerview.findViewById(R.id.cb_check);
            // A checked box shows every entry and relabels itself "collapse all". Unchecking folds
            // the list back to minData.
            cb_check.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    // 展开
                    expand();
                    cb_check.setText("收起全部");

                } else {
                    // 折叠
                    close();
                    cb_check.setText("展开全部");
                }
            });
            addFooterView(footerview);
            // The list starts folded, showing minData and not the full data given to super.
            close();
        }
    }

    /**
     * 展开
     */
    public void expand() {
        replaceData(completeData);
    }

    /**
     * 折叠
     */
    public void close() {
        replaceData(minData);
    }

    /**
     * Counts the entries in all minData groups by walking them each time it is called. The
     * constructor relies on it growing as groups are added.
     */
    private int getMinAllSize() {
        int num = 0;
        for (List<OrderDetailEntity.VirtualCardDataBean.DataBean> temp : minData) {
            for (OrderDetailEntity.VirtualCardDataBean.DataBean t : temp) {
                num++;
            }
        }
        return num;
    }

    @Override
    protected void convert(BaseViewHolder holder, List<OrderDetailEntity.VirtualCardDataBean.DataBean> data) {

        // The flag is true when the row shows its whole group, so "copy all" appears only for
        // groups that aren't cut. Its taps go to the outer adapter's item-child click listener.
        // The row's position indexes completeData, which works because minData's groups are
        // leading groups in the same order.
        holder.setGone(R.id.tv_copy_all, data.size() >= completeData.get(holder.getAdapterPosition()).size()).addOnClickListener(R.id.tv_copy_all);
        RecyclerView rv_child = holder.getView(R.id.rv_child);
        BaseQuickAdapter<OrderDetailEntity.VirtualCardDataBean.DataBean, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<OrderDetailEntity.VirtualCardDataBean.DataBean, BaseViewHolder>(R.layout.item_order_kalman_child, data) {
            @Override
            protected void convert(BaseViewHolder helper, OrderDetailEntity.VirtualCardDataBean.DataBean item) {
                TextView tv_value = helper.getView(R.id.tv_value);
                // Tapping the value copies only the entry's raw value, not the appended "copy"
                // label.
                tv_value.setOnClickListener(view -> {
                    CommentUtils.copyToClipboard(mContext, item.value);
                });

                // The value is followed by three spaces and a smaller, tinted "copy" label sized
                // 11dp.
                SpanUtils utils = new SpanUtils();
                utils.append(item.value)
                        .append("   ")
                        .append("复制")
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.text_w3))
                        .setFontSize(11, true);
                helper.setText(R.id.title, item.name+":")
                .setText(R.id.tv_value,utils.create());

            }
        };
        rv_child.setAdapter(baseQuickAdapter);

    }
}
