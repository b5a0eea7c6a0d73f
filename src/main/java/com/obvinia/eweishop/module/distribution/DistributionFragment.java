/*
 * Shows the distribution centre's inner page: label texts come from the word set cached in
 * SpManager, figures come from the presenter's index request, and the tap targets open the detail
 * screens. initView builds a detached QR-code popup view and registers with EventBus, then
 * initData sets the header and labels and asks the presenter for data, which comes back through
 * doShowIndexData. Tapping the QR code shows loading and requests a poster, which arrives in
 * onShowQrCode and is shown as a PosterViewDialog. A RefreshEvent repeats the data load on the
 * main thread.
 */
package com.obvinia.eweishop.module.distribution;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.easy.module.image.ImageLoader;
import com.easy.module.weight.CustomPopWindow;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.PosterBean;
import com.obvinia.eweishop.bean.distribution.DistributionApplyBean;
import com.obvinia.eweishop.bean.distribution.DistributionIndexBean;
import com.obvinia.eweishop.bean.distribution.DistributionWordsBean;
import com.obvinia.eweishop.event.RefreshEvent;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.distribution.forward.ForwardDetailedActivity;
import com.obvinia.eweishop.module.distribution.level.DistributionLevelActivity;
import com.obvinia.eweishop.module.distribution.order.DistributionOrderListActivity;
import com.obvinia.eweishop.module.distribution.rank.CommissionRankActivity;
import com.obvinia.eweishop.module.distribution.team.DistributionTeamActivity;
import com.obvinia.eweishop.module.distribution.total.CommissionTotalActivity;
import com.obvinia.eweishop.module.distribution.waitrecorded.WaitRecordedActivity;
import com.obvinia.eweishop.module.distribution.withdraw.CommissionWithdrawActivity;
import com.obvinia.eweishop.module.item.detail.PosterViewDialog;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.SpManager;
import com.obvinia.eweishop.utils.ViewShotUtil;
import com.obvinia.eweishop.weight.TransHeader;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:分销中心界面（内页）
 */
public class DistributionFragment extends BaseFragment<IDistributionContract.Presenter> implements IDistributionContract.View {
    @BindView(R.id.title)
    TransHeader mTransHeader;

    @BindView(R.id.take)
    TextView takeTitle;

    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;

    @BindView(R.id.tv_commission_left)
    TextView tvCommissionLeft;

    @BindView(R.id.tv_commission_wait_left)
    TextView tvCommissionWaitLeft;

    @BindView(R.id.tv_order)
    TextView tvOrder;

    @BindView(R.id.tv_team)
    TextView tvTeam;

    @BindView(R.id.tv_detail)
    TextView tvDetail;

    @BindView(R.id.tv_rank)
    TextView tvRank;

    @BindView(R.id.tv_commission_take)
    TextView tvCommissionTack;

    @BindView(R.id.tv_commission)
    TextView tvCommission;

    @BindView(R.id.tv_commission_wait)
    TextView tvCommissionWait;

    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;

    @BindView(R.id.tv_level)
    TextView tvLevel;

    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;

    @BindView(R.id.tv_team_num)
    TextView tvTeamNum;

    @BindView(R.id.rl_rank)
    RelativeLayout rlRank;

    /**
     * These views live inside mPopView, not the fragment layout; initView looks them up and
     * doShowIndexData fills the avatar and name.
     */
    private ImageView ivQrCode;
    private TextView tvName;
    private CircleImageView mIvAvatar;
    private CustomPopWindow mCustomPopWindow;


    /**
     * Read once, when the fragment object is constructed; initData takes every label from its
     * texts, so labels reflect whatever was cached at that moment.
     */
    private DistributionWordsBean mWordsBean = SpManager.getDistriWords();

    /**
     * Packs the apply bean and the back-button flag into the arguments bundle so they survive
     * fragment re-creation; initData reads "is_showback" back.
     */
    public static DistributionFragment newInstance(DistributionApplyBean.DataBean bean, boolean isShowBack) {
        Bundle args = new Bundle();
        args.putParcelable("apply_bean", bean);
        args.putBoolean("is_showback", isShowBack);
        DistributionFragment fragment = new DistributionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflated with a null parent, so it is not attached to the fragment's view tree, and its
     * avatar, name and QR views are separate from the bound ones.
     */
    private View mPopView;

    @Override
    protected void initView(View view) {
        mPopView = View.inflate(mContext, R.layout.view_shot_qrcode_distribution, null);
        mIvAvatar = mPopView.findViewById(R.id.iv_image);
        tvName = mPopView.findViewById(R.id.tv_name);
        ivQrCode = mPopView.findViewById(R.id.iv_qrcode);
        TextView tvSave = mPopView.findViewById(R.id.tv_qr_save);
        RelativeLayout rlShotBody = mPopView.findViewById(R.id.rl_shot_body);
        // Saving captures rlShotBody, the shot body inside the popup layout, as an image through
        // ViewShotUtil.
        tvSave.setOnClickListener(v -> ViewShotUtil.viewSaveToImage(rlShotBody, mContext));

        ImageView ivClose = mPopView.findViewById(R.id.iv_close);
        // Closing goes through PromptManager.closeCustomViewDialog rather than touching mPopView
        // itself.
        ivClose.setOnClickListener(v -> {
            PromptManager.closeCustomViewDialog();
        });

        // Registering here lets handleRefreshData receive RefreshEvent posts from this point on.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() throws NullPointerException {
        // Defaults to true when no arguments were set; when arguments exist but lack the key,
        // Bundle.getBoolean returns false.
        boolean isShowBack = true;
        if (getArguments() != null) {
            isShowBack = getArguments().getBoolean("is_showback");
        }
        mTransHeader.setShowBack(isShowBack);
        DistributionWordsBean.TextsBean bean = mWordsBean.texts;
        // The amount label gets a fixed "(元)" suffix after the configured text, e.g. a
        // commission_ok of "可提现佣金" shows as "可提现佣金(元)".
        takeTitle.setText(bean.commission_ok + "(元)");
        tvWithdraw.setText(bean.withdraw);
        tvCommissionLeft.setText(bean.commission_total);
        tvCommissionWaitLeft.setText(bean.commission_wait_recorded);
        tvOrder.setText(bean.commission_order);
        tvTeam.setText(bean.commission_team);
        tvDetail.setText(bean.withdraw_detail);
        tvRank.setText(bean.commission_rank);
        mTransHeader.setTitle(bean.center);

        // Labels are set first so the page reads correctly while the index request is still in
        // flight.
        presenter.doLoadData();
    }


    @Override
    public void doShowIndexData(DistributionIndexBean bean) {
        // A response with null data changes nothing, so the previous values or layout defaults
        // stay on screen.
        if (bean.getData() != null) {
            tvCommissionTack.setText(String.valueOf(bean.getData().getCan_withdraw()));
            tvCommission.setText(String.valueOf(bean.getData().getCommission_total()));
            tvCommissionWait.setText(String.valueOf(bean.getData().getWait_recorded()));
            // Counts are turned into strings and used as format arguments, e.g. an order_count of
            // 5 is passed as "5" into distribution_order_num.
            tvOrderNum.setText(getString(R.string.distribution_order_num, String.valueOf(bean.getData().getOrder_count())));
            tvTeamNum.setText(getString(R.string.distribution_team_num, String.valueOf(bean.getData().getChild_count())));
            tvLevel.setText(bean.getData().getLevel_name());
            ImageLoader.getInstance().load(bean.getData().getAvatar()).placeholder(R.mipmap.avatar_default).error(R.mipmap.avatar_default).context(mContext).into(ivAvatar);
            // The rank row shows only when settings exist and rank_status is non-zero; a missing
            // settings object hides it just as a 0 does.
            rlRank.setVisibility(bean.getData().getSettings() == null || bean.getData().getSettings().getRank_status() == 0 ? View.GONE : View.VISIBLE);

            // When MyStringUtils.isTextNull reports the address as empty, the popup avatar gets
            // the default image directly, while the header avatar above relies on the loader's
            // placeholder and error images.
            if (MyStringUtils.isTextNull(bean.getData().getAvatar())) {
                mIvAvatar.setImageResource(R.mipmap.avatar_default);
            } else {
                ImageLoader.getInstance().load(bean.getData().getAvatar()).fragment(this).into(mIvAvatar);
            }
            tvName.setText(bean.getData().getNickname());
        }
    }

    @Override
    public void onShowQrCode(PosterBean bean) {
        // Any exception while building or showing the dialog becomes a short toast instead of a
        // crash.
        try {
            PosterViewDialog dialog = new PosterViewDialog(mContext, bean);
            dialog.show();
        } catch (Exception e) {
            ToastUtils.showShort("生成二维码失败");
        }
    }


    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_distribution;
    }

    @Override
    public void setPresenter(IDistributionContract.Presenter presenter) {
        if (presenter == null) {
            this.presenter = new DistributionPresenter(this);
        }
    }

    /**
     * Each click handler below opens its screen through ActivityUtils with no extras;
     * DistributionFragment_ViewBinding wires the view ids to these methods.
     */
    @OnClick(R.id.rl_order)
    void toOrderList() {
        ActivityUtils.startActivity(DistributionOrderListActivity.class);
    }

    @OnClick(R.id.iv_qrcode)
    void showQrCode(View view) {
        // Loading is shown before the poster request, and the presenter's success path goes
        // straight to onShowQrCode.
        onShowLoading();
        presenter.doLoadPoster();
    }


    @OnClick(R.id.rl_balance)
    void toCommissionTotal() {
        ActivityUtils.startActivity(CommissionTotalActivity.class);
    }

    @OnClick(R.id.rl_team)
    void toTeam() {
        ActivityUtils.startActivity(DistributionTeamActivity.class);
    }


    @OnClick(R.id.rl_rank)
    void toCommissionRank() {
        ActivityUtils.startActivity(CommissionRankActivity.class);
    }

    @OnClick(R.id.rl_forward_detail)
    void toForwardDetail() {
        ActivityUtils.startActivity(ForwardDetailedActivity.class);
    }

    @OnClick(R.id.rl_wait_recorded)
    void toWaitRecorded() {
        ActivityUtils.startActivity(WaitRecordedActivity.class);
    }

    @OnClick(R.id.tv_withdraw)
    void toWithdraw() {
        ActivityUtils.startActivity(CommissionWithdrawActivity.class);
    }

    @OnClick(R.id.rl_level)
    void toLevelInfo() {
        ActivityUtils.startActivity(DistributionLevelActivity.class);
    }

    /**
     * Delivered on the main thread, so reloading can touch views directly; each event triggers a
     * full index reload with its loading indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRefreshData(RefreshEvent event) {
        presenter.doLoadData();
    }
}
