/*
 * Screen that shows the customer list by hosting a CustomerListFragment in its container. start
 * packs the from string and three Parcelable ChatInitBean parts into the Intent. initView reads
 * them back under the same keys and passes them to the fragment, which loads and shows the list.
 * The settings bean travels under the key setting here but under settings in the fragment's
 * arguments.
 */
package com.obvinia.eweishop.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.chat.ChatInitBean;
import com.obvinia.eweishop.module.base.BaseActivity;

public class CustomerListActivity extends BaseActivity {
    private ChatInitBean.SettingsBean sb;

    public static void start(Context context, String from, ChatInitBean.FromDataBean fromData, ChatInitBean.MemberBean memberBean, ChatInitBean.SettingsBean sb) {
        Intent intent = new Intent(context, CustomerListActivity.class);
        intent.putExtra("from", from);
        Bundle extra = new Bundle();
        extra.putParcelable("from_data", fromData);
        extra.putParcelable("member", memberBean);
        extra.putParcelable("setting", sb);
        intent.putExtras(extra);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        String from = null;
        ChatInitBean.FromDataBean fromDataBean = null;
        ChatInitBean.MemberBean memberBean = null;
        // With no Intent the values stay null and are still passed to the fragment.
        if (getIntent() != null) {
            from = getIntent().getStringExtra("from");
            fromDataBean = getIntent().getParcelableExtra("from_data");
            memberBean = getIntent().getParcelableExtra("member");
            sb = getIntent().getParcelableExtra("setting");
        }
        //add列表的fragment
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, CustomerListFragment.newInstance(from, fromDataBean, memberBean, sb))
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
