/*
 * Shows one level of a distributor's downline team as a paged list, with a header of totals above
 * it. initView reads the level from the arguments, builds an adapter over mList and adds the
 * header. lazyInitDatas then calls onLoadData, which asks the presenter for page 1. Rows arrive
 * through onSetAdapter, which fills the shared mList. Totals arrive through loadEnd, which
 * rewrites the header and posts a DistributionTeamLoadEnd event on EventBus. Labels use wording
 * stored through SpManager.
 */
package com.obvinia.eweishop.module.distribution.team;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.distribution.DistributionTeamBean;
import com.obvinia.eweishop.bean.distribution.DistributionWordsBean;
import com.obvinia.eweishop.module.base.BaseListFragment;
import com.obvinia.eweishop.utils.SpManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 分销员团队 几级下线 内容页面
 */

public class DistributionTeamTabFragment extends BaseListFragment<IDistributionTeamContract.Presenter> implements IDistributionTeamContract.View {

    /**
     * Backing list handed to the adapter. onSetAdapter changes it in place, so the adapter sees
     * new rows without being rebuilt.
     */
    private List<DistributionTeamBean.ListBean> mList = new ArrayList<>();

    private View mHeaderView;

    private TextView tvNumDown;
    private TextView tvNumAgent;

    private String level;
    private String levelName;

    /**
     * Read once when the fragment is constructed. Both the row agent tag and the header labels use
     * its texts.agent.
     */
    private DistributionWordsBean mWordsBean = SpManager.getDistriWords();

    /**
     * Stores level and level_name in the arguments so they survive fragment recreation; initView
     * reads them back.
     */
    public static  DistributionTeamTabFragment newInstance(String level, String levelName) {

        Bundle bundle = new Bundle();
        bundle.putString("level", level);
        bundle.putString("level_name", levelName);
        DistributionTeamTabFragment fragment = new DistributionTeamTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 懒加载数据
     */
    @Override
    protected void lazyInitDatas() {
        //加载数据
        onLoadData();
    }

    @Override
    protected void initView(View view) {

        // Read before the adapter and header are built, because the header labels use levelName.
        // With no arguments both stay null, and the labels then begin with "null".
        if (getArguments() != null) {
            level = getArguments().getString("level");
            levelName = getArguments().getString("level_name");
        }

        super.initView(view);

        DistributionWordsBean.TextsBean textsBean = mWordsBean.texts;

        mAdapter = new BaseQuickAdapter<DistributionTeamBean.ListBean, BaseViewHolder>(R.layout.item_distribution_team, mList) {
            @Override
            protected void convert(BaseViewHolder helper, DistributionTeamBean.ListBean item) {

                CircleImageView avatar = helper.getView(R.id.iv_avatar);

                // A null avatar is replaced by an empty string. The default avatar is shown as the
                // placeholder and again if loading fails.
                ImageLoader.getInstance().load(item.getAvatar()==null ? "" : item.getAvatar())
                        .placeholder(R.mipmap.avatar_default)
                        .error(R.mipmap.avatar_default)
                        .context(helper.itemView.getContext())
                        .into(avatar);

                // The agent tag is visible only when status is exactly "1", and it shows the
                // configured agent wording. Amount and order count are formatted through string
                // resources.
                helper.setText(R.id.tv_name, item.getNickname())
                        .setText(R.id.tv_date, item.getChild_time())
                        .setGone(R.id.tv_agent, "1".equals(item.getStatus()))
                        .setText(R.id.tv_agent, textsBean.agent)
                        .setText(R.id.tv_price, getString(R.string.team_consume_price, item.getBuy_money()))
                        .setText(R.id.tv_order_num, getString(R.string.team_order_num, item.getBuy_count()));
            }
        };

        // Inflated without a parent. The two counters get label-only text here, and loadEnd
        // appends the counts later.
        mHeaderView = this.getLayoutInflater().inflate(R.layout.view_distribution_team_header, null);
        tvNumDown = mHeaderView.findViewById(R.id.tv_num_down);
        tvNumAgent = mHeaderView.findViewById(R.id.tv_num_agent);
        tvNumDown.setText(levelName + "下线总数:");
        tvNumAgent.setText(levelName + "下线" + textsBean.agent + ":");
        mAdapter.addHeaderView(mHeaderView);
    }

    @Override
    protected void initData() throws NullPointerException {
        super.initData();

        setShowEndNums(20);
    }

    @Override
    public void setPresenter(IDistributionTeamContract.Presenter presenter) {
        // Only a null argument leads to creating the presenter, which is bound to this fragment.
        if (presenter == null) {
            this.presenter = new DistributionTeamPresenter(this);
        }
    }

    @Override
    public void onLoadData() {

        // Resets to page 1 and passes true as the refresh flag for the first page.
        page = 1;
        onShowLoading();
        presenter.doLoadData(String.valueOf(page), level, true);
    }

    @Override
    public void loadEnd(DistributionTeamBean bean) {

        // For example, levelName "一级" with a count of 5 gives "一级下线总数:5". The event position is
        // level minus one, so level "1" gives 0. A null or non-numeric level makes Integer.valueOf
        // throw.
        tvNumDown.setText(levelName + "下线总数:" + bean.getLevelchildCount());
        tvNumAgent.setText(levelName + "下线" + mWordsBean.texts.agent + ":" + bean.getLevelChildAgentCount());
        EventBus.getDefault().post(new DistributionTeamLoadEnd(bean, Integer.valueOf(level) - 1));
    }

    @Override
    protected void onLoadMoreData(String page) {

        presenter.doLoadMoreData(page);
    }

    @Override
    public void onSetAdapter(List<?> list, boolean isRefresh) {

        if (isRefresh) {

            // A refresh drops the old rows first; otherwise the new rows are appended after them.
            mList.clear();
        }

        // The list is cast unchecked, so its elements must be ListBean for convert to read them.
        mList.addAll((Collection<? extends DistributionTeamBean.ListBean>) list);

        super.onSetAdapter(list, isRefresh);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected String getEmptyViewText() {
        return "暂无下线";
    }

    /**
     * Event carrying one level's loaded totals and its zero-based position. As an inner class,
     * each instance also holds a reference to its fragment.
     */
    public class DistributionTeamLoadEnd {

        private DistributionTeamBean mDistributionTeamBean;
        private int pagePos;

        public DistributionTeamLoadEnd(DistributionTeamBean bean, int pagePos) {

            mDistributionTeamBean = bean;
            this.pagePos = pagePos;
        }

        public int getPagePos() {
            return pagePos;
        }

        public void setPagePos(int pagePos) {
            this.pagePos = pagePos;
        }

        public DistributionTeamBean getDistributionTeamBean() {
            return mDistributionTeamBean;
        }

        public void setDistributionTeamBean(DistributionTeamBean mDistributionTeamBean) {
            this.mDistributionTeamBean = mDistributionTeamBean;
        }
    }
}
