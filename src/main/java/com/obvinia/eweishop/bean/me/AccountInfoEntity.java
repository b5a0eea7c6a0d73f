/*
 * Holds the member profile: account_mode plus a DataBean with avatar, names, mobile, sex, birthday
 * and a password flag. DataBean adds two derived readers: getSexText turns the sex code into a
 * label, and isSetPassword turns the password int into a boolean.
 */
package com.obvinia.eweishop.bean.me;

import com.easy.module.net.BaseResponse;

/**
 * 会员资料
 * account_mode : 账号类型，"1" 为微信
 * data : {"avatar":"","nickname":"","realname":"","mobile":"","sex":1,"birthday":"1990-01-01","password":1}
 */
public class AccountInfoEntity extends BaseResponse {

    private String account_mode;
    private DataBean data;

    public String getAccount_mode() {
        return account_mode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String avatar;
        private String nickname;
        private String realname;
        private String mobile;
        /**
         * 1 男，其他 女
         */
        private int sex;
        private String birthday;
        /**
         * 0 未设置密码
         */
        private int password;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRealname() {
            return realname;
        }

        public String getMobile() {
            return mobile;
        }

        public int getSex() {
            return sex;
        }

        public String getSexText() {
            // Any value other than 1 yields 女. That includes 0, which is also what a missing field
            // leaves, since int defaults to 0. For example, sex 2 gives 女.
            return sex == 1 ? "男" : "女";
        }

        public String getBirthday() {
            return birthday;
        }

        public int getPassword() {
            return password;
        }

        public boolean isSetPassword() {
            // Any nonzero value counts as set: 1 gives true, 0 gives false, and a missing field
            // stays 0, so it reads as not set.
            return password != 0;
        }
    }
}
