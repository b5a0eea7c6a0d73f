/*
 * Maps one after-sale record: its state and type codes, amounts, the buyer's text and images, the
 * rejection reason, the deadline, action flags, the return address, the item concerned and the
 * step tips. Fields come only from parsing, since the class has no setters. The nested
 * OrderGoodsBean is Parcelable and writes and reads its six strings in one order.
 */
package com.obvinia.eweishop.bean.me.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.easy.module.net.BaseResponse;

import java.util.List;

/**
 * One after-sale (shop/client/order/refund/one). The refund id is the inherited id.
 */
public class RefundResultBean extends BaseResponse {

    /**
     * "0" submitted and "-1" rejected; the detail screen also handles "1", "3", "4", "5" (the
     * buyer can confirm receipt) and "-2".
     */
    private String status;
    /**
     * "1" refund only, "2" return and refund, "3" exchange.
     */
    private String type;
    /**
     * Amounts are parsed into floats, unlike the string prices elsewhere, so 12.5 arrives as the
     * number 12.5f.
     */
    private float apply_price;
    private float dispatch_price;
    private String content;
    /**
     * Image strings as sent; null when the key is absent.
     */
    private List<String> images;
    private String deny_reason;
    /**
     * Deadline in epoch seconds; 0 when there is none.
     */
    private long auto_complete_time;
    /**
     * Action switches kept as ints. Each stays 0 when its key is missing, and their other values
     * are not interpreted here.
     */
    private int cancel_able;
    private int reapply_able;
    private int send_able;
    private int resend_able;
    /**
     * Return address split into name, phone and text; each is null when its key is missing.
     */
    private String refund_address_name;
    private String refund_address_mobile;
    private String refund_address_info;
    /**
     * Id of the order the after-sale belongs to, as a string.
     */
    private String order_id;
    private OrderGoodsBean order_goods;
    /**
     * Ordered step list; each entry pairs a step name with its tip text.
     */
    private List<StepTipsBean> step_tips;

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public float getApply_price() {
        return apply_price;
    }

    public float getDispatch_price() {
        return dispatch_price;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImages() {
        return images;
    }

    public String getDeny_reason() {
        return deny_reason;
    }

    /**
     * Epoch seconds, while Java times use milliseconds. Check for 0 first, then multiply by 1000L
     * before comparing with System.currentTimeMillis(); a value of 60 becomes 60000.
     */
    public long getAuto_complete_time() {
        return auto_complete_time;
    }

    public int getCancel_able() {
        return cancel_able;
    }

    public int getReapply_able() {
        return reapply_able;
    }

    public int getSend_able() {
        return send_able;
    }

    public int getResend_able() {
        return resend_able;
    }

    public String getRefund_address_name() {
        return refund_address_name;
    }

    public String getRefund_address_mobile() {
        return refund_address_mobile;
    }

    public String getRefund_address_info() {
        return refund_address_info;
    }

    public String getOrder_id() {
        return order_id;
    }

    public OrderGoodsBean getOrder_goods() {
        return order_goods;
    }

    public List<StepTipsBean> getStep_tips() {
        return step_tips;
    }

    public static class StepTipsBean {
        private String step_name;
        private String step_tips;

        public String getStep_name() {
            return step_name;
        }

        public String getStep_tips() {
            return step_tips;
        }
    }

    /**
     * Parcelable: passed in an Intent to re-apply.
     */
    public static class OrderGoodsBean implements Parcelable {
        private String id;
        private String title;
        private String thumb;
        private String option_title;
        private String price_unit;
        private String total;

        public String getId() {
            return id;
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

        @Override
        public int describeContents() {
            // 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes id first and the five display strings after it. The Parcel constructor must
            // read them back in exactly this order.
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(thumb);
            dest.writeString(option_title);
            dest.writeString(price_unit);
            dest.writeString(total);
        }

        protected OrderGoodsBean(Parcel in) {
            id = in.readString();
            title = in.readString();
            thumb = in.readString();
            option_title = in.readString();
            price_unit = in.readString();
            total = in.readString();
        }

        /**
         * Required public static CREATOR through which Android rebuilds the object from a Parcel,
         * for example from an Intent extra.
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
