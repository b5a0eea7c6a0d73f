/*
 * Hosts `WriteCommentFragment`. `start` stores the order item's comment id, its thumbnail and the
 * append flag as string extras, keyed by the fragment's constants. `initView` reads them back and
 * places a new fragment built from them into the container.
 */
package com.obvinia.eweishop.module.item.comment.write;

import android.content.Context;
import android.content.Intent;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

/**
 * Describe：写商品评论
 */
public class WriteCommentActivity extends BaseActivity {

    /**
     * Holds the fragment instance created in `initView`.
     */
    private WriteCommentFragment mFragment;

    /**
     * `isAppend` is a string, not a boolean, and reaches the submit request unchanged as its
     * "is_append" field.
     */
    public static void start(Context context, String itemCommentId, String commentThumb, String isAppend) {
        Intent intent = new Intent(context, WriteCommentActivity.class);
        intent.putExtra(WriteCommentFragment.ITEM_COMMENT_ID, itemCommentId);
        intent.putExtra(WriteCommentFragment.ITEM_COMMENT_THUMB, commentThumb);
        intent.putExtra(WriteCommentFragment.ITEM_COMMENT_ISAPPEND, isAppend);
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
        // The fragment is assigned to `mFragment` inside the argument expression, so the field and
        // the committed fragment are the same instance.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, mFragment = WriteCommentFragment.newInstance(
                        intent.getStringExtra(WriteCommentFragment.ITEM_COMMENT_ID),
                        intent.getStringExtra(WriteCommentFragment.ITEM_COMMENT_THUMB),
                        intent.getStringExtra(WriteCommentFragment.ITEM_COMMENT_ISAPPEND)
                ))
                .commit();

    }
}
