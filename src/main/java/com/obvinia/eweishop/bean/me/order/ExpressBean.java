/*
 * List of express companies, each pairing a display name with a code string. The list is null when
 * its key is absent.
 */
package com.obvinia.eweishop.bean.me.order;

import com.easy.module.net.BaseResponse;

import java.util.List;

/**
 * Express companies (utility/express/).
 */
public class ExpressBean extends BaseResponse {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
