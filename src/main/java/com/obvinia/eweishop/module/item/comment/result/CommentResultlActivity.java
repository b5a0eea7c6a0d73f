/*
 * Hosts `CommentResultFragment` inside a plain container layout. `start` stores four values as
 * intent extras under the same keys the fragment uses. `initView` reads them back and places a new
 * fragment built from them into the container.
 */
package com.obvinia.eweishop.module.item.comment.result;

import android.content.Context;
import android.content.Intent;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

/**
 * Describe：评价结果页面
 */
public class CommentResultlActivity extends BaseActivity  {

    /**
     * `itemActivityId` is stored under "activityId"; callers may pass null, for example the write
     * screen does after a successful submit.
     */
    public static void start(Context context,String commentId,String itemId,String itemActivityId,boolean isSecKill){
        Intent intent = new Intent(context,CommentResultlActivity.class);
        intent.putExtra(CommentResultFragment.COMMENT_ID,commentId);
        intent.putExtra("itemId",itemId);
        intent.putExtra("activityId",itemActivityId);
        intent.putExtra("isSecKill",isSecKill);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Missing string extras become null arguments, and a missing flag defaults to false; the
        // fragment then reads them in its own `initView`.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container,CommentResultFragment.
                        newInstance(intent.getStringExtra(CommentResultFragment.COMMENT_ID),
                                intent.getStringExtra("itemId"),
                                intent.getStringExtra("activityId"),
                                intent.getBooleanExtra("isSecKill",false)))
                .commit();
    }
}
