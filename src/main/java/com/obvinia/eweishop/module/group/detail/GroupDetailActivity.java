/*
 * Hosts the group detail screen as a single fragment placed in its container layout. It is built
 * from a team id and a parcelable goods detail passed as intent extras.
 */
package com.obvinia.eweishop.module.group.detail;

import android.content.Context;
import android.content.Intent;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.item.ItemDetailBean;
import com.obvinia.eweishop.module.base.BaseActivity;

public class GroupDetailActivity extends BaseActivity {


    /**
     * Puts both values under the extra keys that commitFragment reads back, so the keys must stay
     * the same in both places.
     */
    public static void start(Context context, String teamId,
                             ItemDetailBean.DataBean dataBean) {
        Intent starter = new Intent(context, GroupDetailActivity.class);
        starter.putExtra("argu_team_id", teamId);
        starter.putExtra("goods_detail", dataBean);
        context.startActivity(starter);
    }


    @Override
    protected void initData() throws NullPointerException {


    }

    @Override
    protected void initView() {
        commitFragment(getIntent());
    }

    /**
     * Replaces any fragment in the container with a new one built from the intent's extras. A
     * missing extra arrives as null.
     */
    private void commitFragment(Intent intent) {
        String teamId = intent.getStringExtra("argu_team_id");
        ItemDetailBean.DataBean goodsDetail = intent
                .getParcelableExtra("goods_detail");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, GroupDetailFragment.newInstance(teamId,
                        goodsDetail))
                .commit();
    }

    @Override
    public void onNewIntent(Intent intent) {
        commitFragment(intent);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }
}
