/*
 * Fetches one comment's details by id and hands the response's data to its view.
 */
package com.obvinia.eweishop.module.item.comment.detail;

import com.obvinia.eweishop.api.item.ItemServiceApi;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

public class CommentDetailPresenter implements ICommentDetailContract.Presenter {

    private ICommentDetailContract.View view;

    public CommentDetailPresenter(ICommentDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void doShowNetError() {

    }

    @Override
    public void doRefresh() {

    }

    @Override
    public void doLoadData(String commentId) {
        // The request is bound to the view's lifecycle through bindAutoDispose, and on success
        // getData() goes to doShowCommentList. The response type is fully qualified because it
        // shares its simple name with this package's CommentDetailBean.
        ItemServiceApi.getItemCommentDetail(commentId)
                .as(view.bindAutoDispose())
                .subscribe(new SimpleNetObserver<com.obvinia.eweishop.bean.comment.CommentDetailBean>() {
                    @Override
                    public void onSuccess(com.obvinia.eweishop.bean.comment.CommentDetailBean commentDetailBean) {
                        CommentDetailPresenter.this.view.doShowCommentList(commentDetailBean.getData());
                    }
                });
    }
}
