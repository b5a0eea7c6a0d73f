/*
 * Paged chat-history response: last_id, count and pageSize describe the page, and list holds the
 * messages. Each message carries metadata plus one BodyBean, and which of its members is set
 * depends on the message kind: text, image, goods, order or from_data. Several nested beans
 * provide getPrice, which rebuilds a display price from the split price1 and price2 strings.
 */
package com.obvinia.eweishop.bean.chat;

import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.utils.MyStringUtils;

import java.util.List;

public class MessageListBean extends BaseResponse {


    /**
     * list : [{"id":"5014fdd0ff4b95ab","time":"2017/09/22 16:52","avatar":"","nickname":"","uri_type":"text","msg_type":"1","body":[1],"from":"5","read":1},{"id":"501509d4a549ff83","time":"2017/09/22 16:54","avatar":"","nickname":"管家","uri_type":"text","msg_type":"0","body":"有用戶反馈网络状态不稳定，导致消息刷不出来等","from":"10"},{"id":"5017ec3d0db2d3bf","time":"2017/09/22 22:02","avatar":"","nickname":"","uri_type":"order","msg_type":"1","body":{"order":{"price":1000,"title":"高底别墅","order_no":"","count":"1","id":"1"}},"from":"5","read":1},{"id":"50181b7f0778082c","time":"2017/09/22 22:07","avatar":"","nickname":"管家","uri_type":"text","msg_type":"0","body":"用户订单付款再退单","from":"10"}]
     * last_id : 5014fdd0ff4b95ab
     * count : 4
     * pageSize : 20
     */

    public String last_id;
    public int count;
    public int pageSize;
    public List<ListBean> list;
    /**
     * One chat message. uri_type names its kind, such as text or order in the sample above. read,
     * is_robot, client_type, shop_id, choose_customer_id and create_time are ints, while most
     * other values are strings.
     */
    public static class ListBean {
        /**
         * id : 5014fdd0ff4b95ab
         * time : 2017/09/22 16:52
         * avatar :
         * nickname :
         * uri_type : text
         * msg_type : 1
         * body : [1]
         * from : 5
         * read : 1
         */
        public int is_robot;
        public String id;
        public String time;
        public String avatar;
        public String nickname;
        public String uri_type;
        public String msg_type;
        public String from;
        public String from_user;
        public String to_user;
        public int read;
        public String session_id;
        public String channel;
        public int choose_customer_id;
        public int client_type;
        public int shop_id;
        public int create_time;
        /**
         * Holds the message content; which of its fields is filled depends on the message kind.
         */
        public BodyBean body;

        public static class BodyBean {
            /**
             * order : {"price":1000,"title":"高底别墅","order_no":"","count":"1","id":"1"}
             */

            public String text;
            public String image;
            public GoodsBean goods;
            public OrderBean order;
            public FromDataBean from_data;

            /**
             * Origin item attached to a message. It has both an int price and the split price1 and
             * price2 strings, and getPrice uses only the strings.
             */
            public static class FromDataBean {

                public String id;

                public String price1;
                public String price2;
                public String title;
                public String order_no;
                public String thumb;
                public String create_time;
                public String status_text;
                public int price;
                public int count;
                public boolean send;

                /**
                 * Joins price1 and price2 with a dot, so price2 is expected without one: "4" and
                 * "00" give "4.00", and a flagged price2 gives "4".
                 */
                public String getPrice() {
                    return price1+(MyStringUtils.isTextNull(price2)?"":"."+price2);
                }


            }
            /**
             * Order card content: timestamps, status text, price parts, and the ordered goods in
             * goods_info.
             */
            public static class OrderBean {
                /**
                 * price : 1000
                 * title : 高底别墅
                 * order_no :
                 * count : 1
                 * id : 1
                 */
                public int count = 0;
                public String create_time;
                public String finish_time;
                public String pay_time;
                public String send_time;
                public String id;

                public String thumb;

                public String status_text;//已发货等
                public String order_no;
                public String price;

                public String price2;
                public String price1;
                public String title;

                public List<GoodsInfoBean> goods_info;

                /**
                 * Same join as FromDataBean.getPrice: price1 "1000" with a flagged price2 gives
                 * "1000".
                 */
                public String getPrice() {
                    return price1+(MyStringUtils.isTextNull(price2)?"":"."+price2);
                }


                /**
                 * One goods line of an order, with option, quantity, unit and price fields. extra
                 * is an untyped Object, so its shape depends on whatever fills it.
                 */
                public static class GoodsInfoBean {
                    public String goods_id;
                    public String title;
                    public String thumb;
                    public String option_title;
                    public String option_id;
                    public int price;
                    public String price1;
                    public String price2;
                    public String total;
                    public String goods_code;

                    public int id;
                    public int price_original;
                    public int price_discount;

                    public String unit;
                    public String price_unit;
                    public Object extra;

                    /**
                     * Uses only price1 and price2; the int price, price_original and
                     * price_discount fields play no part.
                     */
                    public String getPrice() {
                        return price1+(MyStringUtils.isTextNull(price2)?"":"."+price2);
                    }

                }
            }

            /**
             * 分享类商品
             */
            public static class GoodsBean {

                public String id;
                public String price1;
                public String price2;
                public String price;
                public String title;
                public String thumb;

                /**
                 * Builds the shared goods' display price the same way and ignores the string price
                 * field.
                 */
                public String getPrice() {
                    return price1+(MyStringUtils.isTextNull(price2)?"":"."+price2);
                }


            }
        }
    }
}
