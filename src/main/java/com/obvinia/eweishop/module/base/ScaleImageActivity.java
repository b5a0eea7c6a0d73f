/*
 * Full-screen zoomable viewer for one image URL, opened through start with a scene transition and
 * closed by tapping the image. initView reads the URL from the intent and shows a placeholder when
 * it is missing. Otherwise Glide decodes it to a bitmap that is handed to
 * SubsamplingScaleImageView, and a failed load also falls back to the placeholder.
 */
package com.obvinia.eweishop.module.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.transition.AutoTransition;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * 图片查看，可以进行缩放
 */
public class ScaleImageActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    SubsamplingScaleImageView mImageView;

    /**
     * context must be an Activity, since it is cast for the scene transition; the url travels
     * under the extra key image_url, which initView reads back.
     */
    public static void start(Context context, View view, String url) {
        Intent intent = new Intent(context, ScaleImageActivity.class);
        intent.putExtra("image_url", url);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context);
        context.startActivity(intent, options.toBundle());
    }

    @Override
    protected void initView() {
        // Enter and exit transitions each last 200 ms.
        this.getWindow().setEnterTransition(new AutoTransition().setDuration(200));
        this.getWindow().setExitTransition(new AutoTransition().setDuration(200));
        mImmersionBar.titleBar(findViewById(R.id.body)).init();

        String image_url = null;

        // An absent intent leaves image_url null for the check below.
        if (getIntent() != null) {
            image_url = getIntent().getStringExtra("image_url");
        }
        if (MyStringUtils.isTextNull(image_url)) {
            mImageView.setImage(ImageSource.resource(R.mipmap.image_placeholder));
        } else {
            // Using the application context keeps the request independent of this activity's
            // lifecycle; fitCenter scales the bitmap before it reaches the zoom view.
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(image_url)
                    .apply(new RequestOptions()
                            .fitCenter()
                            .placeholder(R.mipmap.image_placeholder)
                    )
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            mImageView.setImage(ImageSource.bitmap(resource));
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // The view takes an ImageSource, so the placeholder resource is set
                            // directly instead of the error drawable.
                            mImageView.setImage(ImageSource.resource(R.mipmap.image_placeholder));
                            super.onLoadFailed(errorDrawable);
                        }
                    });

        }
    }

    @OnClick(R.id.iv_image)
    void imageClick() {
        // Plays the scene transition in reverse before closing.
        this.finishAfterTransition();
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_image;
    }

    @Override
    protected void initData() throws NullPointerException {

    }
}
