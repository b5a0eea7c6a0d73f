/*
 * Handles the poster request started from the detail fragment. On success it dismisses the
 * fragment's share popup, hides the loading state and shows the poster in a PosterViewDialog. On
 * error it hides the loading state after the base error handling.
 */
package com.obvinia.eweishop.module.item.detail;

import com.obvinia.eweishop.bean.PosterBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;

class PosterObserver extends SimpleNetObserver<PosterBean> {

    final ItemDetailFragment fragment;

    PosterObserver(ItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(PosterBean response) {
        fragment.mShareChoicePop.dissmiss();
        fragment.onHideLoading();
        new PosterViewDialog(fragment.mContext, response).show();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        fragment.onHideLoading();
    }
}
