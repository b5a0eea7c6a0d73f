/*
 * Handles the reply to a coupon claim made from a CouponAdapter row. It first closes the loading
 * dialog. On error code 0 it greys that row's views and toasts success; otherwise it toasts the
 * server message or a network-error text. The views are the ones captured when the row was bound,
 * and colours are resolved through the adapter's context.
 */
package com.obvinia.eweishop.module.nav.index.utils;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.utils.PromptManager;

class CouponObserver extends SimpleNetObserver<BaseResponse> {
    final CouponAdapter adapter;
    final ImageView ivReceived;
    final TextView tvPrice;
    final TextView tvTitle;
    final BaseViewHolder helper;

    CouponObserver(CouponAdapter adapter, ImageView ivReceived, TextView tvPrice, TextView tvTitle, BaseViewHolder helper) {
        this.adapter = adapter;
        this.ivReceived = ivReceived;
        this.tvPrice = tvPrice;
        this.tvTitle = tvTitle;
        this.helper = helper;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        PromptManager.closeLoadingDialog();
        // A null response is reported as a network error rather than as a server refusal.
        if (response != null) {
            // Only error 0 counts as claimed; price, title and both divider lines all take the
            // same text_w4 colour.
            if (response.error == 0) {
                ivReceived.setVisibility(View.VISIBLE);
                tvPrice.setTextColor(ContextCompat.getColor(adapter.getAdapterContext(), R.color.text_w4));
                tvTitle.setTextColor(ContextCompat.getColor(adapter.getAdapterContext(), R.color.text_w4));
                // line1 and line2 may be absent from the row layout, so they are null-checked;
                // view_dashline is used directly and switched to the ordercreate_coupon_dash_lose
                // drawable.
                View line1 = helper.getView(R.id.line1);
                if (line1 != null)
                    line1.setBackgroundColor(ContextCompat.getColor(adapter.getAdapterContext(), R.color.text_w4));
                View line2 = helper.getView(R.id.line2);
                if (line2 != null)
                    line2.setBackgroundColor(ContextCompat.getColor(adapter.getAdapterContext(), R.color.text_w4));
                helper.getView(R.id.view_dashline).setBackgroundResource(R.drawable.ordercreate_coupon_dash_lose);
                PromptManager.toastInfo("领取成功");
            } else {
                PromptManager.toastError(response.message);
            }
        } else {
            PromptManager.toastError("网络错误");
        }
    }
}
