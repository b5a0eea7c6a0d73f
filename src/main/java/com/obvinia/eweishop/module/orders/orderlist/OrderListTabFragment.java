/*
 * Lists one tab of orders, filtered by the status and order type passed in the arguments, and
 * turns each row's buttons into navigation, confirmed server actions or a payment. Pages come from
 * the presenter through onLoadData and onLoadMoreData and land in onSetAdapter, which stamps each
 * order's close deadline before appending. Cancel, delete and confirm-receipt go through
 * handleOrder, which patches or removes the row locally instead of reloading. Payment runs
 * presenter.getPayType, then the getPayType popup, then doOrderPay, which hands off to Alipay,
 * WeChat or balance and ends in showPayResult; payType, paymentId and the select fields carry
 * state between these steps.
 */
package com.obvinia.eweishop.module.orders.orderlist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easy.module.net.BaseResponse;
import com.easy.module.weight.CustomPopWindow;
import com.easy.module.weight.recyclerview.LinearSpaceItemDecoration;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.aop.singleclick.SingleClick;
import com.obvinia.eweishop.api.item.ItemServiceApi;
import com.obvinia.eweishop.api.order.OrderServiceApi;
import com.obvinia.eweishop.bean.ShopSetBean;
import com.obvinia.eweishop.bean.item.ConfirmOrder;
import com.obvinia.eweishop.bean.me.order.OrderListEntity;
import com.obvinia.eweishop.bean.pay.AliPayBean;
import com.obvinia.eweishop.bean.pay.AliPayResult;
import com.obvinia.eweishop.bean.pay.PayTypeBean;
import com.obvinia.eweishop.bean.pay.WxPayBean;
import com.obvinia.eweishop.event.RefreshEvent;
import com.obvinia.eweishop.event.WxPayEvent;
import com.obvinia.eweishop.module.base.BaseListFragment;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.module.group.detail.GroupDetailActivity;
import com.obvinia.eweishop.module.item.comment.write.WriteCommentActivity;
import com.obvinia.eweishop.module.logistic.LogisticListActivity;
import com.obvinia.eweishop.module.logistic.detail.LogisticDetailActivity;
import com.obvinia.eweishop.module.nav.NavActivity;
import com.obvinia.eweishop.module.orders.comment.OrderUserCommentActivity;
import com.obvinia.eweishop.module.orders.confirm.OrderConfirmActivity;
import com.obvinia.eweishop.module.orders.detail.OrderDetailActivity;
import com.obvinia.eweishop.module.orders.payresult.PayResultActivity;
import com.obvinia.eweishop.module.reward.RewardActivity;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.PopwindowHelper;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.SpManager;
import com.obvinia.eweishop.utils.pay.PayUtils;
import com.google.gson.Gson;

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

/**
 * Relies on recyclerView, mAdapter, presenter, page and mContext, which are inherited rather than
 * declared here.
 */
public class OrderListTabFragment extends BaseListFragment<IOrderListContract.Presenter>
        implements IOrderListContract.View {
    /**
     * Backing list handed to the adapter at creation; the click handlers and handleOrder index it
     * and remove from it by adapter position, so it must stay in the same order as the rows on
     * screen.
     */
    private List<OrderListEntity.ListBean> oldDatas = new ArrayList<>();

    /**
     * Status filter read from the "order_status" argument and sent with every load; the literal
     * string "null" marks the all-orders tab, where handleOrder changes a row's status instead of
     * removing the row.
     */
    private String orderStatus;
    private int orderType = 0;

    /**
     * Pay method type and payment id picked in the popup; both are reset to empty each time
     * getPayType builds it, and an empty paymentId blocks the confirm button.
     */
    String payType = "";
    String paymentId = "";
    //余额名称
    private ShopSetBean mShopSetBean = SpManager.getShopSet();
    /**
     * Label used for the balance radio button and for its confirmation prompt; set once in
     * initView.
     */
    private String balanceTitle;

    /**
     * These argument keys must match the ones initView reads; a fragment built without arguments
     * keeps orderStatus null and orderType 0.
     */
    public static OrderListTabFragment newInstance(String status, int orderType) {
        Bundle args = new Bundle();
        args.putString("order_status", status);
        args.putInt("orderType", orderType);
        OrderListTabFragment fragment = new OrderListTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // With no cached shop settings the label falls back to the default text; otherwise the
        // shop's own name for balance is shown.
        balanceTitle = mShopSetBean == null ? "余额" : mShopSetBean.data.texts.balance;

        if (getArguments() != null) {
            orderStatus = getArguments().getString("order_status");
            orderType = getArguments().getInt("orderType");
        }

        recyclerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg));
        recyclerView.addItemDecoration(new LinearSpaceItemDecoration(ConvertUtils.dp2px(10)));

        mAdapter = new OrderListAdapter(R.layout.item_order_list, oldDatas, orderType);
        // Child-button clicks are routed by view id, and several ids map to the same action.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SingleClick  //快速点击问题，加上aop
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_detail://按钮：订单详情
                        OrderDetailActivity.start(mContext, oldDatas.get(position).getId(), true); //订单列表进去 订单详情
                        break;
                    case R.id.tv_order_delete://按钮：删除订单
                    case R.id.tv_order_delete_cancel:
                    case R.id.tv_order_delete_all:
                        // Each destructive action asks first and fires only on the positive
                        // button; the last argument to handleOrder picks how the row is updated on
                        // success, here 1 for delete.
                        PromptManager.showPromptDialog(mContext, "您确定要删除订单吗?", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (which == DialogAction.POSITIVE) {
                                    handleOrder(OrderServiceApi.deleteOrder(oldDatas.get(position).getId()), "删除订单成功", position, 1);
                                }
                            }
                        });

                        break;
                    case R.id.tv_order_cancel://按钮：取消订单
                        PromptManager.showPromptDialog(mContext, "您确定要取消订单吗?", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (which == DialogAction.POSITIVE) {
                                    handleOrder(OrderServiceApi.cancelOrder(oldDatas.get(position).getId()), "取消订单成功", position, 0);
                                }
                            }
                        });//弹窗确认
                        break;
                    case R.id.tv_order_logistics://按钮：查看物流
                        // With a package id the tracking screen for that package opens directly;
                        // without one the order-level logistics list is shown instead.
                        if (!MyStringUtils.isTextNull(oldDatas.get(position).getPackage_id())) {
                            LogisticDetailActivity.start(mContext, oldDatas.get(position).getId(), oldDatas.get(position).getPackage_id());
                        } else {
                            LogisticListActivity.start(mContext, oldDatas.get(position).getId());
                        }
                        break;
                    case R.id.tv_confirm_take://按钮：确认收货
                        PromptManager.showPromptDialog(mContext, "您确定要确认收货吗?", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (which == DialogAction.POSITIVE) {
                                    handleOrder(OrderServiceApi.confirmOrder(oldDatas.get(position).getId()), "确认收货成功", position, 2);
                                }
                            }
                        });
                        break;
                    case R.id.tv_go_pay://按钮：去支付
                        // Shows a loading dialog and asks the presenter for this order's pay
                        // methods; the getPayType view method below takes a pay-type list together
                        // with an order bean and builds the chooser.
                        PromptManager.showLoadingDialog(mContext);
                        OrderListEntity.ListBean bean = oldDatas.get(position);
                        presenter.getPayType(bean);//点击获取支付方式
                        break;
                    case R.id.tv_buy_again:// 按钮：再次购买
                    case R.id.tv_buy_again_all:
                    case R.id.tv_buy_again_cancel:
                        // Three parallel lists with one entry per ordered good, so index i in each
                        // refers to the same good when toBuy turns them into arrays.
                        List<String> goodId = new ArrayList<>();
                        List<String> optionId = new ArrayList<>();
                        List<String> total = new ArrayList<>();
                        OrderListEntity.ListBean orderListBean = (OrderListEntity.ListBean) mAdapter.getData().get(position);

                        for (int i = 0; i < orderListBean.getOrder_goods().size(); i++) {
                            OrderListEntity.ListBean.OrderGoodsBean og = orderListBean.getOrder_goods().get(i);
                            goodId.add(og.getGoods_id());
                            optionId.add(og.getOption_id());
                            total.add(og.getTotal());
                        }
                        toBuy(goodId, optionId, total, orderListBean.getOrder_type());//再次购买
                        break;
                    case R.id.tv_order_all_groupdetail:   // 团队订单--按钮：团队详情
                    case R.id.tv_order_cancel_groupdetail:
                    case R.id.tv_order_groupdetail_detail:
                    case R.id.tv_order_wait_evaluate_groupdetail:
                    case R.id.tv_order_wait_send_groupdetail:
                    case R.id.tv_order_wait_take_groupdetail:
                        // Group detail is keyed only by the order's team id; the second argument
                        // is left null.
                        String teamId = oldDatas.get(position).getTeam_id();
                        GroupDetailActivity.start(mContext, teamId, null);
                        break;
                    case R.id.tv_seller://联系客服
                    case R.id.tv_seller_wait:
                        NavActivity.start(mContext, 0);
                        break;
                    case R.id.tv_remind_send://提醒发货功能
                        // Only shows a local toast; no request is sent.
                        PromptManager.toastInfo("已经提醒发货");
                        break;
                    case R.id.tv_evaluate://评价按钮
                        // One good opens the comment editor for that good, passing "0" when
                        // comment_button_status is 1 and "1" otherwise; several goods open the
                        // per-order comment list; a missing or empty goods list only shows an
                        // error toast.
                        if (oldDatas.get(position).getOrder_goods() != null && oldDatas.get(position).getOrder_goods().size() > 0) {
                            //商品数量为1
                            if (oldDatas.get(position).getOrder_goods().size() == 1) {
                                WriteCommentActivity.start(mContext,
                                        oldDatas.get(position).getOrder_goods().get(0).getId(),
                                        oldDatas.get(position).getOrder_goods().get(0).getThumb(),
                                        oldDatas.get(position).getComment_button_status() == 1 ? "0" : "1"
                                        );

                            } else {
                                OrderUserCommentActivity.start(mContext, oldDatas.get(position).getId());
                            }
                        } else {
                            PromptManager.toastError("没有商品");
                        }

                        break;
                }
            }
        });

        recyclerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg));
        setShowEndNums(10);
    }

    /**
     * 再次购买
     *
     * @param goodIds
     * @param optionIds
     * @param totals
     * @param orderType
     */
    private void toBuy(List<String> goodIds, List<String> optionIds, List<String> totals, String orderType) {
        // toArray keeps the list order, so goodsId[i], optionId[i] and totals[i] still describe
        // one good; an order type of exactly "1" sets the confirm screen's boolean flag, and any
        // other value, null included, clears it.
        ConfirmOrder order = new ConfirmOrder();
        order.setGoodsId(goodIds.toArray(new String[goodIds.size()]));
        order.setOptionId(optionIds.toArray(new String[optionIds.size()]));
        order.setTotals(totals.toArray(new String[totals.size()]));
        OrderConfirmActivity.start(mContext, order, "1".equals(orderType));
    }

    @Override
    protected void onLoadMoreData(String page) {
        // Page numbering is kept by the base list; this only forwards the page string to the
        // presenter.
        presenter.doLoadMoreData(page);
    }

    /**
     * @param observable     网络请求
     * @param toastContent   提示信息
     * @param position       对应的position
     * @param toDo           判断是哪个请求 0 - 取消订单 1 - 删除订单 2 - 完成收货
     */
    private void handleOrder(Observable<BaseResponse> observable, final String toastContent, final int position, final int toDo) {
        // The request runs on the IO scheduler and its result is handled on the main thread,
        // because onSuccess changes the adapter.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse entity) {
                        PromptManager.toastInfo(toastContent);
                        switch (toDo) {  //判断是哪个请求
                            case 0: // 取消订单
                                // On the all-orders tab a cancelled order stays visible with
                                // status "-1"; on a filtered tab the row is removed.
                                if ("null".equals(orderStatus)) {
                                    oldDatas.get(position).setStatus("-1"); //全部订单列表：改为关闭状态
                                    mAdapter.notifyItemChanged(position);
                                } else {
                                    oldDatas.remove(position);
                                    mAdapter.notifyItemRemoved(position);
                                }
                                break;
                            case 1: // 删除订单
                                // Deletion removes the row on any tab, so this case does not check
                                // orderStatus.
                                oldDatas.remove(position);
                                mAdapter.notifyItemRemoved(position);
                                break;
                            case 2:  //完成收货
                                if ("null".equals(orderStatus)) {
                                    // Confirmed receipt follows the same pattern as cancel: status
                                    // "3" in place on the all-orders tab, removal on any other
                                    // tab.
                                    oldDatas.get(position).setStatus("3"); //全部订单列表：改为完成状态
                                    mAdapter.notifyItemChanged(position);
                                } else {
                                    oldDatas.remove(position);
                                    mAdapter.notifyItemRemoved(position);
                                }
                                break;
                        }
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check keeps a later onStart, after the fragment is stopped and started
        // again, from registering twice, which EventBus rejects with an exception; registration
        // lasts until onDestroy, so events still arrive while stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 订单状态发生改变
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOrderStatusChange(RefreshEvent event) {
        // Any RefreshEvent reloads from page 1 through onLoadData, replacing the current rows.
        onLoadData();  //重新加载订单列表
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWxPay(WxPayEvent event) {
        // The WeChat outcome is not awaited in doOrderPay; this handler shows its message and, on
        // success, opens the result page using the order id saved by the last accepted pay
        // request.
        if (event.isSuccess()) {
            PromptManager.toastInfo(event.getMessage());
            showPayResult(selectOrderId, groupTeamId);
        } else {
            PromptManager.toastError(event.getMessage());
        }
    }

    @Override
    public void onSetAdapter(List<?> dataList, boolean isRefresh) {
        // A refresh empties the adapter's list before the new page is added; a load-more keeps the
        // rows and appends.
        if (isRefresh) { //是否是刷新，清空所有数据
            mAdapter.getData().clear();
        }

        for (int i = 0; i < dataList.size(); i++) {
            OrderListEntity.ListBean o = (OrderListEntity.ListBean) dataList.get(i);
            // Turns the seconds left into an absolute deadline in milliseconds, e.g. 900 seconds
            // at a clock of 1,000,000 ms gives 1,900,000 ms; the 1000L keeps the product in long
            // arithmetic.
            o.setClose_seconds(o.getAuto_close_seconds() * 1000L + System.currentTimeMillis());
        }

        // Rows are added here first, then the base implementation runs with the same list and
        // refresh flag.
        mAdapter.getData().addAll((List<OrderListEntity.ListBean>) dataList);

        super.onSetAdapter(dataList, isRefresh);
    }

    @Override
    protected void lazyInitDatas() {
        // The first lazy load goes through onLoadData, so it starts at page 1 with the loading
        // view shown.
        onLoadData();
    }

    @Override
    protected void initData() throws NullPointerException {
        super.initData();
    }


    @Override
    protected String getEmptyViewText() {
        return "暂无订单";
    }

    @Override
    public void setPresenter(IOrderListContract.Presenter presenter) {
        if (presenter == null) {
            // When handed null, builds an OrderListPresenter bound to this view.
            this.presenter = new OrderListPresenter(this);
        }
    }

    @Override
    public void onLoadData() {
        // Every load from here restarts at page 1 and shows the loading view before the request is
        // made.
        page = 1;
        onShowLoading();
        presenter.doLoadData(orderStatus, orderType, String.valueOf(page), true);  //从网络上加载数据
    }

    //选择支付方式对话框
    @Override
    public void getPayType(PayTypeBean bean, OrderListEntity.ListBean listBean) {
        List<PayTypeBean.ListBean> list = bean.getList();
        // Clearing the earlier choice means a method picked for another order cannot be reused;
        // the user must pick again.
        this.payType = "";
        this.paymentId = "";

        View payMetholdLayout = View.inflate(mContext, R.layout.popwindow_pay_method, null);
        RadioButton rb_wechat = payMetholdLayout.findViewById(R.id.rb_paymethod_wechat);
        RadioButton rb_alipay = payMetholdLayout.findViewById(R.id.rb_paymethod_alipay);
        RadioButton rb_credit = payMetholdLayout.findViewById(R.id.rb_paymethod_balance);
        final CustomPopWindow window = PopwindowHelper.showPopwindowHeightWrap(mContext, payMetholdLayout, recyclerView, false);

        // Shows the wechat, alipay or balance radio button for each matching entry, compared
        // case-insensitively; if nothing matches, paymentId stays empty and confirm only shows the
        // prompt toast.
        if (list != null && list.size() > 0) {
            for (final PayTypeBean.ListBean b : list) {
                // This local payType shadows the field, so the click handlers write through
                // OrderListTabFragment.this.
                final String payType = b.getType(); // wechat
                String typeText = b.getType_text();  // 支付宝
                if ("wechat".equalsIgnoreCase(payType)) {
                    rb_wechat.setVisibility(View.VISIBLE);
                    rb_wechat.setText(typeText);

                    rb_wechat.setOnClickListener(view -> {
                        OrderListTabFragment.this.payType = payType;
                        OrderListTabFragment.this.paymentId = b.getPayment_id();
                    });
                } else if ("alipay".equalsIgnoreCase(payType)) {
                    rb_alipay.setVisibility(View.VISIBLE);
                    rb_alipay.setText(typeText);

                    rb_alipay.setOnClickListener(view -> {
                        OrderListTabFragment.this.payType = payType;
                        OrderListTabFragment.this.paymentId = b.getPayment_id();
                    });
                } else if ("balance".equalsIgnoreCase(payType)) {
                    rb_credit.setVisibility(View.VISIBLE);
                    // The balance option shows the shop's balance label instead of the server's
                    // type_text.
                    rb_credit.setText(balanceTitle);

                    rb_credit.setOnClickListener(view -> {
                        OrderListTabFragment.this.payType = payType;
                        OrderListTabFragment.this.paymentId = b.getPayment_id();
                    });
                }
            }
        }

        payMetholdLayout.findViewById(R.id.tv_confirm).setOnClickListener(view -> {
            // Balance asks for a second confirmation before paying, while the other methods pay at
            // once; either way the pay request starts, then the popup closes and a loading dialog
            // appears.
            if (TextUtils.isEmpty(OrderListTabFragment.this.paymentId)) {
                PromptManager.toastInfo("请选择支付方式");
            } else if ("balance".equals(OrderListTabFragment.this.payType)) {
                // 余额支付，先提示
                PromptManager.showPromptDialog(mContext, "确定使用" + balanceTitle + "支付吗?", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            OrderListTabFragment.this.doOrderPay(OrderListTabFragment.this.paymentId, listBean, OrderListTabFragment.this.payType);
                            window.dissmiss();
                            PromptManager.showLoadingDialog(OrderListTabFragment.this.mContext);
                        }
                    }
                });
            } else {
                OrderListTabFragment.this.doOrderPay(OrderListTabFragment.this.paymentId, listBean, OrderListTabFragment.this.payType);
                window.dissmiss();
                PromptManager.showLoadingDialog(OrderListTabFragment.this.mContext);
            }
        });
        payMetholdLayout.findViewById(R.id.iv_close).setOnClickListener(view -> {
            if (window != null) {
                window.dissmiss();
            }
        });
    }

    /**
     * Snapshot of the order last paid through doOrderPay, written only after the server accepts
     * the pay request; showPayResult reads the goods ids and handleWxPay reads the order id.
     */
    private String selectOrderId;
    private String[] selectOrderGoodsId;
    private String groupTeamId;
    private boolean selectOrderIsGroup;

    /**
     * 选择完成支付方式后会调用这个方法
     *
     * @param paymentId
     * @param listBean
     * @param payType
     */
    final void doOrderPay(String paymentId, OrderListEntity.ListBean listBean, String payType) {
        // Only the order id and chosen payment id go to the server; the method type only decides
        // how the reply is handled.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("order_id", listBean.getId());
        paramsMap.put("payment_id", paymentId);

        ItemServiceApi.orderPay(paramsMap).as(bindAutoDispose()).subscribe(new Observer<String>() {
            // Raw JSON reply kept from onNext and parsed only in onComplete, once for each shape
            // it is read as.
            private String payResultJson;

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                payResultJson = s;
            }

            @Override
            public void onError(Throwable e) {
                // Both outcomes close the loading dialog that was shown when the pay method was
                // confirmed.
                PromptManager.closeLoadingDialog();
                PromptManager.toastError(getString(R.string.bad_network));
            }

            @Override
            public void onComplete() {
                PromptManager.closeLoadingDialog();
                // The same reply is read first as a BaseResponse to check error, then again as the
                // payment bean for the chosen method.
                BaseResponse response = new Gson().fromJson(payResultJson, BaseResponse.class);
                if (response.error == 0) {
                    // 跳转支付结果
                    // 退出当前activity
                    List<String> goodsIdList = new ArrayList<>();
                    if (listBean.getOrder_goods() != null) {
                        for (OrderListEntity.ListBean.OrderGoodsBean goods : listBean.getOrder_goods()) {
                            goodsIdList.add(goods.getGoods_id());
                        }
                    }
                    selectOrderId = listBean.getId();
                    selectOrderGoodsId = goodsIdList.toArray(new String[goodsIdList.size()]);
                    selectOrderIsGroup = !MyStringUtils.isTextNull(listBean.getTeam_id());  //是否是团队订单

                    // A non-empty price that parses to zero or less skips the payment SDKs: "0.00"
                    // gives 0.0, so the result page opens at once.
                    if (!MyStringUtils.isTextNull(listBean.getPay_price()) && Float.valueOf(listBean.getPay_price()) <= 0) {
                        // 说明不用支付
                        showPayResult(listBean.getId(), listBean.getTeam_id());
                    } else {
                        if ("alipay".equalsIgnoreCase(payType)) {
                            // 支付宝支付 - 调用支付宝支付
                            AliPayBean aliPayBean = new Gson().fromJson(payResultJson, AliPayBean.class);
                            // Success opens the result page; failure only toasts the memo from the
                            // Alipay result.
                            PayUtils.aliPay(OrderListTabFragment.this.mContext, aliPayBean, new PayUtils.OnAliPayResultListener() {
                                @Override
                                public void paySuccess(AliPayResult aliPayResult) {
                                    showPayResult(listBean.getId(), listBean.getTeam_id());
                                }

                                @Override
                                public void payFailed(AliPayResult aliPayResult) {
                                    PromptManager.toastError(aliPayResult.getMemo());
                                }
                            });
                        } else if ("wechat".equalsIgnoreCase(payType)) {
                            WxPayBean bean = new Gson().fromJson(payResultJson, WxPayBean.class);
                            // Launches WeChat pay with the parsed bean; handleWxPay takes the
                            // outcome when a WxPayEvent arrives.
                            PayUtils.wxPay(OrderListTabFragment.this.mContext, bean);
                        } else {
                            // 其它方式支付 - 余额支付
                            BaseResponse baseResponse = new Gson().fromJson(payResultJson, BaseResponse.class);
                            if (baseResponse.error == 0) {
                                showPayResult(listBean.getId(), listBean.getTeam_id());
                            } else {
                                PromptManager.toastError("支付失败");
                            }
                        }
                    }
                } else {
                    PromptManager.toastError(response.message);
                }
            }
        });
    }

    //展示支付结果
    private void showPayResult(String orderId, String teamId) {
        // Goods ids come from the last doOrderPay rather than a parameter, so this must run after
        // an accepted pay request; a non-empty team id marks a group order, rewards of type
        // "consume" are requested for the order, and the host is finished.
        PayResultActivity.start(mContext, orderId, selectOrderGoodsId, !MyStringUtils.isTextNull(teamId));
        RewardActivity.getRewards(mContext, "consume", orderId);
        mContext.finish();
    }
}
