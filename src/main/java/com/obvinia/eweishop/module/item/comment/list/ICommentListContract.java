/*
 * Pairs the comment-list presenter and view: the view hands a query map to doLoadData, and the
 * presenter answers through doShowCommentList with the loaded comments.
 */
package com.obvinia.eweishop.module.item.comment.list;

import com.obvinia.eweishop.bean.comment.CommentBean;
import com.obvinia.eweishop.module.base.IBasePresenter;
import com.obvinia.eweishop.module.base.IBaseView;

import java.util.Map;

public class ICommentListContract {
    interface Presenter extends IBasePresenter {
        void doLoadData(Map<String, String> queryMap);
    }

    interface View extends IBaseView<Presenter> {
        void doShowCommentList(CommentBean commentBean);
    }
}
