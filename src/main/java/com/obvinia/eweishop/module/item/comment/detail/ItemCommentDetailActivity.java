/*
 * Opens the comment-detail screen: start packs a CommentDetailBean into the intent, and initView
 * places an ItemCommentDetailFragment built from it into the container.
 */
package com.obvinia.eweishop.module.item.comment.detail;

import android.content.Context;
import android.content.Intent;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

public class ItemCommentDetailActivity extends BaseActivity {

    public static void start(Context context, CommentDetailBean commentDetailBean) {
        Intent intent = new Intent(context, ItemCommentDetailActivity.class);
        // The "commentDetail" key must match the one read in initView; a mismatch yields a null
        // bean that the fragment later dereferences.
        intent.putExtra("commentDetail", commentDetailBean);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        CommentDetailBean commentDetailBean = intent.getParcelableExtra("commentDetail");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container,
                        ItemCommentDetailFragment.newInstance(commentDetailBean))
                .commit();
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    @Override
    protected void initData() throws NullPointerException {

    }
}
