/*
 * Runs the shop's main screen: a bottom tab bar whose tabs and pages come from the saved shop
 * template, with an optional start-up ad laid over the content. initView resets the static tab
 * positions, shows or removes the ad, then walks the template's navbar entries. For each entry it
 * keeps, it adds one tab entity and one fragment, so both lists line up by position, and it
 * finally hands them to the tab bar. The stored positions of the cart, me and distribution pages
 * send those tabs through a login check, both on a tab tap and when a new intent asks for a
 * position. Lifecycle callbacks are passed on to a single registered listener.
 */
package com.obvinia.eweishop.module.nav;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.blankj.utilcode.util.AppUtils;
import com.easy.module.image.ImageLoader;
import com.easy.module.utils.GsonUtil;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.adapter.banner.ImageLocalHolderView;
import com.obvinia.eweishop.aop.singleclick.SingleClick;
import com.obvinia.eweishop.bean.ShopSetBean;
import com.obvinia.eweishop.bean.template.IndexTemplatePageBean;
import com.obvinia.eweishop.event.AdCloseEvent;
import com.obvinia.eweishop.module.account.login.LoginActivity;
import com.obvinia.eweishop.module.base.BaseActivity;
import com.obvinia.eweishop.module.distribution.DistributionTotalFragment;
import com.obvinia.eweishop.module.nav.cart.CartFragment;
import com.obvinia.eweishop.module.nav.category.CategroyFragment;
import com.obvinia.eweishop.module.nav.customer.CustomerDecorFragment;
import com.obvinia.eweishop.module.nav.index.IndexFragment;
import com.obvinia.eweishop.module.nav.index.listener.IndexLifeCycleListener;
import com.obvinia.eweishop.module.nav.index.utils.MyClickListener;
import com.obvinia.eweishop.module.nav.me.MeFragment;
import com.obvinia.eweishop.utils.AdShowUtils;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.SpManager;
import com.obvinia.eweishop.utils.UIUtils;
import com.obvinia.eweishop.weight.navbar.NetCommonTabLayout;
import com.obvinia.eweishop.weight.navbar.NetCustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 主页面
 *
 */
public class NavActivity extends BaseActivity {
    /**
     * 首页
     */
    private IndexFragment mIndexFragment;
    /**
     * 分类
     */
    private CategroyFragment mCategoryFragment;
    /**
     * 购物车
     */
    private CartFragment mCartFragment;
    /**
     * 我的
     */
    private MeFragment mMeFragment;
    /**
     * 分销
     */
    private DistributionTotalFragment mDistributionFragment;

    /**
     * 根据页面对应的位置，一一对应tab的位置
     */
    public static int FRAGMENT_INDEX = 0;
    /**
     * -1 means no tab opens that page. The others are set to the fragment list's size as their
     * fragment is added, which is also the tab position. They are static and are reset in initView
     * for each instance of this activity.
     */
    public static int FRAGMENT_CATEGROY = -1;
    public static int FRAGMENT_CART = -1;
    public static int FRAGMENT_ME = -1;
    public static int FRAGMENT_DISTRIBUTION = -1;
    /**
     * 绑定控件
     */
    @BindView(R.id.tab_nav_bottom)
    NetCommonTabLayout mBottomTab;
    /**
     * 启动广告
     */
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.view_ad)
    View adView;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.banner_ad)
    ConvenientBanner mConvenientBanner;
    @BindView(R.id.tv_close_prompt)
    TextView tvClosePrompt;
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.countdown)
    CountdownView mCountdownView;

    /**
     * 底部导航List
     */
    private ArrayList<NetCustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * 底部导航模板对应的Fragment
     */
    private ArrayList<Fragment> mNavFragments = new ArrayList<>();
    /**
     * 退出时间
     */
    private long mExitTime;

    /**
     * The template's start-advertising block. It is set in initView only when a shop set is saved,
     * and is read by setAdTypeView and its click handlers.
     */
    private ShopSetBean.DecorateBean.CommonBean.StartadvertisingBean startBean;
    private static final String AD_TYPE_COUNTDOWN = "0";//启动广告
    /**
     * Only AD_TYPE_COUNTDOWN is compared in setAdTypeView, so any other type value, this one
     * included, takes the banner path.
     */
    private static final String AD_TYPE_BANNER = "1";

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_nav;
    }

    @Override
    protected void initView() {}

    @SuppressLint("MissingSuperCall") @Override
    protected void onSaveInstanceState(Bundle outState) {}

    @Override
    protected void initData() throws NullPointerException {}

    // 当前处于什么状态的监听器
    private IndexLifeCycleListener mLifeCycleListener;

    /**
     * Only one listener is kept: a later call replaces the earlier one, and null stops the
     * forwarding done in onResume, onPause, onStop and onDestroy.
     */
    public void setLifeCycleListener(IndexLifeCycleListener lifeCycleListener) {
        this.mLifeCycleListener = lifeCycleListener;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // FRAGMENT_INDEX goes back to 0, the first tab, so a navbar with no "index" entry opens on
        // its first page.
        FRAGMENT_INDEX = 0;
        FRAGMENT_CATEGROY = -1;
        FRAGMENT_CART = -1;
        FRAGMENT_ME = -1;
        FRAGMENT_DISTRIBUTION = -1;
        // With no saved shop set, setAdTypeView is not called, so neither the ad overlay nor the
        // content visibility is changed here.
        ShopSetBean bean = SpManager.getShopSet();
        if (bean != null) {
            startBean = bean.decorate.common.startadvertising;
            setAdTypeView();
        }
        ShopSetBean.DecorateBean.CommonBean.DetailnavbarBean detailnavbar = SpManager.getTemplateCommonBean().detailnavbar;
        ShopSetBean.DecorateBean.CommonBean.DetailnavbarBean.StyleBean style = detailnavbar.style;
        String color = style.color;
        String navbarStyle = style.navbarStyle;


        // style2 sets the label text size to 0 and leaves the icons alone; style3 hides the icons
        // and uses size 13 for the text; any other style keeps the bar's defaults.
        if ("style2".equals(navbarStyle)) {
            mBottomTab.setTextsize(0);
        } else if ("style3".equals(navbarStyle)) {
            mBottomTab.setIconVisible(false);
            mBottomTab.setTextsize(13);
        }
        // A missing or invalid template colour keeps the bar's default selected colour.
        if (!TextUtils.isEmpty(color)) {
            try {
                mBottomTab.setTextSelectColor(Color.parseColor(color));
            } catch (IllegalArgumentException ignored) {
            }
        }
        // Each entry adds one tab entity first. The branch below then adds the matching fragment,
        // or initFragment takes that tab back, so tab i and mNavFragments entry i always describe
        // the same page.
        List<ShopSetBean.DecorateBean.CommonBean.DetailnavbarBean.DataBeanXX> data = detailnavbar.data;
        for (int i = 0; i < data.size(); i++) {
            ShopSetBean.DecorateBean.CommonBean.DetailnavbarBean.DataBeanXX dataBeanXX = data.get(i);
            String text = dataBeanXX.text;//文字
            String unicode = dataBeanXX.unicode;//字体图标的unicode
            boolean custom = dataBeanXX.custom;//是否是自定义导航
            String imgUrl = dataBeanXX.imgUrl;//未选中的图片url
            String selectedImgUrl = dataBeanXX.selectedImgUrl;//选中的图片url
            String linkUrl = dataBeanXX.linkUrl;

            // Only the first entry linking to "index" becomes the home page, because once
            // mIndexFragment exists noMineUrl is empty. Example: links ["index", "index"] give one
            // IndexFragment at position 0, and the second entry goes to initFragment with linkUrl
            // "index".
            String noMineUrl = !MyStringUtils.isTextNull(linkUrl) && mIndexFragment == null ? linkUrl : "";//避免首页重复

            // Built-in entries draw a font icon from unicode. Custom entries pass the selected and
            // unselected image URLs with an empty unicode.
            if (!custom) {
                //非自定义，使用字体图标
                mTabEntities.add(new TabEntity(text, "", "", unicode, true));
            } else {
                mTabEntities.add(new TabEntity(text, selectedImgUrl, imgUrl, "", false));
            }

            if ("index".equals(noMineUrl)) {
                // The size is taken before the add, so it equals this tab's position, which
                // initBottomTab selects first.
                FRAGMENT_INDEX = mNavFragments.size();
                if (mIndexFragment == null) {
                    mIndexFragment = IndexFragment.newInstance();

                    mNavFragments.add(mIndexFragment);
                }
            } else {
                String wxappLink = dataBeanXX.wxappLink;
                // As for the home page, the current size is the position this entry's tab and its
                // fragment will take.
                int index = mNavFragments.size();
                initFragment(linkUrl, wxappLink, index, text);


            }


        }

        // Runs after the loop so the tab bar receives both lists complete and of equal length.
        initBottomTab();
    }

    /**
     * Adds the fragment for one non-home navbar entry at tab position i. When
     * MyStringUtils.isTextNull reports wxappLink as empty, it adds a decorated page. Otherwise it
     * picks a built-in page by substrings of wxappLink and stores i in the matching static
     * position.
     */
    private void initFragment(String linkUrl, String wxappLink, int i, String text) {
        //装修的页面
        if (MyStringUtils.isTextNull(wxappLink)) {
            // page stays 0 when linkUrl is empty or no saved page key equals it, so such entries
            // show the first decorated page.
            int page = 0;
            //要寻找对应的page
            List<ShopSetBean.DecorateBean.PageListBean> pageBeans = GsonUtil.fromJson(
                    SpManager.getString("template"),
                    new TypeToken<List<ShopSetBean.DecorateBean.PageListBean>>() {}.getType());
            for (int i1 = 0; i1 < pageBeans.size(); i1++) {
                ShopSetBean.DecorateBean.PageListBean pageListBean = pageBeans.get(i1);
                if (!TextUtils.isEmpty(linkUrl) && linkUrl.equals(pageListBean.key)) {
                    page = i1;
                    break;
                }
            }

            mNavFragments.add(CustomerDecorFragment.newInstance(page, text));
        } else {
            // The first matching path wins. A link that matches none adds no fragment, and its tab,
            // just added by the loop, is taken back.
            if (wxappLink.contains("goods/categories/index")) {
                mCategoryFragment = CategroyFragment.newInstance();
                FRAGMENT_CATEGROY = i;
                mNavFragments.add(mCategoryFragment);
            } else if (wxappLink.contains("cart/index")) {

                mCartFragment = CartFragment.newInstance();
                FRAGMENT_CART = i;
                mNavFragments.add(mCartFragment);
            } else if (wxappLink.contains("member/index/index")) {
                mMeFragment = MeFragment.newInstance();
                FRAGMENT_ME = i;
                mNavFragments.add(mMeFragment);
            } else if (wxappLink.contains("commission/home/index")) {
                mDistributionFragment = DistributionTotalFragment.newInstance(true, false);
                FRAGMENT_DISTRIBUTION = i;
                mNavFragments.add(mDistributionFragment);
            } else {
                mTabEntities.remove(mTabEntities.size() - 1);
            }

        }
    }

    /**
     * Decides whether the start ad shows and wires its views. i becomes 1 only when params.isShow
     * is set and AdShowUtils agrees, given the every-time flag, the URL list as rendered by
     * toString, and params.num.
     */
    private void setAdTypeView() {
        int i;
        try {
            List<String> adList = new ArrayList<>();
            for (ShopSetBean.DecorateBean.CommonBean.StartadvertisingBean.DataBeanXXX dataBeanXXX : this.startBean.data) {
                adList.add(dataBeanXXX.imgUrl);
            }

            i = this.startBean.params.isShow
                    && AdShowUtils.isShowAdOrPop(
                    this.startBean.params.isEveryTime(),
                    false,
                    adList.toString(),
                    this.startBean.params.num) ? 1 : 0;
        } catch (NullPointerException e) {
            // A missing startBean, params or data list throws NullPointerException above, and that
            // is treated as no ad.
            i = 0;
        }


        if (i == 1) {//应该有这个广告

            // The ad overlay replaces the content until showMain runs, from the close button, the
            // countdown end or an ad tap.
            adView.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
            ShopSetBean.DecorateBean.CommonBean.StartadvertisingBean.ParamsBeanX params = this.startBean.params;

            List<ShopSetBean.DecorateBean.CommonBean.StartadvertisingBean.DataBeanXXX> adList = this.startBean.data;

            boolean isCountdown = AD_TYPE_COUNTDOWN.equals(params.type);
            llClose.setOnClickListener(v -> {
                showMain();
                mCountdownView.stop();
            });
            if (isCountdown) {
                //广告是倒计时
                tvClosePrompt.setText("跳过");
                ivAd.setVisibility(View.VISIBLE);
                mConvenientBanner.setVisibility(View.GONE);
                mCountdownView.setVisibility(View.VISIBLE);
                // Countdown mode shows only the first ad item; an empty or null list falls back to
                // the placeholder image.
                if (adList != null && adList.size() > 0) {
                    ImageLoader.getInstance()
                            .load(adList.get(0).imgUrl)
                            .context(mContext)
                            .into(ivAd);
                } else {
                    ivAd.setImageResource(R.mipmap.image_placeholder);
                }

                // params.time is in seconds and the view takes milliseconds: a time of 5 runs 5000
                // ms before the end listener calls showMain.
                mCountdownView.start(params.time * 1000);
                mCountdownView.setOnCountdownEndListener(cv -> {
                    showMain();
                });

                // A tap leaves the ad first. It then passes the first item's link type, wxapp link
                // and link URL to MyClickListener as a DateBean, the same shape the banner click
                // builds.
                ivAd.setOnClickListener(v -> {
                    mCountdownView.stop();
                    showMain();
                    // 占位图没有对应的跳转
                    if (adList == null || adList.isEmpty()) {
                        return;
                    }
                    ShopSetBean.DecorateBean.CommonBean.StartadvertisingBean.DataBeanXXX dataBeanXXX = adList.get(0);
                    IndexTemplatePageBean.PageBean.ContentBean.DateBean dateBean = new IndexTemplatePageBean.PageBean.ContentBean.DateBean();
                    dateBean.setLinkType(dataBeanXXX.linkType);
                    dateBean.setWxappLink(dataBeanXXX.wxappLink);
                    dateBean.setLinkUrl(dataBeanXXX.linkUrl);
                    new MyClickListener(mContext, dateBean).onClick(mConvenientBanner);
                });
            } else {

                tvClosePrompt.setText("关闭");
                ivAd.setVisibility(View.GONE);
                mConvenientBanner.setVisibility(View.VISIBLE);
                mCountdownView.setVisibility(View.GONE);
                // Banner mode shows every ad item as a page, not only the first.
                setBanner(adList);
            }
        } else {//移除这个广告
            // The close event is posted sticky here and in showMain, so a subscriber that
            // registers later still receives it.
            EventBus.getDefault().postSticky(new AdCloseEvent());
            adView.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Fills the banner with each item's image URL in list order, so banner position i maps back to
     * dataBeanList entry i in the click handler.
     */
    private void setBanner(List<ShopSetBean.DecorateBean.CommonBean.StartadvertisingBean.DataBeanXXX> dataBeanList) {
        List<String> bannerList = new ArrayList<>();
        for (ShopSetBean.DecorateBean.CommonBean.StartadvertisingBean.DataBeanXXX dataBean : dataBeanList) {
            String imgUrl = dataBean.imgUrl;
            bannerList.add(imgUrl);
        }
        // Each page uses ImageLocalHolderView inflated from ad_banner_image; the two indicator
        // images are the normal and focused states.
        mConvenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new ImageLocalHolderView(mContext, itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.ad_banner_image;
            }
        }, bannerList).setPageIndicator(new int[]{
                R.mipmap.ic_page_indicator,
                R.mipmap.ic_page_indicator_focused
        });

        mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @SingleClick
            @Override
            public void onItemClick(int i) {
                showMain();
                ShopSetBean.DecorateBean.CommonBean.StartadvertisingBean.DataBeanXXX dataBeanXXX = dataBeanList.get(i);
                IndexTemplatePageBean.PageBean.ContentBean.DateBean dateBean = new IndexTemplatePageBean.PageBean.ContentBean.DateBean();
                dateBean.setLinkType(dataBeanXXX.linkType);
                dateBean.setWxappLink(dataBeanXXX.wxappLink);
                dateBean.setLinkUrl(dataBeanXXX.linkUrl);
                new MyClickListener(mContext, dateBean).onClick(mConvenientBanner);
            }
        });
    }

    /**
     * Each ad exit path ends here. It posts the sticky close event, hides the overlay and shows
     * the content through an animated visibility change.
     */
    private void showMain() {
        EventBus.getDefault().postSticky(new AdCloseEvent());
        adView.setVisibility(View.GONE);
        UIUtils.setViewVisibleOrGoneAnimate(mContext, true, llContent);
    }

    /**
     * Hands the aligned tab and fragment lists to the tab bar, which places the fragments in
     * fl_nav_content, then opens the home position.
     */
    private void initBottomTab() {
        // 将Fragment和Tab层添加
        mBottomTab.setTabData(mTabEntities, this, R.id.fl_nav_content, mNavFragments);
        // 设置初始选择页面
        mBottomTab.setCurrentTab(NavActivity.FRAGMENT_INDEX);


        // The guard matches only tabs that exist, since absent pages keep -1. Example: with the
        // cart at 2 and no login, tapping tab 2 returns to FRAGMENT_INDEX, stores 2 under
        // "nav_tab_index" and opens the login page with 2.
        mBottomTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                if ((position == NavActivity.FRAGMENT_CART
                        || position == NavActivity.FRAGMENT_ME || position == NavActivity.FRAGMENT_DISTRIBUTION)//购物车、我的、分销
                        && !SpManager.isLogined()) {

                    mBottomTab.setCurrentTab(NavActivity.FRAGMENT_INDEX);

                    SpManager.putInt("nav_tab_index", position);

                    LoginActivity.start(mContext, position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Opens this activity with the tab position to show under "fragment_pos". onNewIntent reads it
     * and applies the same login check as a tab tap.
     */
    public static void start(Context context, int index) {
        Intent intent = new Intent(context, NavActivity.class);
        intent.putExtra("fragment_pos", index);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing intent or extra means position 0.
        int fragmentPos = 0;

        if (null != intent) {
            // 初始化选择页面
            fragmentPos = intent.getIntExtra("fragment_pos", 0);
        }

        if (mBottomTab != null) {
            // Cart, me and distribution are checked here. Without a login the index tab
            // is shown and the requested position goes to the login page.
            if ((fragmentPos == NavActivity.FRAGMENT_CART
                    || fragmentPos == NavActivity.FRAGMENT_ME
                    || fragmentPos == NavActivity.FRAGMENT_DISTRIBUTION) && !SpManager.isLogined()) {
                mBottomTab.setCurrentTab(NavActivity.FRAGMENT_INDEX);

                SpManager.putInt("nav_tab_index", fragmentPos);

                LoginActivity.start(mContext, fragmentPos);
            } else {
                mBottomTab.setCurrentTab(fragmentPos);
            }
        }
    }

    /**
     * 双击返回键可以退出应用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // mExitTime starts at 0, so the first press always shows the prompt. Example: presses
            // at 0 ms and 1500 ms exit; presses at 0 ms and 2500 ms show the prompt again and
            // restart the window.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                PromptManager.toastInfo("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                AppUtils.exitApp();
            }
            // Consuming the back key keeps the default handling from finishing the activity; other
            // keys go to the superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finds the tab by the fragment's place in mNavFragments, which matches its tab position
     * because both lists are built in step.
     */
    public void changeFragment(Fragment fragment) {
        int index = mNavFragments.indexOf(fragment);
        mBottomTab.setCurrentTab(index);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mLifeCycleListener != null) {
            mLifeCycleListener.onResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mLifeCycleListener != null) {
            mLifeCycleListener.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mLifeCycleListener != null) {
            mLifeCycleListener.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLifeCycleListener != null) {
            mLifeCycleListener.onDestory();
        }
    }
}
