/*
 * Contract between a refund screen and its presenter. The presenter loads refund info, cancels an
 * application or loads a result by id. The view has one show callback for each of those outcomes.
 */
package com.obvinia.eweishop.module.orders.refund;

import com.obvinia.eweishop.bean.me.order.RefundCreateBean;
import com.obvinia.eweishop.bean.me.order.RefundResultBean;
import com.obvinia.eweishop.module.base.IBasePresenter;
import com.obvinia.eweishop.module.base.IBaseView;

import java.util.Map;

public interface IRefundContract {

  interface View extends IBaseView<Presenter> {

    void doShowRefundInfo(RefundCreateBean refundCreateBean);

    void doshoRefundCancelResult();

    void doShowRefundResult(RefundResultBean refundResultBean);
  }

  interface Presenter extends IBasePresenter {
    /**
     * Takes the request as string key-value pairs rather than a typed bean.
     */
    void doLoadRefundInfo(Map<String, String> params);

    void cancelRefundApply(String id);

    void doLoadRefundResult(String id);
  }
}
