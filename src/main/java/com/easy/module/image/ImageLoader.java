/*
 * Entry point that hands each completed LoaderOptions to one shared loading strategy.
 */
package com.easy.module.image;

import android.view.View;

/**
 * 图片加载入口：ImageLoader.getInstance().load(url).context(ctx).into(imageView)。
 * 实际加载交给 ILoaderStrategy，默认是 Glide 策略，第一次加载时用目标 View 的 Context 创建。
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    /**
     * Created lazily from the first target view's Context, then reused for every later request.
     */
    private ILoaderStrategy mStrategy;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** 没有地址（null）按空地址加载，结果是 error/placeholder 图 */
    public LoaderOptions load(String url) {
        return new LoaderOptions(url == null ? "" : url);
    }

    void loadOptions(LoaderOptions options) {
        View target = options.targetView.get();
        // The view is held weakly; if it has already been collected, nothing is loaded.
        if (target == null) {
            return;
        }
        if (mStrategy == null) {
            mStrategy = new GlideImageLoaderStrategy(target.getContext());
        }
        mStrategy.loadImage(options);
    }
}
