/*
 * Shows the tracking details of one package: carrier, tracking number, address, status, goods
 * thumbnail and a timeline of tracking steps. The ids arrive through fragment arguments. The
 * presenter fetches the entity and calls back doShowIndexData, which fills the header views and
 * replaces the timeline list. The adapter reads the shared expressState and mList fields while
 * binding rows, so both must be updated before notifyDataSetChanged. Pull-to-refresh reloads
 * through the presenter, and both a delivered result and onHideLoading stop the refresh indicator.
 */
package com.obvinia.eweishop.module.logistic.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.logistic.LogisticDetailEntity;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.orders.detail.OrderDetailActivity;
import com.obvinia.eweishop.utils.CommentUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class LogisticDetailFragment extends BaseFragment<ILogisticDetailContract.Presenter> implements ILogisticDetailContract.View {

    @BindView(R.id.rv_timeline)
    RecyclerView rvList;
    @BindView(R.id.iv_image)
    RoundedImageView ivImage;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_detail)
    TextView tvGoodsDetail;
    @BindView(R.id.tv_code)
    TextView tvLogisticCode;
    @BindView(R.id.tv_name)
    TextView tvLogisticName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.swipe_layout)
    SmartRefreshLayout mRefreshLayout;

    private String orderId;
    private String packageId;
    /**
     * Holds the last state from the response; a value of 3 makes the first timeline row use the
     * pickup layout. It stays 0 until data arrives.
     */
    private int expressState = 0;
    private BaseQuickAdapter<LogisticDetailEntity.ExpressBean.DataBean, BaseViewHolder> mAdapter;
    /**
     * The adapter is given this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<LogisticDetailEntity.ExpressBean.DataBean> mList = new ArrayList<>();

    /**
     * Stores the ids under the same keys that initView reads back.
     */
    public static LogisticDetailFragment newInstance(String orderId, String packageId) {
        Bundle bundle = new Bundle();
        LogisticDetailFragment fragment = new LogisticDetailFragment();
        bundle.putString("order_id", orderId);
        bundle.putString("package_id", packageId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_logistic_detail;
    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null){
            orderId = getArguments().getString("order_id");
            packageId = getArguments().getString("package_id");
        }
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        //初始化数据刷新
        mRefreshLayout.setOnRefreshListener(refreshLayout -> presenter.doRefresh());
        // autoRefresh starts the indicator and fires the listener above, which asks the presenter
        // to reload with the ids from its last doLoadData.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void initData() throws NullPointerException {
        presenter.doLoadData(orderId, packageId);
        mAdapter = new BaseQuickAdapter<LogisticDetailEntity.ExpressBean.DataBean,
                BaseViewHolder>(R.layout.item_logistic_timeline, mList) {

            @Override
            protected void convert(BaseViewHolder helper, LogisticDetailEntity.ExpressBean.DataBean item) {
                // Only the first row, and only when expressState is 3, shows the icon and pickup
                // block instead of the plain step text and dot. Every other row sets these views
                // back, because recycled holders keep their earlier visibility.
                if (expressState == 3 && helper.getAdapterPosition() == 0){
                    helper.setVisible(R.id.iv_icon, true)
                            .setVisible(R.id.rl_take, true)
                            .setVisible(R.id.tv_logistic, false)
                            .setVisible(R.id.view_point, false);
                }else {
                    helper.setVisible(R.id.iv_icon, false)
                            .setVisible(R.id.rl_take, false)
                            .setVisible(R.id.tv_logistic, true)
                            .setVisible(R.id.view_point, true);
                }

                //最后一项的时间线缩短，其余铺满
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) helper.getView(R.id.view_line).getLayoutParams();
                if (helper.getAdapterPosition() == mList.size() - 1){
                    params.height = ConvertUtils.dp2px(11);
                }else {
                    // -1 is MATCH_PARENT. With 4 entries, positions 0 to 2 fill the row height and
                    // position 3 gets 11dp.
                    params.height = -1;
                }

                // The step text goes into whichever of tv_logistic or tv_take_status was made
                // visible above, and the other is blanked, so this must run after the visibility
                // block.
                helper.setText(R.id.tv_time, item.getTime())
                        .setText(R.id.tv_date, item.getShort_date())
                        .setText(R.id.tv_logistic, helper.getView(R.id.tv_logistic).getVisibility() == View.VISIBLE
                                ? item.getStep() : "")
                        .setText(R.id.tv_take_status, helper.getView(R.id.rl_take).getVisibility() == View.VISIBLE
                                ? item.getStep() : "");
            }
        };
        rvList.setAdapter(mAdapter);
    }

    @Override
    public void setPresenter(ILogisticDetailContract.Presenter presenter) {
        // When given null, creates a presenter bound to this view.
        if (presenter == null){
            this.presenter = new LogisticDetailPresenter(this);
        }
    }

    @Override
    public void doShowIndexData(LogisticDetailEntity expressEntity) {
        tvAddress.setText(expressEntity.getAddress());
        tvLogisticName.setText(expressEntity.getExpress_name());
        tvLogisticCode.setText(expressEntity.getExpress_sn());
        //商品信息
        if (expressEntity.getOrder_goods()!= null){
            ImageLoader.getInstance().load(expressEntity.getOrder_goods().getThumb()).fragment(this).into(ivImage);
            tvGoodsDetail.setText(expressEntity.getOrder_goods().getTitle());
        }

        ivImage.setOnClickListener(v -> OrderDetailActivity.start(mContext, orderId, true));

        // The state is stored before notifyDataSetChanged so that rebinding rows sees it. A
        // missing or empty data list leaves the previous timeline in place.
        if (expressEntity.getExpress() != null){
            expressState = expressEntity.getExpress().getState();
            tvStatus.setText(expressEntity.getExpress().getState_text());

            if (expressEntity.getExpress().getData() != null && expressEntity.getExpress().getData().size() > 0){
                mList.clear();
                mList.addAll(expressEntity.getExpress().getData());
                mAdapter.notifyDataSetChanged();
            }
        }
        // Ends the indicator started by autoRefresh or by a pull.
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onHideLoading() {
        super.onHideLoading();
        // The presenter calls this on both completion and error, so the indicator also stops when
        // a load fails.
        mRefreshLayout.finishRefresh();
    }

    @OnClick(R.id.tv_copy)
    void copyLogisticCode(){
        // Copies the text that the tracking-number view shows at the moment of the click.
        CommentUtils.copyToClipboard(mContext, tvLogisticCode.getText().toString());
    }

    @Override
    protected String getTitle() {
        return "物流详情";
    }

}
