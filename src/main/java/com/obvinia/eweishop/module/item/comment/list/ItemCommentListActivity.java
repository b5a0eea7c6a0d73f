/*
 * Hosts the comment list screen. start packs the item id, share id and sec-kill flag into intent
 * extras, and initView reads them back and places an ItemCommentListFragment built from them in
 * the container layout.
 */
package com.obvinia.eweishop.module.item.comment.list;

import android.content.Context;
import android.content.Intent;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

public class ItemCommentListActivity extends BaseActivity {
	public static void start(Context context, String itemId, String shareId, boolean isSecKill) {
		Intent starter = new Intent(context, ItemCommentListActivity.class);
		starter.putExtra(ItemCommentListFragment.ITEM_ID, itemId);
		// The share id travels under the key activityId, and initView reads it back under that
		// same key.
		starter.putExtra("activityId", shareId);
		starter.putExtra("isSecKill", isSecKill);
		context.startActivity(starter);
	}

	@Override
	protected void initData() throws NullPointerException {

	}

	@Override
	protected void initView() {
		Intent mIntent = getIntent();
		ItemCommentListFragment fragment = ItemCommentListFragment.newInstance(
				mIntent.getStringExtra(ItemCommentListFragment.ITEM_ID),
				mIntent.getStringExtra("activityId"),
				mIntent.getBooleanExtra("isSecKill", false));
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, fragment)
				.commit();
	}

	@Override
	protected int attachLayoutId() {
		return R.layout.container;
	}
}
