/*
 * Receives the result of a coupon claim started from CouponAdapter. On success it closes the
 * loading dialog the adapter opened and shows a success toast.
 */
package com.obvinia.eweishop.module.item.detail;

import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.utils.PromptManager;

class CouponGetObserver extends SimpleNetObserver<BaseResponse> {

    final CouponAdapter adapter;

    CouponGetObserver(CouponAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        PromptManager.closeLoadingDialog();
        PromptManager.toastInfo("领取成功");
    }
}
