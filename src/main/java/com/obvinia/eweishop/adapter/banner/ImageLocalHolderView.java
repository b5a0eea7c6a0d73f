/*
 * Binds one banner page: initView finds the image view once per holder, then updateUI loads each
 * URL into it through the shared ImageLoader, using the context kept from the constructor.
 */
package com.obvinia.eweishop.adapter.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.R;

/**
 * 开屏广告轮播的一页：布局 ad_banner_image 中 id 为 iv_banner 的 ImageView 显示图片地址。
 */
public class ImageLocalHolderView extends Holder<String> {

    private Context mContext;
    private ImageView imageView;

    public ImageLocalHolderView(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
    }

    @Override
    public void initView(View itemView) {
        imageView = itemView.findViewById(R.id.iv_banner);
    }

    @Override
    public void updateUI(String url) {
        // imageView is set only in initView, so this must run after initView.
        ImageLoader.getInstance().load(url).context(mContext).into(imageView);
    }
}
