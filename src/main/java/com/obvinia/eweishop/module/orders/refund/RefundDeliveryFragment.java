/*
 * Collects return shipping details for a refund and submits them. Tapping the company field
 * fetches the express list and shows it as a chooser. Picking an entry fills the field and records
 * that entry's code in deliveryCode. submit checks that a tracking number and a code are present,
 * then posts express_code, express_sn and refund_id. On error 0 it reopens the refund detail
 * screen and closes the host activity.
 */
package com.obvinia.eweishop.module.orders.refund;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.easy.module.customerview.setting.EditSettingLayout;
import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.api.order.OrderServiceApi;
import com.obvinia.eweishop.bean.me.order.ExpressBean;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.base.IBasePresenter;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.utils.PromptManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 填写退货物流
 */
public class RefundDeliveryFragment extends BaseFragment<IBasePresenter> {

  @BindView(R.id.logistics_company) EditSettingLayout settingLayout;

  @BindView(R.id.et_delivery_no) EditText etDeliveryNo;

  /**
   * Code of the chosen express company. It stays null until an entry is picked, and submit treats
   * that as no company chosen.
   */
  private String deliveryCode;

  public static RefundDeliveryFragment newInstance(String refundId) {
    final Bundle args = new Bundle();
    args.putString("refund_id", refundId);
    final RefundDeliveryFragment fragment = new RefundDeliveryFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected String getTitle() {
    return "填写物流信息";
  }

  @Override protected int attachLayoutId() {
    return R.layout.fragment_refund_delivery;
  }

  @Override protected void initData() throws NullPointerException {

  }

  /**
   * No presenter is kept, because network calls go straight to OrderServiceApi.
   */
  @Override public void setPresenter(IBasePresenter presenter) {

  }

  @Override protected void initView(View view) {
    // The field cannot take focus, so a tap only fires the click listener below and the user
    // cannot type a company name.
    settingLayout.getEditText().setFocusable(false);
    settingLayout.getEditText().setOnClickListener(v -> {
      PromptManager.showLoadingDialog(mContext);
      OrderServiceApi.getExpressList().subscribe(new SimpleNetObserver<ExpressBean>() {
        @Override public void onSuccess(ExpressBean expressBean) {
          List<ExpressBean.ListBean> bean = expressBean.getList();
          doShowLogisticsListDiaLog(bean);
        }
      });
    });
  }

  /**
   * Names are built in the same order as logisticsList, so the position the dialog reports indexes
   * the matching entry. Picking the third name gives position 2, and deliveryCode becomes
   * logisticsList.get(2).getCode().
   */
  final void doShowLogisticsListDiaLog(List<ExpressBean.ListBean> logisticsList) {
    List<String> logisticsNames = new ArrayList<>();
    for (ExpressBean.ListBean logistics : logisticsList) {
      logisticsNames.add(logistics.getName());
    }
    new MaterialDialog.Builder(mContext)
        .items(logisticsNames)
        .title("请选择物流公司")
        .itemsCallback((dialog, itemView, position, text) -> {
          settingLayout.getEditText().setText(text.toString());
          deliveryCode = logisticsList.get(position).getCode();
        })
        .show();
  }

  @OnClick(R.id.btn_refund_delivery_submit) void submit() {
    // The tracking number is checked first, so when both values are missing only that error is
    // shown.
    if (TextUtils.isEmpty(etDeliveryNo.getText().toString())) {
      PromptManager.toastError("请输入物流单号");
      return;
    }

    if (TextUtils.isEmpty(deliveryCode)) {
      PromptManager.toastError("请选择快递公司");
      return;
    }
    Map<String, String> params = new HashMap<>();
    params.put("express_code", deliveryCode);
    params.put("express_sn", etDeliveryNo.getText().toString());
    // Read from the arguments set in newInstance. It is held in a local so the success callback
    // can reuse it.
    String refund_id = getArguments().getString("refund_id");
    params.put("refund_id", refund_id);
    onShowLoading();
    OrderServiceApi.refundSend(params).subscribe(new SimpleNetObserver<BaseResponse>() {
      @Override public void onSuccess(BaseResponse response) {
        onHideLoading();
        // Error 0 counts as success. Any other value shows the server message and leaves the form
        // open for another try.
        if (response.error == 0) {
          // Any running detail screen is finished before a new one is started, so only the newly
          // started one remains.
          ActivityUtils.finishActivity(RefundDetailActivity.class);
          RefundDetailActivity.start(mContext, refund_id);
          // mContext is used as an Activity here, so finish closes the host delivery screen.
          mContext.finish();
        } else {
          PromptManager.toastError(response.message);
        }
      }
    });
  }

}
