/*
 * Binds one order row: shop name, status text and color, goods count, price and evaluate label. It
 * fills a nested list of the order's goods, each marked with a group-buy or flash-sale label. The
 * order's status string decides which action bar is shown. Taps on the row's buttons go to the
 * outer adapter's item-child click listener, and taps on a goods row open that order's detail
 * screen. The team_id field is shared by convert and isGroup().
 */
package com.obvinia.eweishop.module.orders.orderlist;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.me.order.OrderListEntity;
import com.obvinia.eweishop.module.orders.detail.OrderDetailActivity;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.UIUtils;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderListEntity.ListBean, BaseViewHolder> {

    /**
     * Set once by the constructor. Value 1 marks flash-sale lists, and it decides the goods
     * label's background and whether it shows.
     */
    private int orderType;
    private String team_id;


    public OrderListAdapter(int layoutResId, @Nullable List<OrderListEntity.ListBean> data, int orderType) {
        super(layoutResId, data);
        this.orderType = orderType;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListEntity.ListBean item) {

        // Stored in a field: isGroup() reads the team_id of the item most recently passed to
        // convert; the goods sub-adapter reads its own order's team_id instead.
        team_id = item.getTeam_id();
        // The status text is drawn in text_w2 for cancelled orders ("-1") and for status "3" with
        // comment_button_status 0. All other cases use color m. The evaluate text is "evaluate and
        // share" only when comment_button_status is 1.
        helper
                .setText(R.id.tv_seller, item.getShop_name())
                .setText(R.id.tv_seller_wait, item.getShop_name())
                .setText(R.id.tv_normal_status, item.getStatusText())
                .setText(R.id.tv_goods_num, mContext.getString(R.string.order_list_order_wait_pay_prompt, item.getGoods_num()))
                .setText(R.id.tv_order_price, "¥" + item.getPay_price())
                .setText(R.id.tv_evaluate, item.getComment_button_status() == 1 ? "评价晒单" : "追加评价")
                .setTextColor(R.id.tv_normal_status, ContextCompat.getColor(mContext, "-1".equals(item.getStatus()) ||
                        (item.getComment_button_status() == 0 && "3".equals(item.getStatus())) ? R.color.text_w2 : R.color.m))
                .addOnClickListener(R.id.tv_seller_wait)
                .addOnClickListener(R.id.tv_seller);//店铺
        //子项
        RecyclerView rv_goods = helper.getView(R.id.rv_goods);
        rv_goods.setLayoutManager(new LinearLayoutManager(mContext));
        // The goods adapter is rebuilt on every bind, so it always lists the current order's
        // goods.
        BaseQuickAdapter<OrderListEntity.ListBean.OrderGoodsBean, BaseViewHolder> goodsAdapter = new BaseQuickAdapter<OrderListEntity.ListBean.OrderGoodsBean, BaseViewHolder>(R.layout.item_order_list_goods, item.getOrder_goods()) {
            @Override
            protected void convert(BaseViewHolder helper1, OrderListEntity.ListBean.OrderGoodsBean b) {
                //设置标签
                switch (orderType) {
                    case 1:
                        helper1.setBackgroundRes(R.id.tv_group_label, R.drawable.solid_seckill_label_order);
                        break;
                    case 2:
                        helper1.setBackgroundRes(R.id.tv_group_label, R.drawable.solid_group_label);
                        break;
                    default:
                        helper1.setBackgroundRes(R.id.tv_group_label, R.drawable.solid_group_label);
                        break;
                }

                ImageLoader.getInstance().load(b.getThumb()).context(helper1.itemView.getContext()).into(helper1.getView(R.id.iv_item_profile));
                // The label shows for a group order or any row in a flash-sale list. Its text is
                // "group buy" whenever team_id is present, even when orderType is 1.
                helper1.setText(R.id.tv_item_name, b.getTitle())
                        .setText(R.id.tv_item_sku, b.getOption_title())
                        .setVisible(R.id.tv_group_label, !TextUtils.isEmpty(item.getTeam_id()) || isSeckill())
                        .setText(R.id.tv_group_label, !TextUtils.isEmpty(item.getTeam_id()) ? "拼团" : "秒杀")
                        //设置价格大小
                        .setText(R.id.tv_item_price, UIUtils.handlerPriceFontSize(b.getPrice_unit(), ConvertUtils.sp2px(12), ConvertUtils.sp2px(17)))
                        .setText(R.id.tv_item_num, mContext.getString(R.string.order_list_goods_num, b.getTotal()));

            }
        };
        // Tapping the refund view in a goods row only shows that goods' refund type as a toast.
        goodsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_refund:
                    String refundType = goodsAdapter.getData().get(position).getRefund_type();
                    PromptManager.toastInfo(refundType);
                    break;
                default:
                    break;
            }
        });
        // These are registered on the outer holder, so the screen tells the buttons apart by view
        // id in one listener.
        helper.addOnClickListener(R.id.tv_remind_send)//提醒发货
                .addOnClickListener(R.id.tv_order_cancel)//取消订单
                .addOnClickListener(R.id.tv_go_pay)//去付款
                .addOnClickListener(R.id.tv_order_delete_all)//删除所有订单
                .addOnClickListener(R.id.tv_buy_again_all)//所有再次购买
                .addOnClickListener(R.id.tv_order_delete)//删除该订单
                .addOnClickListener(R.id.tv_buy_again)//再次购买
                .addOnClickListener(R.id.tv_buy_again_cancel)//再次购买
                .addOnClickListener(R.id.tv_evaluate)//评价晒单
                .addOnClickListener(R.id.tv_order_delete_cancel)//删除
                .addOnClickListener(R.id.tv_order_logistics)//查看物流
                .addOnClickListener(R.id.tv_confirm_take)//确认收货
                .addOnClickListener(R.id.tv_order_all_groupdetail)//全部
                .addOnClickListener(R.id.tv_order_cancel_groupdetail)//取消拼团
                .addOnClickListener(R.id.tv_order_wait_send_groupdetail)//待发货
                .addOnClickListener(R.id.tv_order_wait_take_groupdetail)//待收货
                .addOnClickListener(R.id.tv_order_groupdetail_detail)//详情
                .addOnClickListener(R.id.tv_detail)//详情
                .addOnClickListener(R.id.tv_order_wait_evaluate_groupdetail);//详情
        goodsAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens the detail screen with the tapped goods' own order id.
            OrderDetailActivity.start(mContext, item.getOrder_goods().get(position).getOrder_id(), true);
        });
        rv_goods.setAdapter(goodsAdapter);


        // Rows are recycled, so each case sets every bar explicitly; a reused view would otherwise
        // keep the last order's bars. setViewVisible passes its flag straight to setGone, where
        // true shows the views, as the "show" comments mark. "null" is the literal status string
        // of the all-orders tab.
        switch (item.getStatus()) {
            case "null"://全部
                helper.setGone(R.id.tv_order_all_groupdetail, isGroup());
                setViewVisible(false, helper, R.id.rl_wait_pay_top, R.id.rl_wait_send, R.id.rl_wait_evaluate, R.id.rl_wait_pay_bottom, R.id.rl_wait_take, R.id.rl_order_cancel, R.id.rl_detail);
                setViewVisible(true, helper, R.id.rl_normal_top, R.id.rl_order_all);//显示
                break;
            case "-1":
                helper.setGone(R.id.tv_order_cancel_groupdetail, isGroup());
                setViewVisible(false, helper, R.id.rl_wait_evaluate, R.id.rl_wait_pay_top, R.id.rl_wait_pay_bottom, R.id.rl_wait_take, R.id.rl_order_all, R.id.rl_wait_send, R.id.rl_detail);
                setViewVisible(true, helper, R.id.rl_normal_top, R.id.rl_order_cancel);//显示
                break;
            case "0":
                setViewVisible(true, helper, R.id.rl_wait_pay_top, R.id.rl_wait_pay_bottom);//显示
                setViewVisible(false, helper, R.id.rl_normal_top, R.id.rl_wait_send, R.id.rl_wait_evaluate, R.id.rl_order_all, R.id.rl_wait_take, R.id.rl_order_cancel, R.id.rl_detail);
                break;
            case "1":
                helper.setGone(R.id.tv_order_wait_send_groupdetail, isGroup());
                setViewVisible(false, helper, R.id.rl_wait_pay_top, R.id.rl_wait_pay_bottom, R.id.rl_wait_evaluate, R.id.rl_order_all, R.id.rl_wait_take, R.id.rl_order_cancel, R.id.rl_detail);
                setViewVisible(true, helper, R.id.rl_normal_top, R.id.rl_wait_send);//显示
                break;
            case "2":
                // For status "2", tracking is shown only when type is neither "2" nor "3" and
                // dispatch_type isn't "3".
                helper.setGone(R.id.tv_order_wait_take_groupdetail, isGroup())
                        .setGone(R.id.tv_order_logistics, !"2".equals(item.getType()) && !"3".equals(item.getType()) && !"3".equals(item.getDispatch_type()));
                setViewVisible(false, helper, R.id.rl_wait_pay_top, R.id.rl_wait_pay_bottom, R.id.rl_wait_evaluate, R.id.rl_order_all, R.id.rl_wait_send, R.id.rl_order_cancel, R.id.rl_detail);
                setViewVisible(true, helper, R.id.rl_normal_top, R.id.rl_wait_take);//显示
                break;
            case "3":
                helper.setGone(R.id.tv_order_wait_evaluate_groupdetail, isGroup())
                        .setGone(R.id.tv_buy_again, !isGroup());
                setViewVisible(false, helper, R.id.rl_wait_pay_top, R.id.rl_wait_pay_bottom, R.id.rl_wait_take, R.id.rl_order_all, R.id.rl_wait_send, R.id.rl_order_cancel, R.id.rl_detail);
                setViewVisible(true, helper, R.id.rl_normal_top, R.id.rl_wait_evaluate);//显示
                break;
            // Statuses "-2" and "1.5" share the plain detail bar.
            case "-2":
            case "1.5":
                helper.setGone(R.id.tv_order_groupdetail_detail, isGroup());
                setViewVisible(false, helper, R.id.rl_wait_evaluate, R.id.rl_wait_pay_top, R.id.rl_wait_pay_bottom, R.id.rl_wait_take, R.id.rl_order_all, R.id.rl_wait_send, R.id.rl_order_cancel);
                setViewVisible(true, helper, R.id.rl_normal_top, R.id.rl_detail);//显示
                break;
            default:
                // An unknown status hides every bar, including the top bar.
                setViewVisible(false, helper, R.id.rl_normal_top, R.id.rl_wait_evaluate, R.id.rl_wait_pay_top, R.id.rl_wait_pay_bottom, R.id.rl_wait_take, R.id.rl_order_all, R.id.rl_wait_send, R.id.rl_order_cancel, R.id.rl_detail);
                break;
        }
        // The evaluate button shows whenever comment_button_status is nonzero, and the pay button
        // only for status "0", whatever the case above set.
        helper.setGone(R.id.tv_evaluate, item.getComment_button_status() != 0).setGone(R.id.tv_go_pay, "0".equals(item.getStatus()));
    }

    private boolean isGroup() {
        return !TextUtils.isEmpty(team_id);
    }

    private boolean isSeckill() {
        return 1 == orderType;
    }

    /**
     * The flag's name aside, true makes the views visible.
     */
    private void setViewVisible(boolean isGone, BaseViewHolder helper, int... viewIds) {
        for (int viewId : viewIds) {
            helper.setGone(viewId, isGone);
        }
    }
}
