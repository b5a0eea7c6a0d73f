/*
 * Chat start-up response bean holding a channel, the shop settings, a member, the origin of the
 * chat and its data. The nested SettingsBean, ShopBean, MemberBean and FromDataBean implement
 * Parcelable so they can be passed between Android components. Each writes its fields in a fixed
 * order in writeToParcel, and its Parcel constructor reads them back in exactly that order.
 * SettingsBean nests ShopBean as a parcelable, so parceling the settings also parcels the shop.
 * The outer ChatInitBean does not itself implement Parcelable.
 */
package com.obvinia.eweishop.bean.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.utils.MyStringUtils;

public class ChatInitBean extends BaseResponse {

    public String channel;
    public SettingsBean settings;
    public MemberBean member;
    public String from;
    public FromDataBean fromData;

    /**
     * Data about what the chat was opened from. Besides the display fields, it carries
     * create_time, count and order_no, which are parceled along with the rest.
     */
    public static class FromDataBean implements Parcelable {
        /**
         * title : 测试分时详情44 (填写优惠卷id点击跳转到对应的优惠卷中心)
         * thumb :
         * id : 5
         * price : 4.00
         * price1 : 4
         * price2 : .00
         * status_text : 享用更多优惠券 > (如果是填写优惠卷id的value为此值)
         */
        public String title;
        public String thumb;
        public String id;
        public String price;
        public String price1;
        public String price2;
        public String status_text;

        public String create_time;
        public String count;
        public String order_no;

        /**
         * Builds the display price from price1 and price2 and ignores the price field. A flagged
         * price2 yields price1 alone; otherwise a dot is added only when price2 lacks one.
         * Example: "4" and ".00" give "4.00", "4" and "00" give "4.00".
         */
        public String getPrice() {
            return price1 + (MyStringUtils.isTextNull(price2) ? "" : (price2.startsWith(".") ? price2 : "."+price2));
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the content flags are 0.
            return 0;
        }

        /**
         * The field order here is the wire format. The Parcel constructor below must read the same
         * ten strings in the same order, or values end up in the wrong fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.thumb);
            dest.writeString(this.id);
            dest.writeString(this.price);
            dest.writeString(this.price1);
            dest.writeString(this.price2);
            dest.writeString(this.status_text);
            dest.writeString(this.create_time);
            dest.writeString(this.count);
            dest.writeString(this.order_no);
        }

        public FromDataBean() {
        }

        /**
         * Mirrors writeToParcel field for field; a new field has to be added at the same position
         * in both.
         */
        protected FromDataBean(Parcel in) {
            this.title = in.readString();
            this.thumb = in.readString();
            this.id = in.readString();
            this.price = in.readString();
            this.price1 = in.readString();
            this.price2 = in.readString();
            this.status_text = in.readString();

            this.create_time = in.readString();
            this.count = in.readString();
            this.order_no = in.readString();
        }

        /**
         * Required by the Parcelable contract: Android uses it to rebuild single instances and
         * arrays when unparceling.
         */
        public static final Creator<FromDataBean> CREATOR = new Creator<FromDataBean>() {
            @Override
            public FromDataBean createFromParcel(Parcel source) {
                return new FromDataBean(source);
            }

            @Override
            public FromDataBean[] newArray(int size) {
                return new FromDataBean[size];
            }
        };
    }

    /**
     * Chat settings for the shop, with status and flag values kept as strings, as in the sample
     * above.
     */
    public static class SettingsBean implements Parcelable {
        /**
         * shop : {"name":"ENGLISH","logo":"/upload/2019/01/cd6f8be9b81f0af77daa932d5df99032.png","description":" "}
         * input_status : 1
         * attachment_root :
         * choose_customer : 1
         */

        public ShopBean shop;
        public String input_status;
        public String attachment_root;
        public String choose_customer;

        public SettingsBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the nested shop through its own writeToParcel. A null shop is written as a
            // null marker, and readParcelable returns null for it.
            dest.writeParcelable(this.shop, flags);
            dest.writeString(this.input_status);
            dest.writeString(this.attachment_root);
            dest.writeString(this.choose_customer);
        }

        protected SettingsBean(Parcel in) {
            // Uses ShopBean's class loader so the nested type can be resolved when unparceling;
            // this read must stay first to match the write order.
            this.shop = in.readParcelable(ShopBean.class.getClassLoader());
            this.input_status = in.readString();
            this.attachment_root = in.readString();
            this.choose_customer = in.readString();
        }

        public static final Creator<SettingsBean> CREATOR = new Creator<SettingsBean>() {
            @Override
            public SettingsBean createFromParcel(Parcel source) {
                return new SettingsBean(source);
            }

            @Override
            public SettingsBean[] newArray(int size) {
                return new SettingsBean[size];
            }
        };

        /**
         * Shop name, logo path and description, parceled as three strings in declaration order.
         */
        public static class ShopBean implements Parcelable {
            /**
             * name : ENGLISH
             * logo : /upload/2019/01/cd6f8be9b81f0af77daa932d5df99032.png
             * description :
             */

            public String name;
            public String logo;
            public String description;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.name);
                dest.writeString(this.logo);
                dest.writeString(this.description);
            }

            public ShopBean() {
            }

            protected ShopBean(Parcel in) {
                this.name = in.readString();
                this.logo = in.readString();
                this.description = in.readString();
            }

            public static final Creator<ShopBean> CREATOR = new Creator<ShopBean>() {
                @Override
                public ShopBean createFromParcel(Parcel source) {
                    return new ShopBean(source);
                }

                @Override
                public ShopBean[] newArray(int size) {
                    return new ShopBean[size];
                }
            };
        }
    }

    /**
     * Member identifiers and profile fields, all strings, parceled in declaration order.
     */
    public static class MemberBean implements Parcelable {
        /**
         * id : 19
         * shop_id : 3
         * avatar :
         * nickname :
         * realname :
         * openid :
         * unionid :
         * openid_wxapp :
         */

        public String id;
        public String shop_id;
        public String avatar;
        public String nickname;
        public String realname;
        public String openid;
        public String unionid;
        public String openid_wxapp;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes eight strings in the order the Parcel constructor reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.shop_id);
            dest.writeString(this.avatar);
            dest.writeString(this.nickname);
            dest.writeString(this.realname);
            dest.writeString(this.openid);
            dest.writeString(this.unionid);
            dest.writeString(this.openid_wxapp);
        }

        public MemberBean() {
        }

        protected MemberBean(Parcel in) {
            this.id = in.readString();
            this.shop_id = in.readString();
            this.avatar = in.readString();
            this.nickname = in.readString();
            this.realname = in.readString();
            this.openid = in.readString();
            this.unionid = in.readString();
            this.openid_wxapp = in.readString();
        }

        public static final Creator<MemberBean> CREATOR = new Creator<MemberBean>() {
            @Override
            public MemberBean createFromParcel(Parcel source) {
                return new MemberBean(source);
            }

            @Override
            public MemberBean[] newArray(int size) {
                return new MemberBean[size];
            }
        };
    }
}
