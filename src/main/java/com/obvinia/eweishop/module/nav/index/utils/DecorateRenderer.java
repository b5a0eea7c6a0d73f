/*
 * Builds the Android views for the decorated sections of the home page from IndexTemplatePageBean
 * content beans. Each public decorate or render method inflates a layout against the container
 * given to the constructor, without attaching it, and applies the bean's params, style and data
 * list. Most of these methods bind a RecyclerView through an inline BaseQuickAdapter and return
 * the finished view. Taps go through MyClickListener or DecorateClickHandler, and some goods lists
 * open ItemDetailActivity directly. The renderer keeps shared state across calls: the last banner,
 * every rich-text WebView, the most recent VoicePlayManager, and the audio widgets marked as last
 * playing, which a main-thread Handler refreshes every second. When the context is a NavActivity,
 * the renderer registers for lifecycle callbacks, and these resume, pause and destroy the
 * WebViews, restart or stop the banner, and stop audio.
 */
package com.obvinia.eweishop.module.nav.index.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;
import cn.jzvd.JzvdStd;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.customerview.IconFontTextView;
import com.easy.module.image.ImageLoader;
import com.easy.module.net.BaseResponse;
import com.easy.module.weight.marqueeview.MarqueeView;
import com.easy.module.weight.recyclerview.GridSpaceItemDecoration;
import com.easy.module.weight.recyclerview.HorLinearSpaceItemDecoration;
import com.easy.module.weight.recyclerview.LinearSpaceItemDecoration;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.adapter.banner.ImageHolderView;
import com.obvinia.eweishop.api.nav.TemplateServiceApi;
import com.obvinia.eweishop.bean.item.ItemDetailBean;
import com.obvinia.eweishop.bean.template.IndexTemplatePageBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.module.item.detail.ItemDetailActivity;
import com.obvinia.eweishop.module.item.detail.banner.ItemBannerImagesFragment;
import com.obvinia.eweishop.module.item.detail.banner.ItemBannerVideoFragment;
import com.obvinia.eweishop.module.nav.NavActivity;
import com.obvinia.eweishop.module.nav.index.BannerBean;
import com.obvinia.eweishop.module.nav.index.listener.IndexLifeCycleListener;
import com.obvinia.eweishop.module.search.SearchActivity;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.UIUtils;
import com.obvinia.eweishop.utils.audio.VoicePlayManager;
import com.obvinia.eweishop.weight.CubeView;
import com.obvinia.eweishop.weight.HotspotView;
import com.obvinia.eweishop.weight.form.FormLinearLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PagerContainer;

/**
 * 装修渲染器
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public class DecorateRenderer implements IndexLifeCycleListener {
    /**
     * Auto-turn interval in milliseconds. It is passed to ConvenientBanner.startTurning both when
     * a banner is first built and again on every onResume.
     */
    private static final long BANNER_DURATION = 3000;

    private ItemBannerVideoFragment bannerVideoFragment;
    private ItemBannerImagesFragment bannerImagesFragment;
    private DecorateRenderOhterListener decorateListener;
    /**
     * Replaced by each decorateAudio call. Every audio view's click handler reads this field at
     * tap time, so all audio views play through the manager created by the last decorateAudio
     * call. The handler's progress tick, releaseVoiceManager and onStop also act only on this
     * latest instance.
     */
    private VoicePlayManager voicePlayManager;
    /**
     * Maps an audio view's index (its view tag) to whether that view is currently shown as
     * playing. decorateAudio adds a false entry for each view, each tap flips the entry, and the
     * manager's onPause callback sets the reported position back to false.
     */
    private Map<Integer, Boolean> playStatus = new HashMap<>();
    /**
     * These fields hold the widgets of the audio view shown as playing. The onPause callback
     * resets them to their idle look, and the Handler ticks update the progress bar and the time
     * text. A tap that stops playback sets the matching field to null, so later callbacks and
     * ticks leave that view alone.
     */
    private ImageView    lastPlayStatus;
    private ImageView    lastPlayImageStatus;
    private TextView     lastAudioTime;
    private ProgressBar  lastPlayProgressBar;
    ImageView            lastPlayAnimLeft;
    ImageView            lastPlayAnimRight;
    /**
     * Next index to hand out as an audio view's tag, starting at 0. It only advances when
     * decorateAudio actually inflates a layout, so the first audio section gets 0, the second 1,
     * and so on. An unknown audio style does not use up an index.
     */
    int                  audioPos = 0;


    /**
     * Runs on the main looper, so the ticks may touch views. Message 10 drives the style2 progress
     * bar and message 20 drives the elapsed-time text. Each handled message posts itself again
     * after 1000 ms, so a loop keeps going until removeMessages is called or its target field
     * becomes null.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Progress tick: it copies the manager's current position into the recorded progress
            // bar. Once either the bar or the manager is null the tick returns before re-posting,
            // which ends the loop without needing removeMessages.
            if (msg.what == 10) {
                if (lastPlayProgressBar == null || voicePlayManager == null) {
                    return;
                }
                int currentPos = voicePlayManager.getCurrentPos();
                lastPlayProgressBar.setProgress(currentPos);
                mHandler.sendEmptyMessageDelayed(10, 1000);
            }
            else if (msg.what == 20) {
                // Elapsed-time tick: the seconds counter lives in the TextView's tag, not in a
                // field, so onPause can reset it by setting the tag back to 0. If no time view is
                // recorded, nothing is posted again and the loop stops.
                if (lastAudioTime != null) {
                    Object tag = lastAudioTime.getTag();
                    int audioTimeSecond = 0;
                    // On a first tick with no tag, the tag is set to 0 and the counter becomes 1,
                    // so the text reads 00:01 one second after playback starts.
                    if (tag == null) {
                        lastAudioTime.setTag(0);
                    } else {
                        audioTimeSecond = (int) tag;
                    }
                    ++audioTimeSecond;
                    lastAudioTime.setTag(audioTimeSecond);
                    // Splits the counter into minutes and seconds. For example, 125 gives m = 2
                    // and s = 5, shown as "02:05", and 59 followed by one more tick gives 60,
                    // shown as "01:00". The %02d format sets only a minimum width, so 6000 seconds
                    // shows as "100:00".
                    int m = audioTimeSecond / 60;
                    int s = audioTimeSecond % 60;
                    lastAudioTime.setText(String.format("%02d:%02d", m, s));
                    mHandler.sendEmptyMessageDelayed(20, 1000);
                }
            }
        }
    };


    private Context       mContext;
    private LayoutInflater mInflater;
    /**
     * Used only as the parent argument when inflating, so that layout params from the XML are
     * resolved. The views are returned to the caller, which is expected to add them.
     */
    private ViewGroup mViewContaner;
    /**
     * Points to the most recently created rich-text WebView, while webViews keeps all of them for
     * the lifecycle callbacks. onDestory clears both.
     */
    private WebView webView;
    private List<WebView> webViews = new ArrayList<>();
    /**
     * Only the banner from the latest decorateBannerView call is kept here, so onResume and onStop
     * restart or stop that one alone.
     */
    private ConvenientBanner bannerView;
    private TextView tvShowImages;
    private TextView tvShowVideo;

    /**
     * Registration with the activity happens only for a NavActivity context. With any other
     * context no lifecycle listener is registered here. The inflater is taken from the same
     * context, so inflated views share its theme.
     */
    public DecorateRenderer(Context context, ViewGroup container) {
        mContext = context;
        mViewContaner = container;
        mInflater = LayoutInflater.from(mContext);
        if (mContext instanceof NavActivity) {
            ((NavActivity) mContext).setLifeCycleListener(this);
        }
    }

    /**
     * Builds the fixed search header. It paints the background colour, shows the stored keyword or
     * the placeholder, and fills an optional left and right nav item, each shown either as an
     * icon-font glyph or as an image. It also picks the search-box shape and applies the header
     * opacity. Tapping the search box opens SearchActivity, and tapping a nav item follows that
     * side's link settings.
     */
    public View decorateFixedSearchView(IndexTemplatePageBean.PageBean.ContentBean contentBean) {
        View view = inflaterView(R.layout.index_search_head);
        TextView tv_index_search_keyword = (TextView) view.findViewById(R.id.tv_index_search_keyword);
        ImageView iv_left = (ImageView) view.findViewById(R.id.iv_left);
        IconFontTextView tv_left = (IconFontTextView) view.findViewById(R.id.tv_left);
        ImageView iv_right = (ImageView) view.findViewById(R.id.iv_right);
        IconFontTextView tv_right = (IconFontTextView) view.findViewById(R.id.tv_right);
        View view_bg = view.findViewById(R.id.view_bg);
        LinearLayout ll_index_search = (LinearLayout) view.findViewById(R.id.ll_index_search);
        // The search box always opens SearchActivity. Its link does not depend on params or style.
        ll_index_search.setOnClickListener(v->{
            ActivityUtils.startActivity(SearchActivity.class);
        });
        IndexTemplatePageBean.PageBean.ContentBean.ParamsBean params = contentBean.getParams();
        IndexTemplatePageBean.PageBean.ContentBean.StyleBean style = contentBean.getStyle();
        if (style != null) {
            String background = style.getBackground();
            // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so
            // background must be a colour string such as "#RRGGBB" whenever a style is present.
            view_bg.setBackgroundColor(Color.parseColor(background));
        }
        if (params != null) {
            String placeholder = params.getPlaceholder();
            String value = params.getValue();
            // A non-empty value wins over the placeholder. With value "" and placeholder "Search
            // goods", the placeholder is shown.
            tv_index_search_keyword.setText(TextUtils.isEmpty(value) ? placeholder : value);
            String leftNav = params.getLeftNav();
            // Nav mode "1" shows the icon-font text and "2" shows the image. Any other value hides
            // both views and leaves them unpopulated, because the switch below has no branch for
            // it.
            iv_left.setVisibility("2".equals(leftNav)?View.VISIBLE:View.GONE);
            tv_left.setVisibility("1".equals(leftNav)?View.VISIBLE:View.GONE);
            switch (leftNav){
                case "1":
                    // The icon code is passed through Html.fromHtml, so an HTML character entity
                    // becomes the actual glyph that the icon font draws.
                    tv_left.setText(Html.fromHtml(params.getLeftNavIconUnicode()));
                    // The left icon colour is applied only when the style supplies a non-empty
                    // value. Otherwise the layout's text colour stays.
                    if(style !=null && !MyStringUtils.isTextNull(style.getLeftNavColor())){
                        tv_left.setTextColor(Color.parseColor(style.getLeftNavColor()));
                    }
                    break;
                case "2":
                    ImageLoader.getInstance().load(params.getLeftNavImg()).context(mContext).into(iv_left);
                    break;
            }
            // The text view and the image view on the left share one link. A fresh DateBean is
            // built at tap time from the left-nav link type, mini-program link and URL, so the
            // values in params at the moment of the tap are used.
            tv_left.setOnClickListener(v->{
                IndexTemplatePageBean.PageBean.ContentBean.DateBean dateBean = new IndexTemplatePageBean.PageBean.ContentBean.DateBean();
                dateBean.setLinkType(params.getLeftNavLinkType());
                dateBean.setWxappLink(params.getLeftNavwxappLink());
                dateBean.setLinkUrl(params.getLeftNavLinkUrl());
                MyClickListener myClickListener=new MyClickListener(mContext, dateBean);
                myClickListener.onClick(v);
            });
            iv_left.setOnClickListener(v->{
                IndexTemplatePageBean.PageBean.ContentBean.DateBean dateBean = new IndexTemplatePageBean.PageBean.ContentBean.DateBean();
                dateBean.setLinkType(params.getLeftNavLinkType());
                dateBean.setWxappLink(params.getLeftNavwxappLink());
                dateBean.setLinkUrl(params.getLeftNavLinkUrl());
                MyClickListener myClickListener=new MyClickListener(mContext, dateBean);
                myClickListener.onClick(v);
            });

            // The right nav item follows the same rules as the left one, with modes "1" and "2"
            // and a DateBean built at tap time. It uses the right-nav fields instead.
            String rightNav = params.getRightNav();
            iv_right.setVisibility("2".equals(rightNav)?View.VISIBLE:View.GONE);
            tv_right.setVisibility("1".equals(rightNav)?View.VISIBLE:View.GONE);
            switch (rightNav){
                case "1":
                    tv_right.setText(Html.fromHtml(params.getRightNavIconUnicode()));
                    if(style !=null && !MyStringUtils.isTextNull(style.getRightNavColor())) {
                        tv_right.setTextColor(Color.parseColor(style.getRightNavColor()));
                    }
                    break;
                case "2":
                    ImageLoader.getInstance().load(params.getRightNavImg()).context(mContext).into(iv_right);
                    break;
            }
            tv_right.setOnClickListener(v->{
                IndexTemplatePageBean.PageBean.ContentBean.DateBean dateBean = new IndexTemplatePageBean.PageBean.ContentBean.DateBean();
                dateBean.setLinkType(params.getRightNavLinkType());
                dateBean.setWxappLink(params.getRightNavwxappLink());
                dateBean.setLinkUrl(params.getRightNavLinkUrl());
                MyClickListener myClickListener=new MyClickListener(mContext, dateBean);
                myClickListener.onClick(v);
            });
            iv_right.setOnClickListener(v->{
                IndexTemplatePageBean.PageBean.ContentBean.DateBean dateBean = new IndexTemplatePageBean.PageBean.ContentBean.DateBean();
                dateBean.setLinkType(params.getRightNavLinkType());
                dateBean.setWxappLink(params.getRightNavwxappLink());
                dateBean.setLinkUrl(params.getRightNavLinkUrl());
                MyClickListener myClickListener=new MyClickListener(mContext, dateBean);
                myClickListener.onClick(v);
            });
            // A searchStyle of "round" uses fully rounded corners and "square" uses no corners.
            // Anything else, including null, keeps the 4px-corner default.
            String searchStyle = params.getSearchStyle();
            int shape = R.drawable.solid_white_corner_4px;
            if("round".equals(searchStyle)){
                shape = R.drawable.solid_white_corner_max;
            }else if("square".equals(searchStyle)){
                shape = R.drawable.solid_white_corner_0;
            }
            ll_index_search.setBackgroundResource(shape);
            // Opacity is scaled from 0..10 to a 0..255 alpha. For example, 8 gives 0.8 × 255 =
            // 204, 10 gives fully opaque, and 0 makes the header background transparent. It
            // changes the alpha of the colour drawable set just above.
            view_bg.getBackground().setAlpha((int)((params.getOpacity()*1.0f/10)*255));

        }
        return view;
    }

    /**
     * Builds the inline search bar. The style's radius picks the border drawable, textAlign picks
     * the gravity, and the keyword and icon colours are applied. The whole row opens
     * SearchActivity.
     */
    public View decorateSearchView(IndexTemplatePageBean.PageBean.ContentBean contentBean) {
        View view = inflaterView(R.layout.index_item_search);
        TextView keyword = (TextView) view.findViewById(R.id.tv_index_search_keyword);
        IconFontTextView tv_index_search_icon = (IconFontTextView) view.findViewById(R.id.tv_index_search_icon);
        LinearLayout ll_to_search = (LinearLayout) view.findViewById(R.id.ll_to_search);
        IndexTemplatePageBean.PageBean.ContentBean.ParamsBean params = contentBean.getParams();
        if (params != null) {
            String placeholder = params.getPlaceholder();
            String value = params.getValue();
            keyword.setText(TextUtils.isEmpty(value) ? placeholder : value);
        }
        IndexTemplatePageBean.PageBean.ContentBean.StyleBean style = contentBean.getStyle();
        if (style != null) {
            String radius = style.getRadius();
            // A radius of "round" gives a fully rounded border and "square" gives sharp corners.
            // Any other value gets the 6px-corner border.
            if ("round".equals(radius)) {
                ll_to_search.setBackgroundResource(R.drawable.border_search_max);
            } else if ("square".equals(radius)) {
                ll_to_search.setBackgroundResource(R.drawable.border_search_0px);
            } else{
                ll_to_search.setBackgroundResource(R.drawable.border_search_6px);
            }
            String textAlign = style.getTextAlign();
            // Only "center" centres the contents. Every other value keeps them vertically centred
            // at the start edge.
            if ("center".equals(textAlign)) {
                ll_to_search.setGravity(Gravity.CENTER);
            } else{
                ll_to_search.setGravity(Gravity.CENTER_VERTICAL);
            }
            String color = style.getColor();
            String iconColor = style.getIconColor();
            // When a style is present, both color and iconColor must be parseable colour strings,
            // because Color.parseColor is called on them without a check.
            keyword.setTextColor(Color.parseColor(color));
            tv_index_search_icon.setTextColor(Color.parseColor(iconColor));
        }
        // Adds 8dp of vertical padding whatever the style says.
        view.setPadding(0, ConvertUtils.dp2px(8), 0, ConvertUtils.dp2px(8));
        view.setOnClickListener(v->{
            ActivityUtils.startActivity(SearchActivity.class);
        });
        return view;
    }

    /**
     * Builds an image carousel. Each DateBean becomes a BannerBean holding its image URL and size,
     * and ConvenientBanner shows the pages through ImageHolderView with dot indicators. A tap
     * dispatches the DateBean at the tapped position through DecorateClickHandler. The new banner
     * also replaces the bannerView field that the lifecycle callbacks control.
     */
    public View decorateBannerView(IndexTemplatePageBean.PageBean.ContentBean contentBean) {
        View view = inflaterView(R.layout.index_item_banner);
        bannerView = (ConvenientBanner) view.findViewById(R.id.index_item_banner);
        List<IndexTemplatePageBean.PageBean.ContentBean.DateBean> data = contentBean.getData();
        List<BannerBean> banners = new ArrayList<>();
        // BannerBeans are added in data order, so a page position is also the index of its
        // DateBean in data, which is what the click listener relies on.
        for (IndexTemplatePageBean.PageBean.ContentBean.DateBean datum : data) {
            BannerBean item = new BannerBean(datum.getImgUrl(), datum.getWidth(), datum.getHeight());
            banners.add(item);
        }
        IndexTemplatePageBean.PageBean.ContentBean.StyleBean style = contentBean.getStyle();
        // Dots default to the right. "left" and "center" move them, and any other value, or a
        // missing style, keeps them on the right.
        ConvenientBanner.PageIndicatorAlign dotAlign = ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT;
        if (style != null) {
            String align = style.getDotAlign();
            if ("left".equals(align)) {
                dotAlign = ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_LEFT;
            } else if ("center".equals(align)) {
                dotAlign = ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL;
            }
        }
        // The indicator array holds the normal dot drawable first and the focused one second.
        // setPages receives the holder creator and the converted banner list.
        bannerView.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Holder createHolder(View itemView) {
                        return new ImageHolderView(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.index_item_banner_item;
                    }
                }
                , banners)
                .setPageIndicator(new int[]{R.drawable.indicator_dot_normal, R.drawable.indicator_dot_fouce})
                .setPageIndicatorAlign(dotAlign);
        bannerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
               // Uses the original data list, not the BannerBean list, so the full link
               // information of the tapped item reaches DecorateClickHandler.
               DecorateClickHandler.dispatchClick(mContext,data.get(position));
            }
        });
        // Auto-turning starts only if this banner is not already turning. onResume later calls
        // startTurning again on the latest banner.
        if(!bannerView.isTurning()){
            bannerView.startTurning(BANNER_DURATION);
        }
        return view;
    }

    /**
     * Builds a two-column grid of action images. An item tap looks the bean up in the adapter and
     * runs a fresh MyClickListener on it right away.
     */
    public View decorateActionView(IndexTemplatePageBean.PageBean.ContentBean contentBean) {
        View view = inflaterView(R.layout.index_recyclerview);
        RecyclerView rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new GridLayoutManager(mContext, 2));
        BaseQuickAdapter<IndexTemplatePageBean.PageBean.ContentBean.DateBean, BaseViewHolder> adapter = new BaseQuickAdapter<IndexTemplatePageBean.PageBean.ContentBean.DateBean, BaseViewHolder>(R.layout.index_item_action_image, contentBean.getData()) {
            @Override
            protected void convert(BaseViewHolder helper, IndexTemplatePageBean.PageBean.ContentBean.DateBean item) {
                ImageView view = helper.getView(R.id.iv_action);
                ImageLoader.getInstance().load(item.getImgUrl()).context(mContext).into(view);
            }
        };
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            IndexTemplatePageBean.PageBean.ContentBean.DateBean item = adapter.getItem(position);
            new MyClickListener(mContext,item).onClick(view1);
        });
        rv_list.setAdapter(adapter);
        return view;
    }

    /**
     * Builds a grid of menu entries in which rowNum sets the number of grid columns. For example,
     * "5" gives five entries per row, and a missing params keeps the default of 4. Style "2" uses
     * icon-font glyphs with a background colour. Other styles use images that are circular,
     * slightly rounded ("arc") or plain rounded, and navStyle can hide the image ("style3") or the
     * text ("style2").
     */
    public View decorateMenuView(IndexTemplatePageBean.PageBean.ContentBean contentBean) {
        View view = inflaterView(R.layout.index_item_common_recyclerview);
        RecyclerView rv_list = (RecyclerView) view.findViewById(R.id.index_item_recyclerview);
        rv_list.setPadding(0, ConvertUtils.dp2px(18),0, 0);
        IndexTemplatePageBean.PageBean.ContentBean.StyleBean style = contentBean.getStyle();
        IndexTemplatePageBean.PageBean.ContentBean.ParamsBean params = contentBean.getParams();
        int rowNum = 4;
        if (params != null) {
            rowNum = MyStringUtils.str2Int(params.getRowNum());
        }
        // The background colour is applied only for style "2". In that case style.getBackground()
        // must parse as a colour.
        if (style != null && "2".equals(style.getStyle())) {
            view.setBackgroundColor(Color.parseColor(style.getBackground()));
        }
        rv_list.setLayoutManager(new GridLayoutManager(mContext, rowNum));

        List<IndexTemplatePageBean.PageBean.ContentBean.DateBean> datas = contentBean.getData();
        rv_list.setAdapter(new BaseQuickAdapter<IndexTemplatePageBean.PageBean.ContentBean.DateBean, BaseViewHolder>(R.layout.index_item_menu_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, IndexTemplatePageBean.PageBean.ContentBean.DateBean item) {
                // A new MyClickListener is attached on every bind, so a recycled row always links
                // to the item it currently shows.
                helper.itemView.setOnClickListener(new MyClickListener(mContext, item));
                TextView textView = helper.getView(R.id.tv_index_item_menu);
                // navStyle stays "" when there is no style, so in that case the text is shown and
                // neither an icon nor an image is set up.
                String navStyle = "";
                if (style != null) {
                    navStyle = style.getNavStyle();
                    // Style "2" draws the entry as an icon-font glyph in the configured icon
                    // colour and text colour. With "style3" no glyph is shown and the label loses
                    // its padding.
                    if ("2".equals(style.getStyle())) {
                        IconFontTextView icon = helper.getView(R.id.icon_index_item_menu);
                        if (!"style3".equals(navStyle)) {
                            icon.setVisibility(View.VISIBLE);
                            icon.setTextColor(Color.parseColor(style.getIconColor()));
                            textView.setTextColor(Color.parseColor(style.getTextColor()));
                            icon.setText(Html.fromHtml(item.getUnicode()));
                        } else{
                            textView.setPadding(0, 0, 0, 0);
                        }
                    } else {
                        // The image variants apply unless navStyle is "style3". "circle" uses the
                        // plain ImageView. Every other shape uses the RoundedImageView, and "arc"
                        // additionally sets a 3dp corner radius.
                        if (!"style3".equals(navStyle)) {
                            ImageView imageView = null;
                            String navShape = style.getNavShape();
                            if ("circle".equals(navShape)) {
                                imageView = helper.getView(R.id.iv_index_item_menu);
                                imageView.setVisibility(View.VISIBLE);
                            } else {
                                imageView = helper.getView(R.id.roundiv_index_item_menu);
                                imageView.setVisibility(View.VISIBLE);
                                if ("arc".equals(navShape)) {
                                    ((RoundedImageView) imageView).setCornerRadius(ConvertUtils.dp2px(3));
                                }
                            }
                            if (imageView != null) {
                                ImageLoader.getInstance().load(item.getImgUrl()).context(mContext).into(imageView);
                            }
                        } else {
                            textView.setPadding(0, 0, 0, 0);
                        }
                    }
                }
                textView.setText(item.getText());
                // "style2" hides the label so that only the icon or image is shown.
                if ("style2".equals(navStyle)) {
                    textView.setVisibility(View.GONE);
                }
            }
        });
        return view;
    }


    /**
     * Builds a vertical list of single goods. A listStyle of "one" uses the hot_one item layout
     * and anything else uses hot_list, but both binders apply the same rules. The params flags
     * decide which of title, subtitle, price, original price, icon label, sales and cart button
     * are shown. style is dereferenced directly, so the bean must carry one.
     */
    public View decorateGoodsSingleView(IndexTemplatePageBean.PageBean.ContentBean contentBean) {
        IndexTemplatePageBean.PageBean.ContentBean.ParamsBean params = contentBean.getParams();
        IndexTemplatePageBean.PageBean.ContentBean.StyleBean style = contentBean.getStyle();
        View view = inflaterView(R.layout.index_recyclerview);
        RecyclerView rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        BaseQuickAdapter adapter = null;
        if("one".equals(style.getListStyle())){
            adapter = new BaseQuickAdapter<IndexTemplatePageBean.PageBean.ContentBean.DateBean, BaseViewHolder>(R.layout.index_item_goods_hot_one,contentBean.getData()) {
                @Override
                protected void convert(BaseViewHolder helper, IndexTemplatePageBean.PageBean.ContentBean.DateBean item) {
                    ImageView iv_goods = helper.getView(R.id.iv_goods);
                    // Prefers the dedicated single-row thumbnail and falls back to the general
                    // thumb when that thumbnail is null or empty.
                    String single_row_thumb = item.getSingle_row_thumb();
                    String thumb = TextUtils.isEmpty(single_row_thumb)?item.getThumb():single_row_thumb;
                    ImageLoader.getInstance().load(thumb).context(mContext).into(iv_goods);
                    TextView tv_price_original = helper.getView(R.id.tv_price_original);
                    // ORs the strike-through flag into the existing paint flags, so the original
                    // price is drawn crossed out without losing other flags.
                    tv_price_original.setPaintFlags(tv_price_original.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    // In BaseViewHolder, setGone(id, true) makes a view visible and false hides
                    // it, so each params flag maps directly to visibility. The sold-out overlay
                    // appears only when stock is exactly "0". The price is split into two font
                    // sizes, 12sp and 17sp, by UIUtils.handlerPriceFontSize.
                    helper.setGone(R.id.tv_price_original,params.isShowProductPrice())
                            .setText(R.id.tv_goods_name,item.getTitle())
                            .setGone(R.id.tv_price,params.isShowPrice())
                            .setGone(R.id.tv_goods_name,params.isShowTitle())
                            .setGone(R.id.tv_goods_name_sub,params.isShowSubTitle())
                            .setGone(R.id.tv_icon,params.isShowIcon())
                            .setGone(R.id.tv_sales,params.isShowSales())
                            .setGone(R.id.view_sold_out,"0".equals(item.getStock()))
                            .setVisible(R.id.iv_cart,
                                    params.isShowCart() &&
                                    ("buybtn6".equals(style.getBuyStyle())
                                            || "buybtn3".equals(style.getBuyStyle()))
                            )
                            .setGone(R.id.tv_cart,params.isShowCart()&&"buybtn1".equals(style.getBuyStyle()))
                            .setText(R.id.tv_price,UIUtils.handlerPriceFontSize(item.getPrice(), ConvertUtils.sp2px(12), ConvertUtils.sp2px(17)))
                            .setText(R.id.tv_price_original,"¥"+item.getOriginal_price())
                            .setText(R.id.tv_icon,params.getIconText())
                            .setText(R.id.tv_goods_name_sub,item.getSub_title())
                            .setText(R.id.tv_sales,"已售:"+item.getSales_count());
                    TextView tv_cart = helper.getView(R.id.tv_cart);
                    ImageView iv_cart = helper.getView(R.id.iv_cart);
                    // This resets the cart text view after the chain and overrides the chain's
                    // buybtn1-only rule. Traced out, buybtn6 gives a 25dp red circle with "＋" and
                    // the icon hidden, and buybtn3 gives the cart icon with the text hidden.
                    // buybtn1 gives a padded red "buy" text button, any other style hides both,
                    // and with the cart off both stay hidden.
                    tv_cart.setVisibility(params.isShowCart() && !"buybtn3".equals(style.getBuyStyle()) ? View.VISIBLE : View.GONE);
                    if(params.isShowCart()){
                       switch (style.getBuyStyle()){
                           case "buybtn6":
                               tv_cart.setText("＋");
                               tv_cart.setBackgroundResource(R.drawable.solid_red_m_circle);
                               ViewGroup.LayoutParams lp = tv_cart.getLayoutParams();
                               lp.width = ConvertUtils.dp2px(25);
                               lp.height = ConvertUtils.dp2px(25);
                               iv_cart.setVisibility(View.GONE);
                               break;
                           case "buybtn3":
                               iv_cart.setVisibility(View.VISIBLE);
                               break;
                           case "buybtn1":
                               tv_cart.setText("购买");
                               tv_cart.setPadding(ConvertUtils.dp2px(4),0,ConvertUtils.dp2px(4),0);
                               tv_cart.setBackgroundResource(R.drawable.solid_red_m_corner_6px);
                               break;
                           default:
                               tv_cart.setVisibility(View.GONE);
                               iv_cart.setVisibility(View.GONE);
                               break;
                       }
                    }
                    // The link type is written onto the shared data item itself, so
                    // MyClickListener treats every row as a goods-detail link, whatever type the
                    // bean arrived with.
                    item.setLinkType("goods_detail");
                    MyClickListener listener = new MyClickListener(mContext, item);
                    helper.itemView.setOnClickListener(listener);
                }
            };
        } else{
            // Same binding as the "one" branch, applied to the hot_list item layout.
            adapter = new BaseQuickAdapter<IndexTemplatePageBean.PageBean.ContentBean.DateBean, BaseViewHolder>(R.layout.index_item_goods_hot_list,contentBean.getData()) {
                @Override
                protected void convert(BaseViewHolder helper, IndexTemplatePageBean.PageBean.ContentBean.DateBean item) {
                    ImageView iv_goods = helper.getView(R.id.iv_goods);
                    String single_row_thumb = item.getSingle_row_thumb();
                    String thumb = TextUtils.isEmpty(single_row_thumb)?item.getThumb():single_row_thumb;
                    ImageLoader.getInstance().load(thumb).context(mContext).into(iv_goods);
                    TextView tv_price_original = helper.getView(R.id.tv_price_original);
                    tv_price_original.setPaintFlags(tv_price_original.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    helper.setGone(R.id.tv_price_original,params.isShowProductPrice())
                            .setText(R.id.tv_goods_name,item.getTitle())
                            .setGone(R.id.tv_price,params.isShowPrice())
                            .setGone(R.id.tv_goods_name,params.isShowTitle())
                            .setGone(R.id.tv_goods_name_sub,params.isShowSubTitle())
                            .setGone(R.id.tv_icon,params.isShowIcon())
                            .setGone(R.id.tv_sales,params.isShowSales())
                            .setGone(R.id.view_sold_out,"0".equals(item.getStock()))
                            .setVisible(R.id.iv_cart,
                                    params.isShowCart() &&
                                    ("buybtn6".equals(style.getBuyStyle())
                                            || "buybtn3".equals(style.getBuyStyle()))
                            )
                            .setGone(R.id.tv_cart,params.isShowCart()&&"buybtn1".equals(style.getBuyStyle()))
                            .setText(R.id.tv_price,UIUtils.handlerPriceFontSize(item.getPrice(), ConvertUtils.sp2px(12), ConvertUtils.sp2px(17)))
                            .setText(R.id.tv_price_original,"¥"+item.getOriginal_price())
                            .setText(R.id.tv_icon,params.getIconText())
                            .setText(R.id.tv_goods_name_sub,item.getSub_title())
                            .setText(R.id.tv_sales,"已售:"+item.getSales_count());
                    TextView tv_cart = helper.getView(R.id.tv_cart);
                    ImageView iv_cart = helper.getView(R.id.iv_cart);
                    tv_cart.setVisibility(params.isShowCart() && !"buybtn3".equals(style.getBuyStyle()) ? View.VISIBLE : View.GONE);
                    if(params.isShowCart()){
                        switch (style.getBuyStyle()){
                            case "buybtn6":
                                tv_cart.setText("＋");
                                tv_cart.setBackgroundResource(R.drawable.solid_red_m_circle);
                                ViewGroup.LayoutParams lp = tv_cart.getLayoutParams();
                                lp.width = ConvertUtils.dp2px(25);
                                lp.height = ConvertUtils.dp2px(25);
                                iv_cart.setVisibility(View.GONE);
                                break;
                            case "buybtn3":
                                iv_cart.setVisibility(View.VISIBLE);
                                break;
                            case "buybtn1":
                                tv_cart.setText("购买");
                                tv_cart.setPadding(ConvertUtils.dp2px(4),0,ConvertUtils.dp2px(4),0);
                                tv_cart.setBackgroundResource(R.drawable.solid_red_m_corner_6px);
                                break;
                            default:
                                tv_cart.setVisibility(View.GONE);
                                iv_cart.setVisibility(View.GONE);
                                break;
                        }
                    }
                    item.setLinkType("goods_detail");
                    MyClickListener listener = new MyClickListener(mContext, item);
                    helper.itemView.setOnClickListener(listener);
                }
            };
        }
        rv_list.setAdapter(adapter);
        return view;
    }

    /**
     * Builds a vertical list of images. Each item loads into a HotspotView and also hands that
     * view its DateBean through setPictureData.
     */
    public View decorateImageListSingleView(IndexTemplatePageBean.PageBean.ContentBean contentBean) {
        View view = inflaterView(R.layout.index_recyclerview);
        RecyclerView rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_list.setAdapter(new BaseQuickAdapter<IndexTemplatePageBean.PageBean.ContentBean.DateBean, BaseViewHolder>(R.layout.index_item_list_image, contentBean.getData()) {
            @Override
            protected void convert(BaseViewHolder helper, IndexTemplatePageBean.PageBean.ContentBean.DateBean item) {
                HotspotView view = helper.getView(R.id.iv_image);
                ImageLoader.getInstance().load(item.getImgUrl()).context(mContext).into(view);
                view.setPictureData(item);
            }
        });
        return view;
    }

    /**
     * 渲染富文本控件
     */
    public View decorateRichTextView(IndexTemplatePageBean.PageBean.ContentBean contentBean) {
        // The WebView sits in a FrameLayout with 12dp horizontal padding. The returned view is the
        // frame, which receives the same background colour as the WebView.
        FrameLayout frameLayout = new FrameLayout(mContext);
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frameLayout.setPadding(ConvertUtils.dp2px(12), 0, ConvertUtils.dp2px(12), 0);

        //创建一个webview,将html显示出来
        webView = new WebView(mContext);
        // Registering the WebView here lets onResume, onPause and onDestory reach it. Without it,
        // the page would keep running after the screen is destroyed.
        webViews.add(webView);
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setSupportZoom(false);
        // params must be present, because its content is read without a null check. The HTML
        // fragment comes straight from the template.
        String html = contentBean.getParams().getContent();
        // The wrapper makes every image scale to the WebView's width and removes the body's
        // default margin and padding, so the content lines up with the frame's padding.
        html = "<html><head><style>img{width:100%;}</style></head><body style='margin:0;padding:0'>" + html + "</body></html>";
        // With a null base URL and null history URL, the markup is loaded as UTF-8 text/html.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        IndexTemplatePageBean.PageBean.ContentBean.StyleBean style = contentBean.getStyle();
        if (style != null) {
            int marginTB = style.getMarginTB();
            String backgroundColor = style.getBackground();
            // Half of marginTB becomes both the top and bottom margin, in dp. For example, 20
            // gives 10dp above and 10dp below. Zero or negative values leave the margins
            // untouched.
            if (marginTB > 0) {
                int margin = ConvertUtils.dp2px(marginTB / 2f);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
                layoutParams.topMargin = margin;
                layoutParams.bottomMargin = margin;
            }
            webView.setBackgroundColor(Color.parseColor(backgroundColor));
            frameLayout.setBackgroundColor(Color.parseColor(backgroundColor));
        }
        frameLayout.addView(webView);
        return frameLayout;
    }


    /**
     * Builds the second title variant. titleStyle picks one of three layouts, and any other value,
     * including an unexpected string, makes this method return null, which callers must handle.
     * The style decides whether the "more" link and the subtitle appear. Font sizes are halved and
     * taken as sp, so a titleFontSize of 32 renders at 16sp.
     */
    public View decorateTitleView2(IndexTemplatePageBean.PageBean.ContentBean contentBean){
        IndexTemplatePageBean.PageBean.ContentBean.StyleBean style = contentBean.getStyle();
        IndexTemplatePageBean.PageBean.ContentBean.ParamsBean params = contentBean.getParams();
        String titleStyle = style.getTitleStyle();
        View root = null;
        switch (titleStyle){
            case "title1":
                root = inflaterView(R.layout.index_title2_title1);
                break;
            case "title2":
                root = inflaterView(R.layout.index_title2_title2);
                break;
            case "title3":
                root = inflaterView(R.layout.index_title2_title3);
                break;
        }
        if(root == null){
            return null;
        }

        TextView more = (TextView) root.findViewById(R.id.more);
        TextView title2_title = (TextView) root.findViewById(R.id.title2_title);
        TextView title2_subtitle = (TextView) root.findViewById(R.id.title2_subtitle);

        // The "more" link takes its text from remarktitle and its destination from a DateBean
        // built from the params link fields when the title is rendered, not when it is tapped.
        if(style.isShowRemark()){
            more.setVisibility(View.VISIBLE);
            more.setText(params.getRemarktitle());
            IndexTemplatePageBean.PageBean.ContentBean.DateBean dateBean = new IndexTemplatePageBean.PageBean.ContentBean.DateBean();
            dateBean.setLinkType(params.getLinkType());
            dateBean.setWxappLink(params.getWxappLink());
            dateBean.setLinkUrl(params.getLinkUrl());
            more.setOnClickListener(new MyClickListener(mContext,dateBean));
        }else{
            more.setVisibility(View.GONE);
        }
        if(style.isShowSubtitle()){
            title2_subtitle.setVisibility(View.VISIBLE);
            title2_subtitle.setText(params.getSubtitle());
            // Half of the configured subtitle size is taken as sp. For example, 24 gives 12sp.
            // subtitleColor must parse as a colour.
            title2_subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,style.getSubtitleFontSize()/2);
            title2_subtitle.setTextColor(Color.parseColor(style.getSubtitleColor()));
        }else{
            title2_subtitle.setVisibility(View.GONE);
        }
        title2_title.setText(params.getTitle());
        title2_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,style.getTitleFontSize()/2);
        title2_title.setTextColor(Color.parseColor(style.getTitleColor()));

        // Bold is applied first. The italic branch then replaces the typeface, keeping bold when
        // both flags are set.
        if(style.isBold()){
            title2_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // When both bold and italic are set, this call applies the bold italic typeface.
        if(style.isItalic()){
            title2_title.setTypeface(Typeface.defaultFromStyle(style.isBold() ? Typeface.BOLD_ITALIC : Typeface.ITALIC));
        }

        return  root;
    }

    /**
     * 渲染标题标题视图
     */
    public View decorateTitleView(IndexTemplatePageBean.PageBean.ContentBean contentBean) {
        // Builds the first title variant. Each of title1 to title6, title12 and title13 inflates
        // its own layout and paints its decorative lines, triangle, diamond or outline strokes in
        // the style colour. Any other titleStyle falls back to the title1 layout without colouring
        // those lines. After the switch, every branch sets the title text, applies the text colour
        // (except for title13) and adds marginTB as vertical padding.
        IndexTemplatePageBean.PageBean.ContentBean.StyleBean style = contentBean.getStyle();
        IndexTemplatePageBean.PageBean.ContentBean.ParamsBean params = contentBean.getParams();
        String titleStyle = style.getTitleStyle();
        View view = null;
        switch (titleStyle) {
            case "title1":
                view = inflaterView(R.layout.index_title_title1);
                View title_left = view.findViewById(R.id.title_left);
                View title_right = view.findViewById(R.id.title_right);
                // Each branch colours only when the colour is non-empty, so a missing colour keeps
                // the layout's own decoration colours.
                if (!MyStringUtils.isTextNull(style.getColor())) {
                    title_left.setBackgroundColor(Color.parseColor(style.getColor()));
                    title_right.setBackgroundColor(Color.parseColor(style.getColor()));
                }
                break;

            case "title2":
                view = inflaterView(R.layout.index_title_title2);
                View view_line = view.findViewById(R.id.view_line);
                if (!MyStringUtils.isTextNull(style.getColor())) {
                    view_line.setBackgroundColor(Color.parseColor(style.getColor()));
                }
                break;

            case "title3":
                view = inflaterView(R.layout.index_title_title3);
                View line_bottom = view.findViewById(R.id.line_bottom);
                TextView tv_triangle = (TextView) view.findViewById(R.id.tv_triangle);
                if (!MyStringUtils.isTextNull(style.getColor())) {
                    line_bottom.setBackgroundColor(Color.parseColor(style.getColor()));
                    tv_triangle.setTextColor(Color.parseColor(style.getColor()));
                }
                break;

            case "title4":
                view = inflaterView(R.layout.index_title_title4);
                View line_crude = view.findViewById(R.id.line_crude);
                View line_fine = view.findViewById(R.id.line_fine);
                if (!MyStringUtils.isTextNull(style.getColor())) {
                    line_crude.setBackgroundColor(Color.parseColor(style.getColor()));
                    line_fine.setBackgroundColor(Color.parseColor(style.getColor()));
                }
                break;
            case "title5":
                view = inflaterView(R.layout.index_title_title5);
                View line_left = view.findViewById(R.id.line_left);
                View line_right = view.findViewById(R.id.line_right);
                TextView tv_diamond = (TextView) view.findViewById(R.id.tv_diamond);
                if (!MyStringUtils.isTextNull(style.getColor())) {
                    line_left.setBackgroundColor(Color.parseColor(style.getColor()));
                    line_right.setBackgroundColor(Color.parseColor(style.getColor()));
                    tv_diamond.setTextColor(Color.parseColor(style.getColor()));
                }
                break;
            case "title6":
                view = inflaterView(R.layout.index_title_title6);
                View line_left6 = view.findViewById(R.id.line_left);
                View line_right6 = view.findViewById(R.id.line_right);
                RelativeLayout rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                if (!MyStringUtils.isTextNull(style.getColor())) {
                    line_left6.setBackgroundColor(Color.parseColor(style.getColor()));
                    line_right6.setBackgroundColor(Color.parseColor(style.getColor()));
                    // changeDrawableStrokeColor casts the background to GradientDrawable, so
                    // rl_title and tv_title in the title6 layout must use shape drawables as
                    // backgrounds.
                    changeDrawableStrokeColor(rl_title, style.getColor());
                    changeDrawableStrokeColor(tv_title, style.getColor());
                }
                break;
            case "title12":
                view = inflaterView(R.layout.index_title_title12);
                TextView tv_title1 = (TextView) view.findViewById(R.id.tv_title);
                TextView view_right1 = (TextView) view.findViewById(R.id.view_right);
                // title12 and title13 also show the title text in view_right, next to tv_title.
                view_right1.setText(params.getTitle());
                if (!MyStringUtils.isTextNull(style.getColor())) {
                    changeDrawableStrokeColor(tv_title1, style.getColor());
                    changeDrawableStrokeColor(view_right1, style.getColor());
                }
                break;

            case "title13":
                view = inflaterView(R.layout.index_title_title13);
                TextView tv_title3 = (TextView) view.findViewById(R.id.tv_title);
                TextView view_right3 = (TextView) view.findViewById(R.id.view_right);
                view_right3.setText(params.getTitle());
                if (!MyStringUtils.isTextNull(style.getColor())) {
                    // title13 fills tv_title's background with the colour rather than its text.
                    // This is why the shared text-colour step below skips title13.
                    tv_title3.setBackgroundColor(Color.parseColor(style.getColor()));
                    changeDrawableStrokeColor(view_right3, style.getColor());
                }
                break;

            default:
                view = inflaterView(R.layout.index_title_title1);
                break;
        }
        // Every layout reached here, including the title1 fallback, must contain a tv_title view,
        // because it is used without a null check.
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(params.getTitle());
        if (!MyStringUtils.isTextNull(style.getColor()) && !"title13".equals(style.getTitleStyle())) {
            tv_title.setTextColor(Color.parseColor(style.getColor()));
        }
        // marginTB is applied in full as top and bottom padding, unlike the halved margins in the
        // rich-text and line renderers. For example, 10 gives 10dp above and 10dp below.
        view.setPadding(0, ConvertUtils.dp2px(style.getMarginTB()), 0, ConvertUtils.dp2px(style.getMarginTB()));
        return view;
    }


    /**
     * 渲染空白控件
     */
    public View renderBlankView(IndexTemplatePageBean.PageBean.ContentBean contentBean) {
        // Builds a plain spacer view. Without params it is 10dp tall. With params the height comes
        // from half of the height value in dp, so "30" gives 15dp. The view takes the style's
        // background colour when a style is present.
        View view = new View(mContext);
        IndexTemplatePageBean.PageBean.ContentBean.ParamsBean params = contentBean.getParams();
        IndexTemplatePageBean.PageBean.ContentBean.StyleBean style = contentBean.getStyle();
        float height = ConvertUtils.dp2px(10);
        if (params != null) {
            height =   ConvertUtils.dp2px(MyStringUtils.str2Int(params.getHeight()) / 2f);
        }

        // The spacer uses generic ViewGroup.LayoutParams, so the width always fills the parent and
        // the height is truncated to whole pixels.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height));
        if (style != null) {
            view.setBackgroundColor(Color.parseColor(style.getBackground()));
        }
        return view;
    }


    /**
     * 渲染分割线
     */
    public View renderLineView(IndexTemplatePageBean.PageBean.ContentBean contentBean) {
        // Builds a divider. The defaults are solid #CCCCCC with no margin. A style supplies the
        // colour, the line style and half of marginTB as dp margins, so 16 gives 8dp above and
        // below.
        View view = inflaterView(R.layout.index_item_line);
        View view_line = view.findViewById(R.id.view_line);
        String color = "#CCCCCC";
        String lineStyle = "solid";
        float margintTB = 0f;
        IndexTemplatePageBean.PageBean.ContentBean.StyleBean style = contentBean.getStyle();
        if (style != null) {
            color = style.getColor();
            lineStyle = style.getLineStyle();
            margintTB = ConvertUtils.dp2px(style.getMarginTB() / 2f);
        }
        // The margins are written back only when they are positive. The cast assumes view_line
        // sits in a FrameLayout within the index_item_line layout.
        if (margintTB > 0) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view_line.getLayoutParams();
            lp.topMargin = (int) margintTB;
            lp.bottomMargin = (int) margintTB;
            view_line.setLayoutParams(lp);
        }
        // A solid line simply fills the view's background with the colour. Every other line style
        // gets a GradientDrawable LINE instead.
        if ("solid".equals(lineStyle)) {
            view_line.setBackgroundColor(Color.parseColor(color));
        } else {
            // Switches this view to a software layer so that the dash pattern of the stroked LINE
            // drawable is actually drawn.
            view_line.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.LINE);
            // setStroke takes the width in px, then the colour, the dash length and the gap.
            // "dotted" draws 1px-wide 8dp dashes with 1.5dp gaps, and "dashed" draws 1dp dashes
            // with 1dp gaps. Any other non-solid value gets a LINE drawable with no stroke, so
            // nothing visible is drawn.
            if ("dotted".equals(lineStyle)) {
                drawable.setStroke(1, Color.parseColor(color), ConvertUtils.dp2px(8), ConvertUtils.dp2px(1.5f));
            } else if ("dashed".equals(lineStyle)) {
                drawable.setStroke(1, Color.parseColor(color), ConvertUtils.dp2px(1), ConvertUtils.dp2px(1));
            }
            view_line.setBackground(drawable);
        }
        return view;
    }


    /**
     * Builds a coupon grid. rowNum sets the number of columns and also picks the item layout: the
     * two-column layout for 2 and the three-column one otherwise. The grid has 5dp item spacing
     * and padding that grows with marginTB. Coupon-specific binding comes from CouponAdapter, and
     * this subclass adds the texts and thumbnail.
     */
    public View renderCouponView(IndexTemplatePageBean.PageBean.ContentBean contentBean) {
        View view = inflaterView(R.layout.index_item_common_recyclerview);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.index_item_recyclerview);
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(ConvertUtils.dp2px(5)));
        IndexTemplatePageBean.PageBean.ContentBean.ParamsBean params = contentBean.getParams();
        IndexTemplatePageBean.PageBean.ContentBean.StyleBean style = contentBean.getStyle();

        // Padding is 10dp on the left and 5dp elsewhere, and half of marginTB is added above and
        // below. For example, a marginTB of 20 gives 5dp + 10dp at the top and bottom.
        int left = ConvertUtils.dp2px(10);
        int top = ConvertUtils.dp2px(5);
        int right = ConvertUtils.dp2px(5);
        int bottom = ConvertUtils.dp2px(5);
        if (style != null) {
            float marginTB = style.getMarginTB() / 2f;
            top += ConvertUtils.dp2px(marginTB);
            bottom += ConvertUtils.dp2px(marginTB);
        }
        recyclerView.setPadding(left, top, right, bottom);

        int rowNum = 0;
        // A rowNum that parses to 0 becomes 2 columns. The substitution runs only when params are
        // present, so without params rowNum stays 0.
        if (params != null) {
            rowNum = MyStringUtils.str2Int(params.getRowNum());
            if (rowNum == 0) {
                rowNum = 2;
            }
        }
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, rowNum));

        List<IndexTemplatePageBean.PageBean.ContentBean.DateBean> data = contentBean.getData();
        int layoutId = R.layout.index_item_coupon_item_row3;
        if (rowNum == 2) {
            layoutId = R.layout.index_item_coupon_item_row2;
        }
        // The anonymous adapter below captures this final copy of rowNum to decide which extra
        // texts to bind.
        final int finalRowNum = rowNum;
        // CouponAdapter shows the amount and claims the coupon on a tap; this adds the texts of the layout.
        recyclerView.setAdapter(new CouponAdapter(this, layoutId, data, finalRowNum) {
            @Override
            protected void convert(final BaseViewHolder helper, IndexTemplatePageBean.PageBean.ContentBean.DateBean item) {
                // The base convert runs first, and the name, limit, description and thumbnail are
                // set afterwards for the same row.
                super.convert(helper, item);
                TextView tv_index_item_coupon_name = helper.getView(R.id.tv_index_item_coupon_name);
                tv_index_item_coupon_name.setText(item.getName());
                helper.setText(R.id.tv_index_item_coupon_limit, item.getLimitText())
                        .setText(R.id.tv_index_item_coupon_text, item.getDescription());
                // The usage description and the time limit are bound only in the three-column
                // layout. The two-column layout is not given these texts.
                if (finalRowNum == 3) {
                    helper.setText(R.id.tv_index_item_coupon_desc, item.getDescription_more())
                            .setText(R.id.tv_index_item_coupon_usage_time, item.getTime_limit());
                }
                ImageView iv_hot = helper.getView(R.id.iv_coupon);
                ImageLoader.getInstance().load(item.getThumb()).context(mContext).into(iv_hot);
            }
        });

        return view;
    }


    /**
     * 装修拼团商品
     */
    public View decorateGroupView(IndexTemplatePageBean.PageBean.ContentBean contentBean) {
        // Builds the group-buy goods list. "style2" uses a two-column grid with the two-up item
        // layout, and anything else uses a single-column list. The params flags and the icon
        // colour are read once here, so every row binds from the same snapshot. style and params
        // must both be present, since neither is null-checked.
        View view = inflaterView(R.layout.index_recyclerview);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        recyclerView.setBackgroundResource(R.color.bg);
        IndexTemplatePageBean.PageBean.ContentBean.StyleBean style = contentBean.getStyle();
        String styleName = style.getStyle();
        int layout = R.layout.item_group_goods_single;
        IndexTemplatePageBean.PageBean.ContentBean.ParamsBean params = contentBean.getParams();
        if ("style2".equals(styleName)) {
            layout = R.layout.item_group_goods_two;
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        }
        List<IndexTemplatePageBean.PageBean.ContentBean.DateBean> data = contentBean.getData();
        boolean isShowProductPrice = params.isShowProductPrice();
        boolean isShowPrice = params.isShowPrice();
        boolean isShowNum = params.isShowNum();
        String showIcon = params.getShowIcon();
        String color = style.getColor();
        final BaseQuickAdapter<IndexTemplatePageBean.PageBean.ContentBean.DateBean, BaseViewHolder> adapter = new BaseQuickAdapter<IndexTemplatePageBean.PageBean.ContentBean.DateBean, BaseViewHolder>(layout, data) {
            @Override
            protected void convert(BaseViewHolder helper, IndexTemplatePageBean.PageBean.ContentBean.DateBean item) {
                RoundedImageView iv_goods = helper.getView(R.id.iv_goods);
                ImageLoader.getInstance().load(item.getThumb()).context(mContext).into(iv_goods);
                helper.setText(R.id.tv_goods_name, item.getTitle());
                // The sold-out overlay follows the stock parsed as an int and shows only when the
                // result is 0. The other goods renderers in this class compare the stock string
                // with "0" instead.
                helper.setVisible(R.id.view_sold_out, MyStringUtils.str2Int(item.getStock()) == 0);
                // The label is shown only when showIcon equals "true", ignoring case. Its
                // GradientDrawable background is tinted with the style colour.
                if ("true".equalsIgnoreCase(showIcon)) {
                    TextView tv_icon = helper.getView(R.id.tv_icon);
                    tv_icon.setVisibility(View.VISIBLE);
                    changeDrawableBgColor(tv_icon,color);
                }
                if (isShowPrice) {
                    TextView tv_price = helper.getView(R.id.tv_price);
                    tv_price.setVisibility(View.VISIBLE);
                    List<String> groups_price = item.getGroups_price();
                    // The first entry of groups_price is the displayed group price. The list must
                    // be non-null and non-empty whenever prices are shown.
                    tv_price.setText(UIUtils.handlerPriceFontSize(groups_price.get(0), ConvertUtils.sp2px(12), ConvertUtils.sp2px(17)));
                }
                TextView tv_price_original = helper.getView(R.id.tv_price_original);
                // getView returns null when the inflated item layout has no view with this id, so
                // the single-purchase price is set only when the layout provides one.
                if (tv_price_original != null) {
                    if (isShowProductPrice) {
                        tv_price_original.setVisibility(View.VISIBLE);
                        tv_price_original.setText(String.format("单购价:¥%s", item.getPrice()));
                    }
                }
                TextView tv_group_has_nums = helper.getView(R.id.tv_group_has_nums);
                // The count of group purchases so far and the group size are formatted into text
                // through String.format with %s.
                tv_group_has_nums.setText(String.format("已团%s件", item.getGroups_total()));

                TextView tv_group_nums = helper.getView(R.id.tv_group_nums);
                if (isShowNum) {
                    tv_group_nums.setVisibility(View.VISIBLE);
                    tv_group_nums.setText(String.format("%s人团", item.getGroups_num()));
                }
            }
        };
        // A tap opens goods detail with the item's id and its activity id, passing false as the
        // third argument. The bean is looked up in the captured data list by position.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IndexTemplatePageBean.PageBean.ContentBean.DateBean entity = data.get(position);
                ItemDetailActivity.startActivityGoods(mContext, entity.getId(),entity.getActivity_id(),false);
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * 挂件渲染 左右布局
     */
    public View renderTwoGoodsView(IndexTemplatePageBean.PageBean.ContentBean contentBean, boolean isTitle) {
        // Builds a two-column goods grid. With isTitle set, the grid is pulled up by 10dp, the
        // title header shows params.getTitle(), and the built-in defaults are used instead of the
        // params flags, with the hot label off. Otherwise the params decide which title, subtitle,
        // prices, sales, hot label and buy button appear. Each row links to goods detail.
        View view = inflaterView(R.layout.index_item_common_recyclerview);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.index_item_recyclerview);
        recyclerView.setBackgroundResource(R.color.bg);
        if (isTitle) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            lp.topMargin = ConvertUtils.dp2px(-10);
        }
        recyclerView.setPadding(ConvertUtils.dp2px(5), 0, ConvertUtils.dp2px(5), 0);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        IndexTemplatePageBean.PageBean.ContentBean.ParamsBean params = contentBean.getParams();
        IndexTemplatePageBean.PageBean.ContentBean.StyleBean style = contentBean.getStyle();

        if (isTitle) {
            LinearLayout ll_goodslist_title = (LinearLayout) view.findViewById(R.id.ll_goodslist_title);
            TextView tv_goodslist_title = (TextView) view.findViewById(R.id.tv_goodslist_title);
            tv_goodslist_title.setText(params.getTitle());
            ll_goodslist_title.setVisibility(View.VISIBLE);
        }
        // Without a style, the list style defaults to "two" and the buy button to buybtn3.
        String listSyle = "two";
        String buyStyle = "buybtn3";
        if (style != null) {
            listSyle = style.getListStyle();
            buyStyle = style.getBuyStyle();
        }
        // Only "list2" switches to the simpler item layout. Every other list style uses the full
        // left-right layout.
        int layoutId = R.layout.item_goodslist_leftright;
        if ("list2".equals(listSyle)) {
            layoutId = R.layout.item_goodslist_leftright_simple;
        }
        // The hot label defaults to hidden ("0") in title mode and to shown ("1") otherwise.
        String showIcon = (isTitle ? "0" : "1");
        boolean isShowTitle = true;
        boolean isShowSubTitle = true;
        boolean isShowPrice = true;
        boolean isShowOldPrice = true;
        boolean isShowSales = true;
        String showbuyBtn = "1";
        // The params flags replace the defaults only outside title mode, so a titled grid always
        // shows title, subtitle, prices and sales, within the limits of the list style.
        if (params != null && !isTitle) {
            isShowTitle = params.isShowTitle();
            isShowSubTitle = params.isShowSubTitle();
            isShowPrice = params.isShowPrice();
            isShowOldPrice = params.isShowProductPrice();
            isShowSales = params.isShowSales();
            showIcon = params.getShowIcon();
            showbuyBtn = params.getShowbuyBtn();
        }
        final List<IndexTemplatePageBean.PageBean.ContentBean.DateBean> data = contentBean.getData();
        final boolean finalIsShowTitle = isShowTitle;
        final boolean finalIsShowSubTitle = isShowSubTitle;
        final String finalListSyle = listSyle;
        final boolean finalIsShowPrice = isShowPrice;
        final boolean finalIsShowOldPrice = isShowOldPrice;
        final boolean finalIsShowSales = isShowSales;
        final String finalShowIcon = showIcon;
        final String finalShowbuyBtn = showbuyBtn;
        final String finalBuyStyle = buyStyle;
        recyclerView.setAdapter(new BaseQuickAdapter<IndexTemplatePageBean.PageBean.ContentBean.DateBean, BaseViewHolder>(layoutId, data) {
            @Override
            protected void convert(BaseViewHolder helper, IndexTemplatePageBean.PageBean.ContentBean.DateBean item) {
                helper.setGone(R.id.soldoutview,"0".equals(item.getStock()));
                RoundedImageView iv_goodslist_image = helper.getView(R.id.iv_goodslist_image);
                iv_goodslist_image.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                ImageLoader.getInstance().load(item.getThumb()).context(mContext).into(iv_goodslist_image);
                TextView tv_goodslist_name = helper.getView(R.id.tv_goodslist_name);
                if (finalIsShowTitle) {
                    tv_goodslist_name.setText(item.getTitle());
                } else {
                    tv_goodslist_name.setVisibility(View.GONE);
                }

                // The subtitle, the struck-through original price and the sales count appear only
                // in the "two" list style, each gated by its own flag as well.
                if (finalIsShowSubTitle && "two".equals(finalListSyle)) {
                    TextView tv_goodslist_desc = (TextView) helper.getView(R.id.tv_goodslist_desc);
                    tv_goodslist_desc.setVisibility(View.VISIBLE);
                    tv_goodslist_desc.setText(item.getSub_title());
                }
                if (finalIsShowPrice) {
                    TextView tv_goodslist_price = (TextView) helper.getView(R.id.tv_goodslist_price);
                    tv_goodslist_price.setVisibility(View.VISIBLE);
                    tv_goodslist_price.setText("¥" + item.getPrice());
                }
                if (finalIsShowOldPrice && "two".equals(finalListSyle)) {
                    TextView tv_goodslist_oldprice = helper.getView(R.id.tv_goodslist_oldprice);
                    tv_goodslist_oldprice.setVisibility(View.VISIBLE);
                    tv_goodslist_oldprice.setText("¥" + item.getOriginal_price());
                    tv_goodslist_oldprice.setPaintFlags(tv_goodslist_oldprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
                if (finalIsShowSales && "two".equals(finalListSyle)) {
                    TextView tv_goodslist_seller = helper.getView(R.id.tv_goodslist_seller);
                    tv_goodslist_seller.setVisibility(View.VISIBLE);
                    tv_goodslist_seller.setText("已售" + item.getSales_count());
                }
                // The hot label needs showIcon "1" and a params object, because its text comes
                // from params.getIconText().
                if ("1".equals(finalShowIcon) && params != null) {
                    TextView tv_goodslist_hot_label = helper.getView(R.id.tv_goodslist_hot_label);
                    tv_goodslist_hot_label.setVisibility(View.VISIBLE);
                    tv_goodslist_hot_label.setText(params.getIconText());
                }

                TextView tv_goodlist_addtocart = helper.getView(R.id.tv_goodlist_addtocart);
                ImageView iv_goodlist_addtocart = helper.getView(R.id.iv_goodlist_addtocart);
                // The buy button appears only when showbuyBtn is "1" in the "two" list style.
                // buybtn6 turns the text into a 25dp red "＋" circle, buybtn3 additionally shows
                // the cart icon, and buybtn1 makes a padded red "buy" text button.
                if ("1".equals(finalShowbuyBtn) && "two".equals(finalListSyle)) {
                    tv_goodlist_addtocart.setVisibility(View.VISIBLE);
                    switch (finalBuyStyle) {
                        case "buybtn6":
                            tv_goodlist_addtocart.setText("＋");
                            tv_goodlist_addtocart.setBackgroundResource(R.drawable.solid_red_m_circle);
                            ViewGroup.LayoutParams lp = tv_goodlist_addtocart.getLayoutParams();
                            lp.width = ConvertUtils.dp2px(25);
                            lp.height = ConvertUtils.dp2px(25);
                            break;
                        case "buybtn3":
                            iv_goodlist_addtocart.setVisibility(View.VISIBLE);
                            break;
                        case "buybtn1":
                            tv_goodlist_addtocart.setText("购买");
                            tv_goodlist_addtocart.setPadding(ConvertUtils.dp2px(4),0,ConvertUtils.dp2px(4),0);
                            tv_goodlist_addtocart.setBackgroundResource(R.drawable.solid_red_m_corner_6px);
                            break;
                    }
                }
                // As in the single goods list, the item's link type is overwritten with
                // "goods_detail" before the listener is attached.
                item.setLinkType("goods_detail");
                MyClickListener listener = new MyClickListener(mContext, item);
                helper.itemView.setOnClickListener(listener);
            }
        });
        return view;
    }

    /**
     * Builds a horizontally scrolling picture nav. Each item is one third of the screen width
     * wide, with a square image of the same size, and can show a title and a text line aligned by
     * textAlign. Each item links through MyClickListener. style must be present, because its flags
     * are read without a check.
     */
    public View renderPictureNav(IndexTemplatePageBean.PageBean.ContentBean contentBean) {
        View view = inflaterView(R.layout.index_item_common_recyclerview);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.index_item_recyclerview);
        recyclerView.addItemDecoration(new HorLinearSpaceItemDecoration(ConvertUtils.dp2px(10)));
        recyclerView.setPadding(ConvertUtils.dp2px(10), 0, ConvertUtils.dp2px(10), ConvertUtils.dp2px(11));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        List<IndexTemplatePageBean.PageBean.ContentBean.DateBean> data = contentBean.getData();
        IndexTemplatePageBean.PageBean.ContentBean.StyleBean style = contentBean.getStyle();
        final boolean showText = style.isShowText();
        final boolean showTitle = style.isShowTitle();
        final String textAlign = style.getTextAlign();
        recyclerView.setAdapter(new BaseQuickAdapter<IndexTemplatePageBean.PageBean.ContentBean.DateBean, BaseViewHolder>(R.layout.item_pic_nav, data) {
            @Override
            protected void convert(final BaseViewHolder helper, IndexTemplatePageBean.PageBean.ContentBean.DateBean item) {
                LinearLayout root = helper.getView(R.id.pic_nav_root);
                // On a 1080px-wide screen each item is 360px wide and the image frame is 360 ×
                // 360px, so three items fill the width before scrolling starts.
                int width = ScreenUtils.getScreenWidth() / 3;
                ((RecyclerView.LayoutParams)root.getLayoutParams()).width = width;
                ImageView iv_pic_nav_image = helper.getView(R.id.iv_pic_nav_image);
                FrameLayout fl_image = helper.getView(R.id.fl_image);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) fl_image.getLayoutParams();
                lp.width = width;
                lp.height = width;
                ImageLoader.getInstance().load(item.getImgUrl()).context(mContext).into(iv_pic_nav_image);
                if (showTitle) {
                    TextView tv_imagenav_title = helper.getView(R.id.tv_imagenav_title);
                    // Only "center" centres the title and the text line. Any other value aligns
                    // them left.
                    if ("center".equals(textAlign)) {
                        tv_imagenav_title.setGravity(Gravity.CENTER);
                    } else {
                        tv_imagenav_title.setGravity(Gravity.LEFT);
                    }
                    tv_imagenav_title.setVisibility(View.VISIBLE);
                    tv_imagenav_title.setText(item.getTitle());
                }
                if (showText) {
                    TextView tv_imagenav_subtitle = helper.getView(R.id.tv_imagenav_subtitle);
                    if ("center".equals(textAlign)) {
                        tv_imagenav_subtitle.setGravity(Gravity.CENTER);
                    } else {
                        tv_imagenav_subtitle.setGravity(Gravity.LEFT);
                    }
                    tv_imagenav_subtitle.setVisibility(View.VISIBLE);
                    tv_imagenav_subtitle.setText(item.getText());
                }
                MyClickListener listener = new MyClickListener(mContext, item);
                helper.itemView.setOnClickListener(listener);
            }
        });

        return view;

    }


    /**
     * 渲染其它的商品
     */
    public View renderOtherGoodsView(IndexTemplatePageBean.PageBean.ContentBean contentBean) {
        // Chooses how to show "other" goods. "three" gives the cover-flow pager and "three2" gives
        // the horizontal list. A missing style also gives "three2". Any other listStyle returns
        // null.
        List<IndexTemplatePageBean.PageBean.ContentBean.DateBean> data = contentBean.getData();
        IndexTemplatePageBean.PageBean.ContentBean.StyleBean style = contentBean.getStyle();
        String style1 = "three2";
        if (style != null) {
            style1 = style.getListStyle();
        }
        IndexTemplatePageBean.PageBean.ContentBean.ParamsBean params = contentBean.getParams();
        View view = null;
        if ("three".equals(style1)) {
            view = handleOtherGoodsByCoverFlow(data, params, style);
        } else if ("three2".equals(style1)) {
            view = handleOtherGoodsByHorScroll(data, params, style);
        }
        return view;
    }

    /**
     * Builds a form section. The title gets its text and a rounded background colour, and the form
     * view receives the data items and params. Tapping the title collects the form values, uploads
     * any images first, and then submits the result through doSubmitFormData.
     */
    public View renderFormView(IndexTemplatePageBean.PageBean.ContentBean contentBean) {
       View view =  inflaterView(R.layout.view_decorate_style_form);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_decorate_style_form);
        FormLinearLayout form = (FormLinearLayout) view.findViewById(R.id.fromview_decorate_style_form);
        IndexTemplatePageBean.PageBean.ContentBean.ParamsBean params = contentBean.getParams();
        IndexTemplatePageBean.PageBean.ContentBean.StyleBean style = contentBean.getStyle();
        if(params != null){
            String title = params.getTitle();
            if(!TextUtils.isEmpty(title)) {
                tv_title.setText(title);
            }
        }

        if(style !=null) {
            String backgroundcolor = style.getBackgroundcolor();
            // The background is a new GradientDrawable with 5dp corners, built only when
            // backgroundcolor is non-empty.
            if(!TextUtils.isEmpty(backgroundcolor)) {
                GradientDrawable background = new GradientDrawable();
                background.setColor(Color.parseColor(backgroundcolor));
                background.setCornerRadius(ConvertUtils.dp2px(5));
                tv_title.setBackground(background);
            }
        }

        form.setDatas(contentBean.getData(),params);

        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing is refused when params.getEdit() is "0". In that case a warning toast is
                // shown and nothing is collected or sent.
                if("0".equals(params.getEdit())){
                    PromptManager.toastWarn("不允许编辑");
                    return;
                }

               final Map<String,String> map = form.getFormData();
                // An empty or null form map ends the tap without a submission or a loading dialog.
                if (map != null && map.size() > 0) {

                    // The context is cast to Activity to show the loading dialog. doSubmitFormData
                    // closes the dialog in its success callback.
                    PromptManager.showLoadingDialog((Activity) mContext);
                    // 依次上传图片控件的图片，将图片服务器的路径加到入 map 中
                    if (form.hasImageForme()) {
                        // With image fields present, the images are uploaded first. Their server
                        // paths are merged into the collected map by getFormDataAndImagePath, and
                        // that merged map is submitted only when it is non-empty.
                        form.upLoadImageForm(new FormLinearLayout.UploadImageFormListener() {
                            @Override
                            public void onSuccess() {
                                Map<String, String> map2 = form.getFormDataAndImagePath(map);
                                if(map2!= null && map2.size()>0) {
                                    doSubmitFormData(map2,params);
                                }
                            }
                        });
                    } else {
                        doSubmitFormData(map,params);
                    }
                }
            }
        });
        return view;
    }

    /**
     * Adds the form id under the key "id" and posts the map through TemplateServiceApi. On a
     * response with error 0 it shows a success toast and follows the configured link, including
     * the goods id, through DecorateClickHandler. Any other error code shows an error toast. The
     * loading dialog is closed before the error code is checked.
     */
    private void doSubmitFormData(Map<String,String> map,IndexTemplatePageBean.PageBean.ContentBean.ParamsBean params){
        if (map != null) {
            map.put("id", params.getFormId());
            TemplateServiceApi.submitIndexFormData(map)
                    .subscribe(new SimpleNetObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            PromptManager.closeLoadingDialog();
                            if (response.error == 0) {
                                // The DateBean is built from the params link fields so that the
                                // form section can route to a page, URL or goods item after a
                                // successful submission.
                                IndexTemplatePageBean.PageBean.ContentBean.DateBean dateBean = new IndexTemplatePageBean.PageBean.ContentBean.DateBean();
                                dateBean.setLinkType(params.getLinkType());
                                dateBean.setWxappLink(params.getWxappLink());
                                dateBean.setLinkUrl(params.getLinkUrl());
                                dateBean.setGoodsId(params.getGoodsId());
                                PromptManager.toastInfo("提交成功");
                                DecorateClickHandler.dispatchClick(mContext,dateBean);
                            } else {
                                PromptManager.toastError("网络错误");

                            }
                        }
                    });

        }
    }

    /**
     * Builds the horizontal "three2" list of other goods. Items have 10dp spacing and each shows a
     * sold-out overlay for stock "0", an optional title, an optional two-size price and an
     * optional hot label. Every row links to goods detail.
     */
    private View handleOtherGoodsByHorScroll(List<IndexTemplatePageBean.PageBean.ContentBean.DateBean> datas, IndexTemplatePageBean.PageBean.ContentBean.ParamsBean params, IndexTemplatePageBean.PageBean.ContentBean.StyleBean style) {
        View view = inflaterView(R.layout.index_item_common_recyclerview);
        RecyclerView index_item_recyclerview = (RecyclerView) view.findViewById(R.id.index_item_recyclerview);
        index_item_recyclerview.addItemDecoration(new HorLinearSpaceItemDecoration(ConvertUtils.dp2px(10)));
        index_item_recyclerview.setPadding(ConvertUtils.dp2px(10), 0, ConvertUtils.dp2px(10), ConvertUtils.dp2px(11));
        index_item_recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        index_item_recyclerview.setAdapter(new BaseQuickAdapter<IndexTemplatePageBean.PageBean.ContentBean.DateBean,BaseViewHolder>(R.layout.item_index_goods_other,datas) {
            @Override
            protected void convert(BaseViewHolder helper, IndexTemplatePageBean.PageBean.ContentBean.DateBean item) {
                helper.setGone(R.id.soldoutview,"0".equals(item.getStock()));
                ImageView iv_seckill_image = helper.getView(R.id.iv_seckill_image);
                ImageLoader.getInstance().load(item.getThumb()).context(mContext).into(iv_seckill_image);
                if(params.isShowTitle()){
                    TextView tv_seckill_name = helper.getView(R.id.tv_seckill_name);
                    tv_seckill_name.setVisibility(View.VISIBLE);
                    tv_seckill_name.setText(item.getTitle());
                }
                if(params.isShowPrice()){
                    TextView tv_seckill_price = helper.getView(R.id.tv_seckill_price);
                    tv_seckill_price.setVisibility(View.VISIBLE);
                    // The price is split into a smaller 11sp part and a larger part sized with
                    // dp2px(17).
                    tv_seckill_price.setText(UIUtils.handlerPriceFontSize(item.getPrice(), ConvertUtils.sp2px(11), ConvertUtils.dp2px(17)));
                }

                // The hot label needs showIcon to equal "1" here, while the group and seckill
                // renderers test for "true".
                if("1".equals(params.getShowIcon())){
                    TextView tv_goodslist_hot_label = helper.getView(R.id.tv_goodslist_hot_label);
                    tv_goodslist_hot_label.setVisibility(View.VISIBLE);
                    tv_goodslist_hot_label.setText(params.getIconText());
                }


                item.setLinkType("goods_detail");
                helper.itemView.setOnClickListener(new MyClickListener(mContext,item));
            }
        });
        return view;
    }

    /**
     * Builds the "three" cover-flow pager. The offscreen limit equals the item count, so every
     * page stays created. CoverFlow shrinks the side pages by a scale of 0.3 and overlaps them by
     * 5dp. The pager starts at the middle item: 5 items start at index 2, and 4 items also start
     * at index 2.
     */
    private View handleOtherGoodsByCoverFlow(List<IndexTemplatePageBean.PageBean.ContentBean.DateBean> datas, IndexTemplatePageBean.PageBean.ContentBean.ParamsBean params, IndexTemplatePageBean.PageBean.ContentBean.StyleBean style) {
        View view = inflaterView(R.layout.index_item_coverflow);
        PagerContainer pageContainer = (PagerContainer) view.findViewById(R.id.page_index_item_contailer);
        ViewPager pager = pageContainer.getViewPager();
        CoverFlowGoodsPageAdapter pagerAdapter = new CoverFlowGoodsPageAdapter(datas, mContext, params, style);
        // Turning off child clipping lets the neighbouring pages show beside the centred one.
        pager.setClipChildren(false);
        pager.setAdapter(pagerAdapter);
        pager.setOffscreenPageLimit(datas.size());
        new CoverFlow.Builder()
                .with(pager)
                .scale(0.3f)
                .pagerMargin(-ConvertUtils.dp2px(5))
                .build();
        int page = datas.size() / 2;
        pager.setCurrentItem(page);
       return view;
    }

    /**
     * Builds the flash-sale section. "style1" uses a horizontal list, and any other style uses a
     * vertical list in the style2 layout. A countdown runs for finishSeconds converted to
     * milliseconds, so 3600 gives 3,600,000 ms. Each row shows the seckill price, the stock left
     * and labels according to params, and a tap opens goods detail by item id.
     */
    public View decorateSeckillView(IndexTemplatePageBean.PageBean.ContentBean contentBean) {
        final IndexTemplatePageBean.PageBean.ContentBean.ParamsBean paramsBean = contentBean.getParams();
        IndexTemplatePageBean.PageBean.ContentBean.StyleBean styleBean = contentBean.getStyle();
        List<IndexTemplatePageBean.PageBean.ContentBean.DateBean> data = contentBean.getData();
        final boolean isStyle1 = "style1".equals(styleBean.getStyle());//判断是否是style1 左右滑动风格
        int layoutId = isStyle1?R.layout.index_item_common_recyclerview:R.layout.index_seckill_style2;
        View view = inflaterView(layoutId);
        view.findViewById(R.id.index_item_title).setVisibility(View.VISIBLE);
        CountdownView countdown = (CountdownView) view.findViewById(R.id.index_item_comm_countdown);
        TextView index_item_comm_countdown_labe = (TextView) view.findViewById(R.id.index_item_comm_countdown_labe);
        long finishSeconds = paramsBean.getFinishSeconds();
        // A zero or negative finish time stops the countdown, resets its digits to zero and hides
        // both the countdown and its label.
        if(finishSeconds >0){
            index_item_comm_countdown_labe.setVisibility(View.VISIBLE);
            countdown.setVisibility(View.VISIBLE);
            countdown.start(finishSeconds*1000);
        } else{
            countdown.stop();
            countdown.allShowZero();
            index_item_comm_countdown_labe.setVisibility(View.GONE);
            countdown.setVisibility(View.GONE);
        }


        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.index_item_recyclerview);
        // The horizontal style spaces items 10dp apart, and the vertical style uses
        // LinearSpaceItemDecoration(1) between rows.
        RecyclerView.ItemDecoration itemDecoration = isStyle1?new HorLinearSpaceItemDecoration(ConvertUtils.dp2px(10)):
                new LinearSpaceItemDecoration(1);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setPadding(ConvertUtils.dp2px(10), 0, ConvertUtils.dp2px(10), ConvertUtils.dp2px(11));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,isStyle1?LinearLayoutManager.HORIZONTAL:LinearLayoutManager.VERTICAL, false));


        int layout = isStyle1?R.layout.item_index_goods_seckill_item:R.layout.item_index_goods_seckill_item_vertical;
        final BaseQuickAdapter<IndexTemplatePageBean.PageBean.ContentBean.DateBean, BaseViewHolder> adapter = new BaseQuickAdapter<IndexTemplatePageBean.PageBean.ContentBean.DateBean, BaseViewHolder>(layout, data) {
            @Override
            protected void convert(BaseViewHolder helper, IndexTemplatePageBean.PageBean.ContentBean.DateBean item) {
                ImageView iv_seckill_image = helper.getView(R.id.iv_seckill_image);
                ImageLoader.getInstance().load(item.getThumb()).context(helper.itemView.getContext()).into(iv_seckill_image);
                String st = item.getStock();
                // An empty stock is shown as "0" in the stock-left label. The sold-out check below
                // still reads the raw stock string, so an empty stock does not trigger the
                // overlay.
                st = TextUtils.isEmpty(st) ? "0" : st;
                // The label appears only when showIcon is "true". The "original price" line
                // appears only outside style1 and only when showPrice is set.
                helper.setGone(R.id.tv_seckill_label, "true".equals(paramsBean.getShowIcon()))
                        .setGone(R.id.sold_out, "0".equals(item.getStock()))
                        .setGone(R.id.tv_seckill_stock,paramsBean.isShowNum())
                        .setText(R.id.tv_seckill_label, paramsBean.getIconName())
                        .setText(R.id.tv_seckill_name, item.getTitle())
                        .setGone(R.id.tv_real_price,!isStyle1 && paramsBean.isShowPrice())
                        .setText(R.id.tv_real_price,String.format("原价:¥%s",item.getPrice()))
                        .setText(R.id.tv_seckill_stock,String.format("仅剩%s件",st))
                        .setText(R.id.tv_sub_name, item.getSub_title());
                // Tints the label's GradientDrawable background with the style colour on every
                // bind.
                changeDrawableBgColor(helper.getView(R.id.tv_seckill_label),styleBean.getColor());//标签背景颜色
                List<String> seckill_price = item.getSeckill_price();
                // The first seckill price is shown in two font sizes. When the list is null or
                // empty, the price view is hidden.
                if(seckill_price != null && seckill_price.size()>0){
                    helper.setGone(R.id.tv_seckill_price,true);
                    helper.setText(R.id.tv_seckill_price, UIUtils.handlerPriceFontSize(seckill_price.get(0), ConvertUtils.sp2px(12), ConvertUtils.sp2px(17)));
                }  else{
                    helper.setGone(R.id.tv_seckill_price,false);
                }

            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is read from the adapter's own data at the tapped position.
                IndexTemplatePageBean.PageBean.ContentBean.DateBean item = (IndexTemplatePageBean.PageBean.ContentBean.DateBean) adapter.getData().get(position);
                ItemDetailActivity.start(mContext,item.getId());
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Builds a scrolling notice bar. The marquee shows each item's title in data order, and the
     * position of a tapped line indexes the same list. Type "1" follows the item's link. Any other
     * type opens a dialog showing the title and content, which both close buttons dismiss.
     */
    public View decorateNoticeView(IndexTemplatePageBean.PageBean.ContentBean contentBean) {
        View view = inflaterView(R.layout.index_notice);
        MarqueeView marqueeView = (MarqueeView) view.findViewById(R.id.marquee_view);
        // "style1" shows the image icon on a grey rounded background. Other styles show the text
        // icon on a white rounded background. style must be present.
        boolean styleOne = "style1".equals(contentBean.getStyle().getNoticeStyle());
        view.findViewById(R.id.tv_notice_left).setVisibility(styleOne?View.GONE:View.VISIBLE);
        view.findViewById(R.id.iv_notice_left).setVisibility(styleOne?View.VISIBLE:View.GONE);
        view.findViewById(R.id.ll_notice)
                .setBackgroundResource(
                        styleOne?R.drawable.shape_gray_corner_4
                                :R.drawable.solid_white_corner_4px);
        List<CharSequence> datas = new ArrayList<>();
        for (IndexTemplatePageBean.PageBean.ContentBean.DateBean dateBean : contentBean.getData()) {
            datas.add(dateBean.getTitle());
        }
        marqueeView.startWithList(datas);
        marqueeView.setOnItemClickListener((position, textView) -> {
            final IndexTemplatePageBean.PageBean.ContentBean.DateBean dateBean = contentBean.getData().get(position);
            if ("1".equals( dateBean.getType())){
                new MyClickListener(mContext, dateBean).onClick(textView);
            }else {
                View agreement = LayoutInflater.from(mContext).inflate(R.layout.index_dialog_agreement, null);
                TextView tv_title = (TextView) agreement.findViewById(R.id.tv_title);
                TextView tv_content = (TextView) agreement.findViewById(R.id.tv_content);
                agreement.findViewById(R.id.iv_close).setOnClickListener(v ->
                        PromptManager.closeCustomViewDialog()
                );

                agreement.findViewById(R.id.tv_confirm).setOnClickListener(v ->
                   PromptManager.closeCustomViewDialog()
                );

                tv_title.setText(dateBean.getTitle());
                tv_content.setText(dateBean.getContent());
                // The context is cast to Activity, because the dialog needs one to attach to.
                PromptManager.showCustomViewDialog((Activity) mContext,agreement);
            }
        });

        // This vertical padding comes from params, not style, and marginTB is applied in full in
        // dp.
        float top = contentBean.getParams().getMarginTB();
        view.setPadding(0,  ConvertUtils.dp2px(top),0, ConvertUtils.dp2px(top));

        return view;
    }

    /**
     * Builds an audio player card. A new VoicePlayManager replaces the shared one, and audioStyle
     * picks the layout: style1/2, style3/4, style5 (left) or style6 (right). Any other style
     * returns null. Each card gets an index tag and a playStatus entry. A tap starts the URL,
     * flips the icons and the frame animations, and starts or stops the second counter and, for
     * style2, the progress tick.
     */
    public View decorateAudio(IndexTemplatePageBean.PageBean.ContentBean contentBean) {
        voicePlayManager = VoicePlayManager.newInstance(mContext);
        IndexTemplatePageBean.PageBean.ContentBean.StyleBean style = contentBean.getStyle();
        String audioStyle = style.getAudioStyle();
        IndexTemplatePageBean.PageBean.ContentBean.ParamsBean params = contentBean.getParams();
        String audioUrl = params.getAudioUrl();
        int layoutId = -1;
        if ("style1".equals(audioStyle) || "style2".equals(audioStyle)) {
            layoutId = R.layout.index_audio1;
        } else if ("style3".equals(audioStyle) || "style4".equals(audioStyle)) {
            layoutId = R.layout.index_audio2;
        } else if ("style5".equals(audioStyle)) {
            layoutId = R.layout.index_audio_left;
        } else if ("style6".equals(audioStyle)) {
            layoutId = R.layout.index_audio_right;
        }

        // layoutId stays -1 for an unknown style, so nothing is inflated or indexed and the method
        // returns null.
        if (layoutId > 0) {
            View view = inflaterView(layoutId);
            // The tag carries this card's index. The click handler reads it back to key playStatus
            // and to tell the manager which position is playing.
            view.setTag(audioPos);
            playStatus.put(audioPos, false);
            ++audioPos;

            TextView tv_title = (TextView) view.findViewById(R.id.tv_audio_title);
            TextView tv_subtitle = (TextView) view.findViewById(R.id.tv_audio_subtitle);
            TextView tv_time = (TextView) view.findViewById(R.id.tv_audio_time);
            ImageView iv_status = (ImageView) view.findViewById(R.id.iv_audio_status);
            ImageView iv_statusImage = (ImageView) view.findViewById(R.id.iv_audio_status_image);
            ImageView iv_image = (ImageView) view.findViewById(R.id.iv_audio_image);
            ImageView iv_anim_left = (ImageView) view.findViewById(R.id.iv_audio_anim_left);
            ImageView iv_anim_right = (ImageView) view.findViewById(R.id.iv_audio_anim_right);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb_play);

            // style2 and style4 hide the status icon. style2 also shows the progress bar, style3
            // switches to the white status image and shows the time, and style4 restores the plain
            // status icon and hides the time.
            if ("style2".equals(audioStyle) || "style4".equals(audioStyle)) {
                if (iv_status != null) {
                    iv_status.setVisibility(View.GONE);
                }
            }
            if ("style2".equals(audioStyle)) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if ("style3".equals(audioStyle)) {
                iv_statusImage.setVisibility(View.VISIBLE);
                iv_status.setVisibility(View.GONE);
                tv_time.setVisibility(View.VISIBLE);
            }
            if ("style4".equals(audioStyle)) {
                iv_statusImage.setVisibility(View.GONE);
                iv_status.setVisibility(View.VISIBLE);
                tv_time.setVisibility(View.GONE);
            }

            // Each view is null-checked, because the card layouts do not all contain the same
            // views.
            if (iv_image != null) {
                ImageLoader.getInstance().load(params.getHeadUrl()).into(iv_image);
            }
            if (tv_title != null) {
                tv_title.setText(params.getTitle());
                // style.getTextColor() must parse as a colour whenever the layout has a title
                // view.
                tv_title.setTextColor(Color.parseColor(style.getTextColor()));
            }
            if (tv_subtitle != null) {
                tv_subtitle.setText(params.getSubtitle());
            }

            // Replaces the manager's play listener. When playback pauses, the position reported by
            // the manager is marked as not playing, and every widget recorded as last playing is
            // reset: idle icons, progress 0 with tick 10 removed, and "00:00" with tag 0 and tick
            // 20 removed.
            voicePlayManager.setOnPlayListener(new VoicePlayManager.OnPlayListener() {
                @Override
                public void onPause(int position) {
                    playStatus.put(position, false);
                    if (lastPlayStatus != null) {
                        lastPlayStatus.setImageResource(R.mipmap.home_audio_play_b);
                    }
                    if (lastPlayImageStatus != null) {
                        lastPlayImageStatus.setImageResource(R.mipmap.home_audio_play_w);
                    }
                    if (lastPlayProgressBar != null) {
                        lastPlayProgressBar.setProgress(0);
                        mHandler.removeMessages(10);
                    }
                    if (lastAudioTime != null) {
                        lastAudioTime.setText("00:00");
                        lastAudioTime.setTag(0);
                        mHandler.removeMessages(20);
                    }
                    if (lastPlayAnimLeft != null) {
                        // The animation reset is posted to the view, so it runs on the view's UI
                        // thread. It goes back to the first frame before stopping, so the card
                        // shows its idle frame.
                        lastPlayAnimLeft.post(new Runnable() {
                            @Override
                            public void run() {
                                // The image's drawable must be an AnimationDrawable, or this cast
                                // fails when the post runs.
                                AnimationDrawable pause_anim = (AnimationDrawable) lastPlayAnimLeft.getDrawable();
                                pause_anim.selectDrawable(0);
                                pause_anim.stop();
                            }
                        });

                    }
                    if (lastPlayAnimRight != null) {
                        lastPlayAnimRight.post(new Runnable() {
                            @Override
                            public void run() {
                                AnimationDrawable pause_anim = (AnimationDrawable) lastPlayAnimRight.getDrawable();
                                pause_anim.selectDrawable(0);
                                pause_anim.stop();
                            }
                        });
                    }
                }
            });
            // The tap asks the shared manager to play this card's URL at its index. It then reads
            // playStatus from before the toggle, where true means this tap stops the card and
            // false means it starts it.
            view.setOnClickListener(v -> {
                int lastAudioPos = (int) view.getTag();
                voicePlayManager.playUrlVoice(audioUrl, lastAudioPos);
                int playAudioPos = (int) view.getTag();
                Boolean isPlay = playStatus.get(playAudioPos);

                if (iv_status != null) {
                    // When stopping, the play icon is shown and the recorded widget is cleared, so
                    // a later onPause callback does not touch this card. When starting, the pause
                    // icon is shown and this card's widget becomes the last-playing one.
                    iv_status.setImageResource(isPlay ? R.mipmap.home_audio_play_b : R.mipmap.home_audio_pause_b);
                    lastPlayStatus = isPlay ? null : iv_status;
                }
                if (iv_statusImage != null) {
                    iv_statusImage.setImageResource(isPlay ? R.mipmap.home_audio_play_w : R.mipmap.home_audio_pause_w);
                    lastPlayImageStatus = isPlay ? null : iv_statusImage;
                }
                if (iv_anim_left != null) {
                    // The animation change runs 50 ms later, posted to the image view. Stopping
                    // returns to frame 0 and clears the recorded view, and starting loops the
                    // animation and records the view.
                    iv_anim_left.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AnimationDrawable pause_anim = (AnimationDrawable) iv_anim_left.getDrawable();
                            if (isPlay) {
                                pause_anim.selectDrawable(0);
                                pause_anim.stop();
                                lastPlayAnimLeft = null;
                            } else {
                                pause_anim.setOneShot(false);
                                pause_anim.start();
                                lastPlayAnimLeft = iv_anim_left;
                            }
                        }
                    }, 50);
                }
                if (iv_anim_right != null) {
                    iv_anim_right.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AnimationDrawable pause_anim = (AnimationDrawable) iv_anim_right.getDrawable();
                            if (isPlay) {
                                pause_anim.selectDrawable(0);
                                pause_anim.stop();
                                lastPlayAnimRight = null;
                            } else {
                                pause_anim.setOneShot(false);
                                pause_anim.start();
                                lastPlayAnimRight = iv_anim_right;
                            }
                        }
                    }, 50);
                }
                // The time view is always recorded. A start posts the first second tick after 1000
                // ms, and a stop removes pending ticks while keeping the current text and tag.
                if (tv_time != null) {
                    lastAudioTime = tv_time;
                    if (!isPlay) {
                        mHandler.sendEmptyMessageDelayed(20, 1000);
                    } else {
                        mHandler.removeMessages(20);
                    }
                }
                // Flips this card's state after all the widget updates above have used the old
                // value.
                playStatus.put((int) view.getTag(), !isPlay);
                // The progress tick is posted on every style2 tap. When stopping, the recorded bar
                // is set to null, so the next tick returns without posting again and the loop
                // ends.
                if ("style2".equals(audioStyle)) {
                    lastPlayProgressBar = isPlay ? null : progressBar;
                    mHandler.sendEmptyMessageDelayed(10, 1000);
                }
            });
            return view;
        }
        return null;
    }

    /**
     * Builds a video card with JzvdStd. The height follows an aspect ratio: type "1" always uses
     * 16:9, otherwise theme "style1" uses 16:9, "style2" 4:3 and anything else 1:1. The thumbnail
     * loads fitted inside the frame, with the same holder image as placeholder and error image.
     */
    public View decorateVideo(IndexTemplatePageBean.PageBean.ContentBean contentBean) {
        View view = inflaterView(R.layout.index_video);
        JzvdStd video_index = (JzvdStd) view.findViewById(R.id.video_index);
        IndexTemplatePageBean.PageBean.ContentBean.ParamsBean params = contentBean.getParams();
        String thumb = params.getThumb();
        String type = params.getType();
        String videoUrl = params.getVideoUrl();
        float[] radio = new float[2];
        if ("1".equals(type)) {
            radio[0] = 16;
            radio[1] = 9;
        } else {
            String theme = contentBean.getStyle().getTheme();
            if ("style1".equals(theme)) {
                radio[0] = 16;
                radio[1] = 9;
            } else if ("style2".equals(theme)) {
                radio[0] = 4;
                radio[1] = 3;
            } else {
                radio[0] = 1;
                radio[1] = 1;
            }
        }
        ViewGroup.LayoutParams lp = video_index.getLayoutParams();
        // The height is (screen width − 20dp) × height-ratio ÷ width-ratio, truncated to an int.
        // For example, a 1080px screen at density 3 gives (1080 − 60) × 9 / 16 = 573.75, so 573px
        // at 16:9.
        lp.height = (int) ((ScreenUtils.getScreenWidth()-ConvertUtils.dp2px(20))*radio[1]/radio[0]);
        // The player gets the video URL, an empty title and the normal, non-fullscreen window
        // mode.
        video_index.setUp(videoUrl,"", JzvdStd.SCREEN_WINDOW_NORMAL);
        video_index.thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoader.getInstance().load(thumb).placeholder(R.mipmap.video_holder).error(R.mipmap.video_holder).context(mContext).into(video_index.thumbImageView);
        return view;
    }

    /**
     * Builds a magic-cube layout. It returns null when there is no data. The first area entry sets
     * the cube's length, the style margin becomes the divider size, and CubeView lays out the data
     * items itself.
     */
    public View decorateCubeView(IndexTemplatePageBean.PageBean.ContentBean contentBean) {
       List<IndexTemplatePageBean.PageBean.ContentBean.DateBean> data = contentBean.getData();
       if(data == null ||data.size() == 0){
           return null;
       }
       View view =  inflaterView(R.layout.index_magic_cube_frame);
       CubeView cubeView = (CubeView) view.findViewById(R.id.fl_magic);
       List<Integer> nav = contentBean.getArea();
       if(nav != null && nav.size()>0) {
           cubeView.setLength(nav.get(0));
       }
       cubeView.setDividerSize(contentBean.getStyle().getMargin());
        cubeView.addViews(data);
        return view;
    }

    /**
     * Builds a vertical list menu with LinearSpaceItemDecoration(1) between rows. Each row shows
     * an optional icon-font glyph in the style's icon colour and a text. A tap runs
     * MyClickListener on the bean from the adapter's data.
     */
    public View decorateListMenu(IndexTemplatePageBean.PageBean.ContentBean contentBean) {
        View constainer = inflaterView(R.layout.index_recyclerview);
        final IndexTemplatePageBean.PageBean.ContentBean.StyleBean styleBean = contentBean.getStyle();
        RecyclerView recyclerView = (RecyclerView) constainer.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new LinearSpaceItemDecoration(1));
        final BaseQuickAdapter adapter = new BaseQuickAdapter<IndexTemplatePageBean.PageBean.ContentBean.DateBean, BaseViewHolder>(R.layout.index_item_listmenu, contentBean.getData()) {
            @Override
            protected void convert(BaseViewHolder helper, IndexTemplatePageBean.PageBean.ContentBean.DateBean item) {
                // The icon colour is parsed on every bind even when the icon is hidden, so
                // iconColor must always be a valid colour string.
                helper.setGone(R.id.tv_icon,styleBean.isShowIcon())
                        .setText(R.id.tv_icon, Html.fromHtml(item.getUnicode()))
                        .setText(R.id.tv_text, item.getText())
                        .setTextColor(R.id.tv_icon, Color.parseColor(styleBean.getIconColor()));
            }
        };
        adapter.setOnItemClickListener((adapter1, view, position) ->
                new MyClickListener(mContext,
                        (IndexTemplatePageBean.PageBean.ContentBean.DateBean) adapter.getData().get(position)).onClick(view));
        recyclerView.setAdapter(adapter);
        return constainer;
    }

    /**
     * Builds an event countdown banner. The thumbnail gets 15dp rounded top corners. "style1" uses
     * red digits and the first background, and "style2" uses blue digits, the second background
     * and a 30dp upward shift. Other styles keep the default digit config. The countdown target
     * depends on where now falls between the start and end dates, and a tap follows the params
     * link.
     */
    public View decorateCountDown(IndexTemplatePageBean.PageBean.ContentBean contentBean) {
        View view = inflaterView(R.layout.index_item_countdown);
        IndexTemplatePageBean.PageBean.ContentBean.StyleBean style = contentBean.getStyle();
        final IndexTemplatePageBean.PageBean.ContentBean.ParamsBean params = contentBean.getParams();
        ImageView iv_style = (ImageView) view.findViewById(R.id.iv_style);
        ImageView bg = (ImageView) view.findViewById(R.id.iv_image_countdown);
        TextView tv_title_bg = (TextView) view.findViewById(R.id.tv_title_bg);
        ImageLoader.getInstance().load(params.getThumb()).setRadius(ConvertUtils.dp2px(15)).setRadiusGravity(RoundedCornersTransformation.CornerType.TOP).context(mContext).into(bg);
        RelativeLayout rl_style = (RelativeLayout) view.findViewById(R.id.rl_style);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_style.getLayoutParams();
        CountdownView countdownView = (CountdownView) view.findViewById(R.id.countdown);
        DynamicConfig.Builder builder = new DynamicConfig.Builder();
        switch (style.getStyle()){
            case "style1":
                builder.setTimeTextColor(ContextCompat.getColor(mContext,R.color.comm_red));
                iv_style.setImageResource(R.mipmap.countdown_bg1);
                lp.topMargin = 0;
                break;
            case "style2":
                builder.setTimeTextColor(Color.parseColor("#4A78F0"));
                iv_style.setImageResource(R.mipmap.countdown_bg2);
                lp.topMargin = -ConvertUtils.dp2px(30);
                break;
        }
        countdownView.dynamicShow(builder.build());
        // getTimeSpanByNow returns the given time minus now, in milliseconds, so a positive span
        // lies in the future. The dates are parsed with the library's default time format.
        long endSpan = TimeUtils.getTimeSpanByNow(params.getEndDate(), TimeConstants.MSEC);
        long startSpan = TimeUtils.getTimeSpanByNow(params.getStartDate(), TimeConstants.MSEC);
        // With the start 1h ago and the end in 3h, startSpan ≤ 0 and endSpan > 0, so the countdown
        // runs 10,800,000 ms to the end. With the start in 2h and the end in 5h, both spans are
        // positive, so the countdown runs 7,200,000 ms to the start. An event that has already
        // ended hides the view and starts the countdown at 0.
        if(startSpan <=0 && endSpan>0){
            tv_title_bg.setText("距活动结束还有");
        }else if(startSpan>=0 && endSpan>=0){
            endSpan = startSpan;
            tv_title_bg.setText("距活动开始还有");
        }else{
            view.setVisibility(View.GONE);
            endSpan = 0;
        }
        countdownView.start(endSpan);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IndexTemplatePageBean.PageBean.ContentBean.DateBean dateBean = new IndexTemplatePageBean.PageBean.ContentBean.DateBean();
                dateBean.setLinkType(params.getLinkType());
                dateBean.setWxappLink(params.getWxappLink());
                dateBean.setLinkUrl(params.getLinkUrl());
                MyClickListener myClickListener=new MyClickListener(mContext, dateBean);
                // The DateBean is built when tapped, from the params link fields. The click is
                // handed the whole card view.
                myClickListener.onClick(view);
            }
        });
        return view;
    }

    /**
     * The root of the inflated layout is itself a HotspotView. It receives the hotspot list from
     * params and then loads the background image from params.getImgUrl().
     */
    public View decorateHotspotView(IndexTemplatePageBean.PageBean.ContentBean contentBean) {
        HotspotView hotspotView = (HotspotView)inflaterView(R.layout.index_item_hotspot);
        hotspotView.setHotspotDataList(contentBean.getParams().getData());
        ImageLoader.getInstance().load(contentBean.getParams().getImgUrl()).context(mContext).into(hotspotView);
        return hotspotView;
    }

    /**
     * Stores the listener. No rendering method in this class reads it.
     */
    public void setDecorateListener(DecorateRenderOhterListener decorateListener) {
        this.decorateListener = decorateListener;
    }

    /**
     * Builds a floating button. Only the first data item is used, for its icon-font glyph.
     * "style1" uses white text on black, "style2" uses black text on white, and other styles keep
     * the layout's look. With no data, the layout is returned unchanged.
     */
    public View decorateFloatingButton(IndexTemplatePageBean.PageBean.ContentBean contentBean) {
        View view = inflaterView(R.layout.index_floating_button);
        IndexTemplatePageBean.PageBean.ContentBean.StyleBean style = contentBean.getStyle();
        IconFontTextView tv_floating_button = (IconFontTextView) view.findViewById(R.id.tv_floating_button);
        if(contentBean.getData() != null && contentBean.getData().size()>0){
            List<IndexTemplatePageBean.PageBean.ContentBean.DateBean> data = contentBean.getData();
            IndexTemplatePageBean.PageBean.ContentBean.DateBean dateBean = data.get(0);
            switch (style.getStyle()){
                case "style1":
                    tv_floating_button.setBackgroundResource(R.color.black);
                    tv_floating_button.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                    break;
                case "style2":
                    tv_floating_button.setBackgroundResource(R.color.white);
                    tv_floating_button.setTextColor(ContextCompat.getColor(mContext,R.color.black));
                    break;
            }
            tv_floating_button.setText(Html.fromHtml(dateBean.getUnicode()));
        }



        return view;
    }

    /**
     * Hides the name and price views in every page view the pager currently holds. Each child must
     * contain both views, because they are used without null checks.
     */
    private void clearCoverFlowUIShow(ViewPager pager, IndexTemplatePageBean.PageBean.ContentBean.ParamsBean paramsBean) {
        int childCount = pager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = pager.getChildAt(i);
            TextView tv_seckill_name = (TextView) childAt.findViewById(R.id.tv_seckill_name);
            TextView tv_seckill_price = (TextView) childAt.findViewById(R.id.tv_seckill_price);
            tv_seckill_name.setVisibility(View.GONE);
            tv_seckill_price.setVisibility(View.GONE);

        }
    }

    /**
     * Shows the name and price of the pager child at the given child index, according to the
     * showTitle and showPrice flags. A hidden flag leaves that view's visibility unchanged.
     */
    private void showCoverFlowUI(int position, ViewPager pager, IndexTemplatePageBean.PageBean.ContentBean.ParamsBean paramsBean) {
        View childAt = pager.getChildAt(position);
        View tv_seckill_name = childAt.findViewById(R.id.tv_seckill_name);
        View tv_seckill_price = childAt.findViewById(R.id.tv_seckill_price);
        if (paramsBean.isShowTitle()) {
            tv_seckill_name.setVisibility(View.VISIBLE);
        }
        if (paramsBean.isShowPrice()) {
            tv_seckill_price.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 改变drawable 的背景颜色
     */
    private void changeDrawableBgColor(View tv, String color) {
        // The background must be a GradientDrawable, or the cast throws ClassCastException.
        // setColor replaces its fill with the parsed colour.
        GradientDrawable bg = (GradientDrawable) tv.getBackground();
        bg.setColor(Color.parseColor(color));
    }

    /**
     * Inflates against the container so the XML layout params are kept, but passes false for
     * attachToRoot, leaving the caller to add the returned view.
     */
    private View inflaterView(@LayoutRes int layout) {
        return mInflater.inflate(layout, mViewContaner, false);
    }

    /**
     * 改变drawable 的边框颜色
     */
    private void changeDrawableStrokeColor(View tv, String color) {
        // Like changeDrawableBgColor, this needs a GradientDrawable background. It redraws the
        // outline 1dp wide in the given colour.
        GradientDrawable bg = (GradientDrawable) tv.getBackground();
        bg.setStroke(ConvertUtils.dp2px(1), Color.parseColor(color));
    }


    /**
     * Resumes every registered WebView and restarts auto-turning on the latest banner only.
     */
    @Override
    public void onResume() {
        for (WebView item : webViews) {
            item.onResume();
        }
        if(bannerView!=null){
            bannerView.startTurning(BANNER_DURATION);
        }

    }

    /**
     * Stops playback on the most recent VoicePlayManager, the same action onStop performs.
     */
    public void releaseVoiceManager() {
        if(voicePlayManager!= null){
            voicePlayManager.stopPlayVoice();
        }
    }

    /**
     * Pauses every WebView and lets Jzvd pause the video player that is currently playing.
     */
    @Override
    public void onPause() {
        for (WebView item : webViews) {
            item.onPause();
        }
        JzvdStd.goOnPlayOnPause();
    }

    /**
     * Stops the latest banner and the latest audio manager, but leaves the WebViews alone until
     * onPause or onDestory.
     */
    @Override
    public void onStop() {
        if(bannerView !=null){
            bannerView.stopTurning();
        }
        if(voicePlayManager!= null){
            voicePlayManager.stopPlayVoice();
        }

    }

    /**
     * Removes and destroys every WebView created by decorateRichTextView and drops the references.
     * The banner, audio and video are not touched here.
     */
    @Override
    public void onDestory() {
        for (WebView item : webViews) {
            // Each WebView is taken out of its parent before destroy, which assumes it is still
            // attached. The list is then cleared, so a second call does nothing.
            ViewGroup parent = (ViewGroup) item.getParent();
            parent.removeView(item);
            item.destroy();
        }
        webViews.clear();
        webView = null;

    }

    /**
     * Callbacks a host can register through setDecorateListener. goodsDetailShare receives the
     * tapped view. doShowGroupGoods receives a detail data bean together with the text view and
     * the user container it can fill in.
     */
    public interface DecorateRenderOhterListener{

        void goodsDetailShare(View v);

        void doShowGroupGoods(ItemDetailBean.DataBean dataBean, TextView tv_openAtonace, LinearLayout ll_group_users);
    }
}
