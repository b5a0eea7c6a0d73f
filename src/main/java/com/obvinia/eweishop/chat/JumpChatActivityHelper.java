/*
 * Decides which chat screen to open for a goods item or an order. initChat shows a loading dialog
 * and asks ChatApi to start a chat, sending the id as the goods id or the order id. When the
 * returned settings have choose_customer equal to 1, getCustomerList asks for a customer id and
 * opens either the chat or the customer list; otherwise the chat opens directly with id 0.
 */
package com.obvinia.eweishop.chat;

import android.app.Activity;
import android.content.Context;

import com.obvinia.eweishop.api.chat.ChatApi;
import com.obvinia.eweishop.bean.chat.ChatInitBean;
import com.obvinia.eweishop.bean.chat.CustomerListBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.utils.PromptManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class JumpChatActivityHelper {
    public static void initChat(Activity context, String id, boolean isGoods) {
        String from;
        if (isGoods) {
            from = "goods";
        } else {
            from = "order";
        }
        PromptManager.showLoadingDialog(context);
        // Exactly one of the two ids is sent and the other is null, chosen by isGoods.
        ChatApi.initCustomer(from,
                isGoods ? id : null,
                isGoods ? null : id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<ChatInitBean>() {
                    @Override
                    public void onSuccess(ChatInitBean chatInitBean) {
                        // Null settings open no screen at all.
                        if (chatInitBean.settings != null) {
                            if ("1".equals(chatInitBean.settings.choose_customer)) {
                                //先获取customerlist，如果有id，直接跳过界面2，如果没有再去加载界面2
                                getCustomerList(context, from, chatInitBean.settings.choose_customer, isGoods, chatInitBean.fromData, chatInitBean.member, chatInitBean.settings);
                            } else {
                                //跳转到talk界面
                                MessageListActivity.start(context, isGoods, chatInitBean.fromData, chatInitBean.member, chatInitBean.settings, 0);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The loading dialog is closed here only on failure.
                        PromptManager.closeLoadingDialog();
                    }
                });
    }

    /**
     * context must still be usable when the response arrives, because it starts the next activity.
     */
    private static void getCustomerList(Context context, final String from, String choose_customer, final boolean isGoods, final ChatInitBean.FromDataBean fromDataBean, final ChatInitBean.MemberBean memberBean, final ChatInitBean.SettingsBean settings) {
        ChatApi.getCustomerList(from, choose_customer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<CustomerListBean>() {
                    @Override
                    public void onSuccess(CustomerListBean customerListBean) {
                        // customer_id 0 leads to the list screen; any other value, such as 7,
                        // opens the chat directly with 7.
                        if (customerListBean.customer_id == 0) {
                            //跳转到customer列表
                            CustomerListActivity.start(context, from, fromDataBean, memberBean, settings);
                        } else {
                            //跳转到talk界面
                            MessageListActivity.start(context, isGoods, fromDataBean, memberBean, settings, customerListBean.customer_id);

                        }
                    }
                });
    }

}
