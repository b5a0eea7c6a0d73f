/*
 * Wraps one review in the common response; getData() is null when no review is sent.
 */
package com.obvinia.eweishop.bean.comment;

import com.easy.module.net.BaseResponse;

/**
 * 评价详情
 * data : 一条评价
 */
public class CommentDetailBean extends BaseResponse {
    private CommentDataBean data;

    public CommentDataBean getData() {
        return data;
    }
}
