/*
 * Handles the balance-payment confirmation dialog. On the positive button it starts payment with
 * the fragment's current paymentId and payType, closes the pay popup and shows a loading dialog.
 */
package com.obvinia.eweishop.module.orders.detail;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.easy.module.weight.CustomPopWindow;
import com.obvinia.eweishop.bean.me.order.OrderDetailEntity;
import com.obvinia.eweishop.utils.PromptManager;

class PayConfirmCallback implements MaterialDialog.SingleButtonCallback {
    final OrderDetailFragment orderDetailFragment;
    final OrderDetailEntity detailEntity;
    final CustomPopWindow customPopWindow;

    PayConfirmCallback(OrderDetailFragment fragment, OrderDetailEntity entity, CustomPopWindow pop) {
        orderDetailFragment = fragment;
        detailEntity = entity;
        customPopWindow = pop;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        if (which == DialogAction.POSITIVE) {
            // paymentId and payType are read when the button is tapped, not when the callback is
            // built, so the latest radio choice is used.
            orderDetailFragment.doOrderPay(orderDetailFragment.paymentId, detailEntity.getOrder(), orderDetailFragment.payType);
            customPopWindow.dissmiss();
            PromptManager.showLoadingDialog(orderDetailFragment.mContext);
        }
    }
}
