/*
 * Gson model of the shop settings response: store, site, member, shop, text, goods and activity
 * options under data, and page decoration under decorate. Public fields are matched to JSON keys
 * by their names, and @SerializedName maps the JSON key id onto idX in two places. The only
 * behaviour is in isNeedPwd, isDefaultAccount and isEveryTime, which turn raw codes into booleans.
 * Field types follow the sample JSON in the comments, so a reply with a different shape, such as
 * an array where an object is declared, fails to parse in Gson.
 */
package com.obvinia.eweishop.bean;

import com.easy.module.net.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShopSetBean extends BaseResponse {
    public boolean has_customer;
    public DataBean data;
    public DecorateBean decorate;

    /**
     * DataBean and every class nested in it implement Serializable, so the settings can go through
     * Java serialization. A new nested type added here needs the same marker, or serializing the
     * graph throws NotSerializableException once that field is set.
     */
    public static class DataBean implements Serializable {
        public StoreBean store;
        public SiteBean site;
        public MemberBean member;
        public ShopBean shop;
        public TextsBean texts;
        public GoodsBean goods;
        public ActivityList activity_list;

        public static class ActivityList implements Serializable {
            public Comer comer;

            /**
             * comer_show and reward_show are booleans that stay false when the JSON omits them.
             */
            public static class Comer implements Serializable {
                public boolean comer_show;
                public boolean reward_show;
            }
        }

        public static class StoreBean implements Serializable {
            /**
             * account_mode : vertical
             * style : flat
             */

            public String account_mode;
            public String style;
        }

        public static class SiteBean implements Serializable {
            public String loading_icon;
            public List<String> customized_loading_icon_list;

            public int login_sms_template;

            public CopyrightBean copyright;

            public static class CopyrightBean implements Serializable {
                public int style;
                public String logo_url;
                public String text;
                public String link;
                public int status;
            }
        }

        public static class MemberBean implements Serializable {
            public int register_password;
            public int login_method;

            /**
             * Only register_password 1 means a password is needed; 0, 2 or an absent key (which
             * leaves 0) all give false.
             */
            public boolean isNeedPwd() {
                return register_password == 1;
            }

            /**
             * Returns true for login_method 0, which is also the value when the key is absent.
             * LoginNavigationCallbackImpl sends true to the plain login route and false, for
             * example with 1, to the verify route.
             */
            public boolean isDefaultAccount() {
                return login_method == 0;
            }
        }

        public static class ShopBean implements Serializable {
            public String logo;
            public String name;
        }

        public static class TextsBean implements Serializable {
            public String balance;
            public String credit;
        }

        public static class GoodsBean implements Serializable {
            public int detail_preview;
            public String loading_icon;
        }
    }

    /**
     * Decoration data sits beside data under the root; unlike the DataBean types, DecorateBean and
     * its nested classes do not implement Serializable.
     */
    public static class DecorateBean {

        public String name;
        /**
         * page_count is a String, not a number, so any arithmetic on it needs parsing first.
         */
        public String page_count;
        public int error;

        @SerializedName("id")
        public String idX;
        public CommonBean common;
        public List<PageListBean> page_list;


        public static class CommonBean {
            public StorestyleBean storestyle;

            public static class StorestyleBean {
                /**
                 * style : flat
                 */

                public String style;
            }

            /**
             * Both component beans carry a name matching their JSON key, an isHide flag and a
             * config, but their params and style differ in shape, as the sample comments show.
             */
            public DetailnavbarBean detailnavbar;
            public StartadvertisingBean startadvertising;

            public static class DetailnavbarBean {
                /**
                 * name : detailnavbar
                 * params : []
                 * style : {"navbarStyle":"bottomStyle-pic","color":""}
                 * img :
                 * isHide : false
                 * config : {"minDataNum":"1","maxDataNum":"4","maxNum":""}
                 * max : 4
                 */

                public String name;
                public String img;
                public boolean isHide;
                public ConfigBean config;
                public int max;
                /**
                 * Each entry in data carries link, image and text fields plus an optional nested
                 * topmenu.
                 */
                public List<DataBeanXX> data;
                /**
                 * params is List<?> because the sample sends an empty array; any element type is
                 * accepted, while a JSON object here would fail to parse.
                 */
                public List<?> params;
                public StyleBean style;

                /**
                 * minDataNum and maxDataNum are ints; Gson also accepts numeric strings such as "1"
                 * there. maxNum is a string, as the sample sends it empty.
                 */
                public static class ConfigBean {
                    /**
                     * minDataNum : 1
                     * maxDataNum : 4
                     * maxNum :
                     */

                    public int minDataNum;
                    public int maxDataNum;
                    public String maxNum;
                }

                public static class StyleBean {
                    /**
                     * navbarStyle : bottomStyle-pic
                     * color :
                     */

                    public String navbarStyle;
                    public String color;
                }

                /**
                 * Links appear in several forms, linkUrl, wxappLink and wapLink, each a separate
                 * string; active and custom are booleans that default to false when absent.
                 */
                public static class DataBeanXX {
                    /**
                     * linkUrl : /eshop/pages/index/index
                     * linkType : none
                     * text : 首页
                     * active : true
                     */

                    public String linkUrl;
                    public String linkType;
                    public String imgUrl;
                    public String text;
                    public String iconUrl;
                    public String selectedImgUrl;
                    public String wxappLink;
                    public String wapLink;
                    public boolean active;

                    public TopmenuBean topmenu;


                    public boolean custom;


                    public String linkName;

                    public String unicode;


                    public static class TopmenuBean{

                        public String name;

                        /**
                         * isTop is an int flag, not a boolean, so Gson expects a number such as 0
                         * or 1 here.
                         */
                        public int isTop;
                        public ConfigBeanX config;

                        public ParamsBean params;


                        public StyleBeanX style;

                        public DataBeanX data;


                        public static class ConfigBeanX {

                            public int minDataNum;

                            public String maxNum;
                        }


                        public static class StyleBeanX {

                            public String showType;

                            public String color;
                        }


                        public static class ParamsBean {

                            public boolean isShow;
                        }


                        public static class DataBeanX {

                            public Item1Bean C0123456789111;

                            public Item2Bean C0123456789112;

                            public Item3Bean C0123456789113;

                            public Item4Bean C0123456789114;


                            /**
                             * Item1Bean to Item4Bean have identical fields but are separate types,
                             * so a change to one shape must be repeated in the other three to keep
                             * them parsing alike.
                             */
                            public static class Item1Bean {

                                public String linkName;

                                public String linkUrl;

                                public String linkType;

                                public String text;

                                public boolean active;
                            }


                            public static class Item2Bean {

                                public String linkName;

                                public String linkUrl;

                                public String linkType;

                                public String text;

                                public boolean active;
                            }


                            public static class Item3Bean {

                                public String linkName;

                                public String linkUrl;

                                public String linkType;

                                public String text;

                                public boolean active;
                            }


                            public static class Item4Bean {

                                public String linkName;

                                public String linkUrl;

                                public String linkType;

                                public String text;

                                public boolean active;
                            }
                        }
                    }
                }
            }

            public static class StartadvertisingBean {
                /**
                 * name : startadvertising
                 * params : {"isShow":false,"type":"1","time":3,"num":1,"condition":"1"}
                 * style : []
                 * isHide : false
                 * config : {"minDataNum":"1"}
                 */

                public String name;
                public ParamsBeanX params;
                public boolean isHide;
                public ConfigBeanXX config;
                public List<DataBeanXXX> data;
                public List<?> style;

                public static class ParamsBeanX {
                    /**
                     * isShow : false
                     * type : 1
                     * time : 3
                     * num : 1
                     * condition : 1
                     */

                    public boolean isShow;
                    /**
                     * type and condition are kept as strings, as the sample sends "1", while time
                     * and num are ints, 3 and 1 in the sample.
                     */
                    public String type;
                    public int time;
                    public int num;
                    public String condition;

                    /**
                     * 是否是每一次启动app都加载广告,需要判断
                     */
                    public boolean isEveryTime() {
                        // Putting the constant first makes a null condition return false instead
                        // of throwing; the sample value "1" also gives false, and only the exact
                        // string "0" gives true.
                        return "0".equals(condition);
                    }
                }

                public static class ConfigBeanXX {
                    /**
                     * minDataNum : 1
                     */

                    public int minDataNum;
                }

                /**
                 * Each entry holds an image URL plus link fields; in the sample the link fields
                 * are empty strings and linkType is none.
                 */
                public static class DataBeanXXX {
                    /**
                     * linkUrl :
                     * linkType : none
                     * wxappLink :
                     * linkName :
                     */

                    public String linkUrl;
                    public String imgUrl;
                    public String linkType;
                    public String wxappLink;
                    public String linkName;
                }
            }
        }

        /**
         * Every field is a String, including flags and numbers such as is_home and template_id,
         * whose sample value is "0", so comparisons must be string-based.
         */
        public static class PageListBean {
            /**
             * id : cd88c44546847f3df7176a0b24375dfa
             * name : 首页
             * key : home
             * system_id :
             * is_home : 0
             * type : 0
             * template_id : 0
             * thumb :
             */

            @SerializedName("id")
            public String idX;
            public String name;
            public String key;
            public String system_id;
            public String is_home;
            public String type;
            public String template_id;
            public String thumb;
        }
    }
}
