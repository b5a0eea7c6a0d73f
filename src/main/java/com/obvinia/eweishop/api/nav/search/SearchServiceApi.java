/*
 * Static wrappers that expose two search-history endpoints as Observables through RxUtils.request:
 * a GET that loads the saved search records and a POST, sent with no parameters, that clears them.
 */
package com.obvinia.eweishop.api.nav.search;

import com.obvinia.eweishop.Config;
import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.api.RxUtils;
import com.obvinia.eweishop.bean.search.SearchRecordEntity;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

public class SearchServiceApi {
    public static Observable<SearchRecordEntity> getSearchRecord() {
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_SEARCH_LIST, SearchRecordEntity.class);
    }

    public static Observable<BaseResponse> clearSearchHistory() {
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.POST_SEARCH_CLEAR, BaseResponse.class);
    }
}
