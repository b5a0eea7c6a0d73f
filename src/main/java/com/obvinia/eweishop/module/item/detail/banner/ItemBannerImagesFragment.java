/*
 * Shows a product's image URLs in a ConvenientBanner with an "index/total" counter, and opens a
 * full-screen image browser on tap. newInstance stores the URL list and loop flag in the arguments
 * bundle, and initView reads them back to build the banner. A fragment created without those
 * arguments fails in initView. Page changes update the counter from the same list the banner was
 * given.
 */
package com.obvinia.eweishop.module.item.detail.banner;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.blankj.utilcode.util.ConvertUtils;
import com.easy.module.weight.imagebrower.ImageBrowseDialogFragment;
import com.easy.module.weight.imagebrower.ImageInfo;
import com.easy.module.weight.imagebrower.PhotoView;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.adapter.banner.ImageBrowerHolderView;
import com.obvinia.eweishop.aop.singleclick.SingleClick;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.utils.UIUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * <p>商品信息 图片轮播</p>
 */
public class ItemBannerImagesFragment extends BaseFragment {
    /**
     * Argument keys written by newInstance and read by initView.
     */
    public static final String BANNER_IMAGE_LIST = "banner_image_list";
    public static final String BANNER_LOOP = "banner_loop";

    @BindView(R.id.banner_item_deital)
    ConvenientBanner mBannerView;

    @BindView(R.id.tv_indicator)
    TextView tvBannerIndicator;

    /**
     * One list reused across taps; it is cleared before each fill so entries do not pile up.
     */
    private ArrayList<ImageInfo> imgImageInfos = new ArrayList<>();

    public static ItemBannerImagesFragment newInstance(ArrayList<String> stringBannerList, boolean isBannerLoop) {
        Bundle args = new Bundle();
        args.putStringArrayList(BANNER_IMAGE_LIST, stringBannerList);
        args.putBoolean(BANNER_LOOP, isBannerLoop);
        ItemBannerImagesFragment fragment = new ItemBannerImagesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        Bundle args = getArguments();
        setBannerDatas(args.getStringArrayList(BANNER_IMAGE_LIST), args.getBoolean(BANNER_LOOP));
        // 102 of 255 makes the counter background about 40% opaque.
        tvBannerIndicator.getBackground().setAlpha(102);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_item_bannerimages;
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setBannerDatas(final ArrayList<String> bannerList, boolean isLoop) {

        // The counter starts at "1/N" before any page callback; with an empty list it reads "1/0".
        changeBannerIndicator(bannerList.size(), 1);
        //构建ConvenientBanner中的CBViewHolderCreator对象
        CBViewHolderCreator cbHolderCreator = new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new ImageBrowerHolderView(mContext, itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.view_brower_banner;
            }
        };
        //设置CBViewHolderCreator和网络数据源bannerList
        mBannerView.setPages(cbHolderCreator, bannerList)
                .setOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Pages are zero-based, so the third page of five shows "3/5".
                        changeBannerIndicator(bannerList.size(), position + 1);
                    }
                });
        //设置点击事件
        mBannerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            @SingleClick
            public void onItemClick(int position) {
                // 点击后开启查看大图
                PhotoView photoView = (PhotoView) mBannerView.getChildAt(0).findViewById(R.id.banner_imageview);
                imgImageInfos.clear();
                // The same info is added once per URL, so the browser gets one entry per image,
                // all equal to that first child's info.
                for (int i = 0; i < bannerList.size(); i++) {
                    ImageInfo imageInfo = photoView.getInfo();
                    imgImageInfos.add(imageInfo);
                }
                // The browser receives the full URL list and opens at the tapped position.
                ImageBrowseDialogFragment imageBrowser = ImageBrowseDialogFragment.newInstance(bannerList, photoView.getInfo(),
                        imgImageInfos, position);
                imageBrowser.show(getChildFragmentManager(), ImageBrowseDialogFragment.class.getSimpleName());
            }
        });

        //设置是否循环轮播
        mBannerView.setCanLoop(isLoop);
    }

    /**
     * <p>改变指示器角标,比如 1/5</p>
     *
     * @param total
     * @param index
     */
    private void changeBannerIndicator(int total, int index) {
        // Formatting uses Locale.CHINA rather than the device locale. Example: index 2 and total 7
        // give "2" + "/7" = "2/7".
        String first = String.format(Locale.CHINA, "%d", index);
        String second = String.format(Locale.CHINA, "/%d", total);
        String indicator = first + second;
        // Skipped while the field is null, as it is after unbind, so a late page callback does not
        // throw.
        if (tvBannerIndicator != null) {
            tvBannerIndicator.setText(
                    UIUtils.changeTextViewCharStyle(indicator, ConvertUtils.sp2px(14), Color.WHITE, 0, 0, 1));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void setPresenter(Object mPresenter) {

    }


}
