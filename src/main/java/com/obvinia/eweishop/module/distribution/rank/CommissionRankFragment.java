/*
 * Shows the distributor commission ranking: a list of ranked members plus a header with the
 * current user's own avatar, rank and commission. initData asks the presenter for a refresh load.
 * The presenter then calls loadDataEnd with the whole response to fill the header, and
 * onSetAdapter with its list rows. mList is the same list object given to the adapter, so
 * onSetAdapter changes the rows by editing it before the base class refreshes the view. The title
 * and header labels come from the distribution wording read from SpManager when the fragment is
 * created.
 */
package com.obvinia.eweishop.module.distribution.rank;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.distribution.CommissionRankBean;
import com.obvinia.eweishop.bean.distribution.DistributionWordsBean;
import com.obvinia.eweishop.module.base.BaseListFragment;
import com.obvinia.eweishop.utils.SpManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CommissionRankFragment extends BaseListFragment<ICommissionRankContract.Presenter> implements ICommissionRankContract.View {

    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatarMe;
    @BindView(R.id.tv_rank_me)
    TextView tvRankMe;
    @BindView(R.id.tv_commission_me)
    TextView tvCommissionMe;
    /**
     * 标题
     */
    @BindView(R.id.title)
    View titleView;

    /**
     * Read at construction; getTitle and loadDataEnd dereference its texts, so it has to be
     * present before the view is built.
     */
    private DistributionWordsBean mWordsBean = SpManager.getDistriWords();
    /**
     * Backing rows for the adapter; cleared on refresh and appended to otherwise.
     */
    List<CommissionRankBean.ListBean> mList = new ArrayList<>();

    public static CommissionRankFragment newInstance() {

        Bundle bundle = new Bundle();

        CommissionRankFragment fragment = new CommissionRankFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_commission_rank;
    }

    @Override
    protected void lazyInitDatas() {

    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        titleView.setBackgroundColor(Color.parseColor("#3385ff"));

        mAdapter = new BaseQuickAdapter<CommissionRankBean.ListBean, BaseViewHolder>(R.layout.item_commission_rank, mList) {
            @Override
            protected void convert(BaseViewHolder helper, CommissionRankBean.ListBean item) {
                // Row position decides the rank badge: the first three rows show an image and hide
                // the number, and later rows show the number. The divider is kept on every row
                // except the last.
                helper.setText(R.id.tv_name, item.getNickname())
                        .setText(R.id.tv_commission, item.getCommission())
                        .setGone(R.id.view_divider, helper.getAdapterPosition() != mData.size()-1)
                        .setVisible(R.id.iv_rank, helper.getAdapterPosition() < 3)
                        .setVisible(R.id.tv_rank, helper.getAdapterPosition() >= 3);
                // Example: position 0 gets rank_top1, while position 4 falls to default and shows
                // the text 5, since ranks count from 1.
                switch (helper.getAdapterPosition()) {
                    case 0:
                        helper.setImageResource(R.id.iv_rank, R.mipmap.rank_top1);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_rank, R.mipmap.rank_top2);
                        break;
                    case 2:
                        helper.setImageResource(R.id.iv_rank, R.mipmap.rank_top3);
                        break;
                    default:
                        helper.setText(R.id.tv_rank, String.valueOf(helper.getAdapterPosition()+1));
                }
                CircleImageView ivAvatar = helper.getView(R.id.iv_avatar);
                // A null avatar URL goes straight to the default image instead of through the
                // loader; the loader also falls back to that image on error.
                if (item.getAvatar() == null) {
                    ivAvatar.setImageResource(R.mipmap.avatar_default);
                } else {
                    ImageLoader.getInstance().load(item.getAvatar())
                            .placeholder(R.mipmap.avatar_default)
                            .error(R.mipmap.avatar_default)
                            .context(helper.itemView.getContext())
                            .into(ivAvatar);
                }
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() throws NullPointerException {
        onLoadData();
    }

    @Override
    protected String getTitle() {
        return mWordsBean.texts.commission_rank;
    }

    @Override
    public void setPresenter(ICommissionRankContract.Presenter presenter) {
        if (presenter == null) {
            this.presenter = new CommissionRankPresenter(this);
        }
    }

    @Override
    public void onLoadData() {
        // Always a refresh load, so each call replaces the list rather than appending.
        presenter.doLoadData(true);
    }

    @Override
    public void loadDataEnd(CommissionRankBean data) {
        DistributionWordsBean.TextsBean textsBean = mWordsBean.texts;
        // Without a my section the whole header is left as laid out; without an avatar the header
        // image keeps its layout default.
        if (data.getMy() != null) {
            if (data.getMy().getAvatar() != null) {
                ImageLoader.getInstance().load(data.getMy().getAvatar())
                        .placeholder(R.mipmap.avatar_default)
                        .error(R.mipmap.avatar_default)
                        .fragment(this)
                        .into(ivAvatarMe);
            }
            int rank = data.getMy().getRank();
            // A rank of 0 means unranked and shows the fixed no-ranking text; any other value is
            // formatted into the commission_rank string.
            tvRankMe.setText(rank==0?"暂无排名": getString(R.string.commission_rank, String.valueOf(rank)));

            SpanUtils spanUtils = new SpanUtils();
            String str0 = textsBean.commission_total + " ";
            String str1 = "已" + textsBean.withdraw + textsBean.commission + " ";
            // Settings type 0 picks the total commission label and any other type picks the label
            // prefixed with 已. Label and amount are 15sp, with a smaller 12sp currency sign
            // between them.
            spanUtils.append(data.getSettings().getType()==0?str0:str1)
                    .setFontSize(15, true)
                    .append("¥ ")
                    .setFontSize(12, true)
                    .append(data.getMy().getCommission())
                    .setFontSize(15, true);
            tvCommissionMe.setText(spanUtils.create());
        }
    }

    @Override
    public void onSetAdapter(List<?> list, boolean isRefresh) {
        if (isRefresh) {
            // A refresh drops old rows first; a non-refresh load appends, so repeated loads
            // accumulate.
            mList.clear();
        }
        // Unchecked cast: the presenter passes only CommissionRankBean.ListBean lists here.
        mList.addAll((Collection<? extends CommissionRankBean.ListBean>) list);
        super.onSetAdapter(list, isRefresh);
    }
}
