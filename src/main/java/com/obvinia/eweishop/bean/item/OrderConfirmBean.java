/*
 * Models the checkout preview: which delivery methods are offered, and an OrderBean holding the
 * chosen dispatch type, buyer and address, line items, invoice options, balance and credit
 * deductions, usable and unusable coupons, the applied coupon, price totals and a list of price
 * adjustments. Every nested bean only exposes getters. CouponListBean alone is Parcelable. It
 * writes and reads its seven strings in one fixed order, so the coupon lists can be handed to
 * another screen.
 */
package com.obvinia.eweishop.bean.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.easy.module.net.BaseResponse;

import java.util.List;

/**
 * Checkout preview (shop/client/order/create/confirm).
 */
public class OrderConfirmBean extends BaseResponse {

    /**
     * Delivery methods the shop offers for this order.
     */
    private DispatchBeanMethod dispatch_able;
    /**
     * Object fields such as this one are null unless the response fills them, so check them before
     * use.
     */
    private OrderBean order;

    public DispatchBeanMethod getDispatch_able() {
        return dispatch_able;
    }

    public OrderBean getOrder() {
        return order;
    }

    /**
     * Each flag is 1 when the method is offered, else 0.
     */
    public static class DispatchBeanMethod {
        /**
         * The three flags line up with dispatch_type codes 1, 2 and 3 in OrderBean, and more than
         * one can be 1 at the same time.
         */
        private int express;
        private int selffetch;
        /**
         * Same-city delivery.
         */
        private int store;

        public int getExpress() {
            return express;
        }

        public int getSelffetch() {
            return selffetch;
        }

        public int getStore() {
            return store;
        }
    }

    public static class OrderBean {
        /**
         * 0 none, 1 express, 2 pickup, 3 same-city delivery.
         */
        private int dispatch_type;
        private int is_city_distribution;
        private String auto_close_time;
        /**
         * groups_num and groups_price are strings and stay null when absent, so parse them with a
         * null check before arithmetic.
         */
        private String groups_num;
        private String groups_price;
        /**
         * Empty when the member has no address yet.
         */
        private String address_id;
        /**
         * The address is split into province, city, area and detail strings, so any full address
         * text must be joined from all four.
         */
        private String buyer_name;
        private String buyer_mobile;
        private String address_province;
        private String address_city;
        private String address_area;
        private String address_detail;
        /**
         * Each entry is one line item, identified by goods_id together with option_id.
         */
        private List<GoodsInfoBean> goods_info;
        private int is_invoice_support;
        /**
         * Read invoice_type together with is_invoice_support, which is an int flag rather than a
         * boolean.
         */
        private List<String> invoice_type;
        /**
         * 1 when cash on delivery is allowed.
         */
        private int delivery_pay;
        /**
         * Null when no balance deduction is offered.
         */
        private ActivityBalanceBean activity_balance;
        /**
         * Null when no credit deduction is offered.
         */
        private ActivityCreditBean activity_credit;
        /**
         * Usable and unusable coupons share CouponListBean, so only the list an entry sits in
         * tells them apart.
         */
        private List<CouponListBean> coupon_list;
        private List<CouponListBean> disabled_coupon_list;
        /**
         * The coupon applied now; null when none.
         */
        private CurrentCouponBean current_coupon;
        /**
         * The totals are floats, which cannot hold most decimal amounts exactly, such as 0.1.
         * Format them to two decimals for display and avoid exact equality checks.
         */
        private float goods_price;
        private float dispatch_price;
        private float pay_price;
        /**
         * Each entry pairs one price adjustment with its amount.
         */
        private List<ExtraPricePackageBean> extra_price_package;

        public int getDispatch_type() {
            return dispatch_type;
        }

        public int getIs_city_distribution() {
            return is_city_distribution;
        }

        public String getAuto_close_time() {
            return auto_close_time;
        }

        public String getGroups_num() {
            return groups_num;
        }

        public String getGroups_price() {
            return groups_price;
        }

        public String getAddress_id() {
            return address_id;
        }

        public String getBuyer_name() {
            return buyer_name;
        }

        public String getBuyer_mobile() {
            return buyer_mobile;
        }

        public String getAddress_province() {
            return address_province;
        }

        public String getAddress_city() {
            return address_city;
        }

        public String getAddress_area() {
            return address_area;
        }

        public String getAddress_detail() {
            return address_detail;
        }

        public List<GoodsInfoBean> getGoods_info() {
            return goods_info;
        }

        public int getIs_invoice_support() {
            return is_invoice_support;
        }

        public List<String> getInvoice_type() {
            return invoice_type;
        }

        public int getDelivery_pay() {
            return delivery_pay;
        }

        public ActivityBalanceBean getActivity_balance() {
            return activity_balance;
        }

        public ActivityCreditBean getActivity_credit() {
            return activity_credit;
        }

        public List<CouponListBean> getCoupon_list() {
            return coupon_list;
        }

        public List<CouponListBean> getDisabled_coupon_list() {
            return disabled_coupon_list;
        }

        public CurrentCouponBean getCurrent_coupon() {
            return current_coupon;
        }

        public float getGoods_price() {
            return goods_price;
        }

        public float getDispatch_price() {
            return dispatch_price;
        }

        public float getPay_price() {
            return pay_price;
        }

        public List<ExtraPricePackageBean> getExtra_price_package() {
            return extra_price_package;
        }

        /**
         * Every field is a String, including the numeric ones such as total and price_unit, so
         * callers parse them.
         */
        public static class GoodsInfoBean {
            private String goods_id;
            private String option_id;
            private String title;
            private String thumb;
            private String option_title;
            private String price_unit;
            private String total;

            public String getGoods_id() {
                return goods_id;
            }

            public String getOption_id() {
                return option_id;
            }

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
        }

        /**
         * Here deduction_price is a String, while ActivityCreditBean's is a float, so the two
         * deductions need different handling.
         */
        public static class ActivityBalanceBean {
            private String deduction_price;

            public String getDeduction_price() {
                return deduction_price;
            }
        }

        public static class ActivityCreditBean {
            /**
             * Holds two floats: the credit used and the money it takes off.
             */
            private float deduction_credit;
            private float deduction_price;

            public float getDeduction_credit() {
                return deduction_credit;
            }

            public float getDeduction_price() {
                return deduction_price;
            }
        }

        /**
         * Has the same id, type, amount and enough as CouponListBean, but no title or dates, and
         * it is not Parcelable.
         */
        public static class CurrentCouponBean {
            private String id;
            /**
             * "0" amount off, anything else a discount.
             */
            private String type;
            private String amount;
            private String enough;

            public String getId() {
                return id;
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
        }

        public static class ExtraPricePackageBean {
            /**
             * Label of a price change, e.g. a coupon or a deduction.
             */
            private String k;
            /**
             * Its amount; shown as a deduction whatever the sign.
             */
            private float v;

            public String getK() {
                return k;
            }

            public float getV() {
                return v;
            }
        }

        /**
         * Parcelable: the coupon picker gets the lists in its arguments.
         */
        public static class CouponListBean implements Parcelable {
            /**
             * These seven strings are exactly what writeToParcel writes and the Parcel constructor
             * reads.
             */
            private String id;
            private String title;
            /**
             * "0" amount off, "1" discount.
             */
            private String type;
            private String amount;
            private String enough;
            private String start_time;
            private String end_time;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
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

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            /**
             * Returns 0 because the parcel carries no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes in declaration order. A new field must be added at the same position here
                // and in the Parcel constructor, or every later field shifts.
                dest.writeString(id);
                dest.writeString(title);
                dest.writeString(type);
                dest.writeString(amount);
                dest.writeString(enough);
                dest.writeString(start_time);
                dest.writeString(end_time);
            }

            /**
             * Protected, so other code rebuilds instances through CREATOR instead of calling this
             * constructor.
             */
            protected CouponListBean(Parcel in) {
                id = in.readString();
                title = in.readString();
                type = in.readString();
                amount = in.readString();
                enough = in.readString();
                start_time = in.readString();
                end_time = in.readString();
            }

            /**
             * Android finds this public static field by its name when unparcelling single coupons
             * and lists of them, so it must keep the name CREATOR.
             */
            public static final Creator<CouponListBean> CREATOR = new Creator<CouponListBean>() {
                @Override
                public CouponListBean createFromParcel(Parcel source) {
                    return new CouponListBean(source);
                }

                @Override
                public CouponListBean[] newArray(int size) {
                    return new CouponListBean[size];
                }
            };
        }
    }
}
