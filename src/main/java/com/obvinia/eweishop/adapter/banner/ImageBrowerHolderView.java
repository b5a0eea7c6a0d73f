/*
 * One banner page that shows a URL in the PhotoView found in its item view. initView must run
 * before updateUI, which loads the URL through the ImageLoader using the context passed to the
 * constructor.
 */
package com.obvinia.eweishop.adapter.banner;

import android.content.Context;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.easy.module.image.ImageLoader;
import com.easy.module.weight.imagebrower.PhotoView;
import com.obvinia.eweishop.R;

/**
 * 商品详情图片轮播的一页：布局 view_brower_banner 中 id 为 banner_imageview 的 PhotoView，
 * 点击时用它的位置打开大图浏览。
 */
public class ImageBrowerHolderView extends Holder<String> {

    private Context mContext;
    private PhotoView photoView;

    public ImageBrowerHolderView(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
    }

    @Override
    public void initView(View itemView) {
        photoView = itemView.findViewById(R.id.banner_imageview);
    }

    @Override
    public void updateUI(String url) {
        ImageLoader.getInstance().load(url).context(mContext).into(photoView);
    }
}
