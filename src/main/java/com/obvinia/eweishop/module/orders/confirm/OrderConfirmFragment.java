/*
 * Runs the order confirmation screen: it turns the parcelled ConfirmOrder from the arguments and
 * the user's current choices into request maps, sends them through the presenter, and redraws the
 * screen from each response in doShowOrderCreateData. Choices made elsewhere, such as address,
 * pickup store, coupon, invoice and login, come back as EventBus events. Each of these updates the
 * shared fields and asks for a new confirmation. Submitting builds a similar map that adds the
 * remark, pay type, pickup person and invoice, and asks the presenter to create the order.
 * doShowPayWindow then lets the user choose how to pay, and doOrderPay hands off to Alipay, WeChat
 * or balance payment before startPayResultActivity closes the screen. Fields such as
 * isFirstConfirm, mIsDeliveryMethod, selectCouponId and buyNumList carry state from one request to
 * the next, so the order of these calls matters.
 */
package com.obvinia.eweishop.module.orders.confirm;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.customerview.setting.EditSettingLayout;
import com.easy.module.customerview.setting.SettingLayout;
import com.easy.module.image.ImageLoader;
import com.easy.module.net.BaseResponse;
import com.easy.module.weight.CustomPopWindow;
import com.easy.module.weight.recyclerview.LinearSpaceItemDecoration;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.adapter.leftrighttext.LeftRightAdapter;
import com.obvinia.eweishop.adapter.leftrighttext.LeftRightBean;
import com.obvinia.eweishop.aop.singleclick.SingleClick;
import com.obvinia.eweishop.api.item.ItemServiceApi;
import com.obvinia.eweishop.bean.ShopSetBean;
import com.obvinia.eweishop.bean.item.ConfirmOrder;
import com.obvinia.eweishop.bean.item.OrderConfirmBean;
import com.obvinia.eweishop.bean.item.OrderCreateBean;
import com.obvinia.eweishop.bean.item.StoreBean;
import com.obvinia.eweishop.bean.pay.AliPayBean;
import com.obvinia.eweishop.bean.pay.AliPayResult;
import com.obvinia.eweishop.bean.pay.WxPayBean;
import com.obvinia.eweishop.event.CouponSelectEvent;
import com.obvinia.eweishop.event.InvoiceEvent;
import com.obvinia.eweishop.event.LoginEvent;
import com.obvinia.eweishop.event.SelectAddressEvent;
import com.obvinia.eweishop.event.SelectStoreEvent;
import com.obvinia.eweishop.event.WxPayEvent;
import com.obvinia.eweishop.module.address.list.AddressListActivity;
import com.obvinia.eweishop.module.base.BaseActivity;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.module.bizstore.StoreSelectActivity;
import com.obvinia.eweishop.module.invoice.InvoiceActivity;
import com.obvinia.eweishop.module.orders.confirm.coupon.CouponDialogFragment;
import com.obvinia.eweishop.module.orders.orderlist.OrderListActivity;
import com.obvinia.eweishop.module.orders.payresult.PayResultActivity;
import com.obvinia.eweishop.module.reward.RewardActivity;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.PermissionHelper;
import com.obvinia.eweishop.utils.PopwindowHelper;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.SpManager;
import com.obvinia.eweishop.utils.UIUtils;
import com.obvinia.eweishop.utils.location.LocationUtils;
import com.obvinia.eweishop.utils.location.OnLocListener;
import com.obvinia.eweishop.utils.pay.PayUtils;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view half of IOrderConfirmContract. The presenter receives parameter maps from this
 * class and reports back through doShowOrderCreateData, doLoadOrderCreateDataFailed,
 * doShowPayWindow and doShowPaySuccess.
 */
public class OrderConfirmFragment extends BaseFragment<IOrderConfirmContract.Presenter> implements IOrderConfirmContract.View {

    /**
     * Bundle key for the ConfirmOrder parcelable. newInstance writes it and initView reads it
     * back.
     */
    public static final String ARGU_CONFIRM_ORDER = "confirm_order";
    @BindView(R.id.ordercreate_select_coupon)
    SettingLayout couponLayout;
    @BindView(R.id.tv_ordercreate_take_delivery)
    TextView tvTakeDelivery;
    @BindView(R.id.tv_ordercreate_take_pickup)
    TextView tvTakePickup;
    @BindView(R.id.rv_ordercreate_itemlist)
    RecyclerView rvItemList;
    @BindView(R.id.rv_ordercreate_price)
    RecyclerView rvPriceInfo;
    @BindView(R.id.tv_ordercreate_selectaddress)
    TextView tvSelectAddress;
    @BindView(R.id.switch_ordercreate_credit)
    SwitchCompat switchCredit;
    @BindView(R.id.switch_ordercreate_balance)
    SwitchCompat switchBalance;
    @BindView(R.id.rl_take_delivery)
    RelativeLayout rlDeliveryShow;
    @BindView(R.id.rl_take_pick)
    RelativeLayout rlPickupShow;
    @BindView(R.id.fl_take_pick)
    FrameLayout flPickupShow;
    @BindView(R.id.fl_take_delivery)
    FrameLayout flDeliveryShow;
    @BindView(R.id.ll_pickuser)
    LinearLayout llPickUserShow;
    @BindView(R.id.tv_select_store)
    TextView tvSelectStore;
    @BindView(R.id.tv_price_count)
    TextView tvCountPrice;
    @BindView(R.id.tv_takepick_stroe_name)
    TextView tvPickupStoreName;
    @BindView(R.id.tv_takepick_stroe_address)
    TextView tvPickupStoreAddress;
    @BindView(R.id.tv_takepick_stroe_distance)
    TextView tvPickupStoreDistance;
    @BindView(R.id.tv_ordercreate_username)
    TextView tvUsername;
    @BindView(R.id.tv_ordercreate_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_ordercreate_address)
    TextView tvUserAddress;
    @BindView(R.id.rl_ordercreate_credit)
    RelativeLayout rlCredit;
    @BindView(R.id.rl_ordercreate_balance)
    RelativeLayout rlBalance;
    @BindView(R.id.tv_ordercreate_credit)
    TextView tvCredit;
    @BindView(R.id.tv_ordercreate_balance)
    TextView tvBalance;
    @BindView(R.id.ordercreate_paymethod)
    SettingLayout settingLayoutPayMethod;
    @BindView(R.id.tv_ordercreate_submit)
    TextView tvSubmit;
    @BindView(R.id.ordercreate_invoice)
    SettingLayout layoutInvoice;
    @BindView(R.id.ll_ordercreate_activity)
    LinearLayoutCompat llActivity;
    @BindView(R.id.ll_ordercreate_invoice)
    LinearLayoutCompat llInvoice;
    @BindView(R.id.view_title_bg)
    View view_titlebg;
    @BindView(R.id.et_ordercreate_takepick_name)
    EditText etTakepickName;
    @BindView(R.id.et_ordercreate_takepick_phone)
    EditText etTakepickPhone;
    @BindView(R.id.fl_address_info)
    FrameLayout flAddressInfo;
    @BindView(R.id.ll_delivery_tab)
    LinearLayout llDeliveryTab;
    @BindView(R.id.et_ordercreate_remark)
    EditSettingLayout etRemark;


    /**
     * Order passed in the arguments. The credit and balance switches and the quantity buttons
     * write into it, and handleItemInfo and doLoadConfirmOrderData read it back when building
     * every request.
     */
    private ConfirmOrder mImmBuyOrder;
    /**
     * When true, confirm and submit requests carry no goods_info entries, and a quantity change is
     * sent as change_total parameters through changeCartNum.
     */
    private boolean isCart;
    private BaseQuickAdapter<OrderConfirmBean.OrderBean.GoodsInfoBean, BaseViewHolder> mItemAdapter;
    /**
     * Set once doShowPayWindow has run, meaning an order now exists. From then on back() shows the
     * leave dialog instead of finishing directly.
     */
    private boolean isCreateOrder;
    /**
     * Delivery address id, sent as address_id in delivery mode. Each full load sets it from the
     * response, and it also changes when an address is picked.
     */
    private String mAddressId = "";
    /**
     * Pickup store id, sent as address_id in pickup mode. While it is empty, takePickup looks up
     * the nearest store instead of reloading.
     */
    private String mTakePickId = "";
    /**
     * The first confirm request sends dispatch_type -100 rather than 1 or 2. Every response clears
     * this flag, so every later request sends the current mode.
     */
    private boolean isFirstConfirm = true;
    /**
     * True for delivery, false for pickup. It decides both the dispatch_type and the address_id
     * that requests carry.
     */
    private boolean mIsDeliveryMethod = true;
    private CustomPopWindow mPayMethodWindows;
    /**
     * Goods ids taken from the order at start. They are passed on to PayResultActivity.
     */
    private String[] mOrderGoodsId;
    private List<OrderConfirmBean.OrderBean.CouponListBean> mCouponList;
    private List<OrderConfirmBean.OrderBean.CouponListBean> mDisabledCouponList;
    /**
     * Coupon id the prices are computed with. Every response overwrites it with the server's
     * current coupon, and a coupon picked by the user overwrites it too. Requests include it only
     * after isSelectCoupon becomes true.
     */
    private String selectCouponId = null;
    /**
     * Only onEventCouponSelect sets this, and it stays true afterwards. Until then, non-group
     * requests send coupon_id "0".
     */
    private boolean isSelectCoupon = false;
    /**
     * Auto-close time from the order. The leave dialog shows it, and falls back to a generic
     * message when it is empty.
     */
    private String auto_calcel_time = "";
    /**
     * Holds -1 until the first response arrives. A value of 0 hides the address block, skips the
     * address, store and pickup-person checks on submit, and submits dispatch_type "0" with no
     * address_id.
     */
    private int dispatch_type = -1;
    /**
     * Seckill goods show a fixed quantity label instead of the plus and minus controls.
     */
    private boolean isSeckillGoods = false;
    /**
     * Payment mode chosen in the pay-method popup. It becomes pay_type "online" or "delivery_pay"
     * on submit.
     */
    private int currentSelectPay = PAY_ONLINE;
    private static final int PAY_ONLINE = 1;
    private static final int PAY_GOODS = 2;
    /**
     * Shop settings read when the fragment is constructed. When they are null, initView falls back
     * to built-in labels for credit and balance.
     */
    private ShopSetBean mShopSetBean = SpManager.getShopSet();
    /**
     * Invoice types from the first full response. toInvoice hands them to InvoiceActivity.
     */
    private List<String> invoice_type;
    /**
     * Most recent invoice details. They are added to the submit parameters and handed back to
     * InvoiceActivity.
     */
    private InvoiceEvent mInvoiceEvent;
    private String scoreTitle;
    private String balanceTitle;
    private CouponDialogFragment couponDialogFragment;
    /**
     * The coupon the server picked itself. The coupon row shows its label only while the selected
     * coupon matches this id.
     */
    private String bestCouponId;
    /**
     * Quantities as strings, one per item row and indexed by adapter position. The whole list is
     * copied into mImmBuyOrder's totals whenever a quantity changes.
     */
    List<String> buyNumList=new ArrayList<>();
    /**
     * payType and paymentId are set by the radio buttons in the pay window. An empty paymentId
     * blocks the pay confirm button, and payType picks the branch taken in doOrderPay.
     */
    String payType = "";
    String paymentId = "";

    /**
     * Packs the order and both flags into the arguments before the fragment is attached. initView
     * reads them back under the same keys.
     */
    public static OrderConfirmFragment newInstance(ConfirmOrder confirmOrder, boolean isCart, boolean isSeckillGoods) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCart", isCart);
        bundle.putBoolean("isSeckillGoods", isSeckillGoods);
        bundle.putParcelable(ARGU_CONFIRM_ORDER, confirmOrder);
        OrderConfirmFragment orderConfirmFragment = new OrderConfirmFragment();
        orderConfirmFragment.setArguments(bundle);
        return orderConfirmFragment;
    }

    @Override
    protected void initView(View view) {
        scoreTitle = mShopSetBean == null ? "积分" : mShopSetBean.data.texts.credit;
        balanceTitle = mShopSetBean == null ? "余额" : mShopSetBean.data.texts.balance;
        ((BaseActivity) mContext).setKeyboardEnable();
        rvItemList.addItemDecoration(new LinearSpaceItemDecoration(ConvertUtils.dp2px(20)));
        rvPriceInfo.addItemDecoration(new LinearSpaceItemDecoration(ConvertUtils.dp2px(16)));
        // Arguments and the ConfirmOrder parcelable must be present, because getGoodsId is called
        // on the order at once. confirmOrder also depends on mImmBuyOrder and isCart being set
        // here.
        Bundle arguments = getArguments();
        isCart = arguments.getBoolean("isCart");
        isSeckillGoods = arguments.getBoolean("isSeckillGoods");
        mImmBuyOrder = arguments.getParcelable(ARGU_CONFIRM_ORDER);
        mOrderGoodsId = mImmBuyOrder.getGoodsId();
        //注册
        EventBus.getDefault().register(this);
        // Bold delivery tab matches the initial mIsDeliveryMethod value of true.
        tvTakeDelivery.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Keeps the buyer remark to one right-aligned line of plain text.
        etRemark.getEditText().setMaxLines(1);
        etRemark.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        etRemark.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() throws NullPointerException {
        // The first load is a full one (isRefresh false), so the response builds tabs, address,
        // item list and coupon lists as well as prices.
        onShowLoading();
        confirmOrder(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        // A successful login repeats the full first load. A failed login closes the whole confirm
        // activity.
        if (loginEvent.isLoginSuccess()) {
            onShowLoading();
            confirmOrder(false);
        } else {
            ActivityUtils.finishActivity(OrderConfirmActivity.class);
        }
    }

    /**
     * Starts a confirm request and sets isResetData, so the next full response clears buyNumList.
     * Cart orders start from an empty map, while other orders start from the goods_info
     * parameters.
     */
    private void confirmOrder(boolean isRefresh) {
        isResetData = true;
        Map<String, String> childTypeNameMap = isCart ? new HashMap<>() : handleItemInfo();
        doLoadConfirmOrderData(childTypeNameMap, isRefresh);
    }

    /**
     * Adds the shared parameters to map and sends it. For example, a first non-group, non-cart
     * load without a coupon adds credit, balance, coupon_id "0", dispatch_type "-100" and
     * address_id "" to the goods_info entries. Group orders get the auxiliary_params entries
     * instead of credit, balance and coupon.
     */
    private void doLoadConfirmOrderData(Map<String, String> map, boolean isRefresh) {
        if (isGroup()) {
            map.putAll(getGroupParams());
        } else {
            map.put("credit", mImmBuyOrder.getCredit());
            map.put("balance", mImmBuyOrder.getBalance());
            if (isSelectCoupon) {
                map.put("coupon_id", selectCouponId);
            } else {
                map.put("coupon_id", "0");
            }
        }
        if (isFirstConfirm) {
            map.put("dispatch_type", "-100");
        } else {
            map.put("dispatch_type", mIsDeliveryMethod ? "1" : "2");
        }
        // The same address_id key carries either the delivery address or the pickup store,
        // depending on the mode.
        if (mIsDeliveryMethod) {
            map.put("address_id", mAddressId);
        } else {
            map.put("address_id", mTakePickId);
        }
        onShowLoading();
        presenter.doLoadData(map, isRefresh);
    }

    /**
     * Builds the group-buy parameters used by both confirm and submit. A non-empty team id joins
     * that team (groups_type "join"). Without one, a new group is created (groups_type "create").
     */
    private Map<String, String> getGroupParams() {
        Map<String, String> groupMaps = new HashMap<>();
        groupMaps.put("auxiliary_params[is_single]", "false");
        groupMaps.put("auxiliary_params[is_groups]", "1");
        if (!TextUtils.isEmpty(mImmBuyOrder.getGroupTeamId())) {
            groupMaps.put("auxiliary_params[team_id]", mImmBuyOrder.getGroupTeamId());
            groupMaps.put("auxiliary_params[groups_type]", "join");
        } else {
            groupMaps.put("auxiliary_params[groups_type]", "create");
        }
        return groupMaps;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayResultEvent(WxPayEvent wxPayEvent) {
        // mOrderId is set in doShowPayWindow, which runs before any WeChat payment can start.
        if (wxPayEvent.isSuccess()) {
            startPayResultActivity(String.valueOf(mOrderId));
        } else {
            PromptManager.toastError("支付失败");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWriteInvoiceEvent(InvoiceEvent event) {
        // Kept for submitOrder and toInvoice. The description reads like "(电子) 个人 header" when
        // invoiceIsElectronic is "1" and invoiceIsCompany is anything other than "1". Any value
        // other than "1" counts as paper or personal.
        mInvoiceEvent = event;
        String header = event.invoiceHeaderName;
        String invoiceType = event.invoiceIsCompany;
        String e = "1".equals(event.invoiceIsElectronic) ? "电子" : "纸质";
        String willUpdate = "1".equals(invoiceType) ? "企业" : "个人";
        layoutInvoice.setDescText(String.format("(%s) %s %s", e, willUpdate, header));
        layoutInvoice.setDescTextColor(ContextCompat.getColor(mContext, R.color.text_w1));
    }

    /**
     * Read from each response. A value of 1 switches the freight row label in handlePriceInfo to
     * the same-city wording.
     */
    private int   is_city_distribution;
    /**
     * Compares the literal first, so a null group-buy value counts as not a group.
     */
    private boolean isGroup() {
        return "1".equals(mImmBuyOrder.getGroupBuy());
    }

    /**
     * Builds the goods_info parameters indexed by position. For example, goods ids [a, b] and
     * totals ["1", "3"] give goods_info[0][goods_id]=a, goods_info[1][goods_id]=b,
     * goods_info[0][total]=1 and goods_info[1][total]=3. Option ids are added only when present.
     * Goods ids and totals must not be null. Locale.CHINA keeps the index digits ASCII.
     */
    private Map<String, String> handleItemInfo() {
        Map<String, String> paramsMap = new HashMap<>();
        String[] goodsIds = mImmBuyOrder.getGoodsId();
        for (int i = 0; i < goodsIds.length; i++) {
            paramsMap.put(String.format(Locale.CHINA, "goods_info[%d][goods_id]", i), goodsIds[i]);
        }
        String[] optionId = mImmBuyOrder.getOptionId();
        if (optionId != null) {
            for (int i = 0; i < optionId.length; i++) {
                paramsMap.put(String.format(Locale.CHINA, "goods_info[%d][option_id]", i), optionId[i]);
            }
        }
        String[] totals = mImmBuyOrder.getTotals();
        for (int i = 0; i < totals.length; i++) {
            paramsMap.put(String.format(Locale.CHINA, "goods_info[%d][total]", i), totals[i]);
        }
        return paramsMap;
    }

    /**
     * A full load (isRefresh false) rebuilds dispatch tabs, address, the item adapter, invoice,
     * balance, credit, coupon lists and pay-method visibility. Every response, refresh or not,
     * updates the coupon row, the price rows and the pay total.
     */
    @Override
    public void doShowOrderCreateData(OrderConfirmBean data, boolean isRefresh) {
        isFirstConfirm = false;
        // Quantities collected while binding are dropped before each full-load response that
        // follows confirmOrder(). convert() refills the list one entry per row position, and the
        // +/- handlers index it by adapter position.
        if(isResetData && !isRefresh){
            buyNumList.clear();
        }
        // A dispatch_type of 0 from the server hides the whole address area.
        dispatch_type = data.getOrder().getDispatch_type();
        flAddressInfo.setVisibility(dispatch_type == 0 ? View.GONE : View.VISIBLE);
        OrderConfirmBean.OrderBean order = data.getOrder();
        is_city_distribution=order.getIs_city_distribution();
        auto_calcel_time = order.getAuto_close_time();
        String groups_num = order.getGroups_num();
        String groups_price = order.getGroups_price();
        if (!isRefresh) {
            OrderConfirmBean.DispatchBeanMethod dispatchBeanMethod = data.getDispatch_able();
            if (dispatchBeanMethod != null) {
                // store and express are combined into delivery. When both delivery and pickup
                // equal 1, the switch tab appears and the header background grows to 111dp to make
                // room for it.
                int delivery = dispatchBeanMethod.getStore() | dispatchBeanMethod.getExpress();
                int pickup = dispatchBeanMethod.getSelffetch();
                if ((delivery & pickup) == 1) {
                    llDeliveryTab.setVisibility(View.VISIBLE);
                    view_titlebg.getLayoutParams().height = ConvertUtils.dp2px(111);
                }
                // Delivery wins when offered, unless pickup is the current mode and still offered.
                // Pickup mode is entered here only when delivery is 0 and pickup is 1, and that is
                // the only place this screen starts in pickup mode.
                if (delivery == 1 && (mIsDeliveryMethod || pickup != 1)) {
                    flDeliveryShow.setVisibility(View.VISIBLE);
                    flPickupShow.setVisibility(View.GONE);
                } else if (pickup == 1) {
                    flDeliveryShow.setVisibility(View.GONE);
                    flPickupShow.setVisibility(View.VISIBLE);
                    llPickUserShow.setVisibility(View.VISIBLE);
                    mIsDeliveryMethod = false;
                }
            }
            // The server-side address replaces mAddressId. An empty one shows the select-address
            // prompt instead of the address card.
            mAddressId = order.getAddress_id();
            if (!TextUtils.isEmpty(mAddressId)) {
                tvUsername.setText(order.getBuyer_name());
                tvUserPhone.setText(order.getBuyer_mobile());
                tvUserAddress.setText(String.format("%s%s%s%s", order.getAddress_province(), order.getAddress_city(), order.getAddress_area(), order.getAddress_detail()));
            } else {
                tvSelectAddress.setVisibility(View.VISIBLE);
                rlDeliveryShow.setVisibility(View.GONE);
            }
            //商品列表
            List<OrderConfirmBean.OrderBean.GoodsInfoBean> dataList = order.getGoods_info();
            // A new adapter is created on each full load. Its convert captures groups_num from
            // this response.
            mItemAdapter = new BaseQuickAdapter<OrderConfirmBean.OrderBean.GoodsInfoBean, BaseViewHolder>(R.layout.item_comm_item) {
                @Override
                protected void convert(BaseViewHolder helper, OrderConfirmBean.OrderBean.GoodsInfoBean item) {
                    TextView tvPrice = helper.getView(R.id.tv_item_price);
                    String price = item.getPrice_unit();
                    // A position that already has an entry keeps its stored value on rebind. Only
                    // positions beyond the list's end append the response total.
                    if (helper.getAdapterPosition() >= buyNumList.size()) {
                        buyNumList.add(String.valueOf(item.getTotal()));
                    }

                    tvPrice.setText(UIUtils.handlerPriceFontSize(price, ConvertUtils.sp2px(12), ConvertUtils.sp2px(18)));
                    RoundedImageView profile = helper.getView(R.id.iv_item_profile);
                    ImageLoader.getInstance().load(item.getThumb()).context(mContext).into(profile);
                    helper.setText(R.id.tv_item_name, item.getTitle())
                            .setText(R.id.tv_item_sku, item.getOption_title())
                            .setVisible(R.id.tv_group_label, isGroup());
                    TextView tvItemNum = helper.getView(R.id.tv_item_num);
                    LinearLayout llChangeNum = helper.getView(R.id.ll_change_nums);
                    // Seckill and group items show a fixed "x n" label and cannot change quantity.
                    if (isSeckillGoods || isGroup()) {
                        tvItemNum.setVisibility(View.VISIBLE);
                        llChangeNum.setVisibility(View.GONE);
                        tvItemNum.setText(String.format("x%s", item.getTotal()));
                    } else {//非秒杀、非拼团商品可修改数量
                        tvItemNum.setVisibility(View.GONE);
                        llChangeNum.setVisibility(View.VISIBLE);
                        ImageView addNum = helper.getView(R.id.iv_itemwindow_numadd);
                        ImageView reduceNum = helper.getView(R.id.iv_itemwindow_numreduce);
                        EditText itemNum = helper.getView(R.id.et_itemwindow_num);
                        // The quantity field cannot be edited; it changes only through the plus
                        // and minus buttons.
                        itemNum.setEnabled(false);
                        itemNum.setText(String.valueOf(item.getTotal()));
                        // At quantity 1 the minus button is disabled, so a quantity cannot be
                        // lowered below 1 from that state.
                        if (MyStringUtils.str2Int(itemNum.getText().toString()) == 1) {
                            reduceNum.setEnabled(false);
                        }
                        // Reads the shown number and adds one. For example, 2 becomes 3, which is
                        // stored at this row's position and copied into the order totals. Cart
                        // orders then send only change_total. Other orders run a full
                        // confirmOrder, which rebuilds the list from the new totals.
                        addNum.setOnClickListener(v -> {
                            int number = MyStringUtils.str2Int(itemNum.getText().toString()) + 1;
                            int position = helper.getAdapterPosition();
                            buyNumList.set(position, String.valueOf(number));
                            mImmBuyOrder.setTotals(buyNumList.toArray(new String[buyNumList.size()]));
                            if (isCart) {
                                changeCartNum(item.getGoods_id(), item.getOption_id(), number);
                            } else {
                                confirmOrder(false);
                            }
                        });
                        // Mirrors the plus handler with one subtracted. For example, 3 becomes 2
                        // before the same cart or full-confirm request is sent.
                        reduceNum.setOnClickListener(v -> {
                            int number = MyStringUtils.str2Int(itemNum.getText().toString()) - 1;
                            int position = helper.getAdapterPosition();
                            buyNumList.set(position, String.valueOf(number));
                            mImmBuyOrder.setTotals(buyNumList.toArray(new String[buyNumList.size()]));
                            if (isCart) {
                                changeCartNum(item.getGoods_id(), item.getOption_id(), number);
                            } else {
                                confirmOrder(false);
                            }
                        });
                    }
                    // Group items also show the group size from this response, for example "3人团"
                    // for groups_num 3.
                    if (isGroup()) {
                        TextView tvGroupNums = helper.getView(R.id.tv_item_group_nums);
                        tvGroupNums.setVisibility(View.VISIBLE);
                        tvGroupNums.setText(String.format("%s人团", groups_num));
                    }
                }
            };
            //设置商品列表
            rvItemList.setAdapter(mItemAdapter);
            mItemAdapter.setNewData(dataList);

            // The invoice row is shown only when the support flag equals 1.
            if (1 == order.getIs_invoice_support()) {
                //显示发票
                layoutInvoice.setVisibility(View.VISIBLE);
            }

            //发票类型
            invoice_type = order.getInvoice_type();

            //余额积分
            OrderConfirmBean.OrderBean.ActivityBalanceBean balanceBean = order.getActivity_balance();
            handleBalance(balanceBean);
            OrderConfirmBean.OrderBean.ActivityCreditBean creditBean = order.getActivity_credit();

            handleCredit(creditBean);
            //优惠劵
            mCouponList = order.getCoupon_list();
            mDisabledCouponList = order.getDisabled_coupon_list();
            // When delivery_pay is 0, the pay-method row is hidden, so currentSelectPay stays at
            // its online default.
            if (order.getDelivery_pay() == 0) {
                settingLayoutPayMethod.setVisibility(View.GONE);
            }
        }
        handleCouponInfo(order.getCurrent_coupon());
        //金额价格信息
        handlePriceInfo(order.getGoods_price(), order.getDispatch_price(), order.getExtra_price_package());
        // Formats the pay total to two decimals, so 12.5 is shown as "12.50" with the small and
        // large font sizes applied by handlerPriceFontSize.
        float payTotalPrice = order.getPay_price();
        tvCountPrice.setText(UIUtils.handlerPriceFontSize(String.format(Locale.CHINA, "%.2f", payTotalPrice), ConvertUtils.sp2px(12), ConvertUtils.sp2px(18)));
    }

    /**
     * confirmOrder sets this flag. doShowOrderCreateData checks it together with isRefresh before
     * clearing buyNumList.
     */
    private boolean  isResetData=false;
    @Override
    public void doLoadOrderCreateDataFailed() {
        mContext.finish();
    }

    /**
     * Sends the cart item's new quantity, for example change_total[total]=3 for one goods/option
     * pair. It calls doLoadConfirmOrderData directly with a full-load flag, so no goods_info
     * entries are added.
     */
    private void changeCartNum(String goodsId, String optionId, int number) {
        Map<String, String> params = new HashMap<>();
        params.put("change_total[goods_id]", goodsId);
        params.put("change_total[option_id]", optionId);
        params.put("change_total[total]", String.valueOf(number));
        doLoadConfirmOrderData(params, false);
    }

    /**
     * A non-null coupon shows the row and the activity block, and sets both selectCouponId and
     * bestCouponId to the server's choice. A null coupon shows the no-coupon text. The label, the
     * arrow and the row's clickability all follow whether a coupon exists.
     */
    private void handleCouponInfo(OrderConfirmBean.OrderBean.CurrentCouponBean couponBean) {
        if (couponBean != null) {
            couponLayout.setVisibility(View.VISIBLE);
            llActivity.setVisibility(View.VISIBLE);
            String type = couponBean.getType();
            String amount = couponBean.getAmount();

            showCouponInfo(type, couponBean.getEnough(), amount);
            selectCouponId = couponBean.getId();
            bestCouponId = selectCouponId;
        } else {
            couponLayout.setDescText("暂无可用优惠券");
        }
        couponLayout.setLabelShow(couponBean != null);

        couponLayout.setEnabled(couponBean != null);
        couponLayout.setArrowShow(couponBean != null);
    }

    /**
     * Type "0" reads as an amount off, for example enough 100 and amount 10 give "满100减10". Any
     * other type reads as a discount, for example amount 9 gives "满100打9折".
     */
    private void showCouponInfo(String type, String enough, String amount) {
        String desc;
        if ("0".equals(type)) {
            desc = String.format("满%s减%s", enough, amount);
        } else {
            desc = String.format("满%s打%s折", enough, amount);
        }
        couponLayout.setDescText(desc);
    }

    /**
     * The credit amount is cut to an int before display, so 150.7 shows as 150 next to the price
     * with two decimals. The switch listener records both switch states into mImmBuyOrder and
     * refreshes without rebuilding the item list. When the bean is null, the switch is set off.
     */
    private void handleCredit(OrderConfirmBean.OrderBean.ActivityCreditBean creditBean) {
        if (creditBean != null) {
            rlCredit.setVisibility(View.VISIBLE);
            llActivity.setVisibility(View.VISIBLE);
            int deductionCredit = (int) creditBean.getDeduction_credit();
            float deductionPrice = creditBean.getDeduction_price();
            tvCredit.setText(String.format(Locale.CHINA, scoreTitle + "%d抵扣¥%.2f", deductionCredit, deductionPrice));
            switchCredit.setOnCheckedChangeListener((buttonView, isChecked) -> {
                onShowLoading();
                mImmBuyOrder.setCredit(isChecked ? "1" : "0");
                mImmBuyOrder.setBalance(switchBalance.isChecked() ? "1" : "0");
                confirmOrder(true);
            });
        } else {
            switchCredit.setChecked(false);
        }
    }

    /**
     * Same pattern as handleCredit. The deduction price string is shown as the server sends it,
     * and toggling the switch records both switch states before refreshing.
     */
    private void handleBalance(OrderConfirmBean.OrderBean.ActivityBalanceBean activityBalanceBean) {
        if (activityBalanceBean != null) {
            rlBalance.setVisibility(View.VISIBLE);
            llActivity.setVisibility(View.VISIBLE);
            String deductionPrice = activityBalanceBean.getDeduction_price();
            tvBalance.setText(String.format(Locale.CHINA, balanceTitle + "抵扣¥%s", deductionPrice));
            switchBalance.setOnCheckedChangeListener((buttonView, isChecked) -> {
                onShowLoading();
                mImmBuyOrder.setCredit(switchCredit.isChecked() ? "1" : "0");
                mImmBuyOrder.setBalance(isChecked ? "1" : "0");
                confirmOrder(true);
            });
        } else {
            switchBalance.setChecked(false);
        }
    }

    /**
     * Rows appear in a fixed order: goods amount, then one row per extra price package, then
     * freight. Each package value is shown as a minus amount of its absolute value, so both -5 and
     * 5 show "-¥5.00". A dispatch price of 0 or less shows the free-shipping text.
     * extraPricePackage must not be null. A new adapter replaces the old one each time.
     */
    private void handlePriceInfo(float goodsPrice, float dispatchPrice, List<OrderConfirmBean.OrderBean.ExtraPricePackageBean> extraPricePackage) {
        List<LeftRightBean> dataList = new ArrayList<>();
        LeftRightBean itemPrice = new LeftRightBean("商品金额", String.format(Locale.CHINA, "¥%.2f", goodsPrice));
        dataList.add(itemPrice);

        for (OrderConfirmBean.OrderBean.ExtraPricePackageBean packageBean : extraPricePackage) {
            float v = packageBean.getV();
            LeftRightBean privilegePrice = new LeftRightBean(packageBean.getK(), String.format(Locale.CHINA, "-¥%.2f", Math.abs(v)), true);
            dataList.add(privilegePrice);
        }

        String carriage = dispatchPrice > 0 ? String.format(Locale.CHINA, "¥%.2f", dispatchPrice) : "免运费";
        String freight = 1 == is_city_distribution ? "运费(同城运费)" : "运费";
        dataList.add(new LeftRightBean(freight, carriage));
        rvPriceInfo.setAdapter(new LeftRightAdapter(dataList));
    }

    @Override
    public void setPresenter(IOrderConfirmContract.Presenter presenter) {
        // Builds an OrderConfirmPresenter only when the argument is null. A non-null argument is
        // not stored by this method.
        if (presenter == null) {
            this.presenter = new OrderConfirmPresenter(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectStoreResult(SelectStoreEvent selectStoreEvent) {
        if (selectStoreEvent != null) {
            doHandleStoreSelect(selectStoreEvent);
        }
    }

    /**
     * Shows the store card, with distance in two decimals (1.234 becomes "1.23km"), and stores the
     * store id. It then refreshes with isRefresh true, so item rows and quantities are kept.
     */
    private void doHandleStoreSelect(SelectStoreEvent selectStoreEvent) {
        tvSelectStore.setVisibility(View.GONE);
        rlPickupShow.setVisibility(View.VISIBLE);
        tvPickupStoreName.setText(selectStoreEvent.name);
        tvPickupStoreDistance.setText(String.format(Locale.CHINA, "%.2fkm", selectStoreEvent.distance));
        tvPickupStoreAddress.setText(String.format("地址：%s%s%s", selectStoreEvent.city, selectStoreEvent.area, selectStoreEvent.address));
        mTakePickId = selectStoreEvent.id;
        confirmOrder(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCouponSelect(CouponSelectEvent couponEvent) {
        // Marks the coupon as user-chosen so later requests send selectCouponId. The event's
        // couponId must not be null because equals is called on it. Both switch states are
        // recorded before the refresh, as the switch listeners do.
        isSelectCoupon = true;
        selectCouponId = couponEvent.couponId;
        showCouponInfo(couponEvent.type, couponEvent.enough, couponEvent.amount);
        if (couponDialogFragment != null) {
            couponDialogFragment.dismiss();
        }
        couponLayout.setLabelShow(selectCouponId.equals(bestCouponId));
        onShowLoading();
        mImmBuyOrder.setCredit(switchCredit.isChecked() ? "1" : "0");
        mImmBuyOrder.setBalance(switchBalance.isChecked() ? "1" : "0");
        //重新调用确认订单
        confirmOrder(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectAddressResult(SelectAddressEvent selectAddressEvent) {
        // Shows the chosen address and runs a full reload. That reload sets mAddressId again from
        // the response's address_id.
        if (selectAddressEvent != null) {
            //隐藏选择地址
            tvSelectAddress.setVisibility(View.GONE);
            rlDeliveryShow.setVisibility(View.VISIBLE);
            tvUsername.setText(selectAddressEvent.name);
            tvUserPhone.setText(selectAddressEvent.mobile);
            tvUserAddress.setText(String.format("%s%s%s%s", selectAddressEvent.province, selectAddressEvent.city, selectAddressEvent.area, selectAddressEvent.address));
            mAddressId = selectAddressEvent.id;
            confirmOrder(false);
        }
    }

    @Override
    protected String getTitle() {
        return "确认订单";
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_order_confirm;
    }

    @OnClick(R.id.tv_ordercreate_take_delivery)
    @SingleClick
    void takeDelivery(View view) {
        // Acts only when switching away from pickup. Tapping the delivery tab while already in
        // delivery mode does nothing.
        if (!mIsDeliveryMethod) {
            showDeliveryDetail();
            tvTakeDelivery.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvTakePickup.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mIsDeliveryMethod = true;
            confirmOrder(true);
        }
    }


    /**
     * With location permission granted it locates at once. Otherwise it explains first. Accepting
     * requests permission, then either locates or loads stores without coordinates. Refusing or
     * cancelling the dialog loads stores without coordinates.
     */
    private void getNearestStore() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            //定位权限
            startLocation();
        } else {
            new MaterialDialog.Builder(mContext)
                    .content("定位权限用于获取您距离商家的距离，如果拒绝将获取不到您到商家的距离")
                    .positiveText("同意")
                    .negativeText("拒绝")
                    .onPositive((dialog, which) ->
                            PermissionHelper.requestLocation(() -> startLocation(), () -> getStroeList(-1, -1))
                    )
                    .onNegative((dialog, which) -> getStroeList(-1, -1))
                    .show()
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            getStroeList(-1, -1);
                        }
                    });
        }
    }

    /**
     * Coordinates are sent only when both are zero or above. Callers pass -1, -1 to ask for the
     * store list without a location.
     */
    private void getStroeList(double lat, double lng) {
        onShowLoading();
        Map<String, String> map = new HashMap<>();
        if (lat >= 0 && lng >= 0) {
            map.put("lng", String.valueOf(lng));
            map.put("lat", String.valueOf(lat));
        }
        ItemServiceApi.getOrderCreateStoreList(map).subscribe(new SimpleNetObserver<StoreBean>() {
            @Override
            public void onSuccess(StoreBean data) {
                doShowStoreList(data.getList());
            }
        });
    }

    /**
     * Takes the first store returned as the pickup store and runs it through the same path as a
     * manual choice. A null or empty list leaves no store selected and sends no confirm request.
     */
    private void doShowStoreList(List<StoreBean.ListBean> list) {
        if (list != null && list.size() > 0) {
            StoreBean.ListBean listBean = list.get(0);
            SelectStoreEvent selectStoreEvent = new SelectStoreEvent(listBean.getId(), listBean.getName(), listBean.getCity(), listBean.getArea(), listBean.getAddress(), listBean.getDistance());
            doHandleStoreSelect(selectStoreEvent);
        }
    }

    /**
     * Created on first use and released in onDestroy.
     */
    private LocationUtils mLocUtils;

    /**
     * Reuses one LocationUtils instance, so the listener and timeout are set only once.
     */
    private void startLocation() {
        if (mLocUtils == null) {
            mLocUtils = new LocationUtils();
            mLocUtils.setHttptimeOut(5);//请求超时
            mLocUtils.setLocListener(mLocListener);
        }
        mLocUtils.startLoc();
    }

    /**
     * Success passes the position to the store list. An error falls back to the list without
     * coordinates, so the store lookup continues either way.
     */
    private OnLocListener mLocListener = new OnLocListener() {
        @Override
        public void onLocSuccess(AMapLocation location) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            getStroeList(latitude, longitude);
        }

        @Override
        public void onError() {
            getStroeList(-1, -1);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocUtils != null) {
            mLocUtils.destoryLoc();
        }
    }

    /**
     * Acts only when switching away from delivery. Without a stored pickup store it looks up the
     * nearest one, whose selection triggers the refresh. With a store already known it refreshes
     * directly.
     */
    @OnClick(R.id.tv_ordercreate_take_pickup)
    @SingleClick
    void takePickup(View view) {
        if (mIsDeliveryMethod) {
            showPickUpDetail();
            tvTakeDelivery.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvTakePickup.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mIsDeliveryMethod = false;
            if (TextUtils.isEmpty(mTakePickId)) {
                getNearestStore();
            } else {
                confirmOrder(true);
            }
        }
    }

    private void showDeliveryDetail() {
        changeDeliveryShow(true);
    }

    private void showPickUpDetail() {
        changeDeliveryShow(false);
    }

    /**
     * Toggles the delivery and pickup panels and the tab backgrounds. The unselected tab gets a
     * -20dp side margin and a 4dp top margin so it sits partly under the selected one.
     */
    private void changeDeliveryShow(boolean delivery) {
        flDeliveryShow.setVisibility(delivery ? View.VISIBLE : View.GONE);
        flPickupShow.setVisibility(delivery ? View.GONE : View.VISIBLE);
        llPickUserShow.setVisibility(delivery ? View.GONE : View.VISIBLE);
        tvTakeDelivery.setBackgroundResource(delivery ? R.mipmap.order_address_tableft_selected : R.mipmap.order_address_tableft_normal);
        tvTakePickup.setBackgroundResource(delivery ? R.mipmap.order_address_tabright_normal : R.mipmap.order_address_tabright_selected);

        LinearLayout.LayoutParams pickupParams = (LinearLayout.LayoutParams) tvTakePickup.getLayoutParams();
        LinearLayout.LayoutParams deliveryParams = (LinearLayout.LayoutParams) tvTakeDelivery.getLayoutParams();
        if (delivery) {
            pickupParams.leftMargin = -ConvertUtils.dp2px(20);
            pickupParams.topMargin = ConvertUtils.dp2px(4);
            deliveryParams.rightMargin = 0;
            deliveryParams.topMargin = 0;
        } else {
            pickupParams.leftMargin = 0;
            pickupParams.topMargin = 0;
            deliveryParams.rightMargin = -ConvertUtils.dp2px(20);
            deliveryParams.topMargin = ConvertUtils.dp2px(4);
        }
    }

    @OnClick({R.id.tv_ordercreate_selectaddress, R.id.ll_takeout_address})
    @SingleClick
    void selectAddress(View view) {
        // Opens the address list with the current id. A chosen address comes back through
        // onEventSelectAddressResult.
        AddressListActivity.start(mContext, mAddressId, true);
    }

    @OnClick(R.id.tv_ordercreate_submit)
    @SingleClick
    void submitOrder(View v) {
        // Checks run in a fixed order: delivery without an address, then pickup without a store,
        // then pickup name and phone. All of these are skipped when dispatch_type is 0.
        UIUtils.hideKeyboard(mContext);
        if (mImmBuyOrder != null) {
            //选择的是配送，但没有配送地址
            if (mIsDeliveryMethod && TextUtils.isEmpty(mAddressId) && dispatch_type != 0) {
                PromptManager.toastError("请选择收货地址");
                return;
            } else if (!mIsDeliveryMethod && TextUtils.isEmpty(mTakePickId) && dispatch_type != 0) {
                PromptManager.toastError("请选择自提门店");
                return;
            }
            String takePickName = etTakepickName.getText().toString();
            String takePickPhone = etTakepickPhone.getText().toString();
            if (!mIsDeliveryMethod && dispatch_type != 0) {
                if (TextUtils.isEmpty(takePickName)) {
                    PromptManager.toastError("请输入自提人姓名");
                    return;
                }
                if (TextUtils.isEmpty(takePickPhone)) {
                    PromptManager.toastError("请输入自提人电话");
                    return;
                }
            }
            // For example, a non-cart delivery order paid online sends goods_info, dispatch_type
            // "1", balance, credit, coupon_id, address_id, remark_buyer and pay_type "online".
            Map<String, String> paramsMap;
            if (isCart) {//购物车整单结算的时候
                paramsMap = new HashMap<>();
            } else {
                paramsMap = handleItemInfo();
            }
            if (dispatch_type == 0) {
                paramsMap.put("dispatch_type", "0");
            } else {
                //dispatch_type传1（快递方式）还是2（自提方式）
                paramsMap.put("dispatch_type", mIsDeliveryMethod ? "1" : "2");
            }
            // Balance and credit come from the switches as they stand now, not from the values
            // stored in mImmBuyOrder.
            paramsMap.put("balance", switchBalance.isChecked() ? "1" : "0");
            paramsMap.put("credit", switchCredit.isChecked() ? "1" : "0");
            // The order is placed with the coupon the confirm request priced it with.
            if (!isGroup()) {
                paramsMap.put("coupon_id", isSelectCoupon ? selectCouponId : "0");
            }
            if (dispatch_type != 0) {
                paramsMap.put("address_id", mIsDeliveryMethod ? mAddressId : mTakePickId);
            }
            paramsMap.put("remark_buyer", etRemark.getText());
            //选择支付方式：online 为在线支付，货到付款为delivery_pay
            paramsMap.put("pay_type", currentSelectPay == PAY_ONLINE ? "online" : "delivery_pay");
            // Pickup mode always sends the pickup person's name and phone, even when dispatch_type
            // is 0 and they were not checked.
            if (!mIsDeliveryMethod) {
                paramsMap.put("buyer_name", takePickName);
                paramsMap.put("buyer_mobile", takePickPhone);
            }
            if (isGroup()) {
                paramsMap.putAll(getGroupParams());
            }
            if (mInvoiceEvent != null) {
                String invoiceHeader = mInvoiceEvent.invoiceHeaderName;
                String invoiceType = mInvoiceEvent.invoiceIsCompany;
                String invoiceIsElectronic = mInvoiceEvent.invoiceIsElectronic;
                String invoiceNumber = mInvoiceEvent.invoiceNumber;
                paramsMap.put("invoice_title", invoiceHeader);
                paramsMap.put("invoice_is_electronic", invoiceIsElectronic);
                paramsMap.put("invoice_is_company", invoiceType);
                // The tax number is sent only for company invoices, where invoiceIsCompany is "1".
                if ("1".equals(invoiceType)) {
                    paramsMap.put("invoice_number", invoiceNumber);
                }
            }
            // Cash on delivery asks for confirmation before creating the order. Online payment
            // creates it at once. The second argument is true only for online payment.
            if (currentSelectPay == PAY_GOODS) {//货到付款
                PromptManager.showPromptDialog(mContext, "确认生成货到付款订单？", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            presenter.doCreateOrder(paramsMap, currentSelectPay == PAY_ONLINE);
                        }
                    }
                });
            } else {
                presenter.doCreateOrder(paramsMap, currentSelectPay == PAY_ONLINE);
            }
        }
    }

    /**
     * Id of the created order, set in doShowPayWindow. The pay button, the WeChat result event and
     * the leave flow all use it.
     */
    int mOrderId;

    /**
     * Marks the order as created and shows the payment popup anchored to tvSelectStore, at least a
     * third of the screen high. Only payment types the server returns get a visible radio button.
     * Tapping one stores its paymentId and payType. Closing the popup opens the leave dialog
     * instead of simply hiding it.
     */
    @Override
    public void doShowPayWindow(OrderCreateBean orderCreateBean) {
        onHideLoading();
        isCreateOrder = true;
        mOrderId = orderCreateBean.getOrder().getId();
        //填充数据，显示弹出框
        final List<OrderCreateBean.PaymentBean> paymentBeans = orderCreateBean.getPayment();
        View contentView = View.inflate(mContext, R.layout.popwindow_pay_method, null);
        contentView.setMinimumHeight(ScreenUtils.getScreenHeight() / 3);
        RadioButton rbWechat = contentView.findViewById(R.id.rb_paymethod_wechat);
        RadioButton rbAlipay = contentView.findViewById(R.id.rb_paymethod_alipay);
        RadioButton rbBalance = contentView.findViewById(R.id.rb_paymethod_balance);
        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);
        mPayMethodWindows = PopwindowHelper.showPopwindowHeightWrap(mContext, contentView, tvSelectStore, false);

        contentView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            showCancelPayWindow();
        });
        tvConfirm.setOnClickListener(v -> {
            // An empty paymentId means no pay type has been tapped yet. Balance payment asks for
            // confirmation before doOrderPay runs.
            if (TextUtils.isEmpty(paymentId)) {
                PromptManager.toastInfo("请选择支付方式");
            } else {
                if ("balance".equals(payType)) {
                    PromptManager.showPromptDialog(mContext, "确定使用" + balanceTitle + "支付吗?", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (which == DialogAction.POSITIVE) {
                                doOrderPay(String.valueOf(mOrderId));
                            }
                        }
                    });
                } else {
                    doOrderPay(String.valueOf(mOrderId));
                }
            }
        });
        if (paymentBeans != null && paymentBeans.size() > 0) {
            for (OrderCreateBean.PaymentBean paymentBean : paymentBeans) {
                String payType_Web = paymentBean.getType();
                String payTypeText = paymentBean.getType_text();
                // Server types are matched ignoring case, but payType is stored in lower case.
                // doOrderPay compares it case-sensitively.
                if ("wechat".equalsIgnoreCase(payType_Web)) {
                    rbWechat.setVisibility(View.VISIBLE);
                    rbWechat.setText(payTypeText);
                    rbWechat.setOnClickListener(v -> {
                        OrderConfirmFragment.this.paymentId = paymentBean.getPayment_id();
                        payType = "wechat";
                    });
                } else if ("alipay".equalsIgnoreCase(payType_Web)) {
                    rbAlipay.setVisibility(View.VISIBLE);
                    rbAlipay.setText(payTypeText);
                    rbAlipay.setOnClickListener(v -> {
                        OrderConfirmFragment.this.paymentId = paymentBean.getPayment_id();
                        payType = "alipay";
                    });
                } else if ("balance".equalsIgnoreCase(payType_Web)) {
                    rbBalance.setVisibility(View.VISIBLE);
                    // The balance option shows the shop's balance label rather than the server's
                    // type_text.
                    rbBalance.setText(balanceTitle);
                    rbBalance.setOnClickListener(v -> {
                        OrderConfirmFragment.this.paymentId = paymentBean.getPayment_id();
                        payType = "balance";
                    });
                }
            }
        }
    }

    @Override
    public void doShowPaySuccess(OrderCreateBean orderCreateBean) {
        int orderId = orderCreateBean.getOrder().getId();
        startPayResultActivity(String.valueOf(orderId));
    }

    /**
     * Opens the pay result screen and asks for consume rewards for this order, then finishes the
     * host activity.
     */
    final void startPayResultActivity(String orderId) {
        PayResultActivity.start(mContext, orderId, mOrderGoodsId, isGroup(), true);
        RewardActivity.getRewards(mContext, "consume", orderId);
        mContext.finish();
    }

    /**
     * Sends order_id and payment_id, plus team_id for a group team. When the response has error 0,
     * payType picks the next step. Alipay and WeChat data missing from the response is treated as
     * already paid and opens the result screen. WeChat's final result arrives later as a
     * WxPayEvent. Other pay types open the result screen directly. A nonzero error shows the
     * server message, and a network error shows the bad-network text.
     */
    final void doOrderPay(String orderId) {
        //显示加载框
        PromptManager.showLoadingDialog(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("payment_id", paymentId);
        if (!TextUtils.isEmpty(mImmBuyOrder.getGroupTeamId())) {
            map.put("team_id", mImmBuyOrder.getGroupTeamId());
        }
        ItemServiceApi.orderPay(map).as(bindAutoDispose()).subscribe(s -> {
            BaseResponse baseResponse = new Gson().fromJson(s, BaseResponse.class);
            if (baseResponse.error == 0) {
                if ("alipay".equals(payType)) {
                    AliPayBean aliPayBean = new Gson().fromJson(s, AliPayBean.class);//进行解析支付宝需要的参数
                    if (aliPayBean == null || TextUtils.isEmpty(aliPayBean.getPay_alipay())) {
                        startPayResultActivity(orderId);
                    } else {
                        PayUtils.aliPay(mContext, aliPayBean, new PayUtils.OnAliPayResultListener() {
                            @Override
                            public void paySuccess(AliPayResult aliPayResult) {
                                PromptManager.closeLoadingDialog();
                                startPayResultActivity(orderId);
                            }

                            @Override
                            public void payFailed(AliPayResult aliPayResult) {
                                PromptManager.toastError("支付失败");
                                PromptManager.closeLoadingDialog();
                            }
                        });
                    }
                } else if ("wechat".equals(payType)) {
                    WxPayBean wxPayBean = new Gson().fromJson(s, WxPayBean.class);//进行解析微信需要的参数
                    if (wxPayBean == null || wxPayBean.getPay_wechat() == null) {
                        startPayResultActivity(orderId);
                    } else {
                        // Only launches WeChat payment; success or failure is handled in
                        // onWxPayResultEvent.
                        PayUtils.wxPay(mContext, wxPayBean);
                    }
                    PromptManager.closeLoadingDialog();
                } else {
                    BaseResponse bR = new Gson().fromJson(s, BaseResponse.class);
                    if (bR.error == 0) { //余额支付
                        startPayResultActivity(orderId);
                    } else {
                        PromptManager.toastError("支付失败");
                    }
                }
            } else {
                PromptManager.closeLoadingDialog();
                PromptManager.toastError(baseResponse.message);
            }
        }, throwable -> {
            PromptManager.closeLoadingDialog();
            PromptManager.toastError(getString(R.string.bad_network));
        });
    }

    @OnClick(R.id.ordercreate_select_coupon)
    @SingleClick
    void showCouponWindow(View v) {
        // Passes both coupon lists and the current id to the dialog. onEventCouponSelect dismisses
        // this dialog when a selection event arrives.
        couponDialogFragment = CouponDialogFragment.newInstance(mCouponList, mDisabledCouponList, selectCouponId);
        couponDialogFragment.show(getChildFragmentManager(), "couponDialogFragment");
    }

    @OnClick(R.id.ordercreate_invoice)
    @SingleClick
    void toInvoice(View v) {
        Intent intent = new Intent(mContext, InvoiceActivity.class);
        Bundle bundle = new Bundle();
        // The cast requires invoice_type to be an ArrayList or null. The last InvoiceEvent is
        // passed along when one exists.
        bundle.putStringArrayList("invoiceType", (ArrayList<String>) invoice_type);
        if (mInvoiceEvent != null) {
            bundle.putParcelable("invoice", mInvoiceEvent);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * A selected option gets red text and the selected background. An unselected one gets grey
     * text and the other background.
     */
    private void changePayMethodStyle(TextView tvType, boolean select) {
        tvType.setTextColor(Color.parseColor(select ? "#FD463E" : "#5e6066"));
        tvType.setBackgroundResource(select ? R.drawable.soild_payselect_online : R.drawable.soild_payselect_goods);
    }

    @OnClick(R.id.ordercreate_paymethod)
    @SingleClick
    void selectPayMethod(View view) {
        // In pickup mode with cash on delivery still chosen, the method resets to online and
        // warns, and does not open the popup.
        if (!mIsDeliveryMethod && currentSelectPay == PAY_GOODS) {
            settingLayoutPayMethod.setDescText("在线支付");
            currentSelectPay = PAY_ONLINE;
            PromptManager.toastWarn("自提不支持货到付款");
            return;
        }
        View paySelectView = View.inflate(mContext, R.layout.popwindow_pay_select, null);
        TextView tvConfirm = paySelectView.findViewById(R.id.tv_confirm_select);
        TextView tvOnlinePay = paySelectView.findViewById(R.id.pay_select_online);
        TextView tvGoodsPay = paySelectView.findViewById(R.id.pay_select_goods);
        changePayMethodStyle(tvOnlinePay, currentSelectPay == PAY_ONLINE);
        changePayMethodStyle(tvGoodsPay, currentSelectPay == PAY_GOODS);
        // Taps change currentSelectPay at once. The confirm button only updates the row text and
        // closes the popup.
        tvOnlinePay.setOnClickListener(v -> {
            currentSelectPay = PAY_ONLINE;
            changePayMethodStyle(tvOnlinePay, true);
            changePayMethodStyle(tvGoodsPay, false);
        });
        tvGoodsPay.setOnClickListener(v -> {
            // Cash on delivery cannot be chosen in pickup mode.
            if (!mIsDeliveryMethod) {
                PromptManager.toastWarn("自提不支持货到付款");
                return;
            }
            currentSelectPay = PAY_GOODS;
            changePayMethodStyle(tvOnlinePay, false);
            changePayMethodStyle(tvGoodsPay, true);
        });
        CustomPopWindow payTypePop = PopwindowHelper.showPopwindowHeightWrap(mContext, paySelectView, view, true);
        paySelectView.findViewById(R.id.iv_close).setOnClickListener(v -> payTypePop.dissmiss());
        tvConfirm.setOnClickListener(v -> {
            settingLayoutPayMethod.setDescText(currentSelectPay == PAY_ONLINE ? "在线支付" : "货到付款");
            payTypePop.dissmiss();
        });
    }

    @OnClick({R.id.ll_select_store, R.id.tv_select_store})
    @SingleClick
    void selectStore(View v) {
        // Passes the current store id. A chosen store is handled by onEventSelectStoreResult.
        Intent intent = new Intent(mContext, StoreSelectActivity.class);
        intent.putExtra("store_id", mTakePickId);
        startActivity(intent);
    }

    /**
     * Once an order exists, leaving goes through the cancel-pay dialog. Before that, the activity
     * closes directly.
     */
    public void back() {
        if (isCreateOrder) {
            showCancelPayWindow();
        } else {
            mContext.finish();
        }
    }

    /**
     * The tip includes the auto-close time when one is known. Confirming closes the pay popup and
     * this dialog, opens the order list and finishes the activity. Cancelling only closes the
     * dialog.
     */
    public void showCancelPayWindow() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        View cancelPayView = mLayoutInflater.inflate(R.layout.dialog_cancel_pay, null);
        TextView tvOk = cancelPayView.findViewById(R.id.tv_ordercreate_exit_ok);
        TextView tvCancel = cancelPayView.findViewById(R.id.tv_ordercreate_exit_cancel);
        TextView tvTip = cancelPayView.findViewById(R.id.tv_order_confire_exit);
        tvTip.setText(TextUtils.isEmpty(auto_calcel_time) ? "您的订单还没有完成支付，确认要离开吗？" : String.format(getString(R.string.order_confirm_exit_content), auto_calcel_time));
        tvCancel.setOnClickListener(v -> PromptManager.closeCustomViewDialog());
        tvOk.setOnClickListener(v -> {
            if (mPayMethodWindows != null) {
                mPayMethodWindows.dissmiss();
            }
            PromptManager.closeCustomViewDialog();
            // The order-list tab is 2 for group orders, 1 for seckill, and 0 otherwise. An order
            // that is both group and seckill opens tab 2, because the group check comes first.
            int currentItem = isGroup() ? 2 : isSeckillGoods ? 1 : 0;
            OrderListActivity.start(mContext, currentItem, 0);
            mContext.finish();
        });
        PromptManager.showCustomViewDialog(mContext, cancelPayView);
    }

}
