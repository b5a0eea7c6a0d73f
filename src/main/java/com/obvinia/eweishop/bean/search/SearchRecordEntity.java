/*
 * Response holding two string lists, hot and history; both getters return the parsed lists
 * directly, and either may be null.
 */
package com.obvinia.eweishop.bean.search;

import com.easy.module.net.BaseResponse;
import java.util.List;

/**
 * 搜索记录
 * hot : 热门搜索
 * history : 历史搜索
 */
public class SearchRecordEntity extends BaseResponse {
    private List<String> hot;
    private List<String> history;

    public List<String> getHot() {
        return hot;
    }

    public List<String> getHistory() {
        return history;
    }
}
