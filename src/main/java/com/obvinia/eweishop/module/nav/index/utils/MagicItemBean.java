package com.obvinia.eweishop.module.nav.index.utils;

import com.obvinia.eweishop.weight.magicgridview.AsymmetricItem;

/**
 * 魔方中的一张图片
 */
public class MagicItemBean implements AsymmetricItem {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
