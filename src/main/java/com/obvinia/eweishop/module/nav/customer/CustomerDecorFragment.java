/*
 * Shows a page built from a server template. It takes the template id, id and key either from a
 * saved page list (by position) or from the fragment arguments. It requests the page through
 * TemplateServiceApi and, on completion, hands the content list to DecorateDispatchUtils. The
 * dispatcher renders that list into the container and calls back with a pop-up block, a
 * floating-button block and a marquee. decoratePop and the sticky AdCloseEvent show the pop only
 * while isPopShowed is false, and then set it. Pull-to-refresh reloads the page, and the marquee
 * runs only between onStart and onStop.
 */
package com.obvinia.eweishop.module.nav.customer;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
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
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.SpManager;
import com.obvinia.eweishop.utils.UIUtils;
import com.obvinia.eweishop.weight.IndexLinearLayout;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomerDecorFragment extends BaseFragment {
    @BindView(R.id.ll_index_view_container)
    IndexLinearLayout llViewContaner;
    @BindView(R.id.swipe_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_floating)
    RecyclerView rvFloating;

    /**
     * Set by the dispatcher's setMarqueeView callback and null until a page with a marquee has
     * rendered, which is why onStart and onStop check for null.
     */
    private MarqueeView mNoticeMarqueeView;

    private DecorateRenderer mDecorateRenderer;
    private IndexTemplatePageBean mIndexTemplatePageBean;
    private IndexTemplatePageBean.PageBean.ContentBean popContentBean = null;//首页弹窗广告
    private IndexTemplatePageBean.PageBean.ContentBean floatingButtonContent = null;//首页悬浮按钮
    private ShopSetBean.DecorateBean.PageListBean indexTemplateBean;//当前页装修模板
    private boolean isShowFloatingButton = false;//是否展示首页悬浮按钮
    private boolean isPopShowed = false;//一次性弹窗是否已经弹出
    private boolean isShowAd = false;//广告是否展示中
    private boolean isEveryTime;//是否是每次都展示
    /**
     * mKey and mTemplate are filled only on the argument path and are read by doLoadIndexDatas
     * when indexTemplateBean is null.
     */
    private String mKey;
    private String mTemplate;

    /**
     * Factory by position: initData uses a positive index to pick an entry from the saved page
     * list.
     */
    public static CustomerDecorFragment newInstance(int index, String title) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putString("title", title);
        CustomerDecorFragment fragment = new CustomerDecorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory for a page named by key and template; initData then also shows the back button.
     */
    public static CustomerDecorFragment newInstance(String key, String template, String title) {
        Bundle args = new Bundle();
        args.putString("key", key);
        args.putString("template", template);
        args.putString("title", title);
        CustomerDecorFragment fragment = new CustomerDecorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment is hidden, it calls JzvdStd's pause hook so a playing video does not
        // keep running out of sight.
        super.onHiddenChanged(hidden);
        if (hidden){
            JzvdStd.goOnPlayOnPause();
        }
    }

    @Override
    protected void initView(View view) {
        // Videos are released before the reload because the page content is rendered again when
        // the request completes.
        refreshLayout.setOnRefreshListener(layout -> {
            JzvdStd.releaseAllVideos();
            doLoadIndexDatas();
        });
        // With a sticky AdCloseEvent subscriber, registering here delivers an AdCloseEvent that
        // was posted before this fragment existed.
        EventBus.getDefault().register(this);
        mDecorateRenderer = new DecorateRenderer(mContext, llViewContaner);
        mTitleBack.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() throws NullPointerException {
        Bundle args = getArguments();
        // A missing index gives -1. Only a positive index reads the saved list, so 0 and -1 both
        // take the key/template path and show the back button.
        int index = args.getInt("index", -1);
        String title = args.getString("title");
        mTitle.setText(title);
        if (index > 0) {
            // The saved "template" string is parsed as a JSON list of page entries. get(index)
            // throws if the index is past the end of the list, and throws NullPointerException if
            // the parse yields null.
            List<ShopSetBean.DecorateBean.PageListBean> pageListBeans = GsonUtil.fromJson(SpManager.getString("template"), new TypeToken<List<ShopSetBean.DecorateBean.PageListBean>>() {
            }.getType());
            indexTemplateBean = pageListBeans.get(index);
        } else {
            mTitleBack.setVisibility(View.VISIBLE);
            mKey = args.getString("key");
            mTemplate = args.getString("template");
        }
        doLoadIndexDatas();
    }

    /**
     * Shows the stored pop on request without checking or setting isPopShowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPopEvent(IndexPopEvent event) {
        showPop(popContentBean);
    }

    /**
     * Shows the stored pop once when no custom dialog is open, then marks it shown; in every other
     * case it only clears isShowAd.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onShowPopEvent(AdCloseEvent event) {
        if (popContentBean != null
                && !isPopShowed
                && !PromptManager.isCustomViewDialogShow()) {
            showPop(popContentBean);
            isPopShowed = true;
        } else {
            isShowAd = false;
        }
    }

    @SuppressLint("CheckResult")
    private void doLoadIndexDatas() {
        // The loading dialog opened here is closed in each of the three subscriber callbacks.
        onShowLoading();
        String template;
        String id;
        String key;
        // The saved-page path sends its id. The argument path has a null id, and
        // TextUtils.isEmpty(null) is true, so the "id" parameter is left out; key is put even when
        // null.
        if (indexTemplateBean != null) {
            template = indexTemplateBean.template_id;
            id = indexTemplateBean.idX;
            key = indexTemplateBean.key;
        } else {
            template = mTemplate;
            id = null;
            key = mKey;
        }
        Map<String, String> ps = new HashMap<>();
        ps.put("template_id", template);
        if (!TextUtils.isEmpty(id)) {
            ps.put("id", id);
        }
        ps.put("key", key);
        TemplateServiceApi.getTemplatePageBean(ps)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(
                        pojo -> {
                            mIndexTemplatePageBean = pojo;
                            PromptManager.closeLoadingDialog();
                        }, // Consumer:处理onNext
                        e -> {
                            PromptManager.closeLoadingDialog();
                            refreshLayout.finishRefresh();
                            LogUtils.i("httperror:" + e.toString());
                        },// Consumer:处理onError
                        () -> {
                            PromptManager.closeLoadingDialog();
                            refreshLayout.finishRefresh();
                            IndexTemplatePageBean.PageBean pageBean = mIndexTemplatePageBean.getPage();
                            if (pageBean != null) {
                                disPatchDatas(pageBean.getContent());
                            }
                        });
    }

    private void disPatchDatas(List<IndexTemplatePageBean.PageBean.ContentBean> data) {
        // While dispatching, the listener collects the pop and floating-button blocks; whether the
        // floating list is shown is decided only after dispatchView returns.
        DecorateDispatchUtils.dispatchView(llViewContaner, mDecorateRenderer,
                new ArrayList<>(),
                data,
                null,
                new DecorateDispatchUtils.DecorateListener() {
                    @Override
                    public void decoratePop(IndexTemplatePageBean.PageBean.ContentBean bean) {
                        // Condition "2" sets the every-time flag; the flag is saved and is also
                        // passed to AdShowUtils in showPop.
                        isEveryTime = "2".equals(bean.getParams().getCondition());
                        SpManager.setIndexPopIsfEverytime(isEveryTime);
                        if (!isPopShowed
                                && !isShowAd
                                && !PromptManager.isCustomViewDialogShow()) {
                            showPop(bean);
                            isPopShowed = true;
                        }
                        // Kept even when held back by an ad or an open dialog, so the ad's close
                        // can show it later. isPopShowed stays true across refreshes, so this path
                        // shows at most one pop per fragment instance.
                        popContentBean = bean;
                    }

                    @Override
                    public void decorateFloat(IndexTemplatePageBean.PageBean.ContentBean bean) {
                        isShowFloatingButton = true;
                        floatingButtonContent = bean;
                    }

                    @Override
                    public void setMarqueeView(MarqueeView marqueeView) {
                        mNoticeMarqueeView = marqueeView;
                    }

                    @Override
                    public void setMeOtherData(List<MultiItemEntity> list) {

                    }
                });
        // isShowFloatingButton is set by decorateFloat during this dispatch and reset by
        // showFloatingButton, so a later page without a floating block hides the list.
        if (isShowFloatingButton) {
            showFloatingButton();
        } else {
            rvFloating.setVisibility(View.GONE);
        }
    }

    /**
     * 显示首页悬浮按钮
     */
    private void showFloatingButton() {
        if (floatingButtonContent != null) {
            if (floatingButtonContent.getData() != null && floatingButtonContent.getData().size() > 0) {
                rvFloating.setVisibility(View.VISIBLE);
                // The guard keeps each refresh from adding another 4dp spacing decoration.
                if (rvFloating.getItemDecorationCount() == 0) {
                    rvFloating.addItemDecoration(new LinearSpaceItemDecoration(ConvertUtils.dp2px(4)));
                }
                IndexTemplatePageBean.PageBean.ContentBean.StyleBean styleBean = floatingButtonContent.getStyle();
                // A new adapter is built on each render over the block's data list.
                BaseQuickAdapter mFloatingAdapter = new BaseQuickAdapter<IndexTemplatePageBean.PageBean.ContentBean.DateBean, BaseViewHolder>(R.layout.index_item_floating_button, floatingButtonContent.getData()) {

                    @Override
                    protected void convert(BaseViewHolder helper, IndexTemplatePageBean.PageBean.ContentBean.DateBean item) {
                        IconFontTextView tvFloatingButton = helper.getView(R.id.tv_floating_button);
                        // Theme "style1" gives a filled background in the block colour with white
                        // text. Any other theme gives a white background with a coloured stroke
                        // and coloured text. Color.parseColor throws on a colour string it cannot
                        // parse.
                        switch (styleBean.getTheme()) {
                            case "style1":
                                tvFloatingButton.setBackgroundResource(R.drawable.solid_index_floating);
                                UIUtils.changeDrawableBgColor(tvFloatingButton, styleBean.getColor());
                                tvFloatingButton.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                                break;
                            default:
                                tvFloatingButton.setBackgroundResource(R.drawable.solid_index_floating_stroke);
                                UIUtils.changeDrawableBgColor(tvFloatingButton, "#FFFFFF");
                                UIUtils.changeDrawableStrokeColor(tvFloatingButton, styleBean.getColor());
                                tvFloatingButton.setTextColor(Color.parseColor(styleBean.getColor()));
                                break;
                        }
                        String unicode = item.getUnicode();
                        // Items with no unicode value fall back to a fixed HTML entity. The value
                        // goes through Html.fromHtml, so entity strings are shown as characters.
                        if (MyStringUtils.isTextNull(unicode)) {
                            tvFloatingButton.setText(Html.fromHtml("&#xe6d1;"));
                        } else {
                            tvFloatingButton.setText(Html.fromHtml(unicode));
                        }
                        tvFloatingButton.setOnClickListener(v -> new MyClickListener(mContext, item).onClick(v));
                    }
                };
                rvFloating.setAdapter(mFloatingAdapter);
            }
            // The flag is reset after every call, so the next dispatch must report a floating
            // block again before the list is redrawn.
            isShowFloatingButton = false;
        }
    }

    /**
     * 显示首页一次性弹窗广告
     */
    private void showPop(IndexTemplatePageBean.PageBean.ContentBean popContentBean) {
        // Null or hidden blocks show nothing. AdShowUtils then decides from the every-time flag,
        // the image URL and the num value whether to go on.
        if (popContentBean != null && popContentBean.isShow()) {
            IndexTemplatePageBean.PageBean.ContentBean.ParamsBean paramsEntity =
                    popContentBean.getParams();
            if (!AdShowUtils
                    .isShowAdOrPop(isEveryTime, true, paramsEntity.getImgUrl(), paramsEntity.getNum())) {
                return;
            }
            // The dialog view is inflated without a parent. Both the close icon and a tap on the
            // image close the shared custom dialog through PromptManager.
            View associateView = View.inflate(mContext, R.layout.index_pop, null);
            RoundedImageView associateIvImage = associateView.findViewById(R.id.iv_image);
            ImageView associateIvClose = associateView.findViewById(R.id.iv_close);
            associateIvClose.setOnClickListener(v -> {
                PromptManager.closeCustomViewDialog();
            });
            ImageLoader.getInstance().load(paramsEntity.getImgUrl()).fragment(this).into(associateIvImage);
            associateIvImage.setOnClickListener(v -> {
                // The link type, wxapp link and URL are copied into a DateBean, so the same
                // MyClickListener used by the floating buttons handles the navigation.
                IndexTemplatePageBean.PageBean.ContentBean.DateBean dateBean =
                        new IndexTemplatePageBean.PageBean.ContentBean.DateBean();
                dateBean.setLinkType(paramsEntity.getLinkType());
                dateBean.setWxappLink(paramsEntity.getWxappLink());
                dateBean.setLinkUrl(paramsEntity.getLinkUrl());
                new MyClickListener(mContext, dateBean).onClick(v);
                PromptManager.closeCustomViewDialog();
            });
            PromptManager.showCustomViewDialog(mContext, associateView);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The marquee flips only while the fragment is started.
        if (mNoticeMarqueeView != null) mNoticeMarqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mNoticeMarqueeView != null) mNoticeMarqueeView.stopFlipping();
    }

}
