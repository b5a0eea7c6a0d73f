/*
 * Shows one ordered item and lets the user pick a refund service type for it. initData reads the
 * order and goods ids set by newInstance and asks the presenter to load refund info. The presenter
 * answers through doShowRefundInfo, which fills the item card, sets up the quantity stepper and
 * reveals the service rows the server allows. Tapping a row maps it to a type code and hands the
 * loaded goods with that code to the host RefundActivity.
 */
package com.obvinia.eweishop.module.orders.refund;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.aop.singleclick.SingleClick;
import com.obvinia.eweishop.bean.me.order.RefundCreateBean;
import com.obvinia.eweishop.bean.me.order.RefundResultBean;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefundFragment extends BaseFragment<IRefundContract.Presenter>
    implements IRefundContract.View {
  /**
   * These keys name both the fragment arguments and the request parameters built in initData.
   */
  public static final String ORDER_ID = "order_id";
  public static final String ORDER_GOODS_ID = "order_goods_id";

  @BindView(R.id.rl_refund_tuihuotuikuan) RelativeLayout rlTuihuoTuikuan;
  @BindView(R.id.rl_refund_jintuikuan) RelativeLayout rlJintuikuan;
  @BindView(R.id.rl_refund_huanhuo) RelativeLayout rlHuanhuo;

  @BindView(R.id.iv_refunditem_itemimage) RoundedImageView ivItemImage;
  @BindView(R.id.tv_refunditem_itemname) TextView tvItemName;
  @BindView(R.id.tv_refunditem_itemsku) TextView tvItemSku;
  @BindView(R.id.tv_refunditem_itemprice) TextView tvItemPrice;
  @BindView(R.id.tv_refunditem_applynum) TextView tvBuyNum;

  @BindView(R.id.iv_itemwindow_numreduce) ImageView ivNumReduce;
  @BindView(R.id.iv_itemwindow_numadd) ImageView ivNumAdd;
  @BindView(R.id.et_itemwindow_num) EditText etNum;

  /**
   * Set by doShowRefundInfo and read by toCreateRefund; it stays null until the load result
   * arrives.
   */
  private RefundCreateBean.OrderGoodsBean order_goods;

  public static RefundFragment newInstance(String order_id, String order_goods_id) {

    Bundle args = new Bundle();
    args.putString(ORDER_ID, order_id);
    args.putString(ORDER_GOODS_ID, order_goods_id);

    RefundFragment fragment = new RefundFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected void initView(View view) {

  }

  /**
   * Requires arguments from newInstance: without them getArguments() returns null and the
   * getString call throws the declared NullPointerException.
   */
  @Override protected void initData() throws NullPointerException {
    onShowLoading();
    Bundle arguments = getArguments();
    String orderId = arguments.getString(ORDER_ID);
    String orderGoodsId = arguments.getString(ORDER_GOODS_ID);
    Map<String, String> paramMap = new HashMap<>();
    paramMap.put(ORDER_ID, orderId);
    paramMap.put(ORDER_GOODS_ID, orderGoodsId);
    presenter.doLoadRefundInfo(paramMap);
  }

  @Override protected int attachLayoutId() {
    return R.layout.fragment_refund;
  }

  @Override protected String getTitle() {
    return "选择服务类型";
  }

  /**
   * When given null, it builds a RefundPresenter around this fragment and stores it in the
   * presenter field that initData uses.
   */
  @Override public void setPresenter(IRefundContract.Presenter presenter) {
    if (presenter == null) {
      this.presenter = new RefundPresenter(this);
    }
  }

  @Override public void doShowRefundInfo(RefundCreateBean refundCreateBean) {
    order_goods = refundCreateBean.getOrder_goods();
    String strBuyNum = order_goods.getTotal();
    //购买数量
    int maxBuyNum = MyStringUtils.str2Int(strBuyNum);
    etNum.setText(strBuyNum);
    //数量减一
    ivNumReduce.setOnClickListener((v) -> {
      int nowNum = MyStringUtils.str2Int(etNum.getText().toString());
      nowNum -= 1;
      etNum.setText(String.valueOf(nowNum));
      if (nowNum <= 1) ivNumReduce.setEnabled(false);
      if (nowNum < maxBuyNum) ivNumAdd.setEnabled(true);
    });
    //数量加一
    ivNumAdd.setOnClickListener((v) -> {
      int nowNum = MyStringUtils.str2Int(etNum.getText().toString());
      nowNum += 1;
      etNum.setText(String.valueOf(nowNum));
      if (nowNum >= maxBuyNum) ivNumAdd.setEnabled(false);
      if (nowNum > 1) ivNumReduce.setEnabled(true);
    });

    // Add starts disabled because the count begins at the maximum; reduce is also disabled when
    // the maximum is 1 or less, so the buttons never take the count below 1.
    ivNumAdd.setEnabled(false);
    if (maxBuyNum <= 1) ivNumReduce.setEnabled(false);
    ImageLoader.getInstance().load(order_goods.getThumb()).fragment(this).into(ivItemImage);
    tvItemName.setText(order_goods.getTitle());
    String option_title = order_goods.getOption_title();
    // Without an option title, the SKU line keeps whatever text the layout gives it.
    if (!TextUtils.isEmpty(option_title)) {
      tvItemSku.setText(String.format("规格分类:%s", option_title));
    }
    // Each setter styles the text appended just before it: the label at 13sp in text_w2, then the
    // ¥-prefixed unit price at 16sp, bold, in text_w1.
    SpannableStringBuilder priceSpannable =
        new SpanUtils().append("单价：")
            .setFontSize(13, true)
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.text_w2))
            .append(String.format("¥%s", order_goods.getPrice_unit()))
            .setFontSize(16, true)
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.text_w1))
            .setBold()
            .create();
    tvItemPrice.setText(priceSpannable);

    // Shows the ordered total from the server, not the stepper's current value.
    SpannableStringBuilder buyNumber =
        new SpanUtils().append("购买数量：")
            .setFontSize(12, true)
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.text_w2))
            .append(strBuyNum)
            .setFontSize(15, true)
            .setForegroundColor(ContextCompat.getColor(mContext, R.color.text_w1))
            .setBold()
            .create();
    tvBuyNum.setText(buyNumber);

    List<Integer> allow_type_list = order_goods.getAllow_type();
    // With a null or empty list, no row is revealed.
    if (allow_type_list != null && allow_type_list.size() > 0) {
      handleRefundType(allow_type_list);
    }
  }

  @Override public void doShowRefundResult(RefundResultBean refundResultBean) {
  }

  @Override public void doshoRefundCancelResult() {
  }

  /**
   * Only makes rows visible and never hides them, so a row whose code is absent keeps its layout
   * visibility. Codes 1, 2 and 3 map to rlJintuikuan, rlTuihuoTuikuan and rlHuanhuo.
   */
  private void handleRefundType(List<Integer> allow_type_list) {
    if (allow_type_list.contains(1)) {
      rlJintuikuan.setVisibility(View.VISIBLE);
    }
    if (allow_type_list.contains(2)) {
      rlTuihuoTuikuan.setVisibility(View.VISIBLE);
    }
    if (allow_type_list.contains(3)) {
      rlHuanhuo.setVisibility(View.VISIBLE);
    }
  }

  @SingleClick
  @OnClick({ R.id.rl_refund_tuihuotuikuan, R.id.rl_refund_jintuikuan, R.id.rl_refund_huanhuo })
  void toCreateRefund(View view) {
    // Uses the same codes as handleRefundType, and 0 remains only for an id outside the three
    // rows. mContext must be a RefundActivity for the cast after the switch.
    int refundType = 0;
    switch (view.getId()) {
      case R.id.rl_refund_tuihuotuikuan:
        refundType = 2;
        break;
      case R.id.rl_refund_jintuikuan:
        refundType = 1;
        break;
      case R.id.rl_refund_huanhuo:
        refundType = 3;
        break;
    }
    ((RefundActivity) mContext).showRefundInfoFragment(order_goods, refundType);
  }
}
