/*
 * Loads an item's comments for the list view: doLoadData sends the query map to the item service
 * and passes each successful result to the view's doShowCommentList.
 */
package com.obvinia.eweishop.module.item.comment.list;

import com.obvinia.eweishop.api.item.ItemServiceApi;
import com.obvinia.eweishop.bean.comment.CommentBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import java.util.Map;

public class ItemCommentListPresenter implements ICommentListContract.Presenter {
    private ICommentListContract.View view;

    public ItemCommentListPresenter(ICommentListContract.View view) {
        this.view = view;
    }

    @Override
    public void doLoadData(Map<String, String> queryMap) {
        // Only onSuccess is overridden, so failures are left to SimpleNetObserver's own handling.
        ItemServiceApi.getItemCommentList(queryMap).as(view.bindAutoDispose()).subscribe(new SimpleNetObserver<CommentBean>() {
            @Override
            public void onSuccess(CommentBean commentBean) {
                ItemCommentListPresenter.this.view.doShowCommentList(commentBean);
            }
        });
    }

    @Override
    public void doRefresh() {

    }

    @Override
    public void doShowNetError() {

    }
}
