/*
 * Shows one order's detail screen and runs the actions a buyer can take on it. initData or
 * loadById passes orderId to the presenter, and the result comes back through doShowIndexData.
 * That method fills every section, picking the delivery layout from the order type and dispatch
 * type and the bottom buttons from the status string. Payment goes from getPayType, to a popup
 * whose choice is stored in payType and paymentId, to doOrderPay, either directly or through
 * PayConfirmCallback for balance. Each payment success path ends in showPayResult, which finishes
 * the host activity. EventBus subscribers reload the order, complete a WeChat payment, or open
 * chat after login.
 */
package com.obvinia.eweishop.module.orders.detail;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.afollestad.materialdialogs.DialogAction;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.easy.module.net.BaseResponse;
import com.easy.module.weight.CustomPopWindow;
import com.easy.module.weight.recyclerview.LinearSpaceItemDecoration;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.aop.singleclick.SingleClick;
import com.obvinia.eweishop.api.item.ItemServiceApi;
import com.obvinia.eweishop.api.order.OrderServiceApi;
import com.obvinia.eweishop.bean.ShopSetBean;
import com.obvinia.eweishop.bean.item.ConfirmOrder;
import com.obvinia.eweishop.bean.me.order.OrderDetailEntity;
import com.obvinia.eweishop.bean.pay.AliPayBean;
import com.obvinia.eweishop.bean.pay.AliPayResult;
import com.obvinia.eweishop.bean.pay.PayTypeBean;
import com.obvinia.eweishop.bean.pay.WxPayBean;
import com.obvinia.eweishop.chat.ChatActivity;
import com.obvinia.eweishop.event.LoginEvent;
import com.obvinia.eweishop.event.RefreshEvent;
import com.obvinia.eweishop.event.WxPayEvent;
import com.obvinia.eweishop.module.account.login.LoginActivity;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.module.item.comment.write.WriteCommentActivity;
import com.obvinia.eweishop.module.item.detail.ItemDetailActivity;
import com.obvinia.eweishop.module.logistic.LogisticListActivity;
import com.obvinia.eweishop.module.logistic.detail.LogisticDetailActivity;
import com.obvinia.eweishop.module.orders.comment.OrderUserCommentActivity;
import com.obvinia.eweishop.module.orders.confirm.OrderConfirmActivity;
import com.obvinia.eweishop.module.orders.payresult.PayResultActivity;
import com.obvinia.eweishop.module.orders.refund.RefundActivity;
import com.obvinia.eweishop.module.orders.refund.RefundDetailActivity;
import com.obvinia.eweishop.module.reward.RewardActivity;
import com.obvinia.eweishop.utils.CommentUtils;
import com.obvinia.eweishop.utils.ExpandRecyclerAdapter;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.PopwindowHelper;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.SpManager;
import com.obvinia.eweishop.utils.UIUtils;
import com.obvinia.eweishop.utils.ViewShotUtil;
import com.obvinia.eweishop.utils.pay.PayUtils;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailFragment extends BaseFragment<IOrderDetailContract.Presenter> implements IOrderDetailContract.View {

    /**
     * Countdown for unpaid orders. doShowIndexData starts it, onStop pauses it and keeps the
     * remaining time, and onResume restarts it from that time.
     */
    @BindView(R.id.countdown)
    CountdownView mCountdownView;
    //订单状态
    @BindView(R.id.tv_status_text)
    TextView tvStatusText;
    //订单提示
    @BindView(R.id.tv_time_left)
    TextView tvTimeLeft;
    //待付款
    @BindView(R.id.tv_go_pay)
    TextView tvGoPay;
    @BindView(R.id.tv_pay_left)
    TextView tvPayLeft;
    //配送信息
    @BindView(R.id.tv_price_dispatch_left)
    TextView tvPriceDispatchLeft;
    @BindView(R.id.tv_price_dispatch)
    TextView tvPriceDispatch;
    //配送状态
    @BindView(R.id.tv_express_last_status)
    TextView tvExpressLastStatus;
    //配送时间
    @BindView(R.id.tv_express_time)
    TextView tvExpressTime;

    //自提码区
    @BindView(R.id.tv_seller_name)
    TextView tvSellerName;
    @BindView(R.id.tv_seller_phone)
    TextView tvSellPhone;
    @BindView(R.id.tv_seller_address)
    TextView tvSellerAddress;
    @BindView(R.id.tv_take_self_code)
    TextView tvTakeSelfCode;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;

    //收件人信息
    @BindView(R.id.tv_ordercreate_username)
    TextView tvBuyerName;
    @BindView(R.id.tv_ordercreate_phone)
    TextView tvBuyerPhone;
    @BindView(R.id.tv_ordercreate_address)
    TextView tvBuyerAddress;
    @BindView(R.id.rl_freight)
    RelativeLayout rlFreight;

    @BindView(R.id.express)
    LinearLayout cvExpress;

    //订单号
    @BindView(R.id.tv_order_code)
    TextView tvOrderCode;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_send_time)
    TextView tvOrderSendTime;
    @BindView(R.id.tv_order_pay_type)
    TextView tvOrderPayType;
    @BindView(R.id.tv_order_pay_time)
    TextView tvOrderPayTime;
    @BindView(R.id.tv_order_invoice_type)
    TextView tvOrderInvoiceType;
    @BindView(R.id.tv_order_invoice_detail)
    TextView tvOrderInvoiceDetail;
    @BindView(R.id.tv_order_invoice_title)
    TextView tvOrderInvoiceTitle;
    @BindView(R.id.tv_order_remark)
    TextView tvOrderRemark;
    //通用区域
    @BindView(R.id.tv_virtual_remark)
    TextView tvVirtualRemark;
    @BindView(R.id.tv_confirm_collect)
    TextView tvConfirm;

    @BindView(R.id.tv_real_price)
    TextView tvPriceReal;
    @BindView(R.id.tv_price_original)
    TextView tvPriceOrginal;

    @BindView(R.id.rl_order_remark)
    RelativeLayout rlOrderRemark;
    @BindView(R.id.rv_order_itemlist)
    RecyclerView rvItemList;
    @BindView(R.id.rl_express)
    RelativeLayout rlExpress;
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    @BindView(R.id.ll_invoice)
    LinearLayout llInvoice;

    @BindView(R.id.rv_extra)
    RecyclerView rvExtra;

    //卡密部分
    @BindView(R.id.rv_kalman)
    RecyclerView rvKalman;
    @BindView(R.id.ll_kalman)
    LinearLayout llKalman;
    @BindView(R.id.tv_instructions)
    TextView tvInstructions;

    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.ordercreate_content)
    NestedScrollView svContent;
    @BindView(R.id.qr_code)
    LinearLayout qrCode;
    @BindView(R.id.rl_qr_code)
    RelativeLayout rlQrCode;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrCode;
    @BindView(R.id.tv_order_complete_time)
    TextView tvCompleteTime;
    @BindView(R.id.rl_order_complete)
    RelativeLayout rlCompleteTime;

    @BindView(R.id.tv_save)
    TextView tvQrCodeSave;
    @BindView(R.id.rl_qr_bg)
    RelativeLayout rlQrBg;

    @BindView(R.id.rl_city_send)
    RelativeLayout rlCitySend;
    @BindView(R.id.tv_city_typename)
    TextView tvCityTypeName;
    @BindView(R.id.tv_city_username)
    TextView tvCityUserName;
    @BindView(R.id.tv_city_mobile)
    TextView tvCityMobile;

    @BindView(R.id.ll_virtual_remark)
    LinearLayout llVirtualRemark;

    @BindView(R.id.rl_send_time)
    RelativeLayout rlSendTime;

    /**
     * orderId comes from the "order_id" argument in initData or from loadById. Cancel, delete,
     * confirm, logistics, refund and chat all read it, so it must match the order on screen.
     * balanceTitle is the label used for balance payment.
     */
    private String orderId, balanceTitle;
    /**
     * Stays null until the first response that carries a non-null order. Click handlers such as
     * tv_go_pay and buy-again check for null before using it.
     */
    private OrderDetailEntity mOrderDetailEntity;
    /**
     * Rebuilt on every load from the order's goods. showPayResult turns it into an array, so it
     * must be filled before any payment result is shown.
     */
    private List<String> mGoodsIds;
    private ExpandRecyclerAdapter<OrderDetailEntity.OrderBean.OrderGoodsBean> mOrderItemAdapter;
    private BaseQuickAdapter<OrderDetailEntity.OrderBean.ExtraPricePackageBean, BaseViewHolder> mExtraAdapter;
    /**
     * -1 means no countdown time has been saved yet, so onResume leaves the view alone until
     * onStop has stored a real remaining time.
     */
    private long mRemainTime = -1;

    /**
     * Off-screen view inflated without a parent. It is filled only for pickup status "1.5", and
     * saveQrcode renders it to an image.
     */
    private View mShotQrCodeView;
    /**
     * Read once when the fragment object is created. A later change to the stored shop settings
     * does not reach an existing fragment.
     */
    private ShopSetBean mShopSetBean = SpManager.getShopSet();


    /**
     * Stores the id under "order_id", the same key initData reads back.
     */
    public static OrderDetailFragment newInstance(String orderId) {
        Bundle args = new Bundle();
        args.putString("order_id", orderId);
        OrderDetailFragment fragment = new OrderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // Falls back to the literal balance label when no shop settings are stored. When a bean is
        // present, its data and texts objects are dereferenced without checks.
        balanceTitle = mShopSetBean == null ? "余额" : mShopSetBean.data.texts.balance;
        // Inflated with a null root so it is never attached to the screen hierarchy; it exists
        // only to be captured as an image.
        mShotQrCodeView = getLayoutInflater().inflate(R.layout.view_shot_order_qrcode, null);
        rvItemList.addItemDecoration(new LinearSpaceItemDecoration(ConvertUtils.dp2px(20)));

        // Each extra price entry is shown as a deduction. For example, an entry with key "Coupon"
        // and value 5 renders as "Coupon" and "- ¥5".
        mExtraAdapter = new BaseQuickAdapter<OrderDetailEntity.OrderBean.ExtraPricePackageBean, BaseViewHolder>(R.layout.item_left_right_red_text) {
            @Override
            protected void convert(BaseViewHolder helper, OrderDetailEntity.OrderBean.ExtraPricePackageBean item) {
                helper.setText(R.id.tv_extra_name, item.getK())
                        .setText(R.id.tv_extra_price, "- ¥" + String.valueOf(item.getV()));
            }
        };
        rvExtra.setAdapter(mExtraAdapter);

        // Registers the three @Subscribe handlers below (refresh, WeChat pay, login). All of them
        // run on the main thread.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void initData() throws NullPointerException {
        // Without arguments orderId stays null or keeps the value loadById set, and that value is
        // still passed to the presenter.
        if (getArguments() != null) {
            orderId = getArguments().getString("order_id");
        }
        presenter.doLoadData(orderId);
    }

    /**
     * Loads another order and makes it the current orderId, so actions that use orderId target
     * the order being shown.
     */
    public void loadById(String id) {
        this.orderId = id;
        this.presenter.doLoadData(id);
    }

    /**
     * Called by the presenter with a loaded order. It renders the status and countdown, one
     * delivery layout, express info, address, times, invoice, prices and goods list, then the
     * bottom action buttons. Rerunning it rebuilds the goods adapter and the goods id list from
     * the new data.
     */
    @Override
    public void doShowIndexData(OrderDetailEntity orderDetailEntity) {
        // The loading dialog is closed before the null check, so it is dismissed even when the
        // response has no order and the method returns early.
        PromptManager.closeLoadingDialog();
        OrderDetailEntity.OrderBean orderBean = orderDetailEntity.getOrder();
        String activity_id = orderDetailEntity.getActivity_id();
        if (orderBean == null) {
            return;
        }
        // Stored only after the null check, so a response without an order keeps the previously
        // shown entity for the click handlers.
        this.mOrderDetailEntity = orderDetailEntity;

        mGoodsIds = new ArrayList<>();
        if (orderBean.getOrder_goods() != null) {
            for (OrderDetailEntity.OrderBean.OrderGoodsBean goodsBean : orderBean.getOrder_goods()) {
                mGoodsIds.add(goodsBean.getGoods_id());
            }
        }
        tvStatusText.setText(orderBean.getStatus_text());
        //有效期显示
        if ("0".equals(orderBean.getStatus()) && orderBean.getAuto_close_switch() == 1) {
            if (orderBean.getAuto_close_seconds() <= 0) {
                tvTimeLeft.setVisibility(View.VISIBLE);
                tvTimeLeft.setText("订单已超时");
                mCountdownView.setVisibility(View.GONE);
                tvGoPay.setVisibility(View.GONE);
            } else {
                tvTimeLeft.setVisibility(View.VISIBLE);
                mCountdownView.setVisibility(View.VISIBLE);
                // Multiplying by 1000L makes the product a long number of milliseconds.
                mCountdownView.start(orderBean.getAuto_close_seconds() * 1000L);
                // When the timer reaches zero it switches to the same timed-out layout as the
                // zero-seconds case and hides the pay button.
                mCountdownView.setOnCountdownEndListener(cv -> {
                    tvTimeLeft.setVisibility(View.VISIBLE);
                    mCountdownView.setVisibility(View.GONE);
                    tvTimeLeft.setText("订单已超时");
                    tvGoPay.setVisibility(View.GONE);
                });
            }
        } else {
            mCountdownView.setVisibility(View.GONE);
            tvTimeLeft.setVisibility(View.GONE);
        }

        // Dispatch type "3" gets the same-city delivery freight label here and has its own branch
        // below.
        tvPriceDispatchLeft.setText("3".equals(orderBean.getDispatch_type()) ? "运费(同城配送)" : "运费");

        // Order type is checked before dispatch type. A type "2" or "3" order therefore always
        // takes a virtual branch, even when its dispatch type is "1" or "3".
        if ("2".equals(orderBean.getType())) {
            //虚拟商品
            tvPriceDispatch.setText("免运费");
            cvExpress.setVisibility(View.GONE);
            llKalman.setVisibility(View.GONE);
            qrCode.setVisibility(View.GONE);
            if (MyStringUtils.isTextNull(orderBean.getAuto_delivery_content())) {
                llVirtualRemark.setVisibility(View.GONE);
            } else {
                llVirtualRemark.setVisibility(View.VISIBLE);
                tvVirtualRemark.setText(orderBean.getAuto_delivery_content());
            }
            tvVirtualRemark.setText(orderBean.getAuto_delivery_content());

        } else if ("3".equals(orderBean.getType())) {
            //卡密虚拟商品
            cvExpress.setVisibility(View.GONE);
            qrCode.setVisibility(View.GONE);
            tvPriceDispatch.setText("免运费");
            llVirtualRemark.setVisibility(View.GONE);
            // Card codes are shown only once the status is neither "0" nor "1". Without card data
            // the section is hidden.
            llKalman.setVisibility(!"0".equals(orderBean.getStatus()) && !"1".equals(orderBean.getStatus()) ? View.VISIBLE : View.GONE);
            if (orderDetailEntity.virtual_card_data != null) {
                String use_explain = orderDetailEntity.virtual_card_data.use_explain;
                tvInstructions.setVisibility(MyStringUtils.isTextNull(use_explain) ? View.GONE : View.VISIBLE);

                // The copy-all child button copies the string virtual_card_data builds for the
                // tapped position.
                OrderKalmanAdpater kalmanAdpater = new OrderKalmanAdpater(orderDetailEntity.virtual_card_data.data, orderDetailEntity.virtual_card_data.getAllSize(), mContext, true);
                kalmanAdpater.setOnItemChildClickListener((adapter, view, position) -> {
                    if (view.getId() == R.id.tv_copy_all) {
                        //复制全部
                        CommentUtils.copyToClipboard(mContext, orderDetailEntity.virtual_card_data.getCopyStrByIndex(position));
                    }
                });
                rvKalman.setAdapter(kalmanAdpater);
            } else {
                llKalman.setVisibility(View.GONE);
            }

        } else if ("3".equals(orderBean.getDispatch_type())) {
            //同城配送
            rlExpress.setVisibility(View.GONE);
            tvPriceDispatch.setText(MyStringUtils.str2Float(orderBean.getDispatch_price()) > 0f ? "¥" + orderBean.getDispatch_price() : "免运费");
            cvExpress.setVisibility(View.VISIBLE);
            qrCode.setVisibility(View.GONE);
            llKalman.setVisibility(View.GONE);
            llVirtualRemark.setVisibility(View.GONE);

            // Courier contact details are shown only for status "2" or "3".
            rlCitySend.setVisibility("2".equals(orderBean.getStatus()) || "3".equals(orderBean.getStatus()) ? View.VISIBLE : View.GONE);
            OrderDetailEntity.CityIstribution istribution = orderBean.city_istribution;
            if (istribution != null) {
                tvCityTypeName.setText(istribution.getIstribution_type());
                tvCityUserName.setText(istribution.getContact_name());
                String mobile = istribution.getContact_mobile();
                tvCityMobile.setText(mobile);
                // The mobile number is captured when the order is rendered. Tapping it asks for
                // confirmation, and the number is dialed only on the positive button.
                tvCityMobile.setOnClickListener(view -> {
                    PromptManager.showPromptDialog(mContext, "确定拨打电话:" + mobile + "吗?", (dialog, which) -> {
                        if (which == DialogAction.POSITIVE) {
                            PhoneUtils.dial(mobile);
                        }
                    });
                });
            }
        } else if ("1".equals(orderBean.getDispatch_type())) {
            //快递配送
            rlCitySend.setVisibility(View.GONE);
            tvPriceDispatch.setText(MyStringUtils.str2Float(orderBean.getDispatch_price()) > 0f ? "¥" + orderBean.getDispatch_price() : "免运费");
            cvExpress.setVisibility(View.VISIBLE);
            qrCode.setVisibility(View.GONE);
            llKalman.setVisibility(View.GONE);
            // The express tracking row stays hidden while the order is unpaid ("0") or not yet
            // sent ("1").
            if ("0".equals(orderBean.getStatus()) || "1".equals(orderBean.getStatus())) {
                rlExpress.setVisibility(View.GONE);
            } else {
                rlExpress.setVisibility(View.VISIBLE);
            }
            llVirtualRemark.setVisibility(View.GONE);

        } else {
            //自提订单
            tvPriceDispatch.setText("免运费");
            cvExpress.setVisibility(View.GONE);
            qrCode.setVisibility(View.VISIBLE);
            llVirtualRemark.setVisibility(View.GONE);
            llKalman.setVisibility(View.GONE);

            tvStoreName.setText(orderBean.getStore_name());
            tvSellerAddress.setText(orderBean.getAddress());
            // The name and phone shown in the pickup block are the buyer's fields from the order.
            tvSellerName.setText(orderBean.getBuyer_name());
            tvSellPhone.setText(orderBean.getBuyer_mobile());

            // getStatus() must not be null here, because a switch on a null String throws
            // NullPointerException. Statuses "1" and "2" show the code area. "1.5" also shows the
            // save button and fills the off-screen image. "3" overlays the code and strikes it
            // through. "0" starts a pickup countdown.
            switch (orderBean.getStatus()) {
                case "1":
                case "2":
                    rlQrCode.setVisibility(View.VISIBLE);
                    break;
                case "1.5":
                    //提货码区域显示，并准备保存用的二维码图
                    rlQrCode.setVisibility(View.VISIBLE);
                    tvQrCodeSave.setVisibility(View.VISIBLE);
                    // These views belong to mShotQrCodeView, not to the screen, so the saved image
                    // carries its own QR code, pickup code, store name and address.
                    ImageView ivShotQrcode = mShotQrCodeView.findViewById(R.id.iv_qrcode);
                    TextView tvShotCode = mShotQrCodeView.findViewById(R.id.tv_take_code);
                    TextView tvShotSeller = mShotQrCodeView.findViewById(R.id.tv_seller);
                    TextView tvShotSellAddr = mShotQrCodeView.findViewById(R.id.tv_seller_address);

                    // The QR code is encoded as a 165dp square bitmap. If encoding fails, a toast
                    // is shown and the image stays empty, while the text fields below are still
                    // filled.
                    if (!MyStringUtils.isTextNull(orderBean.getFinish_url())) {
                        try {
                            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                            int size = ConvertUtils.dp2px(165f);
                            Bitmap bitmap = barcodeEncoder.encodeBitmap(orderBean.getFinish_url(), BarcodeFormat.QR_CODE, size, size);
                            ivShotQrcode.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
                        } catch (Exception e) {
                            ToastUtils.showShort("生成二维码失败");
                        }
                    }
                    //提货码
                    tvShotCode.setText(orderBean.getFinish_code());
                    tvShotSeller.setText(orderBean.getStore_name());
                    tvShotSellAddr.setText(orderBean.getAddress());
                    break;
                case "3":
                    rlQrCode.setVisibility(View.VISIBLE);
                    rlQrBg.setVisibility(View.VISIBLE);
                    // The pickup code is struck through for status "3" by adding the flag to the
                    // existing paint flags.
                    tvTakeSelfCode.setPaintFlags(tvTakeSelfCode.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    break;
                case "0":
                    // The countdown is set to end 12 hours after the create time. For example, an
                    // order created 10 hours ago starts the timer with the 2 hours left. Once 12
                    // hours have passed, the span is not positive and the timer is not started.
                    // When it does start, it replaces any time set by the auto-close block above.
                    String createTime = orderDetailEntity.getOrder().getCreate_time();
                    // 下单时间起 12 小时
                    if (!MyStringUtils.isTextNull(createTime)
                            && TimeUtils.getTimeSpanByNow(TimeUtils.getMillis(createTime, 12L, 3600000), 1) > 0) {
                        mCountdownView.start(TimeUtils.getTimeSpanByNow(TimeUtils.getMillis(orderDetailEntity.getOrder().getCreate_time(), 12L, 3600000), 1));
                    }
                    break;
            }

            // Fills the on-screen pickup code and QR image. When a finish URL exists, the margins
            // are tightened to fit the QR bitmap.
            if (qrCode.getVisibility() == View.VISIBLE) {
                //自提码
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivQrCode.getLayoutParams();
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) tvQrCodeSave.getLayoutParams();
                tvTakeSelfCode.setText(UIUtils.appendStr(orderBean.getFinish_code(), 4, " "));
                if (!MyStringUtils.isTextNull(orderBean.getFinish_url())) {
                    //参数不为空
                    params.topMargin = ConvertUtils.dp2px(0f);
                    llp.topMargin = -ConvertUtils.dp2px(2f);
                    try {
                        BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                        int size = ConvertUtils.dp2px(165f);
                        Bitmap bitmap = barcodeEncoder.encodeBitmap(orderBean.getFinish_url(), BarcodeFormat.QR_CODE, size, size);
                        ivQrCode.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
                    } catch (Exception e) {
                        ToastUtils.showShort("生成二维码失败");
                    }
                }
                // This runs after the URL block on purpose: for status "3" it overwrites the code
                // text, the QR image and the margins with the invalid placeholder.
                if ("3".equals(orderBean.getStatus())) {
                    tvTakeSelfCode.setText("0000 0000 0000");
                    ivQrCode.setImageResource(R.mipmap.invalid_qrcode);
                    params.topMargin = ConvertUtils.dp2px(12f);
                    llp.topMargin = ConvertUtils.dp2px(0f);
                }
            }
        }


        // Only the first express entry is shown. Without one, a placeholder with extra vertical
        // padding is shown, and the row stops responding to clicks so toLogistic is not reached.
        if (orderDetailEntity.getFirst_express() != null) {
            tvExpressLastStatus.setText(orderDetailEntity.getFirst_express().getStep());
            tvExpressTime.setText(orderDetailEntity.getFirst_express().getDate_time());
            tvExpressTime.setVisibility(View.VISIBLE);
            rlExpress.setClickable(true);
        } else {
            tvExpressLastStatus.setText("暂时没有物流信息");
            tvExpressLastStatus.getLayoutParams();
            tvExpressLastStatus.setPadding(0, ConvertUtils.dp2px(18f), 0, ConvertUtils.dp2px(18f));
            tvExpressTime.setVisibility(View.GONE);
            rlExpress.setClickable(false);
        }


        // Pay type "3" changes the paid-amount label. The same value makes the cancel button
        // visible for status "1" below.
        tvPayLeft.setText("3".equals(orderBean.getPay_type()) ? "货到付款:" : "实付款:");
        //收货人地址
        tvBuyerName.setText(orderBean.getBuyer_name());
        tvBuyerPhone.setText(orderBean.getBuyer_mobile());
        tvBuyerAddress.setText(orderBean.getAddress());

        //订单号、时间
        tvOrderCode.setText(orderBean.getOrder_no());
        tvOrderTime.setText(orderBean.getCreate_time());
        //虚拟商品不显示发货时间
        rlSendTime.setVisibility(("2".equals(orderBean.getType()) || "3".equals(orderBean.getType())) ? View.GONE : ("2".equals(orderBean.getStatus()) || "3".equals(orderBean.getStatus())) ? View.VISIBLE : View.GONE);
        tvOrderSendTime.setText(orderBean.getSend_time());

        rlCompleteTime.setVisibility("3".equals(orderBean.getStatus()) ? View.VISIBLE : View.GONE);
        tvCompleteTime.setText(orderBean.getFinish_time());

        tvOrderPayType.setText(orderBean.getPay_type_text());
        tvOrderPayTime.setText(orderBean.getPay_time());
        // getInvoice_info() is dereferenced here and below, so the response must always carry an
        // invoice object.
        tvOrderInvoiceType.setText(orderBean.getInvoice_info().getTypeText());
        tvOrderInvoiceTitle.setText(orderBean.getInvoice_info().getTitle());

        // 买家备注
        tvOrderRemark.setText(orderBean.getRemark_buyer());
        rlOrderRemark.setVisibility(MyStringUtils.isTextNull(orderBean.getRemark_buyer()) ? View.GONE : View.VISIBLE);
        tvPriceOrginal.setText(getString(R.string.money_symbol, orderBean.getGoods_price()));
        // Replaces the whole extra-price list on each load.
        mExtraAdapter.setNewData(orderBean.getExtra_price_package());

        // comment_button_status 1 selects the first-review label and any other value the follow-up
        // label. The button itself is hidden at the end of the method when the value is 0.
        tvEvaluate.setText(orderBean.getComment_button_status() == 1 ? "评价晒单" : "追加评价");

        //实付
        tvPriceReal.setText(orderBean.getPay_price());
        //发票信息区域是否显示
        llInvoice.setVisibility(orderBean.getInvoice_info().isInvoiceNull() ? View.GONE : View.VISIBLE);
        // A new adapter is built on every load. It captures this load's orderBean and activity_id,
        // so the status-based visibility and the group label always reflect the latest response.
        mOrderItemAdapter = new ExpandRecyclerAdapter<OrderDetailEntity.OrderBean.OrderGoodsBean>(R.layout.item_goods_detail_goods, orderBean.getOrder_goods(), mContext, false) {
            @Override
            protected void convertItem(BaseViewHolder holder, OrderDetailEntity.OrderBean.OrderGoodsBean item) {
                holder.setText(R.id.tv_item_name, item.getTitle())
                        .setText(R.id.tv_item_sku, " " + item.getOption_title())
                        .setText(R.id.tv_item_price, UIUtils.handlerPriceFontSize(item.getPrice_unit(), ConvertUtils.sp2px(12f), ConvertUtils.sp2px(18f)))
                        .setText(R.id.tv_item_num, "数量:" + item.getTotal())
                        .setText(R.id.tv_item_num_wait_pay, "×" + item.getTotal())
                        .setGone(R.id.tv_item_num_wait_pay, "0".equals(orderBean.getStatus()))
                        .setGone(R.id.tv_item_num, !"0".equals(orderBean.getStatus()))
                        .setGone(R.id.tv_refund, "0".equals(item.getRefund_status()) && item.getAllow_refund_type().size() <= 0 ? false : true)
                        .setText(R.id.tv_refund, item.getRefundText())
                        .setVisible(R.id.tv_group_label, !TextUtils.isEmpty(activity_id))
                        .addOnClickListener(R.id.tv_refund);
                ImageView ivItemProfile = holder.getView(R.id.iv_item_profile);
                ImageLoader.getInstance().load(item.getThumb()).context(mContext).into(ivItemProfile);
            }
        };
        // When the order has an activity id, the item opens the activity version of the goods
        // page; otherwise it opens the plain goods page.
        mOrderItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!TextUtils.isEmpty(activity_id)) {
                ItemDetailActivity.startActivityGoods(mContext, mOrderItemAdapter.getData().get(position).getGoods_id(), activity_id, false);
            } else {
                ItemDetailActivity.start(mContext, mOrderItemAdapter.getData().get(position).getGoods_id());
            }
        });
        rvItemList.setAdapter(mOrderItemAdapter);

        // A refund_id other than "0" means a refund record exists, so its detail opens. "0" shows
        // a confirmation dialog with the goods line before starting a new refund.
        mOrderItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_refund) {
                OrderDetailEntity.OrderBean.OrderGoodsBean clickData = ((OrderDetailEntity.OrderBean.OrderGoodsBean) adapter.getData().get(position));
                String refundId = clickData.getRefund_id();
                if (!"0".equals(refundId)) {
                    //已有退款记录，查看详情
                    RefundDetailActivity.start(mContext, refundId);
                } else {
                    //申请退款
                    OrderDetailEntity.OrderBean.OrderGoodsBean goods = mOrderItemAdapter.getData().get(position);
                    View refundDialogView = getLayoutInflater().inflate(R.layout.dialog_order_refund, null);
                    TextView tvName = (TextView) refundDialogView.findViewById(R.id.tv_goods_name);
                    RoundedImageView ivProfile = (RoundedImageView) refundDialogView.findViewById(R.id.iv_goods);
                    TextView tvSku = (TextView) refundDialogView.findViewById(R.id.tv_goods_sku);
                    TextView tvPrice = (TextView) refundDialogView.findViewById(R.id.tv_goods_price);
                    TextView tvNum = (TextView) refundDialogView.findViewById(R.id.tv_goods_num);
                    TextView tvNext = (TextView) refundDialogView.findViewById(R.id.tv_confirm);
                    TextView tvCancel = (TextView) refundDialogView.findViewById(R.id.tv_cancel);

                    tvName.setText(goods.getTitle());
                    tvSku.setText(goods.getOption_title());
                    ImageLoader.getInstance().load(goods.getThumb()).context(mContext).into(ivProfile);
                    tvPrice.setText("¥" + goods.getPrice_unit());
                    tvNum.setText("×" + goods.getTotal());
                    // The dialog closes first, then the refund flow starts for the current orderId
                    // and this goods line's id.
                    tvNext.setOnClickListener(view1 -> {
                        PromptManager.closeCustomViewDialog();
                        if (!"0".equals(refundId)) {
                            RefundDetailActivity.start(mContext, refundId);
                        } else {
                            RefundActivity.start(mContext, orderId, clickData.getId());
                        }
                    });
                    tvCancel.setOnClickListener(view1 -> PromptManager.closeCustomViewDialog());
                    PromptManager.showCustomViewDialog(mContext, refundDialogView);
                }
            }
        });


        // Picks the bottom action bar from the status. As with the switch above, getStatus() must
        // not be null. For example, status "2" shows the receive bar, but hides the logistics
        // button for virtual types or same-city dispatch.
        switch (orderBean.getStatus()) {
            // This matches the literal text "null", not a null reference.
            case "null":
                // With no ids this call changes nothing, so only the hide call below has an
                // effect.
                setViewVisible(true);
                setViewVisible(false, R.id.rl_wait_send, R.id.rl_wait_evaluate, R.id.rl_wait_pay_bottom, R.id.rl_wait_take);
                break;
            case "-1":
                setViewVisible(true, R.id.rl_order_all);
                setViewVisible(false, R.id.rl_wait_send, R.id.rl_wait_evaluate, R.id.rl_wait_pay_bottom, R.id.rl_wait_take);
                break;
            case "0":
                //待付款
                setViewVisible(true, R.id.rl_wait_pay_bottom);
                setViewVisible(false, R.id.rl_wait_send, R.id.rl_wait_evaluate, R.id.rl_order_all, R.id.rl_wait_take);
                break;
            case "1":
                //待发货
                setViewVisible("3".equals(orderBean.getPay_type()), R.id.tv_order_cancel_wait_send);
                setViewVisible(true, R.id.rl_wait_send);
                setViewVisible(false, R.id.rl_wait_pay_bottom, R.id.rl_wait_evaluate, R.id.rl_order_all, R.id.rl_wait_take);
                break;
            case "2":
                //待收货
                setViewVisible(true, R.id.rl_wait_take);
                setViewVisible(!"2".equals(orderBean.getType()) && !"3".equals(orderBean.getType()) && !"3".equals(orderBean.getDispatch_type()), R.id.tv_order_logistics);
                setViewVisible(false, R.id.rl_wait_pay_bottom, R.id.rl_wait_evaluate, R.id.rl_order_all, R.id.rl_wait_send);
                break;
            case "3":
                setViewVisible(true, R.id.rl_wait_evaluate);
                setViewVisible(false, R.id.rl_wait_pay_bottom, R.id.rl_wait_take, R.id.rl_order_all, R.id.rl_wait_send);
                break;
            default:
                setViewVisible(false, R.id.rl_wait_evaluate, R.id.rl_wait_pay_bottom, R.id.rl_wait_take, R.id.rl_order_all, R.id.rl_wait_send);
                break;
        }
        // Runs after the switch, so it decides the evaluate button's visibility whatever the
        // status branch set.
        setViewVisible(orderBean.getComment_button_status() != 0, R.id.tv_evaluate);
    }

    /**
     * Each id is looked up in mRootView on every call. An id missing from the layout makes
     * findViewById return null and the call throw.
     */
    private void setViewVisible(boolean visible, int... ids) {
        for (int id : ids) {
            mRootView.findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds the payment popup from the server's list. Only the wechat, alipay and balance entries
     * show a radio button, and each button's click stores its type and payment id in the fields
     * below. Confirm then pays directly, or asks first for balance. Type matching ignores case.
     */
    @Override
    public void getPayType(PayTypeBean payTypeBean, OrderDetailEntity orderDetailEntity) {
        List<PayTypeBean.ListBean> list = payTypeBean.getList();
        //初始化选择支付方式
        View content = View.inflate(mContext, R.layout.popwindow_pay_method, null);
        RadioButton rbWechat = (RadioButton) content.findViewById(R.id.rb_paymethod_wechat);
        RadioButton rbAlipay = (RadioButton) content.findViewById(R.id.rb_paymethod_alipay);
        RadioButton rbBlance = (RadioButton) content.findViewById(R.id.rb_paymethod_balance);
        View parent = mRootView;
        CustomPopWindow payPop = PopwindowHelper.showPopwindowHeightWrap(mContext, content, parent, false);
        // A null or empty list leaves every option as the layout defines it, and confirm then
        // stops at the empty paymentId check.
        if ((list != null ? list.size() : 0) > 0) {
            for (PayTypeBean.ListBean bean : list) {
                String type = bean.getType();
                String text = bean.getType_text();
                if ("wechat".equalsIgnoreCase(type)) {
                    rbWechat.setVisibility(View.VISIBLE);
                    rbWechat.setText(text);
                    rbWechat.setOnClickListener(view -> {
                        // These fields are not reset when a new popup opens, so an earlier choice
                        // is still in place until another button is tapped.
                        payType = type;
                        paymentId = bean.getPayment_id();
                    });
                } else if ("alipay".equalsIgnoreCase(type)) {
                    rbAlipay.setVisibility(View.VISIBLE);
                    rbAlipay.setText(text);
                    rbAlipay.setOnClickListener(view -> {
                        payType = type;
                        paymentId = bean.getPayment_id();
                    });
                } else if ("balance".equalsIgnoreCase(type)) {
                    rbBlance.setVisibility(View.VISIBLE);
                    rbBlance.setText(balanceTitle);
                    rbBlance.setOnClickListener(view -> {
                        payType = type;
                        paymentId = bean.getPayment_id();
                    });
                }
            }
        }
        content.findViewById(R.id.tv_confirm).setOnClickListener(view -> {
            // Nothing is sent until a radio button has set paymentId.
            if (TextUtils.isEmpty(paymentId)) {
                PromptManager.toastInfo("请选择支付方式");
                return;
            }
            // Balance uses an extra confirmation dialog. PayConfirmCallback reads payType and
            // paymentId from this fragment when the user confirms.
            if ("balance".equals(payType)) {
                PromptManager.showPromptDialog(mContext, "确定使用" + balanceTitle + "支付吗?", new PayConfirmCallback(this, orderDetailEntity, payPop));
            } else {
                doOrderPay(paymentId, orderDetailEntity.getOrder(), payType);
                payPop.dissmiss();
                onShowLoading();
            }
        });
        //关闭点击事件
        content.findViewById(R.id.iv_close).setOnClickListener(view -> {
            if (payPop != null) {
                payPop.dissmiss();
            }
        });

    }

    /**
     * Package-private so PayConfirmCallback can read the current selection.
     */
    String payType = "";
    String paymentId = "";

    /**
     * Sends order_id and payment_id, keeps the emitted response string, and decides what to do in
     * onComplete. Package-private and final so PayConfirmCallback can call it.
     */
    final void doOrderPay(String payMentId, final OrderDetailEntity.OrderBean orderBean, final String type) {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderBean.getId());
        params.put("payment_id", payMentId);
        ItemServiceApi.orderPay(params)
                .as(bindAutoDispose())
                .subscribe(new Observer<String>() {
                    private String payResultJson;

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // Only the last emitted string is kept; onComplete parses it.
                        payResultJson = s;
                    }

                    @Override
                    public void onError(Throwable e) {
                        PromptManager.closeLoadingDialog();
                        PromptManager.toastError(getString(R.string.bad_network));
                    }

                    @Override
                    public void onComplete() {
                        PromptManager.closeLoadingDialog();
                        BaseResponse bean = new Gson().fromJson(payResultJson, BaseResponse.class);
                        // error 0 means the server accepted the payment request. Any other value
                        // shows the server's message.
                        if (bean.error == 0) {
                            if (!MyStringUtils.isTextNull(orderBean.getPay_price())) {
                                // A pay price at or below zero, for example "0.00", goes straight
                                // to the result page without any payment SDK. A non-numeric price
                                // makes Float.valueOf throw.
                                if (Float.valueOf(orderBean.getPay_price()) <= 0f) {
                                    //免单
                                    showPayResult(orderBean.getId(), orderBean.getTeam_id());
                                    return;
                                }
                            }

                            if ("alipay".equalsIgnoreCase(type)) {
                                // The whole response is parsed as AliPayBean and passed to the
                                // Alipay flow. Only its success callback leads to the result page.
                                AliPayBean aliPayBean = new Gson().fromJson(payResultJson, AliPayBean.class);
                                PayUtils.aliPay(mContext, aliPayBean, new PayUtils.OnAliPayResultListener() {
                                    @Override
                                    public void paySuccess(AliPayResult result) {
                                        showPayResult(orderBean.getId(), orderBean.getTeam_id());
                                    }

                                    @Override
                                    public void payFailed(AliPayResult payResult) {
                                        PromptManager.toastError(payResult.getMemo());
                                    }
                                });
                            } else if ("wechat".equalsIgnoreCase(type)) {
                                WxPayBean wxPayBean = new Gson().fromJson(payResultJson, WxPayBean.class);
                                // WeChat reports its outcome later through WxPayEvent, handled in
                                // handleWxPay, not here.
                                PayUtils.wxPay(mContext, wxPayBean);
                            } else {
                                bean = new Gson().fromJson(payResultJson, BaseResponse.class);
                                if (bean.error == 0) {
                                    showPayResult(orderBean.getId(), orderBean.getTeam_id());
                                } else {
                                    PromptManager.toastError("支付失败");
                                }

                            }
                        } else {
                            PromptManager.toastError(bean.message);
                        }
                    }
                });
    }

    /**
     * Passes the goods ids and whether the order has a team id to the result page, requests
     * "consume" rewards for the order, then finishes the host activity. Every payment success path
     * ends here.
     */
    private void showPayResult(String orderId, String team_id) {
        PayResultActivity.start(mContext, orderId, mGoodsIds.toArray(new String[mGoodsIds.size()]), !MyStringUtils.isTextNull(team_id));
        RewardActivity.getRewards(mContext, "consume", orderId);
        mContext.finish();
    }

    @Override
    protected String getTitle() {
        return "订单详情";
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_order_detail;
    }

    @Override
    public void setPresenter(IOrderDetailContract.Presenter presenter) {
        if (presenter == null) {
            this.presenter = new OrderDetailPresenter(this);
        }
    }


    /**
     * 退款状态变更，需要重新加载订单
     *
     * @param event 退款状态变更事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRefundStatusChange(RefreshEvent event) {
        presenter.doLoadData(orderId);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWxPay(WxPayEvent event) {
        if (event.isSuccess()) {
            PromptManager.toastInfo(event.getMessage());
            if (mOrderDetailEntity == null || mOrderDetailEntity.getOrder() == null) {
                return;
            }
            showPayResult(mOrderDetailEntity.getOrder().getId(), mOrderDetailEntity.getOrder().getTeam_id());
        } else {
            PromptManager.toastError(event.getMessage());
        }
    }


    @SingleClick
    @OnClick({R.id.tv_order_delete, R.id.tv_confirm_collect, R.id.tv_evaluate, R.id.tv_buy_again, R.id.tv_order_logistics, R.id.tv_order_cancel,
            R.id.tv_remind_send, R.id.tv_order_delete_all, R.id.tv_buy_again_all, R.id.tv_order_cancel_wait_send, R.id.tv_go_pay})
    void hanleOrder(View view) {
        switch (view.getId()) {
            case R.id.tv_remind_send:
                PromptManager.toastInfo("已经提醒发货");
                break;
            case R.id.tv_order_logistics:

                LogisticListActivity.start(mContext, orderId);
                break;
            case R.id.tv_evaluate:
                // A single goods line opens the review editor directly, passing "0" for a first
                // review (button status 1) and "1" otherwise. Several lines open the order-level
                // review list.
                if (mOrderItemAdapter.getData().size() > 0) {
                    if (mOrderItemAdapter.getData().size() == 1) {
                        WriteCommentActivity.start(mContext, mOrderItemAdapter.getData().get(0).getId(), mOrderItemAdapter.getData().get(0).getThumb(), mOrderDetailEntity.getOrder().getComment_button_status() == 1 ? "0" : "1");
                    } else {
                        OrderUserCommentActivity.start(mContext, orderId);
                    }
                } else {
                    PromptManager.toastError("没有商品");
                }
                break;
            case R.id.tv_go_pay:
                if (mOrderDetailEntity != null) {
                    onShowLoading();
                    presenter.doGetPayType(mOrderDetailEntity);
                }
                break;
            // Builds three parallel lists in goods order, so goodsIds, optionIds and counts share
            // the same index for each line.
            case R.id.tv_buy_again:
            case R.id.tv_buy_again_all:
                if (mOrderDetailEntity != null && mOrderDetailEntity.getOrder() != null) {
                    List<String> goodsIds = new ArrayList<>();
                    List<String> optionIds = new ArrayList<>();
                    List<String> counts = new ArrayList<>();
                    OrderDetailEntity.OrderBean orderBean = mOrderDetailEntity.getOrder();
                    for (int i = 0; i < mOrderDetailEntity.getOrder().getOrder_goods().size(); i++) {
                        OrderDetailEntity.OrderBean.OrderGoodsBean goodsBean = orderBean.getOrder_goods().get(i);
                        goodsIds.add(goodsBean.getGoods_id());
                        optionIds.add(goodsBean.getOption_id());
                        counts.add(goodsBean.getTotal());
                    }
                    toBuy(goodsIds, optionIds, counts);
                }
                break;
            case R.id.tv_confirm_collect:
                PromptManager.showPromptDialog(mContext, "您确定要确认收货吗?", (dialog, which) -> {
                    if (which == DialogAction.POSITIVE) {
                        handleOrder(OrderServiceApi.confirmOrder(orderId), "确认收货成功", 2);
                    }
                });
                break;
            case R.id.tv_order_cancel:
            case R.id.tv_order_cancel_wait_send:
                PromptManager.showPromptDialog(mContext, "您确定要取消订单吗?", (dialog, which) -> {
                    if (which == DialogAction.POSITIVE) {
                        handleOrder(OrderServiceApi.cancelOrder(orderId), "取消订单成功", 0);
                    }
                });
                break;
            case R.id.tv_order_delete:
            case R.id.tv_order_delete_all:
                PromptManager.showPromptDialog(mContext, "您确定要删除订单吗?", (dialog, which) -> {
                    if (which == DialogAction.POSITIVE) {
                        handleOrder(OrderServiceApi.deleteOrder(orderId), "删除订单成功", 1);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Copies the lists into arrays for the confirm screen. Order type "1" is passed as a flag, and
     * mOrderDetailEntity must be loaded.
     */
    private void toBuy(List<String> goodsIds, List<String> optionIds, List<String> counts) {
        ConfirmOrder confirmOrder = new ConfirmOrder();
        confirmOrder.setGoodsId(goodsIds.toArray(new String[goodsIds.size()]));
        confirmOrder.setOptionId(optionIds.toArray(new String[optionIds.size()]));
        confirmOrder.setTotals(counts.toArray(new String[counts.size()]));
        OrderConfirmActivity.start(mContext, confirmOrder, "1".equals(mOrderDetailEntity.getOrder().getOrder_type()));
    }

    /**
     * Subscribes on the IO scheduler and observes on the main thread. On success it posts
     * RefreshEvent so listeners reload, toasts the given text and finishes the host activity. The
     * type argument is not read.
     */
    private void handleOrder(Observable<BaseResponse> observable, String string, int type) {
        onShowLoading();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse object) {
                        EventBus.getDefault().post(new RefreshEvent());
                        PromptManager.toastInfo(string);
                        mContext.finish();
                    }
                });
    }

    /**
     * Stopping and saving the remaining time means that, for example, a timer stopped with 30000
     * ms left restarts at 30000 ms. Time spent in the background is not subtracted.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mCountdownView != null) {
            mCountdownView.stop();
            mRemainTime = mCountdownView.getRemainTime();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCountdownView != null && mRemainTime != -1) {
            //还原上次关闭时间进行显示
            mCountdownView.start(mRemainTime);
        }
    }

    /**
     * Copies the order number exactly as displayed in tvOrderCode.
     */
    @OnClick(2131297428)
    void copyOrderCode() {
        CommentUtils.copyToClipboard(mContext, tvOrderCode.getText().toString());
    }


    /**
     * Pairs with contactService: after a successful login it opens the same chat for this order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (event.isLoginSuccess()) {
            ChatActivity.start(mContext, 2, orderId);
        }
    }

    @OnClick(R.id.rl_express)
    @SingleClick
    void toLogistic(View view) {
        // Exactly one package opens its detail directly. No packages or several packages open the
        // package list.
        if (mOrderDetailEntity != null && mOrderDetailEntity.getPackageX() != null && mOrderDetailEntity.getPackageX().size() == 1) {
            String packageId = mOrderDetailEntity.getPackageX().get(0).getId();
            LogisticDetailActivity.start(mContext, orderId, packageId);
        } else {
            LogisticListActivity.start(mContext, orderId);
        }
    }


    @OnClick(R.id.tv_save)
    void saveQrcode() {
        ViewShotUtil.viewSaveToImage(mShotQrCodeView, mContext);
    }

    @OnClick(R.id.ll_service)
    void contactService(View view) {
        // Logged-out users go to login first. onLoginEvent then opens the chat once login
        // succeeds.
        if (!SpManager.isLogined()) {
            LoginActivity.start(mContext, -1);
        } else {
            ChatActivity.start(mContext, 2, orderId);
        }
    }

    /**
     * Reads the usage text from the loaded card data, so mOrderDetailEntity and its
     * virtual_card_data must be set. The button is shown only when that text is not empty.
     */
    @OnClick(R.id.tv_instructions)
    void showUseExplain(View view) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_agreement, null);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) dialogView.findViewById(R.id.tv_content);
        TextView tvNext = (TextView) dialogView.findViewById(R.id.tv_confirm);
        tvNext.setVisibility(View.VISIBLE);
        tvNext.setOnClickListener(view1 -> PromptManager.closeCustomViewDialog());
        dialogView.findViewById(R.id.iv_close).setOnClickListener(view1 -> PromptManager.closeCustomViewDialog());
        tvTitle.setText("使用说明");
        tvContent.setText(mOrderDetailEntity.virtual_card_data.use_explain);
        PromptManager.showCustomViewDialog(mContext, dialogView);
    }
}
