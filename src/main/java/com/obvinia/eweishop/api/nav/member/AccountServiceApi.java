/*
 * Wraps the shop backend's account, login, address and verification-code endpoints as static
 * methods that each return an RxJava Observable for one HTTP call. Nearly every method copies its
 * arguments into a String map of form or query parameters and passes it to RxUtils.request with an
 * HTTP method, a Config.ApiConfig URL and the bean class the reply is parsed into. Each call is
 * lazy: the request runs only when the caller subscribes. Two methods break the pattern:
 * getWxAccess targets WeChat's OAuth endpoint directly, and checkLogin builds its own OkGo request
 * with hand-set headers and returns the raw body as a String.
 */
package com.obvinia.eweishop.api.nav.member;

import com.obvinia.eweishop.Config;
import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.api.RxUtils;
import com.obvinia.eweishop.bean.ShopSetBean;
import com.obvinia.eweishop.bean.me.AccountInfoEntity;
import com.obvinia.eweishop.bean.me.AddressBean;
import com.obvinia.eweishop.bean.me.AddressDetailBean;
import com.obvinia.eweishop.bean.me.AgreementBean;
import com.obvinia.eweishop.bean.me.LoginBean;
import com.obvinia.eweishop.bean.me.MemberEntity;
import com.obvinia.eweishop.bean.me.MobileInfoBean;
import com.obvinia.eweishop.bean.me.PhoneBindBean;
import com.obvinia.eweishop.bean.me.SessionBean;
import com.obvinia.eweishop.bean.me.VerifyCodeBean;
import com.obvinia.eweishop.bean.me.WxUserInfoBean;
import com.obvinia.eweishop.bean.wxlogin.WxAccessTokenBean;
import com.obvinia.eweishop.bean.wxlogin.WxLoginInfoBean;
import com.obvinia.eweishop.utils.SpManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okrx2.adapter.ObservableBody;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 会员信息修改
 */
public class AccountServiceApi {
    /**
     * sessionId
     */
    public static Observable<SessionBean> getSession() {
        // Uses the request overload without a parameter map, so the GET carries no caller
        // parameters.
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_SESSION, SessionBean.class);
    }

    /**
     * 商店信息
     */
    public static Observable<ShopSetBean> getShopSet() {
        // Math.random()*100 is a double in [0,100), e.g. 42.7318..., and its decimal text is
        // appended, so the URL differs from call to call even though the endpoint is the same.
        String url = Config.ApiConfig.GET_SHOP_SET+"?random="+Math.random()*100;
        return RxUtils.request(HttpMethod.GET, url, ShopSetBean.class);
    }

    /**
     * 获取用户信息
     */
    public static Observable<AccountInfoEntity> getAccountInfo(String id) {
        Map<String, String> map = new HashMap<>();
        // The id is sent as a query parameter; a null id is still put into the map as a null
        // value.
        map.put("id", id);
        return RxUtils.request(HttpMethod.GET,Config.ApiConfig.GET_ACCOUNT_INFO,AccountInfoEntity.class,map);
    }

    /**
     * Shares GET_ACCOUNT_INFO with getAccountInfo; the POST method is what separates this profile
     * write from the read.
     */
    public static Observable<BaseResponse> editAccountInfo(String id, String sex, String birthday,
                                                           String avatar, String nickname, String realname) {
        // All six fields are always put into the map, so fields the caller leaves null are still
        // present as keys with null values.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("sex", sex);
        map.put("birthday", birthday);
        map.put("avatar", avatar);
        map.put("nickname", nickname);
        map.put("realname", realname);
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.GET_ACCOUNT_INFO, BaseResponse.class,map);
    }

    /**
     * 获取会员信息
     */
    public static Observable<MemberEntity> getMember() {
        HashMap<String, String> map = new HashMap<>();
        // Passes an empty map rather than using the map-less overload, so no caller parameters are
        // sent either way.
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_MEMBER,MemberEntity.class,map);
    }

    /**
     * 新建/保存地址
     */
    public static Observable<BaseResponse> doAddressSaveOrModify(Map<String, String> map) {
        // The caller builds the whole form, so the key names it uses must match what the address
        // endpoint expects.
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.ADDRESS_SAVEORMODIFY_POST, BaseResponse.class,map);
    }

    /**
     * 获取地址列表
     */
    public static Observable<AddressBean> getAddressList(Map<String, String> map) {
        // Paging or filter keys, if any, come entirely from the caller's map.
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.ADDRESS_LIST_GET, AddressBean.class, map);
    }

    /**
     * 删除地址
     */
    public static Observable<BaseResponse> doAddressDeleteById(String id) {
        Map<String, String> map = new HashMap<>();
        // The delete endpoint takes the address under the key "id", while the detail lookup below
        // uses "address_id".
        map.put("id", id);
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.ADDRESS_DELETE_POST, BaseResponse.class,map);
    }

    /**
     * 获取详情
     */
    public static Observable<AddressDetailBean> doGetAddressDetailById(String addressId) {
        Map<String, String> map = new HashMap<>();
        // Note the key is "address_id", not "id" as in doAddressDeleteById.
        map.put("address_id", addressId);
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.ADDRESS_DETAIL_GET, AddressDetailBean.class, map);
    }

    /**
     * 登录
     */
    public static Observable<LoginBean> login(String mobile,
                                              String password,
                                              String code,
                                              boolean authorization){
        Map<String, String> map = new HashMap<>();
        map.put("mobile",mobile);
        map.put("password",password);
        map.put("code",code);
        // is_app is fixed at "1" for every login from this client; bindOrCreate sends the same
        // flag.
        map.put("is_app","1");
        // The boolean becomes "1" or "0", the same encoding used by register, forgetPwd and
        // bindOrCreate.
        map.put("authorization",authorization ? "1" : "0");
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.POST_LOGIN, LoginBean.class, map);
    }

    /**
     * 获取官方登录信息
     */
    public static Observable<WxLoginInfoBean> getLoginTypeInfo() {
        // The parsed WxLoginInfoBean is the input for the WeChat login flow that getWxAccess and
        // getWxUserInfo continue.
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_LOGIN_TYPE, WxLoginInfoBean.class);
    }

    /**
     * 获取验证码
     */
    public static Observable<VerifyCodeBean> getCode(String action,
                                                    String mobile,
                                                    String captcha,
                                                    String bind_mobile,
                                                    boolean disregard_exist){
        Map<String, String> map = new HashMap<>();
        map.put("action",action);
        map.put("mobile",mobile);
        map.put("captcha",captcha);
        map.put("bind_mobile",bind_mobile);
        // disregard_exist is encoded as "1" for true and "0" for false; all five keys are always
        // sent, even when a value is null.
        map.put("disregard_exist", disregard_exist ? "1" : "0");
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.POST_GET_CODE,VerifyCodeBean.class, map);
    }

    /**
     * 获取手机号信息
     */
    public static Observable<MobileInfoBean> getMobileInfo(String mobile) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        return RxUtils.request(HttpMethod.GET, Config.ApiConfig.GET_MOBILE_INFO, MobileInfoBean.class, map);
    }

    /**
     * 获取隐私协议地址
     */
    public static Observable<AgreementBean> getAgreement(){
        // Sent as a POST with no parameters, although it only fetches the agreement data.
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.GET_AGREEMENT, AgreementBean.class);
    }

    /**
     * 验证手机号和验证码是否正确
     */
    public static Observable<BaseResponse> checkCode(String code,String mobile){
        // Posts the code and mobile pair for server-side checking; the verdict comes back in the
        // BaseResponse.
        Map<String, String> map = new HashMap<>();
        map.put("code",code);
        map.put("mobile",mobile);
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.POST_CHECK_CODE, BaseResponse.class, map);
    }

    /**
     * 注册
     */
    public static Observable<BaseResponse> register(String mobile,
                                                    String password,
                                                    String confirm_password,
                                                    String code,
                                                    boolean authorization){
        Map<String, String> map = new HashMap<>();
        map.put("mobile",mobile);
        map.put("password",password);
        map.put("confirm_password",confirm_password);
        // source is fixed at "app"; unlike login, register sends no is_app flag.
        map.put("source","app");
        map.put("code",code);
        map.put("authorization",authorization ? "1" : "0");
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.POST_REGISTER, BaseResponse.class, map);
    }

    /**
     * 找回密码
     */
    public static Observable<BaseResponse> forgetPwd(String mobile,
                                                    String password,
                                                    String confirm_password,
                                                    String code,
                                                    boolean authorization){
        // Same keys as register minus source, posted to the password-reset endpoint.
        Map<String, String> map = new HashMap<>();
        map.put("mobile",mobile);
        map.put("password",password);
        map.put("confirm_password",confirm_password);
        map.put("code",code);
        map.put("authorization",authorization ? "1" : "0");
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.POST_FORGET_PWD, BaseResponse.class, map);
    }

    /**
     * 退出登录
     */
    public static Observable<BaseResponse> logout(){
        // Posts with no parameters, so the server must identify the session from whatever
        // RxUtils.request adds to the request.
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.POST_LOGOUT, BaseResponse.class);
    }

    /**
     * 获取微信登录信息
     */
    public static Observable<WxAccessTokenBean> getWxAccess(String appId,
                                                            String secret,
                                                            String code,
                                                            String grant_type){
        // The keys follow WeChat's OAuth access-token query: appid, secret, code and grant_type.
        Map<String, String> map = new HashMap<>();
        map.put("appid", appId);
        map.put("secret",secret);
        map.put("code",code);
        map.put("grant_type",grant_type);
        // The URL is a literal here rather than a Config.ApiConfig constant, so it does not follow
        // the backend base address.
        return RxUtils.request(HttpMethod.GET, "https://api.weixin.qq.com/sns/oauth2/access_token", WxAccessTokenBean.class, map);
    }

    /**
     * 绑定或创建
     */
    public static Observable<PhoneBindBean> bindOrCreate(String mobile_exist,
                                                         String member_exist,
                                                         String mobile,
                                                         String password,
                                                         String confirm_password,
                                                         boolean authorization){
        Map<String, String> map = new HashMap<>();
        // The two *_exist values are passed through as the caller's strings, not converted from
        // booleans.
        map.put("mobile_exist", mobile_exist);
        map.put("member_exist", member_exist);
        map.put("mobile",mobile);
        map.put("password", password);
        map.put("confirm_password", confirm_password);
        map.put("is_app", "1");
        map.put("authorization",authorization ? "1" : "0");
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.POST_BIND_OR_CREATE, PhoneBindBean.class, map);
    }

    /**
     * 获取微信用户信息
     */
    public static Observable<WxUserInfoBean> getWxUserInfo(String code){
        Map<String, String> map = new HashMap<>();
        map.put("code",code);
        // Posted to a backend endpoint, not to WeChat, with only the authorization code.
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.GET_WX_USER_INFO, WxUserInfoBean.class, map);
    }

    /**
     * 验证token
     */
    public static Observable<BaseResponse> checkToken(String token, String frist){
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // The parameter named frist is sent under the key "first".
        map.put("first", frist);
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.POST_CHECK_TOKEN, BaseResponse.class, map);
    }

    /**
     * 验证是否登录
     */
    public static Observable<String> checkLogin(String sessionId){
        // Headers are built here because this method bypasses RxUtils.request and calls OkGo
        // directly.
        HttpHeaders headers =new HttpHeaders();
        // shop-id and client-type are fixed literals, the same ones BalanceScoreApi.memberRecharge
        // sets.
        headers.put("shop-id","17");
        headers.put("client-type","app");
        // The guard reads the stored id from SpManager, but the header value is the sessionId
        // argument, so the two must agree for the header to be meaningful.
        if (SpManager.getSessionId() != null) {
            headers.put("session-id",sessionId);
        }

        HashMap<String, String> map = new HashMap<>();
        // StringConvert leaves the body unparsed, so subscribers receive the raw response text and
        // must parse it themselves.
        return OkGo.<String>post(Config.ApiConfig.POST_CHECK_LOGIN)
                .params(map)
                .headers(headers)
                .converter(new StringConvert())
                .adapt(new ObservableBody<>());
    }

    /**
     * 解绑
     */
    public static Observable<BaseResponse> unbindWechat(){
        // No parameters; the account to unbind is not named in the request.
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.POST_UNBIND_WECHAT, BaseResponse.class);
    }

    /**
     * 修改密码
     */
    public static Observable<BaseResponse> changePwd(String password, String new_password, String sure_password){
        Map<String, String> map = new HashMap<>();
        map.put("password", password);
        map.put("new_password", new_password);
        // The third argument, sure_password, is sent under the key confirm_password.
        map.put("confirm_password", sure_password);
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.POST_CHANGE_PWD, BaseResponse.class, map);
    }

    /**
     * 修改手机号
     */
    public static Observable<BaseResponse> changeMobile(String newMobile, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("new_mobile", newMobile);
        map.put("code", code);
        // Sent as a POST even though the constant is named GET_CHANGE_MOBILE.
        return RxUtils.request(HttpMethod.POST, Config.ApiConfig.GET_CHANGE_MOBILE, BaseResponse.class, map);
    }

}
