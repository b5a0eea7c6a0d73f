/*
 * Declares the contract for the distribution centre page: the presenter loads index data and a
 * poster, and the view shows them as a DistributionIndexBean and a PosterBean QR code.
 */
package com.obvinia.eweishop.module.distribution;

import com.obvinia.eweishop.bean.PosterBean;
import com.obvinia.eweishop.bean.distribution.DistributionIndexBean;
import com.obvinia.eweishop.module.base.IBasePresenter;
import com.obvinia.eweishop.module.base.IBaseView;

/**
 * des：分销中心， <br/>
 *
 */
public interface IDistributionContract {

    interface Presenter extends IBasePresenter {

        void doLoadData();
        void doLoadPoster();
    }

    interface View extends IBaseView<Presenter> {

        void doShowIndexData(DistributionIndexBean bean);
        //显示分销二维码
        void onShowQrCode(PosterBean bean);
    }
}
