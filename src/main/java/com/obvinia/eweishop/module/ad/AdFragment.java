/*
 * Shows the launch advertisement set up in the cached shop settings, then moves on to NavActivity.
 * initView reads the settings once and, when they exist, setAdTypeView picks one of two layouts
 * from params.type. One is a single image with a countdown that moves on by itself when it ends;
 * the other is a swipeable banner of every configured image that waits for the user. In both modes
 * the close area and a tap on an ad call toMain, which opens the main screen and finishes the host
 * activity. Ad taps also pass the entry's link fields to MyClickListener.
 */
package com.obvinia.eweishop.module.ad;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.iwgang.countdownview.CountdownView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.adapter.banner.ImageLocalHolderView;
import com.obvinia.eweishop.aop.singleclick.SingleClick;
import com.obvinia.eweishop.bean.ShopSetBean;
import com.obvinia.eweishop.bean.template.IndexTemplatePageBean;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.nav.NavActivity;
import com.obvinia.eweishop.module.nav.index.utils.MyClickListener;
import com.obvinia.eweishop.utils.SpManager;

import java.util.ArrayList;
import java.util.List;

public class AdFragment extends BaseFragment {

    /**
     * Ad type codes compared with params.type. Only "0" selects the countdown layout; any other
     * value, null included, falls through to the banner.
     */
    private static final String AD_TYPE_COUNTDOWN = "0", AD_TYPE_BANNER = "1";
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.banner_ad)
    ConvenientBanner mConvenientBanner;
    @BindView(R.id.tv_close_prompt)
    TextView tvClosePrompt;
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.countdown)
    CountdownView mCountdownView;

    /**
     * Start-ad section of the shop settings, set in initView and read by setAdTypeView. It stays
     * null when no settings are cached.
     */
    private ShopSetBean.DecorateBean.CommonBean.StartadvertisingBean startBean;
    public static AdFragment newInstance() {
        Bundle bundle = new Bundle();
        AdFragment fragment = new AdFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() throws NullPointerException {
    }

    @Override
    protected void initView(View view) {
        // When nothing is cached, the ad views keep their layout defaults, with no click listeners
        // and no timer started.
        ShopSetBean shopSetBean = SpManager.getShopSet();
        if (shopSetBean != null) {
            startBean = shopSetBean.decorate.common.startadvertising;
            setAdTypeView();
        }
    }

    private void setAdTypeView() {
        ShopSetBean.DecorateBean.CommonBean.StartadvertisingBean.ParamsBeanX params = startBean.params;
        final List<ShopSetBean.DecorateBean.CommonBean.StartadvertisingBean.DataBeanXXX> data = startBean.data;
        boolean isCountDownAd = AD_TYPE_COUNTDOWN.equals(params.type);
        // The close area is wired the same way in both modes and also stops the countdown.
        llClose.setOnClickListener(view -> {
            toMain();
            mCountdownView.stop();
        });
        if (isCountDownAd) {
            // 1.显示计时器
            // 2.显示广告
            // 3.设置点击关闭
            // 4.定时跳转至主页
            tvClosePrompt.setText("跳过");
            ivAd.setVisibility(View.VISIBLE);
            mConvenientBanner.setVisibility(View.GONE);
            mCountdownView.setVisibility(View.VISIBLE);
            // With no configured images, the countdown still runs over a placeholder, and a tap
            // only skips ahead to the main screen.
            if (data == null || data.size() <= 0) {
                ivAd.setImageResource(R.mipmap.image_placeholder);
                ivAd.setOnClickListener(view -> {
                    mCountdownView.stop();
                    toMain();
                });
            } else {
                // Countdown mode uses only the first configured image; further entries are
                // ignored.
                ImageLoader.getInstance()
                        .load(data.get(0).imgUrl)
                        .context(mContext)
                        .into(ivAd);
                ivAd.setOnClickListener(view -> {
                    mCountdownView.stop();
                    toMain();
                    // 大图单击事件
                    ShopSetBean.DecorateBean.CommonBean.StartadvertisingBean.DataBeanXXX dataBeanXXX = data.get(0);
                    // Copies the ad's link type, mini-program link and URL into a DateBean so that
                    // MyClickListener can resolve the link; the banner view is passed only as the
                    // click source.
                    IndexTemplatePageBean.PageBean.ContentBean.DateBean dateBean = new IndexTemplatePageBean.PageBean.ContentBean.DateBean();
                    dateBean.setLinkType(dataBeanXXX.linkType);
                    dateBean.setWxappLink(dataBeanXXX.wxappLink);
                    dateBean.setLinkUrl(dataBeanXXX.linkUrl);
                    new MyClickListener(mContext, dateBean).onClick(mConvenientBanner);
                });
            }
            // params.time is taken as seconds and turned into milliseconds, so a value of 5 starts
            // a 5000 ms countdown.
            mCountdownView.start(params.time * 1000);
            mCountdownView.setOnCountdownEndListener(view -> {
                // 倒计时结束自动跳转
                toMain();
            });
        } else {
            // 1.隐藏计时器
            // 2.显示整个广告图
            // 3.设置点击关闭
            // 3.手动跳转至主页
            tvClosePrompt.setText("关闭");
            ivAd.setVisibility(View.GONE);
            mConvenientBanner.setVisibility(View.VISIBLE);
            mCountdownView.setVisibility(View.GONE);
            // A missing data list becomes an empty one, so setBanner can loop over it without a
            // null check.
            setBanner(data != null ? data : new ArrayList<>());
        }
    }

    /**
     * Fills the banner with one page per ad entry, in list order, and opens the matching entry's
     * link on click. The click handler indexes the same list the image URLs came from, so position
     * 2 maps back to the third entry.
     */
    private void setBanner(List<ShopSetBean.DecorateBean.CommonBean.StartadvertisingBean.DataBeanXXX> dataBeanList) {

        List<String> networkImages = new ArrayList<>();

        for (ShopSetBean.DecorateBean.CommonBean.StartadvertisingBean.DataBeanXXX dataBean : dataBeanList) {
            networkImages.add(dataBean.imgUrl);
        }

        // Each page is built by ImageLocalHolderView from the ad_banner_image layout. The two
        // indicator resources are the normal dot and the selected dot.
        mConvenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new ImageLocalHolderView(mContext, itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.ad_banner_image;
            }
        }, networkImages)
        .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});


        mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @SingleClick
            @Override
            public void onItemClick(int position) {
                toMain();
                ShopSetBean.DecorateBean.CommonBean.StartadvertisingBean.DataBeanXXX dataBeanXXX = dataBeanList.get(position);
                IndexTemplatePageBean.PageBean.ContentBean.DateBean dateBean = new IndexTemplatePageBean.PageBean.ContentBean.DateBean();
                dateBean.setLinkType(dataBeanXXX.linkType);
                dateBean.setWxappLink(dataBeanXXX.wxappLink);
                dateBean.setLinkUrl(dataBeanXXX.linkUrl);
                new MyClickListener(mContext, dateBean).onClick(mConvenientBanner);
            }
        });
    }

    /**
     * Starts NavActivity with the splash fade animations and finishes the hosting activity, so
     * Back does not return to the ad. Every exit from this screen goes through here.
     */
    private void toMain() {
        ActivityUtils.startActivity(NavActivity.class, R.anim.splash_fade_in, R.anim.splash_fade_out);
        mContext.finish();
    }

    /**
     * No presenter is used; the screen works only from the cached settings.
     */
    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_ad;
    }
}
