/*
 * Response holding two lists, first and superadd, of order items awaiting comments. Both reuse
 * OrderUserCommentBean.ListBean, and either stays null until set.
 */
package com.obvinia.eweishop.bean.me.order;

import com.easy.module.net.BaseResponse;

import java.util.List;

public class OrderNoneCommentBean extends BaseResponse {
    private List<OrderUserCommentBean.ListBean> first;
    private List<OrderUserCommentBean.ListBean> superadd;

    public List<OrderUserCommentBean.ListBean> getFirst() {
        return first;
    }

    public void setFirst(List<OrderUserCommentBean.ListBean> first) {
        this.first = first;
    }

    public List<OrderUserCommentBean.ListBean> getSuperadd() {
        return superadd;
    }

    public void setSuperadd(List<OrderUserCommentBean.ListBean> superadd) {
        this.superadd = superadd;
    }
}
