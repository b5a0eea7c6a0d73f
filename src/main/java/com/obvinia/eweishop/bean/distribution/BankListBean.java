package com.obvinia.eweishop.bean.distribution;

import com.easy.module.net.BaseResponse;

import java.util.List;

/**
 * Bank names for a bank-card withdrawal (withdraw/bank-list).
 */
public class BankListBean extends BaseResponse {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
