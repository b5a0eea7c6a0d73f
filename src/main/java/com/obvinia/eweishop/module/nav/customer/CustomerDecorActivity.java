/*
 * Shows a custom decoration page. start puts a data key and a title into the intent, and initView
 * fetches the index template, then puts a CustomerDecorFragment into the container, built from
 * that key, the template's id and the title. The request is bound to the activity lifecycle and
 * disposed at ON_DESTROY. A response with no template leaves the container empty.
 */
package com.obvinia.eweishop.module.nav.customer;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.api.nav.TemplateServiceApi;
import com.obvinia.eweishop.bean.template.IndexTemplateBean;
import com.obvinia.eweishop.module.base.BaseActivity;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * description: 自定义模块装修的页面
 */
public class CustomerDecorActivity extends BaseActivity {

    /**
     * The extras are stored under "key" and "title" and read back when the fragment is created; a
     * null dataKey or title is passed through as is.
     */
    public static void start(Context context, String dataKey, String title) {
        Intent intent = new Intent(context, CustomerDecorActivity.class);
        intent.putExtra("key", dataKey);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    /**
     * Empty here: all setup runs from initView.
     */
    @Override
    protected void initData() throws NullPointerException {
    }

    @Override
    protected void initView() {
        TemplateServiceApi.getTemplateBean()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new SimpleNetObserver<IndexTemplateBean>() {
                    @Override
                    public void onSuccess(IndexTemplateBean bean) {
                        IndexTemplateBean.TemplateBean templateBean = bean.getTemplate();
                        if (templateBean != null) {
                            String templateId = templateBean.getId();
                            // commitAllowingStateLoss lets the swap go through even when the
                            // response arrives after the activity's state has been saved, where a
                            // plain commit would throw.
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.container, CustomerDecorFragment.newInstance(
                                            getIntent().getStringExtra("key"),
                                            templateId, getIntent().getStringExtra("title")))
                                    .commitAllowingStateLoss();
                        }
                    }
                });
    }
}
