/*
 * Hosts the invoice form: it reads an optional earlier invoice and the list of allowed invoice
 * types from the launching intent and passes both to InvoiceFragment, which does all editing and
 * reports the result.
 */
package com.obvinia.eweishop.module.invoice;

import android.os.Bundle;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.event.InvoiceEvent;
import com.obvinia.eweishop.module.base.BaseActivity;

import java.util.ArrayList;

/**
 * Description : 发票信息界面
 */
public class InvoiceActivity extends BaseActivity {

    private ArrayList<String> invoiceType;

    @Override
    protected int attachLayoutId() {
        return R.layout.container;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        InvoiceEvent event = null;
        // Without extras, the fragment receives a null event and a null type list.
        if (bundle != null) {
            event = bundle.getParcelable("invoice");
            invoiceType = bundle.getStringArrayList("invoiceType");
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, InvoiceFragment.newInstance(event, invoiceType))
                .commit();
    }

    @Override
    protected void initData() throws NullPointerException {

    }
}
