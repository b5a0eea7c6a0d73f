/*
 * Plays one product video inside the banner with a JzvdStd player. newInstance puts the video path
 * and cover image URL in the arguments. initView reads them, sets up the player, and loads the
 * cover into its thumbnail, showing video_holder while loading and on error. stopVideoPlay lets
 * the host pause playback.
 */
package com.obvinia.eweishop.module.item.detail.banner;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.jzvd.JzvdStd;

import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseFragment;

/**
 * <p>商品信息 视频轮播</p>
 */
public class ItemBannerVideoFragment extends BaseFragment {

    public static final String VIDEO_PATH = "VIDEO_PATH";
    public static final String VIDEO_IMAGE = "video_image";

    @BindView(R.id.video_item_banner)
    JzvdStd jzvdStd;

    public static ItemBannerVideoFragment newInstance(String videoPath, String videoImage) {
        Bundle args = new Bundle();
        args.putString(VIDEO_PATH, videoPath);
        args.putString(VIDEO_IMAGE, videoImage);
        ItemBannerVideoFragment fragment = new ItemBannerVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void setPresenter(Object mPresenter) {

    }

    @Override
    protected void initView(View view) {
        String videoPath = getArguments().getString(VIDEO_PATH);
        String videoImage = getArguments().getString(VIDEO_IMAGE);
        // An empty string is passed as the title.
        jzvdStd.setUp(videoPath, "", 0);
        // FIT_CENTER keeps the whole cover visible, with bars if its aspect ratio differs.
        jzvdStd.thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoader.getInstance()
                .load(videoImage)
                .placeholder(R.mipmap.video_holder)
                .error(R.mipmap.video_holder)
                .fragment(this)
                .into(jzvdStd.thumbImageView);
    }

    public void stopVideoPlay() {
        // This is a static call, so it does not receive this fragment's jzvdStd instance.
        JzvdStd.goOnPlayOnPause();
    }


    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_item_bannervideo;
    }

    @Override
    protected void initData() throws NullPointerException {

    }

}
