/*
 * Shows one distribution order's details. initData reads the order id from the arguments and asks
 * the presenter to load it, and the presenter hands the result back through doShowIndexData. That
 * callback fills the member, buyer, shipping, status, payment and price views, shows or hides rows
 * by the order's status and type codes, and builds a new goods list adapter each time. It fills
 * mExtraAdapter, which is created in initView. Tapping a goods row opens its item page, the refund
 * child view opens a refund screen, and the copy view puts the order code on the clipboard.
 */
package com.obvinia.eweishop.module.distribution.order.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.easy.module.weight.recyclerview.LinearSpaceItemDecoration;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.distribution.DistributionOrderDetailBean;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.item.detail.ItemDetailActivity;
import com.obvinia.eweishop.module.orders.refund.RefundActivity;
import com.obvinia.eweishop.module.orders.refund.RefundDetailActivity;
import com.obvinia.eweishop.utils.ExpandRecyclerAdapter;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.UIUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class DistributionOrderDetailFragment extends BaseFragment<IDistributionOrderDetailContract.Presenter> implements IDistributionOrderDetailContract.View {


    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_level)
    TextView tvLevel;


    @BindView(R.id.tv_order_take_name)
    TextView tvOrderTakeName;
    @BindView(R.id.tv_order_take_phone)
    TextView tvOrderTakePhone;
    @BindView(R.id.tv_order_take_address)
    TextView tvOrderTakeAddress;


    @BindView(R.id.tv_order_send_time)
    TextView tvOrderSendTime;
    @BindView(R.id.rl_send_time)
    RelativeLayout rlSendTime;

    @BindView(R.id.tv_order_complete_time)
    TextView tvCompleteTime;
    @BindView(R.id.rl_order_complete)
    RelativeLayout rlCompleteTime;

    @BindView(R.id.tv_price_dispatch)
    TextView tvPriceDispatch;


    @BindView(R.id.rv_order_itemlist)
    RecyclerView rvItemList;


    @BindView(R.id.tv_status_text)
    TextView tvStatusText;

    @BindView(R.id.tv_order_code)
    TextView tvOrderCode;

    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;

    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.tv_order_pay_type)
    TextView tvOrderPayType;
    @BindView(R.id.tv_order_pay_time)
    TextView tvOrderPayTime;

    @BindView(R.id.tv_price_original)
    TextView tvPriceOrginal;
    @BindView(R.id.rv_extra)
    RecyclerView rvExtra;
    @BindView(R.id.tv_real_price)
    TextView tvPriceReal;

    /**
     * Rebuilt on every doShowIndexData call from that response's goods list; the click handlers
     * read rows back from it by position.
     */
    private ExpandRecyclerAdapter<DistributionOrderDetailBean.OrderBean.OrderGoodsBean> mOrderItemAdapter;
    private BaseQuickAdapter<DistributionOrderDetailBean.OrderBean.ExtraPricePackageBean, BaseViewHolder> mExtraAdapter;
    /**
     * Read from the arguments in initData; RefundActivity also receives it when a goods row has no
     * refund yet.
     */
    private String orderId;

    /**
     * Uses the same "order_id" key that initData reads, so the id stays with the fragment's
     * arguments.
     */
    public static DistributionOrderDetailFragment newInstance(String orderId) {

        Bundle args = new Bundle();
        args.putString("order_id",orderId);
        DistributionOrderDetailFragment fragment = new DistributionOrderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "订单详情";
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_distribution_order_detail;
    }

    @Override
    protected void initView(View rootView) {
        rvItemList.addItemDecoration(new LinearSpaceItemDecoration(ConvertUtils.dp2px(20f)));

        mExtraAdapter = new BaseQuickAdapter<DistributionOrderDetailBean.OrderBean.ExtraPricePackageBean, BaseViewHolder>(R.layout.item_left_right_red_text) {
            @Override
            protected void convert(BaseViewHolder helper, DistributionOrderDetailBean.OrderBean.ExtraPricePackageBean item) {
                // Each row shows the key and the value as a deduction, e.g. a value of 5 renders
                // as "- ¥5".
                helper.setText(R.id.tv_extra_name,item.getK()).setText(R.id.tv_extra_price,"- ¥"+String.valueOf(item.getV()));
            }
        };
        rvExtra.setAdapter(mExtraAdapter);
    }

    @Override
    protected void initData() throws NullPointerException {
        // Without arguments, orderId stays null and is still passed to the presenter.
        if (getArguments() != null) {
            orderId = getArguments().getString("order_id");
        }
        presenter.doLoadData(orderId);
    }

    @Override
    public void doShowIndexData(DistributionOrderDetailBean bean) {
        PromptManager.closeLoadingDialog();
        DistributionOrderDetailBean.OrderBean order = bean.getOrder();
        // Nothing is updated when the response has no order, so the views keep whatever they
        // showed before.
        if (order != null) {
            tvName.setText(order.getMember_nickname());
            // A null avatar URL becomes an empty string, and the default avatar serves as both the
            // placeholder and the error image.
            ImageLoader.getInstance().load(order.getMember_avatar() == null ? "" : order.getMember_avatar()).placeholder(R.mipmap.avatar_default).error(R.mipmap.avatar_default).fragment(this).into(ivAvatar);
            tvLevel.setText(order.getCommission_level());

            //顾客信息
            tvOrderTakeName.setText(order.getBuyer_name());
            tvOrderTakePhone.setText(order.getBuyer_mobile());
            // Only province, city and area are shown, followed by a fixed mask instead of the
            // street address; string concatenation shows any null part as the text null.
            String address = order.getAddress_province() + order.getAddress_city() + order.getAddress_area() + "****";
            tvOrderTakeAddress.setText(address);

            //状态为0时隐藏支付信息
            llPay.setVisibility("0".equals(order.getStatus()) ? View.GONE : View.VISIBLE);

            //类型为2或状态不为2、3时隐藏发货时间
            if("2".equals(order.getType()) || (!"2".equals(order.getStatus()) && !"3".equals(order.getStatus()))) {
                // Reached for type "2" or for a status other than "2" and "3"; e.g. type "1" with
                // status "1" hides the row, while type "1" with status "3" takes the else branch
                // and shows it.
                rlSendTime.setVisibility(View.GONE);
            } else {
                rlSendTime.setVisibility(View.VISIBLE);
            }
            //发货时间
            tvOrderSendTime.setText(order.getSend_time());

            //计算运费
            String priceDispatch = "";
            // Shipping is free when the type is "2", the dispatch type is "2", or the price
            // converted to float is 0 or less; otherwise the raw price string gets a prefix, so
            // "8" shows as "¥8".
            if("2".equals(order.getType()) || "2".equals(order.getDispatch_type()) || (MyStringUtils.str2Float(order.getDispatch_price()) <= 0f) ) {
                priceDispatch = "免运费";
            } else {
                priceDispatch = "¥" + order.getDispatch_price();
            }
            //运费
            tvPriceDispatch.setText(priceDispatch);



            //完成时间
            rlCompleteTime.setVisibility("3".equals(order.getStatus()) ? View.VISIBLE : View.GONE);
            // Filled even when the row above is hidden because the status is not "3".
            tvCompleteTime.setText(order.getFinish_time());


            //订单状态
            tvStatusText.setText(order.getStatus_text());

            //基本信息
            tvOrderCode.setText(order.getOrder_no());
            tvOrderTime.setText(order.getCreate_time());

            //支付信息
            tvOrderPayType.setText(order.getPay_type_text());
            tvOrderPayTime.setText(order.getPay_time());

            //商品金额
            tvPriceOrginal.setText(getString(R.string.money_symbol,order.getGoods_price()));

            mExtraAdapter.setNewData(order.getExtra_price_package());
            // The paid amount is shown as received, with no currency symbol added, unlike the
            // goods price above.
            tvPriceReal.setText(order.getPay_price());


            // A new adapter is built for every response over that response's goods list, so both
            // listeners below are attached to this new instance.
            mOrderItemAdapter = new ExpandRecyclerAdapter<DistributionOrderDetailBean.OrderBean.OrderGoodsBean>(
                    R.layout.item_goods_detail_goods,
                    order.getOrder_goods(),
                    mContext,
                    false) {
                @Override
                protected void convertItem(BaseViewHolder helper, DistributionOrderDetailBean.OrderBean.OrderGoodsBean item) {
                    // In each row the plain count label is hidden and the other count label is
                    // shown instead, e.g. a total of 3 reads "×3". The refund view is hidden. The
                    // unit price is styled through handlerPriceFontSize with 12sp and 18sp
                    // converted to pixels.
                    helper.setText(R.id.tv_item_name, item.getTitle())
                            .setText(R.id.tv_item_sku, item.getOption_title())
                            .setText(R.id.tv_item_price, UIUtils.handlerPriceFontSize(item.getPrice_unit(), ConvertUtils.sp2px(12f), ConvertUtils.sp2px(18f)))
                            .setGone(R.id.tv_item_num,false)
                            .setText(R.id.tv_item_num_wait_pay, "×" + item.getTotal())
                            .setGone(R.id.tv_item_num_wait_pay,true)
                            .setGone(R.id.tv_refund,false);


                    ImageView imageView = helper.getView(R.id.iv_item_profile);
                    ImageLoader.getInstance().load(item.getThumb()).context(helper.itemView.getContext()).into(imageView);
                }
            };

            mOrderItemAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Reads the tapped row from the current adapter and opens its item page by goods
                // id.
                ItemDetailActivity.start(mContext, mOrderItemAdapter.getData().get(position).getGoods_id());
            });


            rvItemList.setAdapter(mOrderItemAdapter);


            // Only taps on the refund view do anything; other child view ids are ignored.
            mOrderItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                if (view.getId() == R.id.tv_refund) {

                    DistributionOrderDetailBean.OrderBean.OrderGoodsBean orderGoodsBean = (DistributionOrderDetailBean.OrderBean.OrderGoodsBean) adapter.getData().get(position);

                    String refundId = orderGoodsBean.getRefund_id();

                    // A refund id of "0" opens the refund request with this fragment's order id
                    // and the row id. Any other value, null included, opens that refund's detail.
                    if (!"0".equals(refundId)) {
                        //跳转到售后详情页
                        RefundDetailActivity.start(mContext, refundId);
                    } else {
                        //申请售后
                        RefundActivity.start(mContext, orderId, orderGoodsBean.getId());
                    }
                }
            });



        }
    }

    @Override
    public void setPresenter(IDistributionOrderDetailContract.Presenter presenter) {
        // When given null, creates a presenter bound to this view, which initData then uses.
        if (presenter == null) {
            this.presenter = new DistributionOrderDetailPresenter(this);
        }
    }

    @OnClick(R.id.tv_copy)
    void copyOrderCode() {
        ClipboardManager clipboard = (ClipboardManager) mContext
                .getSystemService(Context.CLIPBOARD_SERVICE); // 获取系统剪贴板 // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
        // Copies the displayed order code, trimmed, as plain text labelled "code".
        ClipData clipData = ClipData.newPlainText("code", tvOrderCode.getText().toString().trim());
        // The success toast appears only when the clipboard service was obtained.
        if (clipboard != null) {
            clipboard.setPrimaryClip(clipData);
            PromptManager.toastInfo("复制成功");
        }
    }
}
