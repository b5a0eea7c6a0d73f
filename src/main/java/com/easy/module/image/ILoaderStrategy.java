package com.easy.module.image;

/***
 * @desc  图片加载策略
 */
public interface ILoaderStrategy {

    /**
     * @desc  加载图片
     * @param options 参数封装类
     */
    void loadImage(LoaderOptions options);

    /**
     * @desc  预加载图片
     */
    void preload(LoaderOptions options);

    /***
     * 清除内存缓存
     */
    void clearMemoryCache();

    /**
     * 清除本地缓存
     */
    void clearDiskCache();

    /**
     * 清除内存以及本地缓存
     */
    void clearAllCache();
    
    /**
     * Size of the image disk cache as display text. The Glide strategy returns an empty string on
     * failure.
     */
    String getCacheSize();
}
