/*
 * Rebuilds a decorated page layout from a list of content items, first clearing the layout and the
 * caller's children list. Each item's id string is mapped to an integer type. The type then
 * selects a DecorateRenderer method that builds a view, a prebuilt view from bindViews, or a
 * DecorateListener callback for items that are not laid out inline. Built views are collected in
 * item order, with fixedsearch moved to the front, and finally passed to the layout's addViews in
 * one call.
 */
package com.obvinia.eweishop.module.nav.index.utils;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.easy.module.weight.marqueeview.MarqueeView;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.me.MyInfoEntity;
import com.obvinia.eweishop.bean.template.IndexTemplatePageBean;
import com.obvinia.eweishop.weight.IndexLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DecorateDispatchUtils {

    /**
     * Callbacks for content that is not added as a child: floating and pop-up items receive their
     * content bean, the notice item hands over its marquee view, and the member icon item hands
     * over its converted entries.
     */
    public interface DecorateListener {
        void decorateFloat(IndexTemplatePageBean.PageBean.ContentBean ContentBean);

        void decoratePop(IndexTemplatePageBean.PageBean.ContentBean ContentBean);

        void setMarqueeView(MarqueeView marqueeView);

        void setMeOtherData(List<MultiItemEntity> data);
    }

    public static void dispatchView(IndexLinearLayout indexLinearLayout,
                                    DecorateRenderer decorateRenderer,
                                    List<View> children,
                                    List<IndexTemplatePageBean.PageBean.ContentBean> pageItems,
                                    Map<String, View> bindViews,
                                    DecorateListener listener) {
        // The children list is owned by the caller and refilled from scratch, so on return it
        // holds only the views built in this pass.
        indexLinearLayout.removeAllViewsInLayout();
        children.clear();
        // 用于清除录音播放VoiceManager
        if (null != decorateRenderer) {
            // Runs once per rebuild, before any new audio or video item is rendered in the loop
            // below.
            decorateRenderer.releaseVoiceManager();
        }
        for (IndexTemplatePageBean.PageBean.ContentBean pageItem : pageItems) {
            String id = pageItem.getId();
            // Items with a null or empty id are skipped entirely, including pop-up and float
            // items.
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            boolean hide = pageItem.isHide();
            View child = null;

            // The value stays -1 for any id not listed, and the second switch has no case for -1,
            // so such items produce nothing. Example: "banner" maps to 2, which renders through
            // decorateBannerView.
            int type = -1;
            switch (id) {
                case "menu":
                    type = 3;
                    break;
                case "picture":
                    type = 6;
                    break;
                case "twoPicture":
                    type = 4;
                    break;
                case "banner":
                    type = 2;
                    break;
                case "fixedsearch":
                    type = 1;
                    break;
                case "search":
                    type = 0;
                    break;
                case "richtext":
                    type = 7;
                    break;
                case "title":
                    type = 8;
                    break;
                case "title2":
                    type = 9;
                    break;
                case "blank":
                    type = 10;
                    break;
                case "member":
                    type = 11;
                    break;
                case "memberIcon":
                    type = 12;
                    break;
                case "order":
                    type = 13;
                    break;
                case "goodsDetail":
                    type = 14;
                    break;
                case "goodsContent":
                    type = 15;
                    break;
                case "goodsEstimate":
                    type = 16;
                    break;
                case "line":
                    type = 17;
                    break;
                case "coupon":
                    type = 18;
                    break;
                case "twoGoods":
                    type = 19;
                    break;
                case "goodsRanking":
                    type = 20;
                    break;
                case "guess":
                    type = 21;
                    break;
                case "otherGoods":
                    type = 22;
                    break;
                case "pictures":
                    type = 23;
                    break;
                case "form":
                    type = 24;
                    break;
                case "seckill":
                    type = 25;
                    break;
                case "notice":
                    type = 30;
                    break;
                case "cube":
                    type = 28;
                    break;
                case "goods":
                    type = 5;
                    break;
                case "video":
                    type = 26;
                    break;
                case "listmenu":
                    type = 31;
                    break;
                case "audio":
                    type = 27;
                    break;
                case "groups":
                    type = 32;
                    break;
                case "popadvertising":
                    type = 29;
                    break;
                case "countdown":
                    type = 33;
                    break;
                case "float":
                    type = 34;
                    break;
                case "hotspot":
                    type = 35;
                    break;
            }
            // Each case checks hide on its own; a hidden item leaves child null and is dropped at
            // the end of the loop.
            switch (type) {
                case 3:
                    if (!hide) {
                        child = decorateRenderer.decorateMenuView(pageItem);
                    }
                    break;
                case 2:
                    if (!hide) {
                        child = decorateRenderer.decorateBannerView(pageItem);
                    }
                    break;
                case 6:
                    if (!hide) {
                        child = decorateRenderer.decorateImageListSingleView(pageItem);
                    }
                    break;
                case 4:
                    if (!hide) {
                        child = decorateRenderer.decorateActionView(pageItem);
                    }
                    break;
                case 5:
                    if (!hide) {
                        child = decorateRenderer.decorateGoodsSingleView(pageItem);
                    }
                    break;
                // Search and fixedsearch use separate renderers; only fixedsearch is moved to the
                // front of the children when they are collected.
                case 0: // search
                    if (!hide) {
                        child = decorateRenderer.decorateSearchView(pageItem);
                    }
                    break;
                case 1: // fixedsearch
                    if (!hide) {
                        child = decorateRenderer.decorateFixedSearchView(pageItem);
                    }
                    break;
                case 8:
                    if (!hide) {
                        child = decorateRenderer.decorateTitleView(pageItem);
                    }
                    break;
                case 9:
                    if (!hide) {
                        child = decorateRenderer.decorateTitleView2(pageItem);
                    }
                    break;
                case 7:
                    if (!hide) {
                        child = decorateRenderer.decorateRichTextView(pageItem);
                    }
                    break;
                case 10:
                    if (!hide) {
                        child = decorateRenderer.renderBlankView(pageItem);
                    }
                    break;
                case 17:
                    if (!hide) {
                        child = decorateRenderer.renderLineView(pageItem);
                    }
                    break;
                // Member, order, memberIcon and the goods detail ids reuse views the caller built
                // beforehand. A key missing from bindViews yields null, and that item is skipped.
                case 11:
                    if (!hide) {
                        child = bindViews.get("member");
                    }
                    break;
                case 13:
                    if (!hide) {
                        child = bindViews.get("order");
                    }
                    break;
                case 12:
                    if (!hide) {
                        child = bindViews.get("memberIcon");
                        // Converts each data entry into an OrderEntry carrying its image, text,
                        // mini-program link, link type and link URL, then passes the list to the
                        // listener. getData must be non-null here.
                        List<MultiItemEntity> data = new ArrayList<>();
                        for (IndexTemplatePageBean.PageBean.ContentBean.DateBean entity : pageItem.getData()) {
                            data.add(new MyInfoEntity.OrderEntry(entity.getImgUrl(), entity.getText(), entity.getWxappLink(), entity.getLinkType(), entity.getLinkUrl()));
                        }
                        listener.setMeOtherData(data);
                    }
                    break;
                case 14:
                    if (!hide) {
                        child = bindViews.get("goodsDetail");
                    }
                    break;
                case 15:
                    if (!hide) {
                        child = bindViews.get("goodsContent");
                    }
                    break;
                case 16:
                    if (!hide) {
                        child = bindViews.get("goodsEstimate");
                    }
                    break;
                case 18:
                    if (!hide) {
                        child = decorateRenderer.renderCouponView(pageItem);
                    }
                    break;
                case 19:
                    if (!hide) {
                        child = decorateRenderer.renderTwoGoodsView(pageItem, false);
                    }
                    break;
                case 20:
                // Ranking and guess share the two-goods renderer with true, while twoGoods uses
                // false.
                case 21:
                    if (!hide) {
                        child = decorateRenderer.renderTwoGoodsView(pageItem, true);
                    }
                    break;
                case 22:
                    if (!hide) {
                        child = decorateRenderer.renderOtherGoodsView(pageItem);
                    }
                    break;
                case 23:
                    if (!hide) {
                        child = decorateRenderer.renderPictureNav(pageItem);
                    }
                    break;
                case 24:
                    if (!hide) {
                        child = decorateRenderer.renderFormView(pageItem);
                    }
                    break;
                case 28:
                    if (!hide) {
                        child = decorateRenderer.decorateCubeView(pageItem);
                    }
                    break;
                case 27:
                    if (!hide) {
                        // Audio and video views are built like the other rendered items and are
                        // added as ordinary children.
                        child = decorateRenderer.decorateAudio(pageItem);

                    }
                    break;
                case 26:
                    if (!hide) {
                        child = decorateRenderer.decorateVideo(pageItem);

                    }
                    break;
                case 25:
                    if (!hide) {
                        child = decorateRenderer.decorateSeckillView(pageItem);
                    }
                    break;
                case 30:
                    if (!hide) {
                        child = decorateRenderer.decorateNoticeView(pageItem);
                        // The listener receives the marquee found inside the notice view, so
                        // decorateNoticeView must return a non-null view that contains
                        // R.id.marquee_view.
                        listener.setMarqueeView((MarqueeView) child.findViewById(R.id.marquee_view));
                    }

                    break;
                case 29:
                    // The pop-up advertisement goes to the listener whether or not it is hidden,
                    // and it never becomes a child.
                    listener.decoratePop(pageItem);
                    break;
                case 31:
                    if (!hide) {
                        child = decorateRenderer.decorateListMenu(pageItem);
                    }
                    break;
                case 32:
                    if (!hide) {
                        child = decorateRenderer.decorateGroupView(pageItem);
                    }
                    break;
                case 33:
                    if (!hide) {
                        child = decorateRenderer.decorateCountDown(pageItem);
                    }
                    break;
                case 34:
                    // A visible float item goes only to the listener and adds no child to the
                    // layout.
                    if (!hide)
                        listener.decorateFloat(pageItem);
                    break;
                case 35:
                    if (!hide) {
                        child = decorateRenderer.decorateHotspotView(pageItem);
                    }
                    break;
            }
            // Example: the items [search, banner, fixedsearch] give the children [fixedsearch
            // view, search view, banner view]. With two fixedsearch items, the later one ends up
            // first.
            if (null != child) {
                if ("fixedsearch".equals(id)) {
                    children.add(0, child);
                } else {
                    children.add(child);
                }
            }
        }
        // The whole ordered list is handed over in one call, after the old views were removed at
        // the start of this method.
        indexLinearLayout.addViews(children);
    }
}
