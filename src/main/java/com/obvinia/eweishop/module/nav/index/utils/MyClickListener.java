/*
 * Captures a context and one decoration data entry at construction, and forwards both to
 * DecorateClickHandler.dispatchClick on every click, so each instance serves one entry.
 */
package com.obvinia.eweishop.module.nav.index.utils;

import android.content.Context;
import android.view.View;

import com.obvinia.eweishop.bean.template.IndexTemplatePageBean;

public class MyClickListener implements View.OnClickListener {
    private IndexTemplatePageBean.PageBean.ContentBean.DateBean data;
    private Context mContext;

    public MyClickListener(Context ctx, IndexTemplatePageBean.PageBean.ContentBean.DateBean dataBean) {

        this.data = dataBean;
        this.mContext = ctx;
    }

    @Override
    public void onClick(View view) {
        DecorateClickHandler.dispatchClick(mContext, data);
    }


}
