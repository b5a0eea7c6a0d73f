/*
 * Shows the shop's home page: it reads the first stored page template, requests that page's
 * decoration content, and hands the component list to DecorateDispatchUtils. DecorateDispatchUtils
 * renders the components into the container and reports the pop-up, floating-button and
 * notice-marquee components back through a listener. Pull-to-refresh repeats the request. The
 * render path and a sticky AdCloseEvent show the pop-up at most once, holding it back while a
 * splash ad is enabled or another custom dialog is open, while an IndexPopEvent can show the
 * stored pop again. Floating buttons go into a small RecyclerView styled by the component's theme
 * and color.
 */
package com.obvinia.eweishop.module.nav.index;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.easy.module.customerview.IconFontTextView;
import com.easy.module.image.ImageLoader;
import com.easy.module.utils.GsonUtil;
import com.easy.module.weight.marqueeview.MarqueeView;
import com.easy.module.weight.recyclerview.LinearSpaceItemDecoration;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.api.nav.TemplateServiceApi;
import com.obvinia.eweishop.bean.ShopSetBean;
import com.obvinia.eweishop.bean.template.IndexTemplatePageBean;
import com.obvinia.eweishop.event.AdCloseEvent;
import com.obvinia.eweishop.event.IndexPopEvent;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.nav.index.utils.DecorateDispatchUtils;
import com.obvinia.eweishop.module.nav.index.utils.DecorateRenderer;
import com.obvinia.eweishop.module.nav.index.utils.MyClickListener;
import com.obvinia.eweishop.utils.AdShowUtils;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.PermissionHelper;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.SpManager;
import com.obvinia.eweishop.utils.UIUtils;
import com.obvinia.eweishop.utils.UploadUtils;
import com.obvinia.eweishop.weight.IndexLinearLayout;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.uber.autodispose.AutoDisposeConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexFragment extends BaseFragment {

    /**
     * Container the decoration renderer draws the page components into; bound by
     * IndexFragment_ViewBinding along with the other bound views.
     */
    @BindView(R.id.ll_index_view_container)
    IndexLinearLayout llViewContaner;

    @BindView(R.id.swipe_layout)
    SmartRefreshLayout refreshLayout;


    /**
     * Created once in initView around llViewContaner and reused by every render, including those
     * after a refresh.
     */
    private DecorateRenderer mDecorateRenderer;

    /**
     * Returns a new fragment with an empty arguments bundle.
     */
    public static IndexFragment newInstance() {

        Bundle args = new Bundle();
        IndexFragment fragment = new IndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    protected String getTitle() {
        return "首页";
    }

    /**
     * Holds the floating buttons; hidden after a render whose page has no floating component.
     */
    @BindView(R.id.rv_floating)
    RecyclerView rvFloating;

    private MarqueeView mNoticeMarqueeView;
    /**
     * Last page delivered by the request; read only when the request completes.
     */
    private IndexTemplatePageBean mIndexTemplatePageBean;
    /**
     * Pop-up component from the latest render, kept so the event handlers can show it after the
     * render has passed.
     */
    private IndexTemplatePageBean.PageBean.ContentBean popContentBean = null;
    private IndexTemplatePageBean.PageBean.ContentBean floatingButtonContent = null;
    /**
     * Set by decorateFloat during a render and cleared by showFloatingButton, so a later page
     * without a floating component hides the buttons.
     */
    private boolean isShowFloatingButton = false;
    /**
     * Set once the render path or AdCloseEvent has shown a pop and never reset here, so those two
     * paths show it at most once per fragment.
     */
    private boolean isPopShowed = false;
    /**
     * While true, decoratePop holds the pop back; AdCloseEvent sets it to false when it has
     * nothing to show.
     */
    private boolean isShowAd = false;//是否显示开屏广告

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            JzvdStd.goOnPlayOnPause();
        }
    }

    @Override
    protected void initView(View view) {
        ShopSetBean mShopSet = SpManager.getShopSet();
        if (mShopSet != null) {
            // Only startadvertising and params are read inside the try, so either being null
            // counts as no splash ad.
            ShopSetBean.DecorateBean.CommonBean.StartadvertisingBean startadvertising = mShopSet.decorate.common.startadvertising;
            try {
                isShowAd = startadvertising.params.isShow;
            }catch (NullPointerException e){
                isShowAd = false;
            }
        }
        // Each pull releases every video player, then requests the page again; the refresh
        // indicator is finished in the request callbacks.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            JzvdStd.releaseAllVideos();
            doLoadIndexDatas();
        });
        // Registered before the first load, so a sticky AdCloseEvent posted earlier is delivered
        // now while popContentBean is still null; that only clears isShowAd, which lets
        // decoratePop show the pop directly.
        EventBus.getDefault().register(this);
        mDecorateRenderer = new DecorateRenderer(mContext, llViewContaner);
        // Spaces the floating buttons 4 dp apart, converted to pixels for the decoration.
        rvFloating.addItemDecoration(new LinearSpaceItemDecoration(ConvertUtils.dp2px(4)));
        // INVISIBLE hides the back button while keeping its space in the title bar.
        mTitleBack.setVisibility(View.INVISIBLE);
        // The update check runs only with storage access, either already granted or after the
        // permission request succeeds.
        if (PermissionUtils.isGranted("android.permission-group.STORAGE")) {
            checkUpdate();
        } else {
            PermissionHelper.requestStorage(() -> {
                checkUpdate();
            });
        }

    }

    /**
     * Skipped entirely while the UPDATE_HINT_NOT preference is true.
     */
    private void checkUpdate() {
        //升级
        if (!SpManager.getBoolean(SpManager.UPDATE_HINT_NOT)) {
            UploadUtils.checkUpload(mContext);
        }
    }

    /**
     * First entry of the stored template list; supplies template_id, id and key for every page
     * request.
     */
    private ShopSetBean.DecorateBean.PageListBean indexTemplateBean;

    @Override
    protected void initData() throws NullPointerException {

        // Parses the JSON list stored under "template" and keeps its first entry; an empty list
        // makes get(0) throw IndexOutOfBoundsException.
        indexTemplateBean = (ShopSetBean.DecorateBean.PageListBean) ((List) GsonUtil.fromJson(SpManager.getString("template"), new TypeToken<List<ShopSetBean.DecorateBean.PageListBean>>() {
        }.getType())).get(0);
        doLoadIndexDatas();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPopEvent(IndexPopEvent customEvent) {
        showPop(popContentBean);
    }

    /**
     * True when the pop's condition is "2"; passed to AdShowUtils, which decides whether the pop
     * may appear.
     */
    private boolean isEveryTime;

    /**
     * Sticky, so it is also delivered at registration if it was posted earlier. It shows the pop
     * only when a render has already stored one, none has been shown and no custom dialog is open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onShowPopEvent(AdCloseEvent customEvent) {
        // Once the pop has been shown, isPopShowed is true, so this only clears isShowAd and shows
        // nothing.
        if (popContentBean != null && !isPopShowed && !PromptManager.isCustomViewDialogShow()) {
            showPop(popContentBean);
            isPopShowed = true;
        }else {
            isShowAd = false;
        }
    }

    @SuppressLint("CheckResult")
    private void doLoadIndexDatas() {
        // Without a template entry no request is made and the container keeps its current content.
        if (indexTemplateBean != null) {
            String idpage = indexTemplateBean.template_id;
            String id = indexTemplateBean.idX;
            String key = indexTemplateBean.key;
            // Request parameters are taken unchanged from the stored template entry.
            Map<String, String> map = new HashMap<>();
            map.put("template_id", idpage);
            map.put("id", id);
            map.put("key", key);
            // Errors are logged and finish the refresh; rendering happens only on
            // completion, which Rx never signals after an error. The request ends with the page.
            TemplateServiceApi.getTemplatePageBean(map)
                    .as((AutoDisposeConverter<IndexTemplatePageBean>) bindAutoDispose())
                    .subscribe(pageBean -> {
                        // Only stores the page; rendering waits for the completion callback.
                        mIndexTemplatePageBean = pageBean;
                    }, throwable -> {
                        LogUtils.i("httperror:" + throwable.toString());
                        refreshLayout.finishRefresh();
                    }, () -> {
                        refreshLayout.finishRefresh();
                        // A response without its page object renders nothing, though the refresh
                        // has already been finished.
                        IndexTemplatePageBean.PageBean pageBean2 = mIndexTemplatePageBean.getPage();
                        if (pageBean2 != null) {
                            disPatchDatas(pageBean2.getContent());
                        }
                    });
        }
    }

    /**
     * DecorateDispatchUtils renders the components and calls back for the pop, floating and
     * marquee components; the floating buttons are shown or hidden only after it returns, once
     * decorateFloat has had the chance to set the flag.
     */
    private void disPatchDatas(List<IndexTemplatePageBean.PageBean.ContentBean> datas) {

        DecorateDispatchUtils.dispatchView(
                llViewContaner
                , mDecorateRenderer
                , new ArrayList<>()
                , datas
                , null
                , new DecorateDispatchUtils.DecorateListener() {
                    @Override
                    public void setMeOtherData(List<MultiItemEntity> meOtherDatas) {

                    }

                    @Override
                    public void decoratePop(IndexTemplatePageBean.PageBean.ContentBean contentBean) {
                        isEveryTime = "2".equals(contentBean.getParams().getCondition());

                        //Condition等于2（每次打开）
                        SpManager.setIndexPopIsfEverytime(isEveryTime);
                        // Shown right away only when no pop has been shown, no splash ad is
                        // pending and no custom dialog is open; the bean is stored either way so
                        // AdCloseEvent or IndexPopEvent can show it later.
                        if (!isPopShowed && !isShowAd && !PromptManager.isCustomViewDialogShow()) {
                            showPop(contentBean);
                            isPopShowed = true;
                        }
                        popContentBean = contentBean;
                    }

                    @Override
                    public void decorateFloat(IndexTemplatePageBean.PageBean.ContentBean contentBean) {
                        isShowFloatingButton = true;
                        floatingButtonContent = contentBean;
                    }

                    @Override
                    public void setMarqueeView(MarqueeView marqueeView) {
                        // Kept so onStart and onStop can start and stop its flipping.
                        mNoticeMarqueeView = marqueeView;
                    }
                }
        );
        if (isShowFloatingButton) {
            showFloatingButton();
        } else {
            rvFloating.setVisibility(View.GONE);
        }
    }

    private void showFloatingButton() {
        // Runs only when a floating component was reported; with an empty data list the adapter is
        // not replaced, but the flag is still cleared.
        if (floatingButtonContent != null) {
            if (floatingButtonContent.getData() != null && floatingButtonContent.getData().size() > 0) {
                rvFloating.setVisibility(View.VISIBLE);
                IndexTemplatePageBean.PageBean.ContentBean.StyleBean styleBean =
                        floatingButtonContent.getStyle();
                rvFloating.setAdapter(new BaseQuickAdapter<IndexTemplatePageBean.PageBean.ContentBean.DateBean, BaseViewHolder>(
                        R.layout.index_item_floating_button,
                        floatingButtonContent.getData()) {
                    @Override
                    protected void convert(BaseViewHolder helper, IndexTemplatePageBean.PageBean.ContentBean.DateBean item) {
                        IconFontTextView iftv = helper.getView(R.id.tv_floating_button);
                        // styleBean is captured once from the component: theme "style1" gives a
                        // filled background in the style color with white text, and any other
                        // theme gives a white fill with stroke and text in the style color.
                        String theme = styleBean.getTheme();
                        switch (theme) {
                            case "style1":
                                iftv.setBackgroundResource(R.drawable.solid_index_floating);
                                UIUtils.changeDrawableBgColor(iftv, styleBean.getColor());
                                iftv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                                break;
                            default:
                                iftv.setBackgroundResource(R.drawable.solid_index_floating_stroke);
                                UIUtils.changeDrawableBgColor(iftv, "#FFFFFF");
                                UIUtils.changeDrawableStrokeColor(iftv, styleBean.getColor());
                                iftv.setTextColor(Color.parseColor(styleBean.getColor()));
                                break;
                        }
                        // An empty icon code falls back to a fixed HTML character entity;
                        // otherwise the code itself is parsed as HTML.
                        String unicode = item.getUnicode();
                        if (MyStringUtils.isTextNull(unicode)) {
                            iftv.setText(Html.fromHtml("&#xe6d1;"));
                        } else {
                            iftv.setText(Html.fromHtml(unicode));
                        }
                        // Each tap routes the item's link settings through MyClickListener.
                        iftv.setOnClickListener(v -> new MyClickListener(mContext, item).onClick(v));
                    }
                });
            }
            isShowFloatingButton = false;
        }
    }

    /**
     * pop弹出
     *
     * @param popContentBean
     */
    private void showPop(IndexTemplatePageBean.PageBean.ContentBean popContentBean) {
        // Nothing is shown for a missing pop or one whose isShow is false.
        if (popContentBean == null || !popContentBean.isShow()) {
            return;
        }
        IndexTemplatePageBean.PageBean.ContentBean.ParamsBean params = popContentBean.getParams();
        // AdShowUtils decides from isEveryTime, the image URL and the count in params whether the
        // pop may appear now.
        if (!AdShowUtils.isShowAdOrPop(isEveryTime, true, params.getImgUrl(), params.getNum())) {
            return;
        }
        View view = View.inflate(mContext, R.layout.index_pop, null);
        RoundedImageView iv_image = view.findViewById(R.id.iv_image);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(v -> {
            PromptManager.closeCustomViewDialog();
        });
        ImageLoader.getInstance().load(params.getImgUrl()).fragment(this).into(iv_image);
        iv_image.setOnClickListener(v -> {
            // Copies the pop's link type, mini-program link and URL into a DateBean so the same
            // MyClickListener routing as the floating buttons handles the tap, then closes the
            // dialog.
            IndexTemplatePageBean.PageBean.ContentBean.DateBean dateBean = new IndexTemplatePageBean.PageBean.ContentBean.DateBean();
            dateBean.setLinkType(params.getLinkType());
            dateBean.setWxappLink(params.getWxappLink());
            dateBean.setLinkUrl(params.getLinkUrl());
            new MyClickListener(mContext, dateBean).onClick(v);
            PromptManager.closeCustomViewDialog();
        });
        PromptManager.showCustomViewDialog(mContext, view);

    }

    @Override
    public void onStart() {
        super.onStart();
        // The marquee is set only by a render, so it is null until the first page has been
        // dispatched.
        if (mNoticeMarqueeView != null) {
            mNoticeMarqueeView.startFlipping();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops flipping while the fragment is not visible; onStart resumes it.
        if (mNoticeMarqueeView != null) {
            mNoticeMarqueeView.stopFlipping();
        }
    }
}
