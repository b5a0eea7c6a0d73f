/*
 * Response carrying the privacy and registration agreement texts alongside the login and
 * registration settings. Gson @SerializedName annotations map the keys, each equal to its field
 * name. All fields are public and are read directly.
 */
package com.obvinia.eweishop.bean.me;

import com.easy.module.net.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AgreementBean extends BaseResponse {


    /**
     * data : {"privacy_title":"标题","privacy_content":"内容","register_title":"register_title","register_content":"register_content"}
     * member_register_login_setting : {"login_method":0,"register_password":0}
     */

    @SerializedName("data")
    public DataBean data;
    /**
     * The settings object sits beside data in the JSON, not inside it.
     */
    @SerializedName("member_register_login_setting")
    public MemberRegisterLoginSettingBean member_register_login_setting;

    /**
     * Both flags arrive as ints, and the sample gives 0 for each.
     */
    public static class MemberRegisterLoginSettingBean {
        /**
         * login_method : 0
         * register_password : 0
         */

        @SerializedName("login_method")
        public int login_method;
        @SerializedName("register_password")
        public int register_password;
    }

    /**
     * Serializable, unlike the settings class, so it can be put into an Intent extra or a Bundle
     * as one object.
     */
    public static class DataBean implements Serializable {
        /**
         * privacy_title : 标题
         * privacy_content : 内容
         * register_title : register_title
         * register_content : register_content
         */

        @SerializedName("privacy_title")
        public String privacy_title;
        @SerializedName("privacy_content")
        public String privacy_content;
        @SerializedName("register_title")
        public String register_title;
        @SerializedName("register_content")
        public String register_content;
        /**
         * status does not appear in the sample JSON. Gson leaves a field at 0 when its key is
         * missing.
         */
        @SerializedName("status")
        public int status;
    }
}
