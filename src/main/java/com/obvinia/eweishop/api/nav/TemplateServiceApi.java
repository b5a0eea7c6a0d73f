/*
 * Loads the app's index template and its pages and posts index form data, each a thin call to
 * RxUtils.request with a Config endpoint and result bean.
 */
package com.obvinia.eweishop.api.nav;

import com.obvinia.eweishop.Config;
import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.api.RxUtils;
import com.obvinia.eweishop.bean.template.IndexTemplateBean;
import com.obvinia.eweishop.bean.template.IndexTemplatePageBean;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.Map;

public class TemplateServiceApi {

    public static Observable<IndexTemplateBean> getTemplateBean() {
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_APP_TEMPLATE, IndexTemplateBean.class);
    }

    public static Observable<IndexTemplatePageBean> getTemplatePageBean(Map<String, String> params) {
        // The page request's params come from the caller unchanged, so which page is loaded is set
        // entirely by that map.
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_APP_TEMPLATE_PAGE, IndexTemplatePageBean.class, params);
    }

    public static Observable<BaseResponse> submitIndexFormData(Map<String, String> params) {
        // Posts the caller's map as is to POST_INDEX_FORM_SUBMIT, paralleling
        // ItemServiceApi.submitItemFormData but to a different endpoint.
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.POST_INDEX_FORM_SUBMIT, BaseResponse.class, params);
    }
}
