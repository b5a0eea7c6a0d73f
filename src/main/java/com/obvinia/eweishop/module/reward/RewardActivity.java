/*
 * Shows a full-screen reward notice after a consume, recharge, invite or new-member ("comer")
 * event. getRewards is the entry point: a comer request first fetches the shop settings and
 * continues only if the comer reward display is switched on, while other types go straight to
 * loadRewards. loadRewards fetches the reward content on an IO thread and handles it on the main
 * thread. startActivity opens this screen only when there is something to show, and initView hands
 * every Intent extra to a RewardFragment placed in the container layout.
 */
package com.obvinia.eweishop.module.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.api.nav.RewardsApi;
import com.obvinia.eweishop.api.nav.member.AccountServiceApi;
import com.obvinia.eweishop.bean.Rewards;
import com.obvinia.eweishop.bean.ShopSetBean;
import com.obvinia.eweishop.module.base.BaseActivity;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RewardActivity extends BaseActivity {

    /**
     * @param activity 上下文
     * @param type  consume  recharge  invite  comer
     * @param requestId 消费或者充值的流水id
     */
    public static void getRewards(final Activity activity, final String type, final String requestId) {
        if (type.equals("comer")){
            //如果是新人专享奖励，需要判断后台是否开启了新人奖励展示。
            getShopSet(activity,type,requestId);
        } else{
            loadRewards(activity, type, requestId);
        }
    }

    /**
     * Fetches the shop settings and calls loadRewards only when activity_list and its comer entry
     * are both present and comer.reward_show is true; in every other case nothing is shown and the
     * request ends silently.
     */
    private static void getShopSet(final Activity activity, final String type, final String requestId) {
        AccountServiceApi.getShopSet().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<ShopSetBean>() {
                    @Override
                    public void onSuccess(ShopSetBean shopSetBean) {
                        if (shopSetBean.data.activity_list != null && shopSetBean.data.activity_list.comer != null
                                && shopSetBean.data.activity_list.comer.reward_show){
                            loadRewards(activity, type, requestId);
                        }
                    }
                });
    }

    /**
     * Loads the reward content for the given type and request id, then chooses the Activity that
     * will start this screen.
     */
    private static void loadRewards(final Activity activity, final String type, final String requestId) {
        RewardsApi.getRewardsContent(type, requestId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<Rewards>() {
                    @Override
                    public void onSuccess(Rewards rewards) {
                        // The response arrives asynchronously, so the calling Activity may be gone
                        // by then; a null, finishing or destroyed caller is replaced by the
                        // current top Activity from ActivityUtils.
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()){
                            RewardActivity.startActivity(activity, rewards, type);
                        }else {
                            RewardActivity.startActivity(ActivityUtils.getTopActivity(), rewards, type);
                        }
                    }
                });
    }


    /**
     * Starts this screen only when rewards is non-null and at least one of coupon, balance or
     * credit is non-null. For example, a Rewards whose credit alone is set still opens the screen,
     * while one with all three null opens nothing.
     */
    public static void startActivity(Context context, Rewards rewards, String type) {
        if (rewards != null && (rewards.getCoupon() != null
                || rewards.getBalance() != null
                || rewards.getCredit() != null)) {
            Intent starter = new Intent(context, RewardActivity.class);
            // Rewards travels as a Serializable extra, and RewardFragment reads it back with
            // getSerializable under the same "rewards" key.
            starter.putExtra("rewards", rewards);
            starter.putExtra("type", type);
            context.startActivity(starter);
        }
    }

    @Override
    protected void initView() {
        // All Intent extras, including "rewards" and "type", are copied into the fragment's
        // arguments.
        RewardFragment mRewardFragment = RewardFragment.newInstance(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mRewardFragment).commit();
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    @Override
    protected void initData() throws NullPointerException {

    }
}
