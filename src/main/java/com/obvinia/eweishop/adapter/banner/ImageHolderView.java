/*
 * One banner page: initView finds the ImageView by id, and updateUI loads the bean's imgPath into
 * it using the view's own context. updateUI relies on initView having run first.
 */
package com.obvinia.eweishop.adapter.banner;

import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.nav.index.BannerBean;

/**
 * 首页装修轮播的一页：布局 index_item_banner_item 中 id 为 iv_banner 的 ImageView 显示 BannerBean.imgPath。
 */
public class ImageHolderView extends Holder<BannerBean> {

    private ImageView imageView;

    public ImageHolderView(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View itemView) {
        imageView = itemView.findViewById(R.id.iv_banner);
    }

    @Override
    public void updateUI(BannerBean data) {
        ImageLoader.getInstance().load(data.imgPath).context(imageView.getContext()).into(imageView);
    }
}
