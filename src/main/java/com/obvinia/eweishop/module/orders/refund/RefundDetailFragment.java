/*
 * Shows one refund request as a read-only detail page and offers the buyer the actions the server
 * allows on it. The refund id travels from newInstance through the arguments into mRefundId in
 * initView, and initData then uses it to ask the presenter for the data. The result arrives in
 * doShowRefundResult, which turns the server's flags and status codes into button visibility, a
 * status header, the refund amount, the buyer's description, images, goods and an optional
 * countdown. Cancel and confirm-receipt each ask for confirmation in a dialog and then load the
 * same refund again, so the page is redrawn from fresh server data.
 */
package com.obvinia.eweishop.module.orders.refund;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.afollestad.materialdialogs.DialogAction;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easy.module.image.ImageLoader;
import com.easy.module.net.BaseResponse;
import com.easy.module.weight.imagebrower.ImageBrowerAdpter;
import com.easy.module.weight.imagebrower.ImageBrowseDialogFragment;
import com.easy.module.weight.imagebrower.ImageInfo;
import com.easy.module.weight.imagebrower.PhotoView;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.aop.singleclick.SingleClick;
import com.obvinia.eweishop.api.order.OrderServiceApi;
import com.obvinia.eweishop.bean.me.order.RefundCreateBean;
import com.obvinia.eweishop.bean.me.order.RefundResultBean;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.UIUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 退款详情
 */

public class RefundDetailFragment extends BaseFragment<IRefundContract.Presenter> implements IRefundContract.View {

    /**
     * Bundle key that newInstance writes and initView reads; both sides must use this constant.
     */
    public static final String ARGU_REFUND_ID = "argu_refund_id";


    @BindView(R.id.tv_refunditem_itemname)
    TextView tvItemName;
    @BindView(R.id.tv_refunditem_itemprice)
    TextView tvItemPrice;
    @BindView(R.id.tv_refunditem_itemsku)
    TextView tvItemSku;
    @BindView(R.id.tv_refunditem_num)
    TextView tvItemCount;
    @BindView(R.id.iv_refunditem_itemimage)
    RoundedImageView ivItemImages;
    @BindView(R.id.fl_refund_info)
    FrameLayout flRefundInfo;
    @BindView(R.id.et_refundinfo_desc)
    EditText etRefundDesc;
    @BindView(R.id.rv_refundinfo_image)
    RecyclerView rvImagesSelect;
    @BindView(R.id.rv_refundinfo_image_show)
    RecyclerView rvImagesShow;
    @BindView(R.id.ll_refunddetail_image)
    LinearLayout llRefundImage;
    @BindView(R.id.tv_refundinfo_price)
    EditText tvRefundPrice;
    @BindView(R.id.tv_refund_reason)
    TextView tvRefundReason;
    @BindView(R.id.ll_refund_reason)
    LinearLayout llRefundReason;
    @BindView(R.id.tv_refunddetail_cancel)
    TextView tvRefundCancel;
    @BindView(R.id.tv_refunddetail_rereply)
    TextView tvRefundReRepley;
    @BindView(R.id.tv_refunddetail_sender)
    TextView tvRefundSender;
    @BindView(R.id.tv_refunddetail_resend)
    TextView tvRefundResend;
    @BindView(R.id.tv_refunddetail_receiver)
    TextView tvRefundReceiver;
    @BindView(R.id.bottom_line)
    View viewBottomLine;
    @BindView(R.id.ll_refunddetail_bottom)
    LinearLayout llRefundDetailBottom;
    @BindView(R.id.iv_refunddetail)
    ImageView ivRefundDetailIcon;
    @BindView(R.id.tv_refunddetail_status)
    TextView tvRefundStatus;
    @BindView(R.id.tv_refunddetail_modifyreply)
    TextView tvRefundModifyRepley;

    /**
     * Set once in initView and used by every load, cancel, receipt and delivery call, so initView
     * must run before initData.
     */
    String mRefundId;

    @BindView(R.id.tv_refunddetail_status_desc)
    TextView tvRefundStatusDesc;
    @BindView(R.id.ll_refunddetail_status)
    RelativeLayout llRefundStatus;
    @BindView(R.id.ll_refunddetail_countdown)
    LinearLayout llRefundCountdown;
    @BindView(R.id.tv_refunddetail_status_time_label1)
    TextView tvCoundownLabel1;
    @BindView(R.id.tv_refunddetail_status_time_label2)
    TextView tvCoundownLabel2;
    @BindView(R.id.countdown)
    CountdownView refundStatusCountdownView;

    @BindView(R.id.tv_refunddetail_username)
    TextView tvSellerName;
    @BindView(R.id.tv_refunddetail_phone)
    TextView tvSellerPhone;
    @BindView(R.id.tv_refunddetail_address)
    TextView tvSellerAddress;
    @BindView(R.id.seller_address)
    LinearLayout llSellerAddress;

    /**
     * 点击查看大图的集合
     */
    private ArrayList<ImageInfo> imgImageInfos = new ArrayList<ImageInfo>();


    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_refund_detail;
    }

    /**
     * Creates the fragment with the refund id in its arguments; a fragment built any other way has
     * no arguments, and initView then fails when it reads them.
     */
    public static RefundDetailFragment newInstance(String refundId) {
        Bundle args = new Bundle();
        args.putString(ARGU_REFUND_ID, refundId);
        RefundDetailFragment fragment = new RefundDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reuses the layout of the refund form, but makes the description and price fields
     * display-only and shows a 4-column image grid in place of the image picker.
     */
    @Override
    protected void initView(View view) {
        mRefundId = getArguments().getString(ARGU_REFUND_ID);
        etRefundDesc.setFocusable(false);
        // Wrap content lets the description grow to its full text instead of keeping the form's
        // fixed input height.
        etRefundDesc.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rvImagesShow.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvImagesShow.setVisibility(View.VISIBLE);
        rvImagesSelect.setVisibility(View.GONE);
        tvRefundPrice.setEnabled(false);
    }

    @Override
    protected void initData() throws NullPointerException {
        // The loading indicator is shown before the request so the page is not seen empty while
        // the data loads.
        onShowLoading();
        presenter.doLoadRefundResult(mRefundId);
    }

    /**
     * Runs on every load, including the reloads after cancel and after receipt, so each branch
     * must set views to the right state rather than assume layout defaults. A button appears only
     * when its flag is exactly 1. The bottom bar is hidden only when all four flags are exactly 0.
     */
    @Override
    public void doShowRefundResult(RefundResultBean refundBean) {

        String status = refundBean.getStatus();

        int cancel_able = refundBean.getCancel_able();
        int reapply_able = refundBean.getReapply_able();
        int send_able = refundBean.getSend_able();
        int resend_able = refundBean.getResend_able();

        // A rejected refund (status "-1") never shows cancel, even when cancel_able is 1.
        if (cancel_able == 1 && !"-1".equals(status)) {
            viewBottomLine.setVisibility(View.VISIBLE);
            llRefundDetailBottom.setVisibility(View.VISIBLE);
            tvRefundCancel.setVisibility(View.VISIBLE);
        } else {
            tvRefundCancel.setVisibility(View.GONE);
        }

        if (reapply_able == 1) {
            llRefundDetailBottom.setVisibility(View.VISIBLE);
            viewBottomLine.setVisibility(View.VISIBLE);
            tvRefundReRepley.setVisibility(View.VISIBLE);
        } else {
            tvRefundReRepley.setVisibility(View.GONE);
        }

        //退货退款
        if (send_able == 1) {
            llRefundDetailBottom.setVisibility(View.VISIBLE);
            viewBottomLine.setVisibility(View.VISIBLE);
            tvRefundSender.setVisibility(View.VISIBLE);

            // The seller's return address is only needed when the buyer has to ship goods back, so
            // it is shown only together with the send button.
            showSellerAddress(refundBean);
        } else {
            llSellerAddress.setVisibility(View.GONE);
            tvRefundSender.setVisibility(View.GONE);
        }

        //重填物流信息
        if (resend_able == 1) {
            llRefundDetailBottom.setVisibility(View.VISIBLE);
            viewBottomLine.setVisibility(View.VISIBLE);
            tvRefundResend.setVisibility(View.VISIBLE);
        } else {
            tvRefundResend.setVisibility(View.GONE);
        }


        // This check reads the raw flags, not the buttons that ended up visible. With cancel_able
        // 1, status "-1" and every other flag 0, no button is shown, yet this check fails and the
        // bar keeps whatever visibility it had before.
        if (cancel_able == 0
                && send_able == 0 && reapply_able == 0 && resend_able == 0) {
            llRefundDetailBottom.setVisibility(View.GONE);
            viewBottomLine.setVisibility(View.GONE);
        }

        // Listeners are set again on every load and replace the old ones, so the re-apply listener
        // always captures the latest bean.
        tvRefundSender.setOnClickListener(v -> toDeliveryActivity());

        tvRefundResend.setOnClickListener(v -> toDeliveryActivity());


        tvRefundReRepley.setOnClickListener(v -> toApplyAgainActivity(refundBean));

        tvRefundReceiver.setOnClickListener(v -> receiverRefundGoods(tvRefundReceiver));
        // Hidden here on every load; only status "5" later makes it visible.
        tvRefundReceiver.setVisibility(View.GONE);

        //退款信息
        float dispatch_price = refundBean.getDispatch_price();
        float apply_price = refundBean.getApply_price();

        // With a shipping refund, each colour and size setting applies to the segment appended
        // just before it. For apply 90.0 and dispatch 10.0 the text reads "90.0+10.0
        // (¥10.0为运费退款)", with the second 10.0 and the ¥10.0 in red and the bracketed part in 14sp.
        if (dispatch_price > 0) {
            SpannableStringBuilder ssb = new SpanUtils()
                    .append(String.valueOf(apply_price))
                    .append("+")
                    .append(String.valueOf(dispatch_price))
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.comm_red))
                    .append(" (").setFontSize(14, true)
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.text_w1))
                    .append("¥" + dispatch_price).setFontSize(14, true)
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.comm_red))
                    .append("为运费退款)").setFontSize(14, true)
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.text_w1))
                    .create();
            tvRefundPrice.setText(ssb);
        } else {
            // Without shipping, only the apply price is shown; a float of 90 prints as "90.0".
            tvRefundPrice.setText(String.format(Locale.CHINA, "%s", apply_price));
        }

        etRefundDesc.setText(refundBean.getContent());

        //退货图片网格显示
        final List<String> images = refundBean.getImages();

        // The image section is hidden only when the list is empty; nothing in this method shows it
        // again.
        if (images.size() == 0) {
            llRefundImage.setVisibility(View.GONE);
        }

        // A new adapter is built on every load, so the grid always matches the current image list.
        final ImageBrowerAdpter imageBrowerAdpter = new ImageBrowerAdpter(images);

        rvImagesShow.setAdapter(imageBrowerAdpter);

        imageBrowerAdpter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @SingleClick
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Disabled cells ignore taps.
                if (view.isEnabled()) {
                    imgImageInfos.clear();
                    // Collects the on-screen geometry of every cell by child index, which relies
                    // on child i of the grid being the cell for image i.
                    for (int i = 0; i < images.size(); i++) {
                        PhotoView imageView = rvImagesShow.getChildAt(i).findViewById(R.id.photeview_imagebrower);
                        ImageInfo info = imageView.getInfo();
                        imgImageInfos.add(info);
                    }
                    //判断点击图片是以哪个img为缩放的起始位置
                    PhotoView imageView = (PhotoView) adapter.getViewByPosition(rvImagesShow, position, R.id.photeview_imagebrower);
                    ImageInfo imageInfo = imageView.getInfo();

                    // The browser gets all image URLs, the tapped cell's info as its zoom start,
                    // every cell's info and the tapped index.
                    ImageBrowseDialogFragment.newInstance((ArrayList<String>) images, imageInfo, imgImageInfos, position)
                            .show(getChildFragmentManager(), ImageBrowseDialogFragment.class.getSimpleName());
                }
            }
        });

        //填充商品信息
        final RefundResultBean.OrderGoodsBean orderGoodsBean = refundBean.getOrder_goods();

        ImageLoader.getInstance().load(orderGoodsBean.getThumb())
                .fragment(this)
                .into(ivItemImages);

        tvItemName.setText(orderGoodsBean.getTitle());
        // The price text is built from two pixel sizes converted from 12sp and 16sp.
        tvItemPrice.setText(UIUtils.handlerPriceFontSize(orderGoodsBean.getPrice_unit()
                , ConvertUtils.sp2px(12), ConvertUtils.sp2px(16)));
        tvItemPrice.setTextColor(ContextCompat.getColor(mContext, R.color.m));
        tvItemSku.setText(orderGoodsBean.getOption_title());
        // For example, a total of 2 shows as "×2".
        tvItemCount.setText(String.format(Locale.CHINA, "×%s", orderGoodsBean.getTotal()));

        //申请状态信息
        List<RefundResultBean.StepTipsBean> step_tips = refundBean.getStep_tips();
        // Only the first step tip feeds the status header; a null or empty list leaves it null,
        // and every branch below checks for that.
        RefundResultBean.StepTipsBean stepTipsBean = null;
        if (step_tips != null && step_tips.size() > 0) {
            stepTipsBean = step_tips.get(0);
        }
        String type = refundBean.getType();
        String deny_reason = refundBean.getDeny_reason();
        refundBean.getOrder_id();
        orderGoodsBean.getId();
        // For status "0" the header text is fixed in code and does not use the step tip, and
        // llRefundStatus is not made visible here, so it keeps its current visibility.
        if ("0".equals(status)) {
            tvRefundStatus.setText("申请已提交");
            ivRefundDetailIcon.setImageResource(R.mipmap.order_refund_wait);
            tvRefundStatusDesc.setText("请等待卖家处理");
            tvRefundStatusDesc.setVisibility(View.VISIBLE);
        } else {
            llRefundStatus.setVisibility(View.VISIBLE);
            // Status "3" matches only when type is "2" or "3"; status "3" with any other type
            // matches no branch, so only llRefundStatus is made visible and its texts keep their
            // current values.
            if ("3".equals(status) && ("3".equals(type) || "2".equals(type))) {
                if (stepTipsBean != null) {
                    tvRefundStatus.setText(stepTipsBean.getStep_name());
                    tvRefundStatusDesc.setText(stepTipsBean.getStep_tips());
                    tvRefundStatusDesc.setVisibility(View.VISIBLE);
                    ivRefundDetailIcon.setImageResource(R.mipmap.ic_success_white);
                }
            } else if ("1".equals(status)) {
                if (stepTipsBean != null) {
                    tvRefundStatus.setText(stepTipsBean.getStep_name());
                    tvRefundStatusDesc.setText(stepTipsBean.getStep_tips());
                    tvRefundStatusDesc.setVisibility(View.VISIBLE);
                    ivRefundDetailIcon.setImageResource(R.mipmap.ic_success_white);
                }
            } else if ("4".equals(status) && ("2".equals(type) || "3".equals(type))) {
                // The description and countdown are hidden only when the step name is non-empty;
                // the icon is set either way. The countdown block after this chain runs later and
                // can show the countdown again if a future deadline is given.
                if (stepTipsBean != null) {
                    String step_name = stepTipsBean.getStep_name();
                    if (!TextUtils.isEmpty(step_name)) {
                        tvRefundStatus.setText(step_name);
                        tvRefundStatusDesc.setVisibility(View.GONE);
                        llRefundCountdown.setVisibility(View.GONE);
                    }
                }
                ivRefundDetailIcon.setImageResource(R.mipmap.order_refund_wait);
            } else if ("5".equals(status)) {
                if (stepTipsBean != null) {
                    tvRefundStatus.setText(stepTipsBean.getStep_name());
                    tvRefundStatusDesc.setText(stepTipsBean.getStep_tips());
                    tvRefundStatusDesc.setVisibility(View.VISIBLE);
                    ivRefundDetailIcon.setImageResource(R.mipmap.ic_success_white);
                }
                // This runs after the all-flags-zero check above, so the bar stays visible for the
                // receipt button even when every flag is 0.
                tvRefundReceiver.setVisibility(View.VISIBLE);
                llRefundDetailBottom.setVisibility(View.VISIBLE);

            } else if ("-1".equals(status)) {
                //驳回
                if (stepTipsBean != null) {
                    tvRefundStatus.setText(stepTipsBean.getStep_name());
                    ivRefundDetailIcon.setImageResource(R.mipmap.ic_fail_white);
                }
                if (!TextUtils.isEmpty(deny_reason)) {
                    llRefundReason.setVisibility(View.VISIBLE);
                    tvRefundReason.setText(deny_reason);
                }
                // The labels that surround the countdown are set here; whether the countdown shows
                // is decided below from auto_complete_time.
                tvCoundownLabel1.setText("请在");
                tvCoundownLabel2.setText("重新提交申请，逾期关闭");
            } else if ("-2".equals(status)) {
                if (stepTipsBean != null) {
                    tvRefundStatus.setText(stepTipsBean.getStep_name());
                    tvRefundStatusDesc.setText(stepTipsBean.getStep_tips());
                    tvRefundStatusDesc.setVisibility(View.VISIBLE);
                }
            }
        }

        // A value of 0 or less means no deadline, and the countdown is hidden.
        long auto_complete_time = refundBean.getAuto_complete_time();
        if (auto_complete_time > 0) {
            handleAutoCompleteTime(auto_complete_time);
        } else {
            llRefundCountdown.setVisibility(View.GONE);
        }
    }

    /**
     * Treats the timestamp as seconds since the epoch, converts it to milliseconds and counts down
     * the time left. A deadline 90 s ahead gives a duration of 90000 ms. If the deadline has
     * already passed, the countdown keeps its current visibility.
     */
    private void handleAutoCompleteTime(long timestamp) {
        long now = TimeUtils.getNowMills();
        timestamp = timestamp * 1000;
        long duration = timestamp - now;
        if (duration > 0) {
            refundStatusCountdownView.start(duration);
            llRefundCountdown.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The cast needs flRefundInfo's parent to be a LinearLayout. The 12dp top margin separates the
     * refund info from the address block that is now visible above it.
     */
    private void showSellerAddress(RefundResultBean refundBean) {
        llSellerAddress.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flRefundInfo.getLayoutParams();
        layoutParams.topMargin = ConvertUtils.dp2px(12);
        flRefundInfo.setLayoutParams(layoutParams);

        tvSellerName.setText(refundBean.getRefund_address_name());
        tvSellerPhone.setText(refundBean.getRefund_address_mobile());
        tvSellerAddress.setText(refundBean.getRefund_address_info());
    }

    /**
     * Opens the refund form with the goods, the earlier apply price as a string and the bean's id
     * field.
     */
    private void toApplyAgainActivity(RefundResultBean refundBean) {
        RefundResultBean.OrderGoodsBean orderGoodsBean = refundBean.getOrder_goods();
        float apply_price = refundBean.getApply_price();
        String orderId = refundBean.id;
        RefundActivity.start(mContext, orderGoodsBean, String.valueOf(apply_price), orderId);
    }

    @Override
    public void doShowRefundInfo(RefundCreateBean refundCreateBean) {

    }

    /**
     * After a successful cancel, the refund is loaded again so the status and buttons reflect the
     * server.
     */
    @Override
    public void doshoRefundCancelResult() {
        presenter.doLoadRefundResult(mRefundId);
    }


    /**
     * The send and resend buttons both lead here; only the refund id is passed.
     */
    private void toDeliveryActivity() {
        RefundDeliveryActivity.start(mContext, mRefundId);
    }

    /**
     * When given null, builds its own RefundPresenter bound to this view; a non-null argument is
     * not stored by this method.
     */
    @Override
    public void setPresenter(IRefundContract.Presenter presenter) {
        if (presenter == null)
            this.presenter = new RefundPresenter(this);
    }

    @Override
    protected String getTitle() {
        return "退款详情";
    }

    /**
     * The request is sent only on the dialog's positive action, with the loading indicator shown
     * first; doshoRefundCancelResult then reloads the page.
     */
    @SingleClick
    @OnClick(R.id.tv_refunddetail_cancel)
    void cancleReundApply(View view) {
        PromptManager.showPromptDialog(mContext, "确定要撤销？", (dialog, which) -> {
            if (which == DialogAction.POSITIVE) {
                onShowLoading();
                presenter.cancelRefundApply(mRefundId);
            }
        });
    }

    void receiverRefundGoods(View view) {
        PromptManager.showPromptDialog(mContext, "确认收到商品？", (dialog, which) -> {
            if (which == DialogAction.POSITIVE) {
                OrderServiceApi.refundReceiver(mRefundId)
                        .subscribe(new SimpleNetObserver<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                presenter.doLoadRefundResult(mRefundId);
                            }
                        });
            }
        });
    }
}
