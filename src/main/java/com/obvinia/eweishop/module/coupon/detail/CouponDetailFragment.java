/*
 * Shows one coupon's details and lets the user either claim it or go use it. newInstance packs the
 * id, status and is_get flag into arguments; initData reads them back and asks the presenter to
 * load, which calls doShowIndexData with either a CouponReceiveBean (is_get true) or a
 * CouponDetailBean. That method maps both shapes into a CouponDetailBean, colours the card by
 * status and chooses which action row to show. A RefreshEvent delivered on the main thread reloads
 * with the same arguments.
 */
package com.obvinia.eweishop.module.coupon.detail;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.api.nav.member.CouponServiceApi;
import com.obvinia.eweishop.bean.coupon.CouponDetailBean;
import com.obvinia.eweishop.bean.coupon.CouponReceiveBean;
import com.obvinia.eweishop.event.RefreshEvent;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.module.goods.GoodsListActivity;
import com.obvinia.eweishop.utils.PromptManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 优惠券详情
 */
public class CouponDetailFragment extends BaseFragment<ICouponDetailContract.Presenter>
        implements ICouponDetailContract.View {

    @BindView(R.id.tv_left)
    TextView tvPriceLeft;
    @BindView(R.id.tv_right)
    TextView tvPriceRight;
    @BindView(R.id.coupon_title)
    TextView tvCouponTitle;
    @BindView(R.id.tv_enough)
    TextView tvEnough;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_to_use)
    TextView tvTouse;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.iv_coupon_tip)
    ImageView ivCouponTip;
    @BindView(R.id.coupon)
    ConstraintLayout rlCoupon;
    @BindView(R.id.rl_use)
    RelativeLayout rlUse;
    @BindView(R.id.rl_get)
    RelativeLayout rlGet;

    /**
     * Set only from arguments in initData; status 1 renders the used style, 2 the expired style
     * and any other value the usable style.
     */
    private int couponStatus;
    private String couponId;
    /**
     * Picks both the endpoint the presenter calls and the runtime type doShowIndexData casts its
     * argument to, so it must be read before any load.
     */
    private boolean isGet;

    /**
     * These keys must match the ones initData reads back.
     */
    public static CouponDetailFragment newInstance(String id, int status, boolean isGet) {
        Bundle bundle = new Bundle();
        bundle.putString("coupon_id", id);
        bundle.putInt("coupon_status", status);
        bundle.putBoolean("is_get", isGet);
        CouponDetailFragment fragment = new CouponDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // tv_to_use stays hidden on every path; the use and claim actions come from tv_use and
        // tv_get instead.
        tvTouse.setVisibility(View.GONE);
        // Registered so handleRefresh receives RefreshEvent posts.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() throws NullPointerException {
        if (getArguments() != null) {
            couponId = getArguments().getString("coupon_id");
            isGet = getArguments().getBoolean("is_get");
            couponStatus = getArguments().getInt("coupon_status");
        }
        // Runs even without arguments, then with a null id and isGet false.
        presenter.doLoadData(isGet, couponId);
    }

    @Override
    public void doShowIndexData(Object o) {
        String time;
        CouponDetailBean data;
        // The claim path copies the receive response into a CouponDetailBean so the rendering
        // below handles both shapes the same way.
        if (isGet) {
            CouponReceiveBean couponReceiveBean = (CouponReceiveBean) o;
            data = new CouponDetailBean();
            data.setType(couponReceiveBean.data.type);
            data.setDescription(couponReceiveBean.data.description);
            data.setTitle(couponReceiveBean.data.title);
            data.setEnough(couponReceiveBean.data.enough);
            data.setAmount(couponReceiveBean.data.amount);
            data.setStart_time(couponReceiveBean.data.expiry_begin_time);
            data.setEnd_time(couponReceiveBean.data.expiry_end_time);
            // expiry_fixed_time chooses the validity text: "-1" shows the begin to end range, "0"
            // a permanent-validity label, and any other value is shown as a day count, e.g. "7"
            // gives 有效期7天.
            switch (couponReceiveBean.data.expiry_fixed_time) {
                case "-1":
                    time = getString(R.string.coupon_time, data.getStart_time(), data.getEnd_time());
                    break;
                case "0":
                    time = "永久有效";
                    break;
                default:
                    time = String.format("有效期%s天", couponReceiveBean.data.expiry_fixed_time);
                    break;
            }
        } else {
            // The detail path always formats the start and end time range.
            data = (CouponDetailBean) o;
            time = getString(R.string.coupon_time, data.getStart_time(), data.getEnd_time());
        }

        int drawableId;
        // Used and expired share grey text and a hidden tip icon, differing only in the background
        // drawable.
        switch (couponStatus) {
            case 1: //已使用
                ivCouponTip.setVisibility(View.GONE);
                tvPriceLeft.setTextColor(ContextCompat.getColor(mContext, R.color.text_w2));
                tvPriceRight.setTextColor(ContextCompat.getColor(mContext, R.color.text_w2));
                tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.text_w2));
                drawableId = R.mipmap.common_coupon_used;
                break;
            case 2: // 已失效
                ivCouponTip.setVisibility(View.GONE);
                tvPriceLeft.setTextColor(ContextCompat.getColor(mContext, R.color.text_w2));
                tvPriceRight.setTextColor(ContextCompat.getColor(mContext, R.color.text_w2));
                tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.text_w2));
                drawableId = R.mipmap.common_coupon_invalid;
                break;
            default: // 可使用
                ivCouponTip.setVisibility(View.VISIBLE);
                tvPriceLeft.setTextColor(ContextCompat.getColor(mContext, R.color.m));
                tvPriceRight.setTextColor(ContextCompat.getColor(mContext, R.color.m));
                tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.m));
                drawableId = R.mipmap.common_coupon_normal;
                break;
        }
        // 优惠券类型
        tvPriceLeft.setVisibility("0".equals(data.getType()) ? View.VISIBLE : View.GONE);
        tvPriceRight.setVisibility(!"0".equals(data.getType()) ? View.VISIBLE : View.GONE);
        tvDescription.setText(data.getDescription());
        rlCoupon.setBackgroundResource(drawableId);
        tvCouponTitle.setText(data.getTitle());
        // enough must parse as a float; e.g. "0.00" gives 0 and selects the no-threshold text,
        // while "100" is formatted into coupon_enough.
        float enough = Float.valueOf(data.getEnough());
        tvEnough.setText(enough == 0 ? getString(R.string.coupon_enough_none) : getString(R.string.coupon_enough, data.getEnough()));
        tvPrice.setText(data.getAmount());
        tvTime.setText(time);
        // In claim mode only the get row shows; otherwise the use row shows only when the bean
        // reports itself usable.
        if (isGet) {
            rlGet.setVisibility(View.VISIBLE);
            rlUse.setVisibility(View.GONE);
        } else {
            rlGet.setVisibility(View.GONE);
            rlUse.setVisibility(data.isUsable() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void doRefreshEnd() {

    }

    @Override
    public void setPresenter(ICouponDetailContract.Presenter presenter) {
        // Only a null argument creates a presenter, bound to this fragment as its view.
        if (presenter == null) {
            this.presenter = new CouponDetailPresenter(this);
        }
    }

    @OnClick(R.id.tv_use)
    void toUse(View view) {
        // Opens the goods list for this coupon id, passing true as the third argument.
        GoodsListActivity.start(mContext, couponId, true);
    }

    @OnClick(R.id.tv_get)
    void getCoupon(View view) {
        // Claims the coupon; on success only a toast appears and the card is not reloaded here.
        onShowLoading();
        CouponServiceApi.getCoupon(couponId).subscribe(new SimpleNetObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse simpleBean) {
                PromptManager.toastInfo("领取成功");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRefresh(RefreshEvent refreshEvent) {
        // Reloads with the stored arguments, so the card reflects any change broadcast through
        // RefreshEvent.
        presenter.doLoadData(isGet, couponId);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_coupon_detail;
    }

    @Override
    protected String getTitle() {
        return "优惠券详情";
    }

}
