/*
 * Shows one order's pending-commission detail: the buyer's contact and address, the member's name,
 * level and avatar, and the order number, time, commission and status line. initData passes the
 * order id from the arguments to the presenter. The presenter calls doShowWaitRecordedData with
 * the result, which fills every bound view. The order status sets both the status text and which
 * progress markers switch to the done style.
 */
package com.obvinia.eweishop.module.distribution.waitrecorded.detail;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.distribution.WaitRecordedDetailBean;
import com.obvinia.eweishop.module.base.BaseFragment;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 待入账详情 入账记录
 */

public class WaitRecordedDetailFragment
        extends BaseFragment<IWaitRecordedDetailContract.Presenter>
        implements IWaitRecordedDetailContract.View {

    /**
     * Argument key for the order id. newInstance writes it and initData reads it.
     */
    public static final String ARGU_WAITRECORDED_DETAIL_ORDERID = "argu_waitrecorded_detail_orderid";
    @BindView(R.id.tv_waitrecorded_detail_buyer_username)
    TextView tvBuyerUsername;
    @BindView(R.id.tv_waitrecorded_detail_buyer_phone)
    TextView tvBuyerUsePhone;
    @BindView(R.id.tv_waitrecorded_detail_buyer_address)
    TextView tvBuyerUserAddress;
    @BindView(R.id.tv_waitrecorded_detail_user_name)
    TextView tvUsername;
    @BindView(R.id.tv_waitrecorded_detail_user_level)
    TextView tvUserLevel;
    @BindView(R.id.iv_waitrecorded_detail_user_profile)
    CircleImageView cirUserProfile;
    @BindView(R.id.tv_waitrecorded_detail_commission)
    TextView tvOrderCommission;
    @BindView(R.id.tv_waitrecorded_detail_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_waitrecorded_detail_status_ok)
    TextView tvOrderStatusOk;
    @BindView(R.id.tv_waitrecorded_detail_status_send)
    TextView tvOrderStatusSend;
    @BindView(R.id.tv_waitrecorded_detail_status_receive)
    TextView tvOrderStatusReceive;
    @BindView(R.id.tv_waitrecorded_detail_orderno)
    TextView tvOrderNo;
    @BindView(R.id.tv_waitrecorded_detail_createtime)
    TextView tvOrderCreateTime;

    /**
     * The order id is stored in the arguments, where Android keeps it when the fragment is
     * recreated.
     */
    public static WaitRecordedDetailFragment newInstance(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString(ARGU_WAITRECORDED_DETAIL_ORDERID, orderId);
        WaitRecordedDetailFragment fragment = new WaitRecordedDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_waitrecorded_detail;
    }

    @Override
    protected String getTitle() {
        return "待入账详情";
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void initData() throws NullPointerException {
        // Reads the id directly from the arguments, so the fragment must be created through
        // newInstance.
        presenter.doLoadData(getArguments().getString(ARGU_WAITRECORDED_DETAIL_ORDERID));
    }

    @Override
    public void setPresenter(IWaitRecordedDetailContract.Presenter presenter) {

        if (presenter == null) {
            // A presenter is created only when this is called with null.
            this.presenter = new WaitRecordedDetailPresenter(this);
        }
    }

    @Override
    public void doShowWaitRecordedData(WaitRecordedDetailBean detailBean) {
        // Both order and member are used without null checks, so the response must carry both.
        WaitRecordedDetailBean.OrderBean order = detailBean.getOrder();
        WaitRecordedDetailBean.MemberBean member = detailBean.getMember();

        // 购买用户信息
        tvBuyerUsername.setText(order.getBuyer_name());
        tvBuyerUsePhone.setText(order.getBuyer_mobile());
        // Joins province, city, area and detail with no separator. For example, "P", "C", "A" and
        // "D" give "PCAD".
        tvBuyerUserAddress.setText(String.format("%s%s%s%s", order.getAddress_province(),
                order.getAddress_city(),
                order.getAddress_area(),
                order.getAddress_detail()));
        // 会员信息
        tvUsername.setText(member.getNickname());
        tvUserLevel.setText(String.format("分销等级：%s", member.getCommission_level()));
        ImageLoader.getInstance().load(member.getAvatar())
                .placeholder(R.mipmap.avatar_default)
                .error(R.mipmap.avatar_default)
                .fragment(this)
                .into(cirUserProfile);
        // 订单信息
        tvOrderNo.setText(String.format("订单编号：%s", order.getOrder_no()));
        tvOrderCreateTime.setText(String.format("下单时间：%s", order.getCreate_time()));
        // The commission is shown with a leading plus sign.
        tvOrderCommission.setText("+" + order.getCommission());
        int recordedDays = order.getRecorded_days();
        // 订单状态信息
        // 0:未付款, 1:已付款, 2:已发货, 3:已确认收货, 4:已完成
        StringBuilder sbOrderStatus = new StringBuilder();
        // The status is compared as a string. Each later stage also marks the earlier shipping
        // markers: "3" marks send and receive, and "4" adds ok. "0", "1" or any other value marks
        // none, and an unknown value adds no status text.
        switch (order.getStatus()) {
            case "0":
                sbOrderStatus.append("未付款");
                break;
            case "1":
                sbOrderStatus.append("已付款");
                break;
            case "2":
                sbOrderStatus.append("已发货");
                setOrderStatusFlag(tvOrderStatusSend);
                break;
            case "3":
                sbOrderStatus.append("已确认收货");
                setOrderStatusFlag(tvOrderStatusSend, tvOrderStatusReceive);
                break;
            case "4":
                sbOrderStatus.append("已完成");
                setOrderStatusFlag(tvOrderStatusSend, tvOrderStatusReceive, tvOrderStatusOk);
                break;
        }
        // The days suffix is added only when days are above zero. For example, status "1" with 5
        // days gives the paid text, a comma, and the text for arriving in 5 days.
        if (recordedDays > 0) {
            sbOrderStatus.append(",");
            sbOrderStatus.append("预计");
            sbOrderStatus.append(recordedDays);
            sbOrderStatus.append("天后到账");
        }
        tvOrderStatus.setText(sbOrderStatus.toString());
    }

    /**
     * Gives each marker passed in the done colour and a green check icon on its left. Markers not
     * passed keep their layout style.
     */
    private void setOrderStatusFlag(TextView ... textViews) {
        for (TextView textView : textViews) {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_w1));
            textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.icon_ok_green), null, null, null);
        }
    }
}
