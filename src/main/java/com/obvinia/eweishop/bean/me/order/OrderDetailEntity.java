/*
 * Maps the order detail response: the order with its goods, prices, invoice and delivery data,
 * plus the latest tracking step, the shipment packages and, for card-key orders, the card codes.
 * Gson fills every field by name, and @SerializedName maps the JSON key package to packageX. Most
 * nested types are plain holders. The few methods derive display text or counts from the parsed
 * values and never change them. Codes such as status, type and dispatch_type are strings and must
 * be compared with equals; a value such as "1.5" could not be held as an int anyway.
 */
package com.obvinia.eweishop.bean.me.order;

import android.text.TextUtils;

import com.easy.module.net.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Order detail (shop/client/order/detail).
 */
public class OrderDetailEntity extends BaseResponse {

    /**
     * Null when the response has no order key, so check getOrder() before reading through it.
     */
    private OrderBean order;
    /**
     * Latest tracking step; null when the order has none.
     */
    private FirstExpressBean first_express;
    /**
     * Shipment packages; "package" is a Java keyword.
     */
    @SerializedName("package")
    private List<PackageBean> packageX;
    private String activity_id;
    /**
     * Card codes of a card-key virtual order (type "3"); null for other orders.
     */
    public VirtualCardDataBean virtual_card_data;

    public OrderBean getOrder() {
        return order;
    }

    public FirstExpressBean getFirst_express() {
        return first_express;
    }

    /**
     * Null when the key is missing and may also be empty. Each PackageBean carries only an id.
     */
    public List<PackageBean> getPackageX() {
        return packageX;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public static class FirstExpressBean {
        /**
         * Both step and date_time are kept as the server's strings; no date parsing happens here.
         */
        private String step;
        private String date_time;

        public String getStep() {
            return step;
        }

        public String getDate_time() {
            return date_time;
        }
    }

    /**
     * Only the package id is parsed, because Gson ignores any other keys a package object may
     * carry.
     */
    public static class PackageBean {
        private String id;

        public String getId() {
            return id;
        }
    }

    /**
     * Same-city delivery courier.
     */
    public static class CityIstribution {
        /**
         * Every value is a plain string as sent, and the class has no logic.
         */
        private String istribution_type;
        private String contact_name;
        private String contact_mobile;

        public String getIstribution_type() {
            return istribution_type;
        }

        public String getContact_name() {
            return contact_name;
        }

        public String getContact_mobile() {
            return contact_mobile;
        }
    }

    /**
     * data holds one group of cards per bought item; each card is a list of name/value pairs.
     */
    public static class VirtualCardDataBean {
        /**
         * Both methods below tolerate a null outer list and null groups, so a missing payload
         * yields 0 or an empty string.
         */
        public List<List<DataBean>> data;
        public String use_explain;

        /**
         * Number of name/value entries over all groups.
         */
        public int getAllSize() {
            // Counts entries, not groups: for data [[a, b], [c]] the result is 3. A null data list
            // or a null group adds nothing.
            int size = 0;
            if (data != null) {
                for (List<DataBean> group : data) {
                    if (group != null) {
                        size += group.size();
                    }
                }
            }
            return size;
        }

        /**
         * The entries of group index as "name:value" lines, for the clipboard.
         */
        public String getCopyStrByIndex(int index) {
            StringBuilder sb = new StringBuilder();
            // These bounds and null checks make an out-of-range index, a null list or a null group
            // return the empty string instead of throwing.
            if (data != null && index >= 0 && index < data.size() && data.get(index) != null) {
                for (DataBean bean : data.get(index)) {
                    // Adds the newline only before the second and later entries, so the text has
                    // no leading or trailing line break. For example, entries code=A1 and pin=9
                    // give "code:A1\npin:9".
                    if (sb.length() > 0) {
                        sb.append("\n");
                    }
                    sb.append(bean.name).append(":").append(bean.value);
                }
            }
            return sb.toString();
        }

        public static class DataBean {
            public String name;
            public String value;
        }
    }

    public static class OrderBean {
        private String id;
        private String order_no;
        /**
         * "-1" closed, "0" unpaid, "1" paid, "1.5" waiting for pickup, "2" sent, "3" done.
         */
        private String status;
        private String status_text;
        /**
         * "2" virtual goods, "3" card-key virtual goods, anything else physical.
         */
        private String type;
        private String order_type;
        private String team_id;
        /**
         * Prices arrive as strings as sent, so any arithmetic on them needs parsing first.
         */
        private String goods_price;
        private String dispatch_price;
        private String pay_price;
        /**
         * "1" express, "2" pickup, "3" same-city delivery.
         */
        private String dispatch_type;
        /**
         * "3" is cash on delivery.
         */
        private String pay_type;
        private String pay_type_text;
        private String create_time;
        private String pay_time;
        private String send_time;
        private String finish_time;
        private String buyer_name;
        private String buyer_mobile;
        private String address;
        private String remark_buyer;
        private String finish_code;
        private String finish_url;
        private String store_name;
        private String auto_delivery_content;
        /**
         * Integer switch and countdown from the server; both stay 0 when their keys are missing.
         */
        private int auto_close_switch;
        private int auto_close_seconds;
        /**
         * Int code that stays 0 when absent; its other values are not interpreted here.
         */
        private int comment_button_status;
        /**
         * Null when the key is absent. That is a different case from isInvoiceNull returning true
         * for an empty title.
         */
        private InvoiceInfoBean invoice_info;
        /**
         * Public field, so unlike its neighbours it is read directly rather than through a getter.
         * It is null when the order has no such block.
         */
        public CityIstribution city_istribution;
        /**
         * Extra price lines as k/v string pairs, kept in server order.
         */
        private List<ExtraPricePackageBean> extra_price_package;
        private List<OrderGoodsBean> order_goods;

        public String getId() {
            return id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getType() {
            return type;
        }

        public String getOrder_type() {
            return order_type;
        }

        public String getTeam_id() {
            return team_id;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getDispatch_price() {
            return dispatch_price;
        }

        public String getPay_price() {
            return pay_price;
        }

        public String getDispatch_type() {
            return dispatch_type;
        }

        public String getPay_type() {
            return pay_type;
        }

        public String getPay_type_text() {
            return pay_type_text;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getSend_time() {
            return send_time;
        }

        public String getFinish_time() {
            return finish_time;
        }

        public String getBuyer_name() {
            return buyer_name;
        }

        public String getBuyer_mobile() {
            return buyer_mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getRemark_buyer() {
            return remark_buyer;
        }

        public String getFinish_code() {
            return finish_code;
        }

        public String getFinish_url() {
            return finish_url;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getAuto_delivery_content() {
            return auto_delivery_content;
        }

        public int getAuto_close_switch() {
            return auto_close_switch;
        }

        public int getAuto_close_seconds() {
            return auto_close_seconds;
        }

        public int getComment_button_status() {
            return comment_button_status;
        }

        public InvoiceInfoBean getInvoice_info() {
            return invoice_info;
        }

        public List<ExtraPricePackageBean> getExtra_price_package() {
            return extra_price_package;
        }

        public List<OrderGoodsBean> getOrder_goods() {
            return order_goods;
        }

        /**
         * The invoice asked for at checkout; an empty title means none was asked for. The flags
         * are "1" or "0", as sent at checkout (invoice_is_electronic / invoice_is_company).
         */
        public static class InvoiceInfoBean {
            private String title;
            private String is_electronic;
            private String is_company;
            private String number;

            public String getTitle() {
                return title;
            }

            /**
             * For example "电子发票(企业)" or "纸质发票(个人)".
             */
            public String getTypeText() {
                // Each flag counts only when it equals "1", so null, "0" or any other value picks
                // the paper or personal text. For example, is_electronic "1" with is_company "0"
                // gives "电子发票(个人)". Calling equals on the literal keeps a null flag from throwing.
                return ("1".equals(is_electronic) ? "电子发票" : "纸质发票")
                        + ("1".equals(is_company) ? "(企业)" : "(个人)");
            }

            public boolean isInvoiceNull() {
                // TextUtils.isEmpty is true for both null and "", so a missing title and an empty
                // one both read as no invoice.
                return TextUtils.isEmpty(title);
            }
        }

        public static class ExtraPricePackageBean {
            private String k;
            private String v;

            public String getK() {
                return k;
            }

            public String getV() {
                return v;
            }
        }

        public static class OrderGoodsBean {
            private String id;
            private String goods_id;
            private String option_id;
            private String title;
            private String thumb;
            private String option_title;
            private String price_unit;
            private String total;
            /**
             * "0" when the item has no after-sale record.
             */
            private String refund_id;
            /**
             * "0" when no after-sale is running for the item.
             */
            private String refund_status;
            /**
             * After-sale types still allowed: 1 refund, 2 return and refund, 3 exchange.
             */
            private List<Integer> allow_refund_type;

            public String getId() {
                return id;
            }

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

            public String getRefund_id() {
                return refund_id;
            }

            public String getRefund_status() {
                return refund_status;
            }

            /**
             * Returns the parsed list itself, not a copy, so changes made through it show in this
             * object.
             */
            public List<Integer> getAllow_refund_type() {
                return allow_refund_type;
            }

            /**
             * Label of the item's after-sale button.
             */
            public String getRefundText() {
                // Only the exact string "0" gives the apply label. Any other status, including
                // null, gives the view label; for example, refund_status "2" shows "查看售后".
                return "0".equals(refund_status) ? "申请售后" : "查看售后";
            }
        }
    }
}
