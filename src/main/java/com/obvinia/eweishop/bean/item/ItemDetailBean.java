/*
 * Models a goods detail response: the wrapper holds one DataBean covering the item's media,
 * prices, stock, shipping, purchase limits, comments, specs, promotions, group-buy terms and share
 * content. DataBean is Parcelable. Its writeToParcel and its Parcel constructor walk the fields in
 * one fixed order, with a matching write and read call for each field type. Nested promotion,
 * label, similar-goods and spec classes are Serializable and travel inside that parcel through
 * writeList or writeSerializable. The group-buy goods list reuses DataBean for its entries, and
 * share_info reuses the team bean's ShareBean.
 */
package com.obvinia.eweishop.bean.item;

import android.os.Parcel;
import android.os.Parcelable;
import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.bean.comment.CommentDataBean;
import com.obvinia.eweishop.bean.group.GroupOrderBean;
import com.obvinia.eweishop.bean.template.IndexTemplatePageBean;
import java.io.Serializable;
import java.util.List;

/**
 * 商品详情
 * data : 商品，见 DataBean
 */
public class ItemDetailBean extends BaseResponse {
    /**
     * Null when the response carries no data. getData hands back this same object, not a copy.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 商品详情。会放进 Intent/Bundle（拼团详情、推荐商品），嵌套的对象都可序列化，
     * share_info 由 Parcel.writeValue 写入
     */
    public static class DataBean implements Parcelable {
        private String id;
        private String title;
        private String sub_title;
        private String thumb;
        /**
         * Written with writeStringList and read with createStringArrayList, so the rebuilt list is
         * an ArrayList and a null list stays null.
         */
        private List<String> thumbs;
        private String video;
        private String video_thumb;
        /**
         * "2"、"3" 不显示运费和加入购物车
         */
        private String type;
        /**
         * 价格，多规格时为最低价和最高价
         */
        private List<String> price;
        private String original_price;
        private String commossion_money;
        private String stock;
        private String stock_hide;
        private String sales;
        private String sales_count;
        private String sales_hide;
        /**
         * A list of strings, parcelled the same way as price and thumbs.
         */
        private List<String> dispatch_price;
        private String dispatch_hide;
        private String is_free_dispatch;
        /**
         * "1" 有规格
         */
        private String has_option;
        /**
         * Purchase limits are kept as text, and nothing in this bean checks a quantity against
         * them.
         */
        private String min_buy;
        private String max_buy_total;
        private String is_buy_num_limit;
        /**
         * 购物车商品数
         */
        private int cart_num;
        /**
         * 详情 html
         */
        private String content;
        /**
         * Parcelled with writeParcelable, which records the class name before the content.
         * ItemDetailSpec must therefore implement Parcelable and be loadable through its own class
         * loader when read back.
         */
        private ItemDetailSpec params;
        /**
         * "1" 显示评价
         */
        private String comment_display;
        private String comment_count;
        /**
         * A float, parcelled with writeFloat and readFloat at its fixed place between
         * comment_count and comment.
         */
        private float good_ratio;
        /**
         * Its element type is defined elsewhere. writeList writes each element through writeValue,
         * so every element must be a type that Parcel can write.
         */
        private List<CommentDataBean> comment;
        private List<LabelsBean> labels;
        private List<SimilarityGoodsBean> similarity_goods;
        /**
         * Spec groups, each with its selectable items, parcelled with writeList like the other
         * lists of nested beans.
         */
        private List<SpecsBean> specs;
        /**
         * Written with writeSerializable, so the whole promotion graph goes through Java
         * serialization inside the parcel. Every class nested in ActivityBean implements
         * Serializable, and any new nested type must do so as well, or parceling fails at runtime.
         */
        private ActivityBean activity;
        private PermsBean perms;
        /**
         * 1 可分享朋友圈素材
         */
        private int is_moments;
        /**
         * The same ShareBean type that the group-buy team bean uses. It is parcelled with
         * writeValue and readValue, which accept null and record the Parcelable's class name.
         */
        private GroupOrderBean.DataBean.ShareBean share_info;
        /**
         * 下单表单
         */
        private List<IndexTemplatePageBean.PageBean.ContentBean.DateBean> form_fields;
        private String activity_id;
        private String groups_num;
        /**
         * Group prices kept as strings, while the team bean stores its groups_price as a list of
         * Double.
         */
        private List<String> groups_price;
        private String groups_stock;
        /**
         * "0" 拼团商品不能单买
         */
        private String is_single;
        /**
         * 1 显示正在拼的团
         */
        private int show_teams;
        /**
         * 团长优惠：heads_type "0" 减 heads_money 元，"1" 打 heads_discount 折
         */
        private String heads_show;
        private String heads_type;
        private String heads_money;
        private String heads_discount;
        private String url;
        /**
         * 是否按拼团商品显示，本地状态
         */
        private boolean group;

        /**
         * Needed because declaring the Parcel constructor removes Java's implicit no-argument
         * constructor; this keeps new DataBean() available.
         */
        public DataBean() {
        }

        @Override
        public int describeContents() {
            // Nothing written is a file descriptor, so the content flags are 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes every field in declaration order, and the Parcel constructor must read them
            // in exactly this order with the matching type. For example, id, title and sub_title
            // are the first three strings. Inserting a write before sub_title without the matching
            // read would shift every later field by one, so strings would land in the wrong fields
            // and reads of lists or ints would fail.
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(sub_title);
            dest.writeString(thumb);
            dest.writeStringList(thumbs);
            dest.writeString(video);
            dest.writeString(video_thumb);
            dest.writeString(type);
            dest.writeStringList(price);
            dest.writeString(original_price);
            dest.writeString(commossion_money);
            dest.writeString(stock);
            dest.writeString(stock_hide);
            dest.writeString(sales);
            dest.writeString(sales_count);
            dest.writeString(sales_hide);
            dest.writeStringList(dispatch_price);
            dest.writeString(dispatch_hide);
            dest.writeString(is_free_dispatch);
            dest.writeString(has_option);
            dest.writeString(min_buy);
            dest.writeString(max_buy_total);
            dest.writeString(is_buy_num_limit);
            // Primitive fields use writeInt, writeFloat and writeByte, which never carry null, so
            // the matching read always yields a value.
            dest.writeInt(cart_num);
            dest.writeString(content);
            dest.writeParcelable(params, flags);
            dest.writeString(comment_display);
            dest.writeString(comment_count);
            dest.writeFloat(good_ratio);
            // writeList marks a null list so that readArrayList returns null again. Each element
            // is written through writeValue. For labels, similarity_goods and specs the elements
            // are Serializable beans, so each one is stored with Java serialization.
            dest.writeList(comment);
            dest.writeList(labels);
            dest.writeList(similarity_goods);
            dest.writeList(specs);
            // activity and perms go through writeSerializable; a null value is written as a null
            // marker, and readSerializable returns null for it.
            dest.writeSerializable(activity);
            dest.writeSerializable(perms);
            dest.writeInt(is_moments);
            // Uses writeValue rather than writeParcelable. It writes a type tag first, and the
            // constructor reads the value back with readValue and casts it to ShareBean.
            dest.writeValue(share_info);
            // Holds form field beans from the template classes, and writeList requires each of
            // them to be a type that writeValue supports.
            dest.writeList(form_fields);
            dest.writeString(activity_id);
            dest.writeString(groups_num);
            dest.writeStringList(groups_price);
            dest.writeString(groups_stock);
            dest.writeString(is_single);
            dest.writeInt(show_teams);
            dest.writeString(heads_show);
            dest.writeString(heads_type);
            dest.writeString(heads_money);
            dest.writeString(heads_discount);
            dest.writeString(url);
            // group is stored as one byte, 1 for true and 0 for false, and the constructor treats
            // any non-zero byte as true.
            dest.writeByte(group ? (byte) 1 : (byte) 0);
        }

        /**
         * Suppresses the unchecked warnings raised by assigning the raw ArrayList from
         * readArrayList to the typed List fields.
         */
        @SuppressWarnings("unchecked")
        protected DataBean(Parcel in) {
            // Reads in exactly the order writeToParcel writes, with each read call matching its
            // write call: readString for writeString, createStringArrayList for writeStringList,
            // readParcelable for writeParcelable, and so on.
            id = in.readString();
            title = in.readString();
            sub_title = in.readString();
            thumb = in.readString();
            thumbs = in.createStringArrayList();
            video = in.readString();
            video_thumb = in.readString();
            type = in.readString();
            price = in.createStringArrayList();
            original_price = in.readString();
            commossion_money = in.readString();
            stock = in.readString();
            stock_hide = in.readString();
            sales = in.readString();
            sales_count = in.readString();
            sales_hide = in.readString();
            dispatch_price = in.createStringArrayList();
            dispatch_hide = in.readString();
            is_free_dispatch = in.readString();
            has_option = in.readString();
            min_buy = in.readString();
            max_buy_total = in.readString();
            is_buy_num_limit = in.readString();
            cart_num = in.readInt();
            content = in.readString();
            // The class loader passed here is used to find ItemDetailSpec's CREATOR, and a null
            // written by writeParcelable reads back as null.
            params = in.readParcelable(ItemDetailSpec.class.getClassLoader());
            comment_display = in.readString();
            comment_count = in.readString();
            good_ratio = in.readFloat();
            // DataBean's class loader resolves the element classes inside each list. Lists come
            // back as ArrayList, or as null if null was written.
            comment = in.readArrayList(DataBean.class.getClassLoader());
            labels = in.readArrayList(DataBean.class.getClassLoader());
            similarity_goods = in.readArrayList(DataBean.class.getClassLoader());
            specs = in.readArrayList(DataBean.class.getClassLoader());
            // The casts rely on the same types having been written at these positions; a different
            // type there throws ClassCastException.
            activity = (ActivityBean) in.readSerializable();
            perms = (PermsBean) in.readSerializable();
            is_moments = in.readInt();
            // readValue returns Object, hence the cast. It uses the given class loader to find
            // ShareBean's CREATOR.
            share_info = (GroupOrderBean.DataBean.ShareBean) in.readValue(DataBean.class.getClassLoader());
            form_fields = in.readArrayList(DataBean.class.getClassLoader());
            activity_id = in.readString();
            groups_num = in.readString();
            groups_price = in.createStringArrayList();
            groups_stock = in.readString();
            is_single = in.readString();
            show_teams = in.readInt();
            heads_show = in.readString();
            heads_type = in.readString();
            heads_money = in.readString();
            heads_discount = in.readString();
            url = in.readString();
            group = in.readByte() != 0;
        }

        /**
         * The platform locates this static CREATOR to rebuild a DataBean from a parcel.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                // Delegates to the Parcel constructor, which must stay in step with writeToParcel.
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array of the requested size with every slot null.
                return new DataBean[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public List<String> getThumbs() {
            return thumbs;
        }

        public String getVideo() {
            return video;
        }

        public String getVideo_thumb() {
            return video_thumb;
        }

        public String getType() {
            return type;
        }

        /**
         * Returns the stored list itself, so a caller's changes alter this bean. setPrice replaces
         * the list reference rather than copying it.
         */
        public List<String> getPrice() {
            return price;
        }

        public void setPrice(List<String> price) {
            this.price = price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public String getCommossion_money() {
            return commossion_money;
        }

        public String getStock() {
            return stock;
        }

        public String getStock_hide() {
            return stock_hide;
        }

        public String getSales() {
            return sales;
        }

        public String getSales_count() {
            return sales_count;
        }

        public String getSales_hide() {
            return sales_hide;
        }

        public List<String> getDispatch_price() {
            return dispatch_price;
        }

        public String getDispatch_hide() {
            return dispatch_hide;
        }

        public String getIs_free_dispatch() {
            return is_free_dispatch;
        }

        public String getHas_option() {
            return has_option;
        }

        public String getMin_buy() {
            return min_buy;
        }

        public String getMax_buy_total() {
            return max_buy_total;
        }

        public String getIs_buy_num_limit() {
            return is_buy_num_limit;
        }

        public int getCart_num() {
            return cart_num;
        }

        public String getContent() {
            return content;
        }

        public ItemDetailSpec getParams() {
            return params;
        }

        public String getComment_display() {
            return comment_display;
        }

        public String getComment_count() {
            return comment_count;
        }

        public float getGood_ratio() {
            return good_ratio;
        }

        public List<CommentDataBean> getComment() {
            return comment;
        }

        /**
         * Like the other list setters here, this replaces the reference and does not copy the
         * list.
         */
        public void setComment(List<CommentDataBean> comment) {
            this.comment = comment;
        }

        public List<LabelsBean> getLabels() {
            return labels;
        }

        public void setLabels(List<LabelsBean> labels) {
            this.labels = labels;
        }

        public List<SimilarityGoodsBean> getSimilarity_goods() {
            return similarity_goods;
        }

        public void setSimilarity_goods(List<SimilarityGoodsBean> similarity_goods) {
            this.similarity_goods = similarity_goods;
        }

        public List<SpecsBean> getSpecs() {
            return specs;
        }

        public ActivityBean getActivity() {
            return activity;
        }

        public PermsBean getPerms() {
            return perms;
        }

        public void setPerms(PermsBean perms) {
            this.perms = perms;
        }

        public int getIs_moments() {
            return is_moments;
        }

        public void setIs_moments(int is_moments) {
            this.is_moments = is_moments;
        }

        /**
         * May be null; readValue restores null when null was written.
         */
        public GroupOrderBean.DataBean.ShareBean getShare_info() {
            return share_info;
        }

        public void setShare_info(GroupOrderBean.DataBean.ShareBean share_info) {
            this.share_info = share_info;
        }

        public List<IndexTemplatePageBean.PageBean.ContentBean.DateBean> getForm_fields() {
            return form_fields;
        }

        public String getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public String getGroups_num() {
            return groups_num;
        }

        public List<String> getGroups_price() {
            return groups_price;
        }

        public String getGroups_stock() {
            return groups_stock;
        }

        public String getIs_single() {
            return is_single;
        }

        public int getShow_teams() {
            return show_teams;
        }

        public String getHeads_show() {
            return heads_show;
        }

        public String getHeads_type() {
            return heads_type;
        }

        public String getHeads_money() {
            return heads_money;
        }

        public String getHeads_discount() {
            return heads_discount;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setGroup(boolean group) {
            this.group = group;
        }

        /**
         * 商品参与的活动和会员价
         */
        public static class ActivityBean implements Serializable {
            /**
             * Member price and discount are text next to the member price list below, and nothing
             * here computes one from another.
             */
            private String member_price;
            private String member_discount;
            /**
             * 会员价
             */
            private List<String> price;
            /**
             * Each promotion kind is a list of rule objects and is null when never assigned, while
             * seckill and limited below are single objects.
             */
            private List<FullBean> full;
            private List<FreeDispatchBean> freedispatch;
            private List<DiscountBean> discount;
            private List<BalanceBean> balance;
            private List<CreditBean> credit;
            private List<CouponBean> coupon;
            private SeckillBean seckill;
            private LimitedBean limited;

            public String getMember_price() {
                return member_price;
            }

            public String getMember_discount() {
                return member_discount;
            }

            public List<String> getPrice() {
                return price;
            }

            public List<FullBean> getFull() {
                return full;
            }

            public List<FreeDispatchBean> getFreedispatch() {
                return freedispatch;
            }

            public List<DiscountBean> getDiscount() {
                return discount;
            }

            public List<BalanceBean> getBalance() {
                return balance;
            }

            public List<CreditBean> getCredit() {
                return credit;
            }

            public List<CouponBean> getCoupon() {
                return coupon;
            }

            public SeckillBean getSeckill() {
                return seckill;
            }

            public LimitedBean getLimited() {
                return limited;
            }

            /**
             * 满减
             */
            public static class FullBean implements Serializable {
                private String id;
                /**
                 * "1" 全部商品参与
                 */
                private String goods_mode;
                private List<String> goods_ids;
                private RulesBeanX rules;

                public String getId() {
                    return id;
                }

                public String getGoods_mode() {
                    return goods_mode;
                }

                public List<String> getGoods_ids() {
                    return goods_ids;
                }

                public RulesBeanX getRules() {
                    return rules;
                }

                /**
                 * Named RulesBeanX in both FullBean and DiscountBean. They are separate classes
                 * scoped by their outer class, so code refers to them as FullBean.RulesBeanX and
                 * DiscountBean.RulesBeanX.
                 */
                public static class RulesBeanX implements Serializable {
                    /**
                     * "price" 按金额，否则按件数
                     */
                    private String type;
                    private List<RulesBean> rules;

                    public String getType() {
                        return type;
                    }

                    public List<RulesBean> getRules() {
                        return rules;
                    }

                    /**
                     * One tier of the rule list, holding its threshold and value as unparsed text.
                     */
                    public static class RulesBean implements Serializable {
                        private String enough;
                        private String minus;

                        public String getEnough() {
                            return enough;
                        }

                        public String getMinus() {
                            return minus;
                        }
                    }
                }
            }

            /**
             * 折扣
             */
            public static class DiscountBean implements Serializable {
                private String id;
                private String goods_mode;
                private List<String> goods_ids;
                private RulesBeanX rules;

                public String getId() {
                    return id;
                }

                public String getGoods_mode() {
                    return goods_mode;
                }

                public List<String> getGoods_ids() {
                    return goods_ids;
                }

                public RulesBeanX getRules() {
                    return rules;
                }

                public static class RulesBeanX implements Serializable {
                    /**
                     * "price" 按金额，否则按件数
                     */
                    private String type;
                    private List<RulesBean> rules;

                    public String getType() {
                        return type;
                    }

                    public List<RulesBean> getRules() {
                        return rules;
                    }

                    /**
                     * Same shape as the full-reduction tier, but carries discount instead of
                     * minus; the two RulesBean classes are distinct types.
                     */
                    public static class RulesBean implements Serializable {
                        private String enough;
                        private String discount;

                        public String getEnough() {
                            return enough;
                        }

                        public String getDiscount() {
                            return discount;
                        }
                    }
                }
            }

            /**
             * 包邮
             */
            public static class FreeDispatchBean implements Serializable {
                private String id;
                private String goods_mode;
                private FreeDispatchRulesBean rules;

                public String getId() {
                    return id;
                }

                public String getGoods_mode() {
                    return goods_mode;
                }

                public FreeDispatchRulesBean getRules() {
                    return rules;
                }
            }

            /**
             * Declared directly in ActivityBean rather than inside FreeDispatchBean, so its
             * qualified name is ActivityBean.FreeDispatchRulesBean.
             */
            public static class FreeDispatchRulesBean implements Serializable {
                /**
                 * "1" 满件数，否则满金额
                 */
                private String mode;
                private String mode_value;

                public String getMode() {
                    return mode;
                }

                public String getMode_value() {
                    return mode_value;
                }
            }

            /**
             * 余额抵扣
             */
            public static class BalanceBean implements Serializable {
                private RulesBeanXX rules;

                public RulesBeanXX getRules() {
                    return rules;
                }

                /**
                 * RulesBeanXX here and RulesBeanXXX in CreditBean have the same single max field
                 * but are separate types.
                 */
                public static class RulesBeanXX implements Serializable {
                    private String max;

                    public String getMax() {
                        return max;
                    }
                }
            }

            /**
             * 积分抵扣
             */
            public static class CreditBean implements Serializable {
                private String id;
                private String goods_mode;
                private RulesBeanXXX rules;

                public String getId() {
                    return id;
                }

                public String getGoods_mode() {
                    return goods_mode;
                }

                public RulesBeanXXX getRules() {
                    return rules;
                }

                public static class RulesBeanXXX implements Serializable {
                    private String max;

                    public String getMax() {
                        return max;
                    }
                }
            }

            /**
             * 可领的优惠券
             */
            public static class CouponBean implements Serializable {
                private String id;
                private String title;
                private String name;
                private String desc;
                /**
                 * "0" 满减券，"1" 折扣券
                 */
                private String type;
                private String amount;
                private String enough;
                /**
                 * "0" 永久有效，"-1" 按起止时间，其他为有效天数
                 */
                private String expiry_fixed_time;
                private String expiry_begin_time;
                private String expiry_end_time;
                /**
                 * 还可以领取
                 */
                private boolean have;
                /**
                 * 当前可用
                 */
                private boolean enable;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getName() {
                    return name;
                }

                public String getDesc() {
                    return desc;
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

                public String getExpiry_fixed_time() {
                    return expiry_fixed_time;
                }

                public String getExpiry_begin_time() {
                    return expiry_begin_time;
                }

                public String getExpiry_end_time() {
                    return expiry_end_time;
                }

                public boolean isHave() {
                    return have;
                }

                public boolean isEnable() {
                    return enable;
                }
            }

            /**
             * 秒杀
             */
            public static class SeckillBean implements Serializable {
                private List<String> price;
                /**
                 * stock is an int, unlike the String stock of DataBean, and reads 0 when never
                 * assigned.
                 */
                private int stock;
                /**
                 * 剩余秒数
                 */
                private long time;

                /**
                 * Seckill and limited prices are lists of strings, like DataBean.price.
                 */
                public List<String> getPrice() {
                    return price;
                }

                public int getStock() {
                    return stock;
                }

                public long getTime() {
                    return time;
                }
            }

            /**
             * 限时优惠
             */
            public static class LimitedBean implements Serializable {
                private List<String> price;
                /**
                 * 剩余秒数
                 */
                private long time;

                public List<String> getPrice() {
                    return price;
                }

                public long getTime() {
                    return time;
                }
            }
        }

        /**
         * 服务标签
         */
        public static class LabelsBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * 相关商品
         */
        public static class SimilarityGoodsBean implements Serializable {
            private String id;
            private String title;
            private String thumb;
            /**
             * A single string here, while DataBean.price is a list.
             */
            private String price;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getThumb() {
                return thumb;
            }

            public String getPrice() {
                return price;
            }
        }

        /**
         * 规格类型（颜色、尺寸 ...）
         */
        public static class SpecsBean implements Serializable {
            private String id;
            private String goods_id;
            private String title;
            /**
             * The selectable values of this spec group; null when never assigned.
             */
            private List<ItemsBean> items;

            public String getId() {
                return id;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getTitle() {
                return title;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public static class ItemsBean implements Serializable {
                private String id;
                private String title;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }
            }
        }

        /**
         * Parcelled on its own through writeSerializable, right after activity.
         */
        public static class PermsBean implements Serializable {
            /**
             * 1 可生成海报
             */
            private int poster;

            public int getPoster() {
                return poster;
            }
        }
    }
}
