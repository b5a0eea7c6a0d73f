/*
 * Pairs the comment-detail view, which renders a CommentDataBean, with its presenter, which loads
 * that data from a comment id.
 */
package com.obvinia.eweishop.module.item.comment.detail;

import com.obvinia.eweishop.bean.comment.CommentDataBean;
import com.obvinia.eweishop.module.base.IBasePresenter;
import com.obvinia.eweishop.module.base.IBaseView;

public class ICommentDetailContract {

    interface View extends IBaseView<ICommentDetailContract.Presenter> {
        void doShowCommentList(CommentDataBean data);
    }

    interface Presenter extends IBasePresenter {
        void doLoadData(String commentId);
    }
}
