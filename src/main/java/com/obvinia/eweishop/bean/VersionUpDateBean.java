/*
 * Carries the update check result: DataBean has the latest version and the download address as raw
 * strings. No version parsing or comparison happens here.
 */
package com.obvinia.eweishop.bean;

import com.easy.module.net.BaseResponse;

/**
 * 版本更新
 * data : {"latest_version":"1.0.0","apk_url":"下载地址"}
 */
public class VersionUpDateBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String latest_version;
        private String apk_url;

        public String getLatest_version() {
            return latest_version;
        }

        public String getApk_url() {
            return apk_url;
        }
    }
}
