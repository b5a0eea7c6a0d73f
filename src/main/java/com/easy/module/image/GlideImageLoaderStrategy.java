/*
 * Implements the image-loading strategy on top of Glide. loadImage builds a request in steps:
 * prepareLoad picks a RequestManager and, through loadRes, a source; opts turns the LoaderOptions
 * into RequestOptions. The result then goes either to the callback through handleTarget or
 * straight into an ImageView. The cache methods run Glide's memory and disk clearing on the
 * threads Glide requires. getCacheSize measures Glide's default disk cache folder under the app
 * cache directory.
 */
package com.easy.module.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.easy.module.utils.MyFileUtils;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideImageLoaderStrategy implements ILoaderStrategy {

    private Context mContext;

    public GlideImageLoaderStrategy(Context mContext) {
        // Keeps the application context so a long-lived strategy does not hold an Activity; it is
        // also the fallback for prepareLoad.
        this.mContext = mContext.getApplicationContext();
    }

    @Override
    public void loadImage(LoaderOptions options) {
        RequestBuilder requestBuilder = prepareLoad(options);
        RequestOptions requestOptions = opts(options);
        requestBuilder.apply(requestOptions);
        // A callback takes priority, and targetView is then ignored. Without one, nothing loads
        // unless targetView.get() returns an ImageView; a null result fails the instanceof check.
        if (options.callBack != null) {
            handleTarget(requestBuilder, options);
        } else {
            View targetView = options.targetView.get();
            if (targetView instanceof ImageView) {
                requestBuilder.apply(requestOptions).into((ImageView) targetView);
            }
        }
    }

    @Override
    public void preload(LoaderOptions options) {
        prepareLoad(options).preload();
    }


    @Override
    public void clearMemoryCache() {
        try {
            // Glide only allows memory clearing on the main thread, so calls from other threads do
            // nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(mContext).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearDiskCache() {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Glide forbids disk clearing on the main thread, so a new thread does the work
                // there. From a background thread it runs directly and blocks until done.
                new Thread(() -> Glide.get(mContext).clearDiskCache()).start();
            } else {
                Glide.get(mContext).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearAllCache() {
        clearDiskCache();
        clearMemoryCache();
        MyFileUtils.deleteFolderFile(mContext.getExternalCacheDir() + "/image_manager_disk_cache", true);
    }

    @Override
    public String getCacheSize() {
        try {
            return MyFileUtils.formatBytesSize(MyFileUtils.getFolderSize(new File(mContext.getCacheDir() + "/image_manager_disk_cache")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @NonNull
    private RequestBuilder prepareLoad(LoaderOptions options) {
        RequestManager manager;
        // Glide.with ties the request to that owner's lifecycle. The order is options.context,
        // then options.fragment, then the application context.
        if (options.context != null) {
            manager = Glide.with(options.context);
        } else if (options.fragment != null) {
            manager = Glide.with(options.fragment);
        } else {
            manager = Glide.with(mContext);
        }

        RequestBuilder requestBuilder = loadRes(options, manager);
        // An options object with no url, uri, file or nonzero drawableResId fails here with
        // IllegalArgumentException.
        if (requestBuilder == null) {
            throw new IllegalArgumentException("请传入合法的资源路径");
        }
        return requestBuilder;
    }

    private RequestOptions opts(LoaderOptions options) {
        RequestOptions requestOptions = new RequestOptions();
        //控制图片的尺寸
        if (options.targetWidth > 0 && options.targetHeight > 0) {
            requestOptions.override(options.targetWidth, options.targetHeight);
        }

        //占位符
        if (options.placeholderResId > 0) {
            requestOptions.placeholder(options.placeholderResId);
        } else if (options.placeholder != null) {
            requestOptions.placeholder(options.placeholder);
        }

        //错误占位符
        if (options.errorResId > 0) {
            requestOptions.error(options.errorResId);
        }

        if (options.isCenterCrop) {
            requestOptions.centerCrop();
        } else if (options.isCenterInside) {
            requestOptions.centerInside();
        } else if (options.isFitCenter) {
            requestOptions.fitCenter();
        }

        if (options.isRadius) {
            Transformation<Bitmap> corners = new RoundedCornersTransformation(options.radius, 0, options.mCornerType);
            // transform() replaces the scale transformation set above, so the scale step is
            // repeated inside a MultiTransformation that runs it first and the rounded corners
            // second. For example, with center crop and a radius, the bitmap is cropped and then
            // rounded.
            if (options.isCenterCrop) {
                requestOptions.transform(new MultiTransformation<>(new CenterCrop(), corners));
            } else if (options.isCenterInside) {
                requestOptions.transform(new MultiTransformation<>(new CenterInside(), corners));
            } else if (options.isFitCenter) {
                requestOptions.transform(new MultiTransformation<>(new FitCenter(), corners));
            } else {
                requestOptions.transform(corners);
            }
        }
        return requestOptions;
    }


    private RequestBuilder loadRes(LoaderOptions options, RequestManager manager) {
        // The first non-null source wins: url, then uri, then file, then a drawable resource.
        // drawableResId is boxed so Glide treats it as a resource id.
        if (options.url != null) {
            return manager.load(options.url);
        }
        if (options.uri != null) {
            return manager.load(options.uri);
        }
        if (options.file != null) {
            return manager.load(options.file);
        }
        if (options.drawableResId != 0) {
            return manager.load(Integer.valueOf(options.drawableResId));
        }
        return null;
    }


    private void handleTarget(RequestBuilder requestBuilder, final LoaderOptions options) {
        requestBuilder.into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource,
                                        @Nullable Transition<? super Drawable> transition) {
                options.callBack.onBitmapLoaded(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // The failure reaches the callback as a new Exception with a fixed message;
                // Glide's error drawable is not passed on.
                options.callBack.onBitmapFailed(new Exception("Image load failed"));
            }
        });
    }

}
