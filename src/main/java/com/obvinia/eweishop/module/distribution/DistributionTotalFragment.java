/*
 * Loads the distribution wording, caches it, then asks the server for the user's application state
 * and places one matching child page in the container. Loading starts from initData for a non-lazy
 * instance, from onFragmentVisiable for a lazy one, and from each DistriRefreshEvent. Every path
 * goes through getDistriWords, which starts loadData when the wording request ends, whether
 * normally or with an error. The arguments read in initView set review, isLazy and isShowBack,
 * which the requests and child pages use. Config.AppCache.DISTRI_STATUS keeps the last page code
 * so a lazy instance can keep its current page.
 */
package com.obvinia.eweishop.module.distribution;

import android.os.Bundle;
import android.view.View;

import com.obvinia.eweishop.Config;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.api.distribution.DistributionApi;
import com.obvinia.eweishop.bean.distribution.DistributionApplyBean;
import com.obvinia.eweishop.bean.distribution.DistributionWordsBean;
import com.obvinia.eweishop.event.DistriRefreshEvent;
import com.obvinia.eweishop.event.RefreshEvent;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.base.LazyBaseFragment;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.module.distribution.apply.DistributionApplyFragment;
import com.obvinia.eweishop.module.distribution.apply.DistributionApplyResultFragment;
import com.obvinia.eweishop.module.distribution.apply.DistributionApplyingFragment;
import com.obvinia.eweishop.module.distribution.apply.DistributionConditionConsumeFragment;
import com.obvinia.eweishop.module.distribution.apply.DistributionConditionGoodsFragment;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.SpManager;
import com.uber.autodispose.AutoDisposeConverter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * des：分销总界面,
 *
 */
public class DistributionTotalFragment extends LazyBaseFragment {

    /**
     * When true, nothing loads in initData; each onFragmentVisiable call loads instead, and
     * loadData may keep the current child page when its code is unchanged. When false, every load
     * replaces the child page.
     */
    private boolean isLazy = false;
    /**
     * Passed on to the child pages that take it; initView overwrites it from the "is_showback"
     * argument, which both factories set.
     */
    private boolean isShowBack = true;

    /**
     * Sent with the application-state request; it is null for an instance built by the boolean
     * factory until a DistriRefreshEvent supplies one.
     */
    private String review;//刷新标志


    /**
     * Code of the page chosen by the latest load; every branch of loadData assigns it before the
     * comparison, so the starting 100 never reaches that check.
     */
    private int newStatus = 100;

    /**
     * Leaves "is_lazy" unset, so initView reads false and the page loads as soon as initData runs.
     */
    public static DistributionTotalFragment newInstance(String review,boolean isShowBack) {
        Bundle args = new Bundle();
        args.putString("review",review);
        args.putBoolean("is_showback",isShowBack);
        DistributionTotalFragment fragment = new DistributionTotalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves "review" unset, so initView reads null for it.
     */
    public static DistributionTotalFragment newInstance(boolean isLazy,boolean isShowBack) {
        Bundle args = new Bundle();
        args.putBoolean("is_lazy", isLazy);
        args.putBoolean("is_showback",isShowBack);
        DistributionTotalFragment fragment = new DistributionTotalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the loading dialog, fetches the wording on an IO thread and handles the result on the
     * main thread, tied to this fragment's lifecycle through bindAutoDispose.
     */
    private void getDistriWords() {

        PromptManager.showLoadingDialog(mContext);
        DistributionApi.getDistriWords()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as((AutoDisposeConverter<DistributionWordsBean>) bindAutoDispose())
                .subscribe(new SimpleNetObserver<DistributionWordsBean>() {
                    @Override
                    public void onSuccess(DistributionWordsBean distributionWordsBean) {
                        // Cached before any child page is created, because
                        // DistributionApplyFragment reads SpManager.getDistriWords() in a field
                        // initializer and uses its texts for its title and button.
                        SpManager.setDistriWords(distributionWordsBean);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Starting loadData from both onComplete and onError means the page state
                        // is fetched even when the wording request fails; the child pages then see
                        // whatever wording was cached earlier.
                        loadData();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        loadData();
                    }
                });

    }


    /**
     * Empty here; lazy loading goes through onFragmentVisiable instead, and RefreshEvent reaches
     * only this method.
     */
    @Override
    protected void lazyInitDatas() {

    }

    /**
     * Chooses the child page from status, first_pass, become and need_check, and records the
     * choice as a numeric code in Config.AppCache.DISTRI_STATUS. Each code from 0 to 12 names
     * exactly one branch, except code 1, which the become default branch shares.
     */
    private void loadData() {
        // Fetches the application state for the current review value on an IO thread and handles
        // it on the main thread.
        DistributionApi.getDistributionApply(review)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as((AutoDisposeConverter<DistributionApplyBean>) bindAutoDispose())
                .subscribe(
                        new SimpleNetObserver<DistributionApplyBean>() {

                            @Override
                            public void onSuccess(DistributionApplyBean distributionApplyBean) {
                                // With no data nothing is replaced and DISTRI_STATUS keeps its old
                                // code.
                                if (distributionApplyBean.getData() != null) {
                                    //按照API中的status判断加载的界面
                                    //并读取缓存中的分销状态来锁定界面,以防刷新
                                    BaseFragment showFragment;
                                    int status = distributionApplyBean.getData().getStatus();
                                    // Status 1 splits on first_pass: 1 gives the result page with
                                    // code 0, anything else gives DistributionFragment with code
                                    // 1.
                                    if (status == 1) {
                                        if (distributionApplyBean.getData().getFirst_pass() == 1) {
                                            showFragment = DistributionApplyResultFragment.newInstance(distributionApplyBean.getData(), isShowBack);
                                            newStatus = 0;
                                        } else {
                                            showFragment = DistributionFragment.newInstance(distributionApplyBean.getData(), isShowBack);
                                            newStatus = 1;
                                        }
                                    } else if (status == -1) {
                                        // Status -1 also shows the result page, but under code 2
                                        // so it counts as a different page from the first-pass
                                        // case.
                                        showFragment = DistributionApplyResultFragment.newInstance(distributionApplyBean.getData(), isShowBack);
                                        newStatus = 2;
                                    } else {
                                        // For any other status the become value picks the page;
                                        // for become 1 to 4, need_check 1 leads to the applying
                                        // page, each under its own code.
                                        int become = distributionApplyBean.getData().getBecome();
                                        switch (become) {
                                            case 0:
                                                showFragment = DistributionApplyingFragment.newInstance(distributionApplyBean.getData(), isShowBack);
                                                newStatus = 3;
                                                break;
                                            case 1:
                                                if (distributionApplyBean.getData().getNeed_check() == 1) {
                                                    showFragment = DistributionApplyingFragment.newInstance(distributionApplyBean.getData(), isShowBack);
                                                    newStatus = 4;
                                                } else {
                                                    showFragment = DistributionApplyFragment.newInstance(distributionApplyBean.getData(), distributionApplyBean.getData().isForm(), isShowBack);
                                                    // The form flag sets the code too: true gives 5 and
                                                    // false gives 6, so switching between the two
                                                    // layouts counts as a change.
                                                    newStatus = distributionApplyBean.getData().isForm() ? 5 : 6;
                                                }
                                                break;
                                            case 2:
                                                if (distributionApplyBean.getData().getNeed_check() == 1) {
                                                    showFragment = DistributionApplyingFragment.newInstance(distributionApplyBean.getData(), isShowBack);
                                                    newStatus = 7;
                                                } else {
                                                    // Become 2 and 3 with need_check other than 1 show
                                                    // the same consume-condition page but keep codes 8
                                                    // and 10 apart; this page takes no isShowBack.
                                                    showFragment = DistributionConditionConsumeFragment.newInstance(distributionApplyBean.getData());
                                                    newStatus = 8;
                                                }
                                                break;
                                            case 3:
                                                if (distributionApplyBean.getData().getNeed_check() == 1) {
                                                    showFragment = DistributionApplyingFragment.newInstance(distributionApplyBean.getData(), isShowBack);
                                                    newStatus = 9;
                                                } else {
                                                    showFragment = DistributionConditionConsumeFragment.newInstance(distributionApplyBean.getData());
                                                    newStatus = 10;
                                                }
                                                break;
                                            case 4:
                                                if (distributionApplyBean.getData().getNeed_check() == 1) {
                                                    showFragment = DistributionApplyingFragment.newInstance(distributionApplyBean.getData(), isShowBack);
                                                    newStatus = 11;
                                                } else {
                                                    showFragment = DistributionConditionGoodsFragment.newInstance(distributionApplyBean.getData(), isShowBack);
                                                    newStatus = 12;
                                                }
                                                break;
                                            // Any other become value shows the same page as code 1
                                            // (status 1, not first pass), so it takes code 1 too.
                                            default:
                                                showFragment = DistributionFragment.newInstance(distributionApplyBean.getData(), isShowBack);
                                                newStatus = 1;
                                                break;
                                        }
                                    }
                                    // The page is replaced when the code is 1, 8 or 10, when it
                                    // differs from the stored code, or when the instance is not
                                    // lazy. Example: a lazy instance with stored code 4 that loads
                                    // code 4 again keeps its current page, while one that loads
                                    // code 8 over a stored 8 replaces it anyway.
                                    if (newStatus == 1 || newStatus == 10 || newStatus == 8 || newStatus != Config.AppCache.DISTRI_STATUS || !isLazy) {
                                        // commitAllowingStateLoss lets the swap go through even
                                        // when the result arrives after the fragment state was
                                        // saved; such a swap is not kept in that saved state.
                                        getChildFragmentManager().beginTransaction().replace(R.id.container, showFragment).commitAllowingStateLoss();
                                    }
                                    // Stored whether or not the page was replaced; it is a static
                                    // field, so every instance compares against the last code any
                                    // instance stored.
                                    Config.AppCache.DISTRI_STATUS = newStatus;

                                }
                            }
                        }
                );
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    /**
     * Posted by DistributionApplyFragment after a successful submit; it takes the event's review
     * value and reruns the whole wording-then-state chain on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRefresh(DistriRefreshEvent event) {
        review = event.review;
        getDistriWords();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOrderStatusChange(RefreshEvent event) {
        lazyInitDatas();
    }

    @Override
    public void setPresenter(Object presenter) {

    }


    /**
     * Reads the arguments and registers with EventBus so handleRefresh and handleOrderStatusChange
     * receive events; initData checks isLazy, so it depends on these values.
     */
    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            review = getArguments().getString("review");
            isLazy = getArguments().getBoolean("is_lazy");
            isShowBack = getArguments().getBoolean("is_showback");
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() throws NullPointerException {
        if (isLazy) return;

        getDistriWords();
    }

    @Override
    protected void onFragmentVisiable() {
        super.onFragmentVisiable();
        // A lazy instance refreshes each time it becomes visible; a non-lazy one loads only from
        // initData and refresh events.
        if(isLazy){
            getDistriWords();
        }
    }


}
