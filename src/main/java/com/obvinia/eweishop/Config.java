/*
 * Gathers the app's fixed settings as nested interfaces of constants. ApiConfig prefixes relative
 * paths with a shop server base from BuildConfig to form the server endpoint URLs. It also holds a
 * few absolute WeChat URLs and one chat path with no host. The other interfaces hold order,
 * coupon, login and distributor codes, WeChat and chat settings, and style names. getVerifyImgUrl
 * builds a URL at call time from the stored session id, and AppCache holds the only field that can
 * be reassigned.
 */
package com.obvinia.eweishop;

import com.obvinia.eweishop.utils.SpManager;

/**
 * 项目名：eweishop
 * 类描述：配置
 */
public class Config {
    /**
     * Interface fields are implicitly public static final, so each value in these nested
     * interfaces is a constant with no setter.
     */
    public interface AppConfig {
        /**
         * Fixed at true. It is not tied to BuildConfig.DEBUG or IS_DEBUG, which are both false in
         * BuildConfig.
         */
        boolean isDebug = true;
    }

    /**
     * Each endpoint is SERVER_HOST followed by a path. SERVER_HOST is not a compile-time constant,
     * so these strings are built once when ApiConfig is first initialized rather than inlined into
     * callers.
     */
    public interface ApiConfig {

        /**
         * Comes from the eweishop.server system property, read once when BuildConfig is
         * initialized. Setting the property after that has no effect. Its default ends with a
         * slash, which is why most paths below start without one: base + "shop/client/index" gives
         * base/shop/client/index.
         */
        String SERVER_HOST = BuildConfig.HTTP_TEST;
        /**
         * BuildConfig.SHOP_ID is a compile-time constant, so this value is copied into callers
         * when they are compiled.
         */
        String SHOPID = BuildConfig.SHOP_ID;


        //=======================================刷新协议==========================================
        String GET_TOKEN = SERVER_HOST + "shop/client/member/get-token";                        //刷新token

        //=======================================登录注册==========================================
        String GET_SESSION = SERVER_HOST + "shop/client/member/get-sessionid";                  //获取sessionId
        String GET_AGREEMENT = SERVER_HOST + "shop/client/member/get-agreement";                //获取协议
        String GET_ACCOUNT_INFO = SERVER_HOST + "shop/client/member/information/edit";           //获取用户信息
        /**
         * Differs from POST_CHECK_TOKEN, which uses the app/check-checkLogin path.
         */
        String POST_CHECK_LOGIN = SERVER_HOST + "shop/client/check-login";                      //检查是否登录
        String POST_CHANGE_PWD = SERVER_HOST + "shop/client/member/change-password";             //修改登录密码
        /**
         * Shares the member/information prefix with GET_ACCOUNT_INFO and adds /unbind.
         */
        String POST_UNBIND_WECHAT = SERVER_HOST + "shop/client/member/information/unbind";

        //=======================================分销商==========================================
        String GET_DISTRIBUTION = SERVER_HOST + "shop/apps/commission/client/register";                       //提交申请
        /**
         * The distributor endpoints in this block sit under shop/apps/commission/client, except
         * the poster and form ones.
         */
        String GET_DISTRIBUTION_INDEX = SERVER_HOST + "shop/apps/commission/client/index";                       //分销中心
        String GET_DIS_ORDER = SERVER_HOST + "shop/apps/commission/client/order/list";               //分销商订单
        String GET_COMMISSION_TOTAL = SERVER_HOST + "shop/apps/commission/client/statistics";          //佣金统计
        String GET_DIS_ORDER_DETAIL = SERVER_HOST + "shop/apps/commission/client/order/detail";          //分销商订单详情
        String GET_DISTRIBUTION_TEAM = SERVER_HOST + "shop/apps/commission/client/team/list";                  //我的团队
        /**
         * The poster and form endpoints use their own app prefixes (poster, form), followed by
         * client/commission.
         */
        String GET_DISTRIBUTION_POSTER = SERVER_HOST + "shop/apps/poster/client/commission";                //分销商海报
        String GET_COMMISSION_FORM = SERVER_HOST + "shop/apps/form/client/commission/get";          //获取表单
        String POST_COMMISSION_FORM_SUBMIT = SERVER_HOST + "shop/apps/form/client/commission/submit";   //提交表单
        String GET_DISTRIBUTION_WORDS = SERVER_HOST + "shop/apps/commission/client/custom-style";               //分销中心文案
        /**
         * Distributor withdrawal. Member balance withdrawal further down uses the separate
         * shop/client/member/withdraw paths.
         */
        String POST_WITHDRAW = SERVER_HOST + "shop/apps/commission/client/withdraw/submit";                    //申请提现后，提交申请信息
        String GET_WAIT_RECORDED = SERVER_HOST + "shop/apps/commission/client/accountopen/list";              //开户审核
        String WAITRECORDED_DETAIL_GET = SERVER_HOST + "shop/apps/commission/client/accountopen/detail";              //开户审核详情
        String GET_WITHDRAW_INFO = SERVER_HOST + "shop/apps/commission/client/withdraw/get";                  //获取提现列表接口
        String GET_COMMISSION_RANK = SERVER_HOST + "shop/apps/commission/client/rank";               //获取分销排卖排名接口
        String GET_BANKLIST = SERVER_HOST + "shop/apps/commission/client/withdraw/bank-list";  //commission-detailed获取银行列表
        String GET_FORWARD_DETAILED = SERVER_HOST + "shop/apps/commission/client/apply/list";
        String GET_FORWARD_DETAILS = SERVER_HOST + "shop/apps/commission/client/apply/detail";
        String GET_DISTRI_LEVEL_INFO = SERVER_HOST + "shop/apps/commission/client/index/get-level-info";   //分销商申请自动化时，获取下个等级的信息(等级升级时需要达到的)
        String GET_DISTRI_LEVEL_LIST = SERVER_HOST + "shop/apps/commission/client/index/get-info";         //分销商申请自动化时，获取所有等级的信息 (进度条)

        //=======================================联系客服==========================================
        String GET_CUSTOMER_INIT = SERVER_HOST + "shop/apps/customer/client/init";                  //向服务器获取用户id
        String GET_CUSTOMER_LIST = SERVER_HOST + "shop/apps/customer/client/get-customer-list";      // 获取客服id
        String GET_MESSAGE_LIST = SERVER_HOST + "shop/apps/customer/client/get-messages";          // 客服聊天

        // 优惠券
        String GET_COUNPON = SERVER_HOST + "shop/client/member/coupon/get";                              //领取优惠券
        String GET_COUNPON_DETAIL = SERVER_HOST + "shop/client/member/coupon/detail";                     //优惠券详情
        String GET_COUNPON_LIST = SERVER_HOST + "shop/client/member/coupon/list";                         //优惠券列表
        String GET_COUNPON_RECEIVE_DETAIL = SERVER_HOST + "shop/client/member/coupon/get-details";        //领取优惠券详情
        /**
         * The recharge endpoints share member/recharge: the bare path, plus /do and /pay.
         */
        String GET_RECHARGE_COUPON = SERVER_HOST + "shop/client/member/recharge/do";                    //充值优惠券
        String GET_RECHARGE_TYPE = SERVER_HOST + "shop/client/member/recharge";                         //充值类型
        String POST_MEMBER_RECHARGE = SERVER_HOST + "shop/client/member/recharge/pay";                   //会员充值
        String GET_WX_USER_INFO = SERVER_HOST + "shop/client/app/get-user-info";                         //获取会员微信信息
        String POST_FOOTPRINT_CLEAN = SERVER_HOST + "shop/client/member/footprint/delete-all";             //清空足迹
        String POST_FOOTPRINT_DELETE = SERVER_HOST + "shop/client/member/footprint/delete";                //删除足迹
        /**
         * The path ends in order/close, although the constant's name says cancel.
         */
        String POST_ORDER_CANCEL = SERVER_HOST + "shop/client/order/close";                               //关闭订单
        String POST_ORDER_DELETE = SERVER_HOST + "shop/client/order/delete";                             //删除订单

        //=================================== 登录 ============================================
        String GET_LOGIN_TYPE = SERVER_HOST + "shop/client/app/get-info";                               //登录方式
        String POST_LOGIN = SERVER_HOST + "shop/client/member/login";                               //登录
        String POST_CHECK_CODE = SERVER_HOST + "shop/client/member/check-code";                         //检查登录的手机号及验证码
        String POST_REGISTER = SERVER_HOST + "shop/client/member/register";                            //注册
        String POST_GET_CODE = SERVER_HOST + "shop/client/member/send";                               //发送验证码
        String POST_LOGOUT = SERVER_HOST + "shop/client/member/out-login";                             //退出
        /**
         * Absolute WeChat API URLs, not joined to SERVER_HOST, so the eweishop.server property
         * does not change them.
         */
        String WX_LOGIN_ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token";                //微信登录获取信息
        String WX_LOGIN_GET_INFO = "https://api.weixin.qq.com/sns/userinfo";
        String POST_CHECK_TOKEN = SERVER_HOST + "shop/client/app/check-checkLogin";
        String POST_FORGET_PWD = SERVER_HOST + "shop/client/member/forget";                         //忘记密码
        String GET_MOBILE_INFO = SERVER_HOST + "shop/client/member/get-account-info";    //获取手机号信息
        String GET_CHANGE_MOBILE = SERVER_HOST + "shop/client/member/change-mobile";   //修改手机号
        String POST_BIND_OR_CREATE = SERVER_HOST + "shop/client/member/bind-or-create";   // 绑定手机或者注册账号
        //=================================== 首页 ============================================
        String GET_APP_INDEX = SERVER_HOST + "shop/client/index";                                   //首页
        String GET_SHOP_SET = SERVER_HOST + "shop/client/get-shop-set";                                   //获取商户信息
        /**
         * Template settings use decorate/client/template/get; page settings insert a page segment
         * before get.
         */
        String GET_APP_TEMPLATE = SERVER_HOST + "shop/apps/decorate/client/template/get";       //获取模板设置
        String GET_APP_TEMPLATE_PAGE = SERVER_HOST + "shop/apps/decorate/client/template/page/get";//获取模板页面设置
        String POST_INDEX_FORM_SUBMIT = SERVER_HOST + "shop/apps/decorate/client/template/form/submit";
        String ACTIVITY_REWARDS = SERVER_HOST + "shop/client/activity/reward-message";         //优惠券弹出
        //=================================== 分类 ============================================
        String CATEGROY_INDEX_GET = SERVER_HOST + "shop/client/goods/category/list";                //分类主页
        //=================================== 地址 ============================================
        String ADDRESS_LIST_GET = SERVER_HOST + "shop/client/member/center/address-list";      //地址列表
        String ADDRESS_SAVEORMODIFY_POST = SERVER_HOST + "shop/client/member/center/save-address";    //添加或者修改地址
        String ADDRESS_DETAIL_GET = SERVER_HOST + "/shop/client/member/center/save-address";    //地址详情
        String ADDRESS_DELETE_POST = SERVER_HOST + "shop/client/member/center/address-del";    //删除地址

        //==================================以下为订单模块===================================
        String ORDER_PAY_POST = SERVER_HOST + "shop/client/order/pay";                                //订单支付
        /**
         * Separate from ORDER_PAY_POST: this path appends /finish to order/pay.
         */
        String ORDER_PAY_FINISH = SERVER_HOST + "shop/client/order/pay/finish";                         //判断订单支付完成
        String ORDER_CREATE_POST = SERVER_HOST + "shop/client/order/create";                              //订单创建
        String GET_PAY_TYPE = SERVER_HOST + "shop/client/order/pay/list";                               //支付方式
        String ORDER_CONFIRM_GET = SERVER_HOST + "shop/client/order/create/confirm";                       //订单确认
        String ORDER_CONFIRM_STORE_LIST = SERVER_HOST + "shop/client/order/create/store-list";           //获取门店列表
        /**
         * Confirming receipt posts to order/receive, while ORDER_CONFIRM_GET reads
         * order/create/confirm. The names share "confirm" but reach different paths.
         */
        String POST_ORDER_CONFIRM = SERVER_HOST + "shop/client/order/receive";                              //点击确认收货
        String GET_LOGISTIC_DETAIL = SERVER_HOST + "shop/client/order/package-express";                      //获取物流详细信息
        String GET_LOGISTIC_LIST = SERVER_HOST + "shop/client/order/express";                              //获取物流列表

        //=================================== 会员 ============================================
        String GET_MEMBER = SERVER_HOST + "shop/client/member/center";
        /**
         * These entries sit under the member heading but use order, goods and cart prefixes rather
         * than member.
         */
        String GET_ORDER_LIST = SERVER_HOST + "shop/client/order/list";                                   //订单列表
        String GET_ORDER_DETAIL = SERVER_HOST + "shop/client/order/detail";                                 //获取订单详情
        String GET_GOODS_LIST = SERVER_HOST + "shop/client/goods/list";                                   //获取商品列表
        /**
         * Same URL as CART_ADD_POST; both resolve to cart/change-total.
         */
        String POST_CHANGE_TOTAL = SERVER_HOST + "shop/client/cart/change-total";                        //改变购物车中商品数量
        String POST_SEARCH_CLEAR = SERVER_HOST + "shop/client/goods/search-record/delete";
        String GET_SEARCH_LIST = SERVER_HOST + "shop/client/goods/search-record";

        //=================================== 商品 ============================================
        String GET_FOOTPRINT = SERVER_HOST + "shop/client/member/footprint";                                  //足迹
        String ITEM_DETAIL_GET = SERVER_HOST + "shop/client/goods/details";                               //商品详情
        String ITEM_DETAIL_SKU_GET = SERVER_HOST + "/shop/client/goods/option";                            //商品sku
        String ITEM_COMMENT_LIST_GET = SERVER_HOST + "shop/client/goods/details/get-comment-list";              //商品评论数据
        String ITEM_COMMENT_DETAIL_GET = SERVER_HOST + "shop/client/goods/details/get-comment-details";              //商品评论详情数据
        /**
         * Named for the pay result page, but the path lives under goods/details.
         */
        String ORDER_PAY_RESULT_GOODSRECOMMEND_POST = SERVER_HOST + "shop/client/goods/details/get-similarity-goods";           //商品支付结果页推荐商品
        String ORDER_COMMENT_LIST_GET = SERVER_HOST + "shop/client/order/comment-list";   //订单详情显示评论条目
        String ORDER_USER_COMMENT_LIST_GET = SERVER_HOST + "shop/client/member/center/comment-list";  //用户评论列表
        String ORDER_USER_COMMENT_WRITE_POST = SERVER_HOST + "shop/client/order/comment";     //已购买的未评论订单商品评论
        String ORDER_USER_COMMENT_LIST_POST = SERVER_HOST + "/shop/client/order/none-evaluate";  //未评论的订单，评论界面，详情等数据显示
        /**
         * The refund paths share order/refund and end in one, list, cancel, reapply and apply.
         */
        String ORDER_REFUND_DETAIL = SERVER_HOST + "shop/client/order/refund/one";                        //退款详情
        String ORDER_REFUND_LIST = SERVER_HOST + "shop/client/order/refund/list";                         //退款列表
        String ORDER_REFUND_CALCEL_DETAIL_POST = SERVER_HOST + "shop/client/order/refund/cancel";         //取消申请退款
        String ORDER_REFUND_RESUBMIT = SERVER_HOST + "shop/client/order/refund/reapply";                  //重新递交申请退款
        String POST_ITEM_FORM_SUBMIT = SERVER_HOST + "shop/apps/form/client/goods/submit";         //商品详情提交表单
        String ORDER_REFUND = SERVER_HOST + "shop/client/order/refund/apply";                              //申请退款
        String GET_GOODS_POSTER = SERVER_HOST + "shop/apps/poster/client/goods";                    //商品推广

        /**
         * Return shipping: send and receive both sit under the order/refund prefix.
         */
        String REFUND_SEND_POST = SERVER_HOST + "shop/client/order/refund/send";
        String REFUND_RECEIVER_POST = SERVER_HOST + "shop/client/order/refund/receive";                 //订单退货回寄地址查询

        //=================================== 购物车 ============================================
        String GET_CART_LIST = SERVER_HOST + "shop/client/cart/list";                                //获取购物车列表
        String CART_COUNT_GET = SERVER_HOST + "shop/client/cart/get-count";                          //购物车数量
        /**
         * Adding a single item reuses the change-total endpoint that POST_CHANGE_TOTAL also names.
         */
        String CART_ADD_POST = SERVER_HOST + "shop/client/cart/change-total";                       //添加一个单独的商品
        String POST_CART_DELETE = SERVER_HOST + "/shop/client/cart/delete";                          //删除购物车
        String POST_CART_SELECT = SERVER_HOST + "shop/client/cart/select";                          //选择购物车
        //=================================== 文件上传 ============================================
        String COMM_UPLOAD = SERVER_HOST + "utility/attachment/mobile/upload";
        //=================================== 更新APP ============================================
        String CHECK_UPDATE = SERVER_HOST + "shop/client/app-version/android";        //更新app

        //=================================== 会员中心 ============================================
        String GET_BALANCE_SCORE = SERVER_HOST + "shop/client/member/finance-log/list";             //余额流水

        /**
         * No SERVER_HOST prefix. This is a relative path containing BuildConfig.CHAT_PATH_CODE, so
         * a host must be joined to it wherever it is used.
         */
        String WEB_CHAT = "shop/wap/" + BuildConfig.CHAT_PATH_CODE + "/chat/index";            //聊天界面
        /**
         * Sits under utility/, like the attachment upload path, rather than shop/. Unlike the
         * other endpoints, it ends with a slash.
         */
        String UTILITY_EXPRESS_GET = SERVER_HOST + "utility/express/";         //快递信息

        //================================================分销提现=====================================
        String BALANCE_WITHDRAW_SETTING = SERVER_HOST + "shop/client/member/withdraw/get";              //余额提现--获取余额提现信息
        /**
         * Member balance withdrawal uses member/withdraw with get, list and submit.
         */
        String BALANCE_WITHDRAW_HISTORY = SERVER_HOST + "shop/client/member/withdraw/list";             //余额提现--获取余额提现列表
        String BALANCE_WITHDRAW = SERVER_HOST + "shop/client/member/withdraw/submit";                   //余额提现--收货地址表单提交
        //================================================微信朋友圈=====================================
        String GET_WX_MOMENT_LIST = SERVER_HOST + "shop/apps/moments/client/list";     //微信朋友圈列表
        /**
         * The moments list and single-item paths share shop/apps/moments/client.
         */
        String GET_WX_CIRCLE_ASSETS = SERVER_HOST + "shop/apps/moments/client/get";    //获取一个朋友圈素材

        //=================================== 营销模块 拼团 ==========================================
        String GROUP_GOODS_LIST_GET = SERVER_HOST + "shop/apps/groups/client/list";                      //拼团首页
        /**
         * Group-buy paths share shop/apps/groups/client. team/list returns the list of teams, and
         * team returns a single team.
         */
        String GROUP_ORDER_CONFIRM_POST = SERVER_HOST + "shop/apps/groups/client/order/confirm";           //拼团订单确认
        String GROUP_GOODS_DETAIL_GET = SERVER_HOST + "shop/apps/groups/client/goods/details";         //拼团结果通过商品id获取商品信息
        String GROUP_GOODS_SKU = SERVER_HOST + "shop/apps/groups/client/goods/get-option";                 //获取该规格商品库存，和所需金额
        String GROUP_LIST_OF_GOODS = SERVER_HOST + "shop/apps/groups/client/team/list";                    //拼团结果通列表所有拼团
        String GROUP_ORDER_DETAIL_GET = SERVER_HOST + "shop/apps/groups/client/team";                     //拼团结果，拼团条目点击进入拼团详情页

        //=================================== 营销模块 限时抢购 ==========================================
        String GET_SECKILL_LIST = SERVER_HOST + "shop/apps/seckill/client/list";                          //限时抢购首页


    }

    /**
     * String constants whose values are lower-case, underscore forms of their names.
     */
    public interface GlobalConstants {
        String WEB_PARAMS = "web_params";
        String GOODS_DETAIL = "goods_detail";
    }



    /**
     * Order status codes are strings, so a numeric status must be turned into the same text to
     * match: 2 becomes "2".
     */
    public interface OrderAskConfig {
        /**
         * The four-letter text "null", not a Java null. DIS_ORDER_STATUS_ALL, by contrast, is a
         * real null.
         */
        String ORDER_STATUS_ALL = "null";    //全部订单
        String ORDER_STATUS_WAIT_PAY = "0";     //等待支付
        String ORDER_STATUS_WAIT_SEND = "1";     //等待发货
        String ORDER_STATUS_WAIT_TAKE = "2";     //等待收货
        /**
         * A fractional code between wait-send "1" and wait-take "2", so parsing these codes as
         * integers cannot represent it.
         */
        String ORDER_STATUS_WAIT_TAKE_SELF = "1.5";     //等待自提
        String ORDER_STATUS_COMPLETE = "3";     //已完成
        String ORDER_STATUS_CANCEL = "-1";    //已经取消
        String ORDER_STATUS_HELP_COMPLETE = "-2";   //代付完成
    }

    /**
     * Order type codes run from "1" to "5" as strings.
     */
    public interface OrderTypeConfig {
        String ORDER_TYPE_NORMAL = "1";   //普通
        String ORDER_TYPE_FICTITIOUS = "2";   //虚拟商品
        String ORDER_TYPE_KALMAN = "3";   //卡门
        String ORDER_TYPE_APPOINTMENT = "4";   //预约
        String ORDER_TYPE_WRITEOFF = "5";   //核销
    }

    /**
     * Unlike the order type codes, these start at "0".
     */
    public interface OrderDispatchTypeConfig {
        String ORDER_DISPATCH_NULL = "0";   //无配送
        String ORDER_DISPATCH_EXPRESS = "1";   //快递
        String ORDER_DISPATCH_TAKESELF = "2";   //自提
        String ORDER_DISPATCH_CITY = "3";   //城市配送
    }

    public interface DistributionOrderConfig {
        /**
         * A real null, unlike ORDER_STATUS_ALL, so code that compares it must check for null
         * before calling equals on it.
         */
        String DIS_ORDER_STATUS_ALL = null;  //全部分销商订单
        String DIS_ORDER_STATUS_WAIT_PAY = "0";  //等待支付的分销商订单
        String DIS_ORDER_STATUS_WAIT_SEND = "1";  //等待发货的分销商订单
        String DIS_ORDER_STATUS_WAIT_TAKE = "2";  //等待收货的分销商订单
        String DIS_ORDER_STATUS_COMPLETE = "3";  //完成的分销商订单
    }

    /**
     * Coupon states are ints from 0 to 2, unlike the string codes of the order interfaces.
     */
    public interface CouponConfig {

        int COUPON_STATUS_USE = 0;  //未使用
        int COUPON_STATUS_USED = 1;  //已使用
        int COUPON_STATUS_FAILD = 2;  //已失效
    }

    /**
     * Login modes are the strings "1" to "3".
     */
    public interface LoginMode {
        String LOGIN_MODE_PHONE = "1";     //手机登录登录
        String LOGIN_MODE_WECHAT = "2";     //微信登录
        String LOGIN_MODE_OTHER = "3";     //其它方式登录
    }

    /**
     * These two ints select how the data returned for a level condition is read.
     */
    public interface DistriLevelConditionConfig {
        int CONDITIONS_LIST = 0;     //返回数据是集合
        int CONDITIONS_NUM = 1;     //返回数据是字符串
    }

    /**
     * String keys for distributor level conditions. Four of them come in a plain form and an _1
     * form: order_count, order_money, child_count and child_agent_count.
     */
    public interface DistriLevelConditionTypeConfig {
        String CONDITIONS_TYPE_SELF_ORDER_COUNT = "self_order_count";
        String CONDITIONS_TYPE_SELF_ORDER_MONEY = "self_order_money";
        String CONDITIONS_TYPE_ORDER_COUNT = "order_count";
        String CONDITIONS_TYPE_ORDER_MONEY = "order_money";
        String CONDITIONS_TYPE_CHILD_COUNT = "child_count";
        String CONDITIONS_TYPE_CHILD_AGENT_COUNT = "child_agent_count";
        String CONDITIONS_TYPE_ORDER_COUNT_1 = "order_count_1";
        String CONDITIONS_TYPE_ORDER_MONEY_1 = "order_money_1";
        String CONDITIONS_TYPE_CHILD_COUNT_1 = "child_count_1";
        String CONDITIONS_TYPE_CHILD_AGENT_COUNT_1 = "child_agent_count_1";
        String CONDITIONS_TYPE_WITHDRAW_MONEY = "withdraw_money";
        String CONDITIONS_TYPE_GOODS_IDS = "goods_ids";
    }

    /**
     * 微信配置
     */
    public interface WxConfig {
        /**
         * WXPayEntryActivity passes this same BuildConfig value to WXAPIFactory.createWXAPI, so
         * both use one app ID.
         */
        String APP_ID = BuildConfig.WX_APPID;
    }

    /**
     * 聊天相关配置
     */
    public interface ChatConfig {

        // The chat websocket: a setting (system property eweishop.chat), so that tests and runs point it at this machine.
        String CHAT_URL = System.getProperty("eweishop.chat", "wss://203.0.113.10:8292/websocket");

        /**
         * CHAT_URL is read from the eweishop.chat property once, when ChatConfig is initialized.
         * These slash-led paths are not joined to it here.
         */
        String VERIFY_URI = "/auth/verify";

        String SEND_MESSAGE_URI = "/service/send_message";

        String SUBMIT_COMMENT_URI = "/submit_comment";

        String SEND_HEART_BEAT_URI = "/heartbeat";

        /**
         * A boxed Integer, separate from ApiConfig.SHOPID, which is a String from BuildConfig;
         * nothing links the two.
         */
        Integer SHOP_ID = 211;

        Integer CLIENT_TYPE = 2;             //  app 是 2

    }


    /**
     * Each style name is "es-style-" followed by a colour word.
     */
    public interface AppStyle {
        String STYLE_BLUE = "es-style-blue";
        String STYLE_GREEN = "es-style-green";
        String STYLE_PINK = "es-style-pink";
        String STYLE_ORANGE = "es-style-orange";
        String STYLE_RED = "es-style-red";
        String STYLE_GOLD = "es-style-gold";
    }

    /**
     * Builds the image-code URL at call time from SERVER_HOST, the stored session id, SHOPID and
     * the caller's values, joined without URL encoding. For example, width "120", height "40" and
     * action "login" append &width=120&height=40&action=login, then the current millisecond time,
     * so calls made a millisecond apart give different URLs. A null session id becomes the text
     * "null" through string concatenation.
     */
    public static String getVerifyImgUrl(String width, String height, String action) {
        return Config.ApiConfig.SERVER_HOST + "shop/client/member/get-img-code?client-type=app&session-id=" + SpManager.getSessionId()
                + "&shop-id=" + Config.ApiConfig.SHOPID + "&width=" + width + "&height=" + height + "&action=" + action + "&time=" + System.currentTimeMillis();
    }

    public static class AppCache {
        /**
         * Not final, unlike every other field in Config, so any code can reassign it. It starts at
         * -10 and is one static value shared across the process.
         */
        public static int DISTRI_STATUS = -10;
    }

}
