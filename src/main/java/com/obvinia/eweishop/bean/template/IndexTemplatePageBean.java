/*
 * Models a decorated page: page wraps a content list, and each ContentBean is one component whose
 * params, style and data carry its settings, its look and its items. The classes hold parsed
 * values and return them unchanged, so a null or empty list reaches the caller as is. isShowIcon
 * in ParamsBean is the one getter that computes its answer, and the only setters are
 * ParamsBean.setEdit and four on DateBean. DateBean serves both as a component's item list and as
 * the hot-zone list inside ParamsBean.
 */
package com.obvinia.eweishop.bean.template;

import com.easy.module.net.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * 装修页面
 * page : {"content":[{"id":"banner","hide":false,"params":{},"style":{},"data":[]}]}
 */
public class IndexTemplatePageBean extends BaseResponse {
    /**
     * Null when the response carries no page object, so a caller must check it before calling
     * getContent().
     */
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {
        /**
         * The getter hands out this list itself, not a copy, so removing or reordering through it
         * changes the bean; its order is the order in which the components arrived.
         */
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * 页面里的一个组件，id 为组件类型（banner、goods、notice ...）
         */
        public static class ContentBean {
            private String id;
            /**
             * hide and show are read independently and neither getter looks at the other; being
             * primitives, both read false when the key is absent.
             */
            private boolean hide;
            /**
             * 弹窗广告是否显示
             */
            private boolean show;
            /**
             * 魔方：第一项为边长
             */
            private List<Integer> area;
            /**
             * params, style and data have no fallback objects here: each getter may return null
             * for a component that lacks that part, and the caller must check.
             */
            private ParamsBean params;
            private StyleBean style;
            private List<DateBean> data;

            public String getId() {
                return id;
            }

            public boolean isHide() {
                return hide;
            }

            public boolean isShow() {
                return show;
            }

            public List<Integer> getArea() {
                return area;
            }

            public ParamsBean getParams() {
                return params;
            }

            public StyleBean getStyle() {
                return style;
            }

            public List<DateBean> getData() {
                return data;
            }

            /**
             * Holds every setting any component may use, so most fields are empty for a given
             * component. Only showIcon is normalised, through isShowIcon(); other switch-like
             * strings such as showbuyBtn and edit are returned raw and must be compared as text.
             */
            public static class ParamsBean {
                private String title;
                private String subtitle;
                private String content;
                private String imgUrl;
                private String thumb;
                private String type;
                /**
                 * type and value are passed through verbatim; nothing in this class checks that
                 * value matches type.
                 */
                private String value;
                private String placeholder;
                private String searchStyle;
                /**
                 * leftNav, leftNavIconUnicode, leftNavImg, leftNavLinkType, leftNavLinkUrl and
                 * leftNavwxappLink form one group, mirrored field for field by the six rightNav
                 * fields below; the two groups are independent, and either may be set only in
                 * part.
                 */
                private String leftNav;
                private String leftNavIconUnicode;
                private String leftNavImg;
                private String leftNavLinkType;
                private String leftNavLinkUrl;
                private String leftNavwxappLink;
                private String rightNav;
                private String rightNavIconUnicode;
                private String rightNavImg;
                private String rightNavLinkType;
                private String rightNavLinkUrl;
                private String rightNavwxappLink;
                /**
                 * These three are the component-level link; DateBean has link fields of the same
                 * names for each item, and neither level falls back to the other.
                 */
                private String linkType;
                private String linkUrl;
                private String wxappLink;
                private String goodsId;
                private String formId;
                private String remarktitle;
                /**
                 * rowNum and height are strings, not numbers, so a caller must parse them and deal
                 * with empty or non-numeric text itself.
                 */
                private String rowNum;
                private String height;
                private String iconText;
                private String iconName;
                /**
                 * showbuyBtn is text rather than a boolean, and unlike showIcon no helper
                 * interprets it, so the caller decides which values mean yes.
                 */
                private String showbuyBtn;
                private String videoUrl;
                private String audioUrl;
                private String headUrl;
                /**
                 * startDate and endDate stay unparsed strings; no comparison with the current time
                 * happens in this class.
                 */
                private String startDate;
                private String endDate;
                private String condition;
                private String priceType;
                private String expressType;
                /**
                 * "1"/"0" 或 "true"/"false"，见 isShowIcon()
                 */
                private String showIcon;
                /**
                 * "0" 表单不允许编辑
                 */
                private String edit;
                /**
                 * 弹窗广告：最多显示次数；商品评价：显示条数
                 */
                private int num;
                /**
                 * 透明度 0~10
                 */
                private int opacity;
                /**
                 * Distinct from StyleBean.marginTB: the two ints are read separately, and each is
                 * 0 when its key is absent.
                 */
                private int marginTB;
                /**
                 * 秒杀剩余秒数
                 */
                private long finishSeconds;
                /**
                 * The show flags and hideCommission are primitive booleans, so a missing key reads
                 * as false; a component without showPrice gives isShowPrice() == false, the same
                 * as an explicit false.
                 */
                private boolean showTitle;
                private boolean showSubTitle;
                private boolean showPrice;
                private boolean showProductPrice;
                private boolean showSales;
                private boolean showCart;
                private boolean showNum;
                private boolean showShare;
                private boolean hideCommission;
                /**
                 * 热区
                 */
                private List<DateBean> data;

                /**
                 * Accepts both encodings of the flag: "1" and "true" in any letter case give true,
                 * while "0", "false", "true " with a trailing space, any other text and null all
                 * give false. The constants are the receivers, so a null field never throws.
                 */
                public boolean isShowIcon() {
                    return "1".equals(showIcon) || "true".equalsIgnoreCase(showIcon);
                }

                public String getTitle() {
                    return title;
                }

                public String getSubtitle() {
                    return subtitle;
                }

                public String getContent() {
                    return content;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public String getThumb() {
                    return thumb;
                }

                public String getType() {
                    return type;
                }

                public String getValue() {
                    return value;
                }

                public String getPlaceholder() {
                    return placeholder;
                }

                public String getSearchStyle() {
                    return searchStyle;
                }

                public String getLeftNav() {
                    return leftNav;
                }

                public String getLeftNavIconUnicode() {
                    return leftNavIconUnicode;
                }

                public String getLeftNavImg() {
                    return leftNavImg;
                }

                public String getLeftNavLinkType() {
                    return leftNavLinkType;
                }

                public String getLeftNavLinkUrl() {
                    return leftNavLinkUrl;
                }

                public String getLeftNavwxappLink() {
                    return leftNavwxappLink;
                }

                public String getRightNav() {
                    return rightNav;
                }

                public String getRightNavIconUnicode() {
                    return rightNavIconUnicode;
                }

                public String getRightNavImg() {
                    return rightNavImg;
                }

                public String getRightNavLinkType() {
                    return rightNavLinkType;
                }

                public String getRightNavLinkUrl() {
                    return rightNavLinkUrl;
                }

                public String getRightNavwxappLink() {
                    return rightNavwxappLink;
                }

                public String getLinkType() {
                    return linkType;
                }

                public String getLinkUrl() {
                    return linkUrl;
                }

                public String getWxappLink() {
                    return wxappLink;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                public String getFormId() {
                    return formId;
                }

                public String getRemarktitle() {
                    return remarktitle;
                }

                public String getRowNum() {
                    return rowNum;
                }

                public String getHeight() {
                    return height;
                }

                public String getIconText() {
                    return iconText;
                }

                public String getIconName() {
                    return iconName;
                }

                public String getShowbuyBtn() {
                    return showbuyBtn;
                }

                public String getVideoUrl() {
                    return videoUrl;
                }

                public String getAudioUrl() {
                    return audioUrl;
                }

                public String getHeadUrl() {
                    return headUrl;
                }

                public String getStartDate() {
                    return startDate;
                }

                public String getEndDate() {
                    return endDate;
                }

                public String getCondition() {
                    return condition;
                }

                public String getPriceType() {
                    return priceType;
                }

                public String getExpressType() {
                    return expressType;
                }

                /**
                 * Returns the raw text; isShowIcon() gives the normalised yes or no.
                 */
                public String getShowIcon() {
                    return showIcon;
                }

                public String getEdit() {
                    return edit;
                }

                /**
                 * The only setter in ParamsBean, so edit is the one setting a caller can change
                 * after parsing; any string is accepted, with no check of its value.
                 */
                public void setEdit(String edit) {
                    this.edit = edit;
                }

                /**
                 * Returns the value unchanged; an absent key and an explicit 0 both give 0, so
                 * callers cannot tell them apart.
                 */
                public int getNum() {
                    return num;
                }

                /**
                 * No clamping happens here: a value outside the documented range reaches the
                 * caller unchanged.
                 */
                public int getOpacity() {
                    return opacity;
                }

                public int getMarginTB() {
                    return marginTB;
                }

                /**
                 * A long, so large second counts fit; the bean keeps the parsed snapshot and never
                 * counts it down.
                 */
                public long getFinishSeconds() {
                    return finishSeconds;
                }

                public boolean isShowTitle() {
                    return showTitle;
                }

                public boolean isShowSubTitle() {
                    return showSubTitle;
                }

                public boolean isShowPrice() {
                    return showPrice;
                }

                public boolean isShowProductPrice() {
                    return showProductPrice;
                }

                public boolean isShowSales() {
                    return showSales;
                }

                public boolean isShowCart() {
                    return showCart;
                }

                public boolean isShowNum() {
                    return showNum;
                }

                public boolean isShowShare() {
                    return showShare;
                }

                public boolean isHideCommission() {
                    return hideCommission;
                }

                /**
                 * Separate from ContentBean.getData(): a component may carry items in either list,
                 * and neither getter falls back to the other.
                 */
                public List<DateBean> getData() {
                    return data;
                }
            }

            /**
             * The look of one component. Colours, alignments, radius and style names are strings
             * passed through untouched, so parsing them, and handling text that fails to parse, is
             * left to the caller; margins and font sizes are ints and switches are booleans, all 0
             * or false when absent.
             */
            public static class StyleBean {
                private String style;
                private String theme;
                private String color;
                /**
                 * background and backgroundcolor are two independent keys; neither getter falls
                 * back to the other.
                 */
                private String background;
                private String backgroundcolor;
                private String textColor;
                private String iconColor;
                private String textAlign;
                /**
                 * radius is a String, unlike margin and the font sizes, so it must be parsed
                 * before it can be used as a number.
                 */
                private String radius;
                private String leftNavColor;
                private String rightNavColor;
                private String dotAlign;
                private String navStyle;
                private String navShape;
                private String listStyle;
                private String buyStyle;
                private String titleStyle;
                private String titleColor;
                private String subtitleColor;
                private String lineStyle;
                private String noticeStyle;
                private String audioStyle;
                /**
                 * marginTB and margin are separate values, each 0 when absent.
                 */
                private int marginTB;
                private int margin;
                /**
                 * Font sizes are ints read as sent; an absent key gives 0, and no default size is
                 * substituted here.
                 */
                private int titleFontSize;
                private int subtitleFontSize;
                private boolean bold;
                private boolean italic;
                /**
                 * A plain boolean, unrelated to ParamsBean.showIcon, which is a String read
                 * through isShowIcon(); the two must not be mixed up.
                 */
                private boolean showIcon;
                private boolean showRemark;
                /**
                 * showSubtitle here and ParamsBean.showSubTitle differ in letter case, so they are
                 * filled from different JSON keys.
                 */
                private boolean showSubtitle;
                private boolean showText;
                private boolean showTitle;

                public String getStyle() {
                    return style;
                }

                public String getTheme() {
                    return theme;
                }

                public String getColor() {
                    return color;
                }

                public String getBackground() {
                    return background;
                }

                public String getBackgroundcolor() {
                    return backgroundcolor;
                }

                public String getTextColor() {
                    return textColor;
                }

                public String getIconColor() {
                    return iconColor;
                }

                public String getTextAlign() {
                    return textAlign;
                }

                public String getRadius() {
                    return radius;
                }

                public String getLeftNavColor() {
                    return leftNavColor;
                }

                public String getRightNavColor() {
                    return rightNavColor;
                }

                public String getDotAlign() {
                    return dotAlign;
                }

                public String getNavStyle() {
                    return navStyle;
                }

                public String getNavShape() {
                    return navShape;
                }

                public String getListStyle() {
                    return listStyle;
                }

                public String getBuyStyle() {
                    return buyStyle;
                }

                public String getTitleStyle() {
                    return titleStyle;
                }

                public String getTitleColor() {
                    return titleColor;
                }

                public String getSubtitleColor() {
                    return subtitleColor;
                }

                public String getLineStyle() {
                    return lineStyle;
                }

                public String getNoticeStyle() {
                    return noticeStyle;
                }

                public String getAudioStyle() {
                    return audioStyle;
                }

                public int getMarginTB() {
                    return marginTB;
                }

                public int getMargin() {
                    return margin;
                }

                public int getTitleFontSize() {
                    return titleFontSize;
                }

                public int getSubtitleFontSize() {
                    return subtitleFontSize;
                }

                public boolean isBold() {
                    return bold;
                }

                public boolean isItalic() {
                    return italic;
                }

                public boolean isShowIcon() {
                    return showIcon;
                }

                public boolean isShowRemark() {
                    return showRemark;
                }

                public boolean isShowSubtitle() {
                    return showSubtitle;
                }

                public boolean isShowText() {
                    return showText;
                }

                public boolean isShowTitle() {
                    return showTitle;
                }
            }

            /**
             * 组件里的一项（图片、商品、优惠券、导航、表单项等），
             * 也用来包装一次跳转：linkType/linkUrl/link_url/wxappLink 交给 DecorateClickHandler。
             * 可序列化：作为商品的下单表单项(form_fields)随商品详情放进 Intent。
             */
            public static class DateBean implements Serializable {
                /**
                 * Every kind of item shares this class, so any one item fills only a few of these
                 * fields and the rest stay null or false.
                 */
                private String id;
                private String title;
                private String sub_title;
                private String thumb;
                /**
                 * single_row_thumb is a separate image field; getThumb() does not fall back to it,
                 * nor the reverse.
                 */
                private String single_row_thumb;
                /**
                 * Prices and stock are strings here, whereas SeckillGoodsBean keeps its price as a
                 * list of Float; any arithmetic needs parsing first.
                 */
                private String price;
                private String original_price;
                private String stock;
                private String sales_count;
                private String activity_id;
                /**
                 * groups_num and groups_total are strings too, with no parsing or range check.
                 */
                private String groups_num;
                private String groups_total;
                /**
                 * imgUrl, width and height are strings; an aspect ratio computed from width and
                 * height needs both parsed and a non-zero height.
                 */
                private String imgUrl;
                private String width;
                private String height;
                private String text;
                private String unicode;
                private String name;
                private String type;
                /**
                 * amount and enough are kept as text; nothing here checks that either is numeric.
                 */
                private String amount;
                private String enough;
                private String limitText;
                private String description;
                private String description_more;
                /**
                 * time_limit is a plain string; no countdown or expiry logic lives in this bean.
                 */
                private String time_limit;
                private String content;
                private String linkName;
                /**
                 * wxappLink has a setter, unlike most item fields, so code can attach or replace
                 * this link after parsing.
                 */
                private String wxappLink;
                /**
                 * 拼团价，显示第一项
                 */
                private List<String> groups_price;
                /**
                 * 秒杀价，显示第一项
                 */
                private List<String> seckill_price;
                /**
                 * 热区位置
                 */
                private String left;
                /**
                 * top, like left, is a string, so hot-zone positions need parsing before layout.
                 */
                private String top;
                /**
                 * 表单项提示文字
                 */
                private String placeholder;
                /**
                 * 表单项必填
                 */
                private boolean required;
                /**
                 * 表单项(单选/多选)的选项
                 */
                private List<String> options;
                /**
                 * Two URL fields with different key spellings are kept: linkUrl can also be set by
                 * code, link_url only by parsing, and neither getter merges them, so a reader must
                 * check both.
                 */
                private String linkType;
                private String linkUrl;
                private String link_url;
                private String goodsId;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getSub_title() {
                    return sub_title;
                }

                public String getThumb() {
                    return thumb;
                }

                public String getSingle_row_thumb() {
                    return single_row_thumb;
                }

                public String getPrice() {
                    return price;
                }

                public String getOriginal_price() {
                    return original_price;
                }

                public String getStock() {
                    return stock;
                }

                public String getSales_count() {
                    return sales_count;
                }

                public String getActivity_id() {
                    return activity_id;
                }

                public String getGroups_num() {
                    return groups_num;
                }

                public String getGroups_total() {
                    return groups_total;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public String getWidth() {
                    return width;
                }

                public String getHeight() {
                    return height;
                }

                public String getText() {
                    return text;
                }

                public String getUnicode() {
                    return unicode;
                }

                public String getName() {
                    return name;
                }

                public String getType() {
                    return type;
                }

                public String getAmount() {
                    return amount;
                }

                public String getEnough() {
                    return enough;
                }

                public String getLimitText() {
                    return limitText;
                }

                public String getDescription() {
                    return description;
                }

                public String getDescription_more() {
                    return description_more;
                }

                public String getTime_limit() {
                    return time_limit;
                }

                public String getContent() {
                    return content;
                }

                public String getLinkName() {
                    return linkName;
                }

                public String getWxappLink() {
                    return wxappLink;
                }

                public void setWxappLink(String wxappLink) {
                    this.wxappLink = wxappLink;
                }

                /**
                 * The list itself is returned and may be null or empty, so reading its first item
                 * needs a size check; getSeckill_price() behaves the same.
                 */
                public List<String> getGroups_price() {
                    return groups_price;
                }

                public List<String> getSeckill_price() {
                    return seckill_price;
                }

                public String getLeft() {
                    return left;
                }

                public String getTop() {
                    return top;
                }

                public String getPlaceholder() {
                    return placeholder;
                }

                /**
                 * A primitive, so an item without the key reads as not required.
                 */
                public boolean isRequired() {
                    return required;
                }

                /**
                 * Null or empty for items without choices; the returned list is the field itself.
                 */
                public List<String> getOptions() {
                    return options;
                }

                public String getLinkType() {
                    return linkType;
                }

                /**
                 * setLinkType, setLinkUrl, setWxappLink and setGoodsId are the only setters in
                 * DateBean, so on an item built by code these four link fields are all a caller
                 * can fill, and every other field stays null or false.
                 */
                public void setLinkType(String linkType) {
                    this.linkType = linkType;
                }

                public String getLinkUrl() {
                    return linkUrl;
                }

                public void setLinkUrl(String linkUrl) {
                    this.linkUrl = linkUrl;
                }

                /**
                 * No setter, so link_url holds only what parsing put there; an item built by code
                 * leaves it null.
                 */
                public String getLink_url() {
                    return link_url;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                /**
                 * Setting goodsId does not touch linkType or linkUrl; each setter writes only its
                 * own field.
                 */
                public void setGoodsId(String goodsId) {
                    this.goodsId = goodsId;
                }
            }
        }
    }
}
