/*
 * Carries the distributor-application state from the server and lets its DataBean move between
 * Android components as a Parcelable. DataBean holds status flags, inviter details, order and
 * money counts, the goods list, a background image and an optional protocol text. BecomeGoodsBean
 * and Protocol are nested Parcelables that DataBean writes inside its own parcel. Each Parcelable
 * here writes its fields in one fixed order, and its Parcel constructor reads them back in exactly
 * that order, because a parcel stores values by position and not by name.
 */
package com.obvinia.eweishop.bean.distribution;

import android.os.Parcel;
import android.os.Parcelable;

import com.easy.module.net.BaseResponse;

import java.util.List;

public class DistributionApplyBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each field is copied by hand in writeToParcel and in the Parcel constructor, so a new field
     * needs a matching line in both places, or it is lost after a parcel round trip.
     */
    public static class DataBean implements Parcelable {
        private int status;
        private int need_check;
        private int first_pass;
        private int become;
        private String check_text;
        private String inviter;
        private String inviter_name;
        private int become_order_count;
        private int order_count;
        private int become_money_count;
        /**
         * money_count is the only double here: it goes through writeDouble and readDouble, and
         * swapping either call for an int call would misalign every field read after it.
         */
        private double money_count;
        private List<BecomeGoodsBean> become_goods;
        private String background_img;
        private int open_protocol;
        private int become_good_style;
        private int is_form;

        /**
         * True only when become_good_style is exactly 1; 0, any other number, or a field that was
         * never set gives false.
         */
        public boolean isGoodsSingle() {
            return this.become_good_style == 1;
        }

        /**
         * Same rule for is_form: only the value 1 counts as true.
         */
        public boolean isForm() {
            return this.is_form == 1;
        }

        public String getBackground_img() {
            return background_img;
        }

        public void setBackground_img(String background_img) {
            this.background_img = background_img;
        }

        public int getOpen_protocol() {
            return open_protocol;
        }

        public void setOpen_protocol(int open_protocol) {
            this.open_protocol = open_protocol;
        }

        /**
         * Declared after the accessors but parcelled right after open_protocol; it may be null,
         * which writeParcelable and readParcelable carry through as null.
         */
        private Protocol protocol;

        public Protocol getProtocol() {
            return protocol;
        }

        public void setProtocol(Protocol protocol) {
            this.protocol = protocol;
        }

        /**
         * Parcels its two strings as title then content; its Parcel constructor reads them in the
         * same order, and swapping the reads would swap title and content.
         */
        public static class Protocol implements Parcelable {
            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            @Override
            public int describeContents() {
                // Returns 0 because the parcel holds no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.title);
                dest.writeString(this.content);
            }

            /**
             * Public no-argument constructor so instances can be built without a Parcel; the
             * Parcel constructor is protected.
             */
            public Protocol() {
            }

            protected Protocol(Parcel in) {
                this.title = in.readString();
                this.content = in.readString();
            }

            /**
             * Android looks up this static CREATOR field by name to rebuild a Protocol from a
             * parcel; newArray returns an array of nulls of the requested size.
             */
            public static final Creator<Protocol> CREATOR = new Creator<Protocol>() {
                @Override
                public Protocol createFromParcel(Parcel source) {
                    return new Protocol(source);
                }

                @Override
                public Protocol[] newArray(int size) {
                    return new Protocol[size];
                }
            };
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getNeed_check() {
            return need_check;
        }

        public void setNeed_check(int need_check) {
            this.need_check = need_check;
        }

        public int getFirst_pass() {
            return first_pass;
        }

        public void setFirst_pass(int first_pass) {
            this.first_pass = first_pass;
        }

        public int getBecome() {
            return become;
        }

        public void setBecome(int become) {
            this.become = become;
        }

        public String getCheck_text() {
            return check_text;
        }

        public void setCheck_text(String check_text) {
            this.check_text = check_text;
        }

        public String getInviter() {
            return inviter;
        }

        public void setInviter(String inviter) {
            this.inviter = inviter;
        }

        public String getInviter_name() {
            return inviter_name;
        }

        public void setInviter_name(String inviter_name) {
            this.inviter_name = inviter_name;
        }

        public int getBecome_order_count() {
            return become_order_count;
        }

        public void setBecome_order_count(int become_order_count) {
            this.become_order_count = become_order_count;
        }

        public int getOrder_count() {
            return order_count;
        }

        public void setOrder_count(int order_count) {
            this.order_count = order_count;
        }

        public int getBecome_money_count() {
            return become_money_count;
        }

        public void setBecome_money_count(int become_money_count) {
            this.become_money_count = become_money_count;
        }

        public double getMoney_count() {
            return money_count;
        }

        public void setMoney_count(double money_count) {
            this.money_count = money_count;
        }

        public List<BecomeGoodsBean> getBecome_goods() {
            return become_goods;
        }

        public void setBecome_goods(List<BecomeGoodsBean> become_goods) {
            this.become_goods = become_goods;
        }

        /**
         * price and stock are strings, not numbers, so any arithmetic on them needs parsing first;
         * all five fields are parcelled as strings in declaration order.
         */
        public static class BecomeGoodsBean implements Parcelable {
            private String id;
            private String title;
            private String thumb;
            private String price;
            private String stock;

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

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getStock() {
                return stock;
            }

            public void setStock(String stock) {
                this.stock = stock;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.title);
                dest.writeString(this.thumb);
                dest.writeString(this.price);
                dest.writeString(this.stock);
            }

            public BecomeGoodsBean() {
            }

            /**
             * Reads id, title, thumb, price and stock in the order writeToParcel wrote them; a
             * string written as null comes back as null.
             */
            protected BecomeGoodsBean(Parcel in) {
                this.id = in.readString();
                this.title = in.readString();
                this.thumb = in.readString();
                this.price = in.readString();
                this.stock = in.readString();
            }

            public static final Creator<BecomeGoodsBean> CREATOR = new Creator<BecomeGoodsBean>() {
                @Override
                public BecomeGoodsBean createFromParcel(Parcel source) {
                    return new BecomeGoodsBean(source);
                }

                @Override
                public BecomeGoodsBean[] newArray(int size) {
                    return new BecomeGoodsBean[size];
                }
            };
        }

        /**
         * Public no-argument constructor so a DataBean can be built in code, apart from the
         * protected Parcel constructor.
         */
        public DataBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is the contract with DataBean(Parcel). After status, need_check,
            // first_pass, become and check_text, the reader expects background_img next, even
            // though it is declared further down. Reading fields in declaration order instead
            // would place the image string into inviter.
            dest.writeInt(this.status);
            dest.writeInt(this.need_check);
            dest.writeInt(this.first_pass);
            dest.writeInt(this.become);
            dest.writeString(this.check_text);
            // become_good_style and is_form are written last, after become_goods.
            dest.writeString(this.background_img);
            dest.writeString(this.inviter);
            dest.writeString(this.inviter_name);
            dest.writeInt(this.open_protocol);
            // Writes the Protocol's class name followed by its fields, or a null marker when
            // protocol is null.
            dest.writeParcelable(this.protocol, flags);
            dest.writeInt(this.become_order_count);
            dest.writeInt(this.order_count);
            dest.writeInt(this.become_money_count);
            dest.writeDouble(this.money_count);
            // A null list is written as a length of -1; otherwise the size is written, and then
            // each element through its own writeToParcel.
            dest.writeTypedList(this.become_goods);
            dest.writeInt(this.become_good_style);
            dest.writeInt(this.is_form);
        }

        /**
         * Mirrors writeToParcel with one read per write; since the parcel holds no field names,
         * each read takes whatever value sits at the current position.
         */
        protected DataBean(Parcel in) {
            this.status = in.readInt();
            this.need_check = in.readInt();
            this.first_pass = in.readInt();
            this.become = in.readInt();
            this.check_text = in.readString();
            this.background_img = in.readString();
            this.inviter = in.readString();
            this.inviter_name = in.readString();
            this.open_protocol = in.readInt();
            // Passes Protocol's class loader so the class named in the parcel can be resolved when
            // the data is unmarshalled.
            this.protocol = in.readParcelable(Protocol.class.getClassLoader());
            this.become_order_count = in.readInt();
            this.order_count = in.readInt();
            this.become_money_count = in.readInt();
            this.money_count = in.readDouble();
            // Rebuilds the goods list through BecomeGoodsBean.CREATOR; a list written as null
            // comes back null, and an empty list comes back as an empty ArrayList.
            this.become_goods = in.createTypedArrayList(BecomeGoodsBean.CREATOR);
            this.become_good_style = in.readInt();
            this.is_form = in.readInt();
        }

        /**
         * Android finds this CREATOR by name to turn a parcel back into a DataBean; newArray only
         * allocates an array of nulls.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
