/*
 * Shows a sectioned list of ordered items: header rows carry only their text, while body rows show
 * an item's thumbnail, title, option, price and a button that opens WriteCommentActivity for that
 * item.
 */
package com.obvinia.eweishop.module.item.comment.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.me.order.OrderUserCommentBean;
import com.obvinia.eweishop.module.item.comment.write.WriteCommentActivity;

import java.util.List;

public class ItemCommentListAdapter extends BaseSectionQuickAdapter<CommentItemSection, BaseViewHolder> {
    public ItemCommentListAdapter(List<CommentItemSection> data) {
        // The first layout is for body rows, the second for section headers.
        super(R.layout.item_commentlist_body, R.layout.item_commentlist_header, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CommentItemSection item) {
        helper.setText(R.id.tv_commentlist_header, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentItemSection item) {
        OrderUserCommentBean.ListBean data = item.t;
        ImageLoader.getInstance().load(data.getThumb())
                .context(helper.itemView.getContext())
                .into(helper.getView(R.id.iv_commentlist_image));
        helper.setText(R.id.tv_commentlist_itemname, data.getTitle())
                .setText(R.id.tv_commentlist_itemsku, data.getOption_title())
                .setText(R.id.tv_commentlist_itemprice, String.format("¥%s", data.getPrice()));

        TextView tvComment = helper.getView(R.id.tv_commentlist_comment);
        final String addCommentStr;
        // An item with isAppend set offers "写追评" and passes "1" to WriteCommentActivity; otherwise
        // it offers "去评价" and passes "0". The final local lets the click lambda capture the chosen
        // value.
        if (data.isAppend()) {  //是否有追评
            tvComment.setText("写追评");
            addCommentStr = "1";
        } else {
            tvComment.setText("去评价");
            addCommentStr = "0";
        }

        helper.getView(R.id.tv_commentlist_comment)
                .setOnClickListener(v -> WriteCommentActivity.start(mContext,
                        data.getId(),
                        data.getThumb(),
                        addCommentStr));
    }
}
