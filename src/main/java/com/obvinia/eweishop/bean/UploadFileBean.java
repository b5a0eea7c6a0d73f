/*
 * Wraps the upload response; getData().getPath() gives the stored image address, and data stays
 * null when the response carries none.
 */
package com.obvinia.eweishop.bean;

import com.easy.module.net.BaseResponse;

/**
 * 文件上传返回
 * data : {"path":"图片地址"}
 */
public class UploadFileBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String path;

        public String getPath() {
            return path;
        }
    }
}
