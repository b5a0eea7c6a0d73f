package com.obvinia.eweishop.module.item.comment.adapter;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.obvinia.eweishop.bean.me.order.OrderUserCommentBean;

/**
 * A list row that is either a text header or an entry wrapping one OrderUserCommentBean.ListBean.
 */
public class CommentItemSection extends SectionEntity<OrderUserCommentBean.ListBean> {
    /**
     * @param isHeader True if this item is a header item, false otherwise.
     * @param header   The text of the header item if {@code isHeader} is {@code true}.
     */
    public CommentItemSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Entry row; the bean becomes the section's t field, which ItemCommentListAdapter.convert
     * reads.
     */
    public CommentItemSection(OrderUserCommentBean.ListBean bean) {
        super(bean);
    }
}
