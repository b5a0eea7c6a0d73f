/*
 * Mutable set of settings for one image request, filled by chained calls and handed to ImageLoader
 * by into(). The loading strategy reads its public fields.
 */
package com.easy.module.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

import java.io.File;
import java.lang.ref.WeakReference;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 一次图片加载的参数，由 ImageLoader.load() 创建，链式设置后 into() 交给当前的加载策略。
 */
public class LoaderOptions {
    /**
     * Only url is set by this class; uri, file and drawableResId stay at their defaults unless a
     * caller assigns the public fields directly.
     */
    public String url;
    public Uri uri;
    public File file;
    public int drawableResId;

    public Context context;
    public Fragment fragment;
    /**
     * Never null: it starts as an empty reference and into() replaces it.
     */
    public WeakReference<View> targetView = new WeakReference<>(null);
    public DrawableCallBack callBack;

    /**
     * Stays 0 until placeholder() is called; errorResId behaves the same way with error().
     */
    public int placeholderResId;
    public Drawable placeholder;
    public int errorResId;

    public int targetWidth;
    public int targetHeight;

    public boolean isCenterCrop;
    public boolean isCenterInside;
    public boolean isFitCenter;

    public boolean isRadius;
    public int radius;
    public RoundedCornersTransformation.CornerType mCornerType = RoundedCornersTransformation.CornerType.ALL;

    LoaderOptions(String url) {
        this.url = url;
    }

    /** 请求跟随 context 的生命周期 */
    public LoaderOptions context(Context context) {
        this.context = context;
        return this;
    }

    /** 请求跟随 fragment 的生命周期 */
    public LoaderOptions fragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public LoaderOptions placeholder(int placeholderResId) {
        this.placeholderResId = placeholderResId;
        return this;
    }

    public LoaderOptions error(int errorResId) {
        this.errorResId = errorResId;
        return this;
    }

    /** 圆角，单位 px */
    public LoaderOptions setRadius(int radius) {
        this.isRadius = true;
        this.radius = radius;
        return this;
    }

    /** 圆角所在的边，默认四角 */
    public LoaderOptions setRadiusGravity(RoundedCornersTransformation.CornerType cornerType) {
        this.mCornerType = cornerType;
        return this;
    }

    /** 加载到 targetView（ImageView 才会显示） */
    public void into(View targetView) {
        // Replaces any earlier target and starts the load at once, so calling into() again issues
        // a second request with the same options.
        this.targetView = new WeakReference<>(targetView);
        ImageLoader.getInstance().loadOptions(this);
    }
}
