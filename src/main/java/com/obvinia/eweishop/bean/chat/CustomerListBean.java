/*
 * Response bean listing customer-service agents, with a count c and a customer_id beside the list.
 * getStatusText turns an agent's numeric work_status into a label.
 */
package com.obvinia.eweishop.bean.chat;

import com.easy.module.net.BaseResponse;

import java.util.List;

public class CustomerListBean extends BaseResponse {

    /**
     * list : [{"uid":"56","avatar":"","nickname":"","shop_id":"48","status":"1","work_status":"1","id":"80","manual_work_status":"1","group_id":"","qrcode":""},{"uid":"56","avatar":"","nickname":"","shop_id":"48","status":"1","work_status":"1","id":"81","manual_work_status":"1","group_id":"","qrcode":""}]
     * c : 2
     * customer_id : 223
     */

    public int c;
    public int customer_id;
    public List<ListBean> list;

    public static class ListBean {
        /**
         * uid : 56
         * avatar :
         * nickname :
         * shop_id : 48
         * status : 1
         * work_status : 1
         * id : 80
         * manual_work_status : 1
         * group_id :
         * qrcode :
         */

        public String uid;
        public String avatar;
        public String nickname;
        public String shop_id;
        public String status;
        /**
         * Parsed as an int, unlike status and manual_work_status, which stay strings;
         * getStatusText reads only this field.
         */
        public int work_status;
        public String id;
        public String manual_work_status;
        public String group_id;
        public String qrcode;

        /**
         * Maps work_status to a label: 1 gives "在线" (online), 0 gives "离线" (offline), and every
         * other value, such as 2 or -1, gives "忙碌" (busy).
         */
        public String getStatusText(){
            if(work_status == 1){
                return "在线";
            }else{
                if(work_status == 0){
                    return "离线";
                }else{
                    return "忙碌";
                }
            }
        }

    }
}
