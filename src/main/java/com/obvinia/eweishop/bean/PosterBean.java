package com.obvinia.eweishop.bean;

import com.easy.module.net.BaseResponse;

/**
 * A generated share poster (apps/poster/client/goods or /commission).
 */
public class PosterBean extends BaseResponse {

    /**
     * URL of the poster image.
     */
    private String qrcode_url;

    public String getQrcode_url() {
        return qrcode_url;
    }
}
