/*
 * Builds the tabbed withdrawal list. It creates one ForwardDetailedTabFragment for each title in
 * R.array.forward_tabs, each with its own status filter, and places them in a ViewPager that the
 * TextPlusTabLayout follows. The screen title comes from the distribution wording cached by
 * SpManager.
 */
package com.obvinia.eweishop.module.distribution.forward;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.distribution.DistributionWordsBean;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.utils.SpManager;
import com.obvinia.eweishop.weight.textplustab.TextPlusTabLayout;
import com.obvinia.eweishop.weight.viewpager.SimpleTabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ForwardDetailedFragment extends BaseFragment {

    @BindView(R.id.sliding_tab)
    TextPlusTabLayout slidingTab;
    @BindView(R.id.vp_forward_list)
    ViewPager vpForwardList;

    /**
     * Read once when the fragment object is constructed. getTitle dereferences its texts field, so
     * the cached wording must already exist at that point.
     */
    private DistributionWordsBean mWordsBean = SpManager.getDistriWords();

    public static ForwardDetailedFragment newInstance() {
        Bundle args = new Bundle();
        ForwardDetailedFragment fragment = new ForwardDetailedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() throws NullPointerException {
        String[] titles = getResources().getStringArray(R.array.forward_tabs);
        List<Fragment> fragments = new ArrayList<>();
        // Tab position sets the status string passed to each page. The first tab gets null (no
        // filter), the last tab gets "-1", and each middle tab gets its index minus one. With five
        // titles, for example, the tabs get null, "0", "1", "2" and "-1".
        for (int i = 0; i < titles.length; i++) {
            String statusStr = null;
            if (i == 0) {
                statusStr = null;
            } else if (i == titles.length - 1) {
                statusStr = "-1";
            } else {
                statusStr = String.valueOf(i - 1);
            }
            fragments.add(ForwardDetailedTabFragment.newInstance(statusStr));
        }
        // Uses the child fragment manager because the pages live inside this fragment rather than
        // directly in the activity.
        SimpleTabPagerAdapter adapter = new SimpleTabPagerAdapter(getChildFragmentManager(), fragments, titles);
        // Keeps one page on each side of the current tab alive, so swiping to a neighbour does not
        // rebuild it.
        vpForwardList.setOffscreenPageLimit(1);
        vpForwardList.setAdapter(adapter);
        slidingTab.setViewPager(vpForwardList);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_forward;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    protected String getTitle() {
        return mWordsBean.texts.withdraw_detail;
    }
}
