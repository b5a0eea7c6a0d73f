/*
 * Plain data holder for a banner: an image path plus width and height kept as strings.
 */
package com.obvinia.eweishop.module.nav.index;

public class BannerBean {
    public String imgPath;
    public String width;
    public String height;

    public BannerBean(String imgPath, String width, String height) {
        this.imgPath = imgPath;
        this.width = width;
        this.height = height;
    }
}
