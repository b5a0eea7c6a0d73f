/*
 * Shows the user's distribution team as one tab per team level, plus totals for downline members
 * and agents. initView sets the labels and tab titles from the stored distribution wording.
 * initData fetches the first page of level 1 once to learn the member count and how many levels
 * exist, then builds the tab pages. The counts are filled later from load-end events received over
 * EventBus, which stays registered from onStart until onDestroy.
 */
package com.obvinia.eweishop.module.distribution.team;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.api.distribution.DistributionApi;
import com.obvinia.eweishop.bean.distribution.DistributionTeamBean;
import com.obvinia.eweishop.bean.distribution.DistributionWordsBean;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.SpManager;
import com.obvinia.eweishop.weight.TransHeader;
import com.obvinia.eweishop.weight.textplustab.TextPlusTabLayout;
import com.obvinia.eweishop.weight.viewpager.SimpleTabPagerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的团队
 */

public class DistributionTeamFragment extends BaseFragment {


    @BindView(R.id.sliding_tab)
    TextPlusTabLayout slidingTab;
    @BindView(R.id.vp_team_list)
    ViewPager vpTeamList;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_num_seller)
    TextView tvNumSeller;
    @BindView(R.id.tv_num_down)
    TextView tvNumDown;
    @BindView(R.id.title)
    TransHeader mTransHeader;
    @BindView(R.id.agent_title)
    TextView agentTitle;

    private DistributionWordsBean mWordsBean = SpManager.getDistriWords();

    public static DistributionTeamFragment newInstance() {
        DistributionTeamFragment fragment = new DistributionTeamFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_distribution_team;
    }

    @Override
    protected void initView(View view) {
        DistributionWordsBean.TextsBean textsBean = mWordsBean.texts;

        mTransHeader.setTitle(textsBean.commission_team);
        // The agent label gets 总数 (total) appended after the configured word.
        agentTitle.setText(textsBean.agent + "总数");

        // Arrays.asList gives a fixed-size list backed by the array, so set works here but adding
        // or removing titles would throw; the resource array needs at least three entries.
        mTabs = Arrays.asList(getResources().getStringArray(R.array.team_level_tabs));
        mTabs.set(0, textsBean.commission_level_1);
        mTabs.set(1, textsBean.commission_level_2);
        mTabs.set(2, textsBean.commission_level_3);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws on a second register, and onStart runs again each time the fragment
        // becomes visible, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private SimpleTabPagerAdapter mVpAdapter;
    private List<String> mTabs;
    private List<Fragment> mFragments;

    @Override
    protected void initData() throws NullPointerException {
        mFragments = new ArrayList<>();
        onShowLoading();
        DistributionApi.getTeam("1", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<DistributionTeamBean>() {
                    @Override public void onSuccess(DistributionTeamBean bean) {
                        if (bean == null) return;
                        int childCount = MyStringUtils.str2Int(bean.getChildCount());
                        // A team with no members shows the empty view and builds no tabs.
                        if (childCount == 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                            return;
                        }
                        List<Fragment> fragments = new ArrayList<>();
                        final int tier = bean.getTier();
                        // One page per level, numbered from 1. Example: tier 2 gives pages for
                        // levels 1 and 2, titled with the first two tab titles.
                        for (int i = 0; i < tier; i++) {
                            fragments.add(DistributionTeamTabFragment.newInstance(String.valueOf(i+1), mTabs.get(i)));
                        }
                        mVpAdapter = new SimpleTabPagerAdapter(getChildFragmentManager(), fragments, mTabs);
                        // Keeps one page on each side of the current one alive, so neighbouring
                        // level lists are not rebuilt on every swipe.
                        vpTeamList.setOffscreenPageLimit(1);
                        vpTeamList.setAdapter(mVpAdapter);
                        slidingTab.setViewPager(vpTeamList);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNumChange(DistributionTeamTabFragment.DistributionTeamLoadEnd event) {
        event.getDistributionTeamBean().getTier();
        int childCount = MyStringUtils.str2Int(event.getDistributionTeamBean().getChildCount());
        // Same empty rule as initData, applied to each received count; when it hits, the totals
        // are left unchanged.
        if (childCount == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            return;
        }
        // Counts are shown as the raw strings from the bean; only the emptiness test parses them.
        tvNumDown.setText(event.getDistributionTeamBean().getChildCount());
        tvNumSeller.setText(event.getDistributionTeamBean().getChildAgentCount());
    }

    @Override
    public void setPresenter(Object presenter) {

    }
}
