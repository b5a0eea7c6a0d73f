/*
 * Maps the data needed to start an after-sale for one order item: its title, image, option, unit
 * price, quantity, refundable amount and allowed types. The nested OrderGoodsBean is Parcelable so
 * it can travel in a Bundle. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order, or values shift into the wrong fields on the receiving side.
 */
package com.obvinia.eweishop.bean.me.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.easy.module.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The item an after-sale is applied for (GET shop/client/order/refund/apply).
 */
public class RefundCreateBean extends BaseResponse {

    private OrderGoodsBean order_goods;

    public OrderGoodsBean getOrder_goods() {
        return order_goods;
    }

    /**
     * Parcelable so the apply form can receive it in its arguments.
     */
    public static class OrderGoodsBean implements Parcelable {
        private String title;
        private String thumb;
        private String option_title;
        private String price_unit;
        private String total;
        /**
         * The item's share of what was paid for the order, the most a refund gives back.
         */
        private String paid_price;
        /**
         * Allowed types: 1 refund only, 2 return and refund, 3 exchange.
         */
        private List<Integer> allow_type;

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }

        public String getOption_title() {
            return option_title;
        }

        public String getPrice_unit() {
            return price_unit;
        }

        public String getTotal() {
            return total;
        }

        public String getPaid_price() {
            return paid_price;
        }

        public List<Integer> getAllow_type() {
            return allow_type;
        }

        @Override
        public int describeContents() {
            // 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(thumb);
            dest.writeString(option_title);
            dest.writeString(price_unit);
            dest.writeString(total);
            dest.writeString(paid_price);
            // writeList records a null list as well as a filled one. It is written last, matching
            // the read order below.
            dest.writeList(allow_type);
        }

        protected OrderGoodsBean(Parcel in) {
            title = in.readString();
            thumb = in.readString();
            option_title = in.readString();
            price_unit = in.readString();
            total = in.readString();
            paid_price = in.readString();
            // Starts from a new empty list, so after unparceling allow_type is never null, even if
            // null was written.
            allow_type = new ArrayList<>();
            // Integer's class loader is enough to read back the boxed Integer values.
            in.readList(allow_type, Integer.class.getClassLoader());
        }

        /**
         * Android looks up this static field to rebuild the type from a Parcel. It must stay
         * public, static and final under this name.
         */
        public static final Creator<OrderGoodsBean> CREATOR = new Creator<OrderGoodsBean>() {
            @Override
            public OrderGoodsBean createFromParcel(Parcel source) {
                return new OrderGoodsBean(source);
            }

            @Override
            public OrderGoodsBean[] newArray(int size) {
                return new OrderGoodsBean[size];
            }
        };
    }
}
