/*
 * Wraps one SharedPreferences file, named by SP_GLOBAL, in static getters and setters for login
 * state, session and chat ids, ad and home-popup counters, and shop configuration objects. The
 * typed put and get helpers call SP_UTILS directly. The named accessors build on them with fixed
 * keys, so every value shares one key space. Object values are stored as JSON strings and parsed
 * back on read. The reset methods remove different subsets: clear wipes the file,
 * clearWithOutSession keeps the session id and login flag, and clearAll removes the session id and
 * writes the login flag as false.
 */
package com.obvinia.eweishop.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.easy.module.utils.GsonUtil;
import com.obvinia.eweishop.bean.ShopSetBean;
import com.obvinia.eweishop.bean.distribution.DistributionWordsBean;
import com.obvinia.eweishop.bean.me.AgreementBean;
import com.google.gson.Gson;

import java.util.Map;

/**
 * <pre>
 *     desc  : 参数 key 一定要唯一
 * </pre>
 */
public class SpManager {

    /**
     * Holds the JSON form of ShopSetBean written by setShopSet and parsed by getShopSet.
     */
    public static final String SHOP_SET = "shop_set";
    /**
     * Paired with SHOW_INDEXPOP_LAST_IMG; the isIndexPop flag picks one of the two in
     * setAdOrIndexPopLastImg and getAdOrIndexPopLastImg.
     */
    public static final String SHOW_AD_LAST_IMG = "show_ad_last_img";
    public static final String SHOW_INDEXPOP_LAST_IMG = "show_indexpop_last_img";
    /**
     * Stored as a long through setAdTime and putLong.
     */
    public static final String SHOW_AD_TIME = "show_ad_time";
    public static final String SP_GLOBAL = "sp_obvinia";
    /**
     * Created once when the class loads; every method below reads and writes this single
     * preferences file.
     */
    private static final SPUtils SP_UTILS = SPUtils.getInstance(SP_GLOBAL);

    /**
     * Kept by clearWithOutSession and removed by clearAll, which is the main difference between
     * the two resets.
     */
    public static final String SESSION = "session_id";
    /**
     * Still removed by both clearWithOutSession and clearAll, so an old token does not outlive a
     * logout.
     */
    @Deprecated
    public static final String APP_TOKEN = "app_token";
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";
    public static final String LOGIN_MODE = "login_mode";
    /**
     * Read with a default of false, so a fresh install reports the user as not logged in.
     */
    public static final String IS_LOGINED = "is_logined";
    public static final String INDEX_POP_IS_EVERYTIME = "index_pop_is_everytime";

    //是否已经同意用户协议
    public static final String IS_AGREE_PROTOCOL = "is_agree_protocol";
    /**
     * Paired with SHOW_INDEXPOP_COUNT and selected by the isIndexPop flag in the count methods; a
     * count that is absent reads as 0.
     */
    public static final String SHOW_AD_COUNT = "show_ad_count";
    public static final String SHOW_INDEXPOP_COUNT = "show_indexpop_count";
    //是否不再提示更新
    public static final String UPDATE_HINT_NOT = "update_hint";
    //保存是否已经提示过重启app
    public static final String IS_RESTART_APP = "IS_RESTART_APP";
    /**
     * Boolean flag read with a default of false and removed by both targeted resets, so it reads
     * false after either of them.
     */
    public static final String AUTHORIZATION = "authorization";

    // 存入String
    public static void putString(String key, String value) {
        SP_UTILS.put(key, value);
    }

    /**
     * A missing key falls back to SPUtils' own default string, and the JSON getters below hand
     * that value straight to the parser.
     */
    public static String getString(String key) {
        return SP_UTILS.getString(key);
    }

    // 存入Integer
    public static void putInt(String key, int value) {
        SP_UTILS.put(key, value);
    }

    public static int getInt(String key) {
        // Passes 0 as the default, so counters that were never stored, or were removed, start from
        // zero.
        return SP_UTILS.getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return SP_UTILS.getInt(key, defValue);
    }

    // 存入long
    public static void putLong(String key, long value) {
        SP_UTILS.put(key, value);
    }

    public static long getLong(String key) {
        // No default is passed, so a missing key returns SPUtils' own default rather than 0.
        return SP_UTILS.getLong(key);
    }

    // 存入Float
    public static void putFloat(String key, float value) {
        SP_UTILS.put(key, value);
    }

    public static float getFloat(String key) {
        return SP_UTILS.getFloat(key);
    }

    // 存入Boolean
    public static void putBoolean(String key, boolean value) {
        SP_UTILS.put(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return SP_UTILS.getBoolean(key, defValue);
    }

    public static boolean getBoolean(String key) {
        // Same as the two-argument form with false as the default.
        return SP_UTILS.getBoolean(key, false);
    }

    // 根据key删除相应preference
    public static void deleteByKey(String key) {
        SP_UTILS.remove(key);
    }

    /**
     * Dumps every stored entry as "key: value" lines in the map's iteration order; for example, a
     * user_id of 42 becomes "user_id: 42\n". Each value is printed with its own toString.
     */
    public static String sp2String() {
        StringBuilder sb = new StringBuilder();
        Map<String, ?> all = SP_UTILS.getAll();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            sb.append(entry.getKey()).append(": ").append(entry.getValue()).append("\n");
        }
        return sb.toString();
    }


    @Deprecated
    public static void setToken(String token) {
        putString(APP_TOKEN, token);
    }

    @Deprecated
    public static String getToken() {
        return getString(APP_TOKEN);
    }

    /**
     * 设置是否登录成功
     *
     * @param isLogined
     */
    public static void setIsLogined(boolean isLogined) {
        putBoolean(IS_LOGINED, isLogined);
    }

    public static boolean isLogined() {
        return getBoolean(IS_LOGINED, false);
    }

    public static void setUserId(String userId) {
        putString(USER_ID, userId);
    }

    public static String getUserId() {
        return getString(USER_ID);
    }

    public static void setUserName(String userName) {
        putString(USER_NAME, userName);
    }

    public static String getUserName() {
        return getString(USER_NAME);
    }

    public static void setLoginMode(String loginMode) {
        putString(LOGIN_MODE, loginMode);
    }

    public static String getLoginMode() {
        return getString(LOGIN_MODE);
    }

    /**
     * 首页弹窗的展示方式
     */
    public static void setIndexPopIsfEverytime(boolean v) {
        putBoolean(INDEX_POP_IS_EVERYTIME, v);
    }

    public static boolean getIndexPopIsEverytime() {
        return getBoolean(INDEX_POP_IS_EVERYTIME, false);
    }


    public static void setSessionId(String sessionId) {
        putString(SESSION, sessionId);
    }

    public static String getSessionId() {
        return getString(SESSION);
    }


    public static boolean isAuthorization() {
        return getBoolean(AUTHORIZATION, false);
    }

    public static void setAuthorization(boolean b) {
        putBoolean(AUTHORIZATION, b);
    }


    public static void setShopSet(ShopSetBean shopSet) {
        // A new Gson instance is made on every call; getShopSet must use a format that reads this
        // JSON back into ShopSetBean.
        putString(SHOP_SET, new Gson().toJson(shopSet));
    }

    public static ShopSetBean getShopSet() {
        // Unlike getDistriWords, there is no fallback object, so whatever the parse yields,
        // including null, reaches the caller.
        return new Gson().fromJson(getString(SHOP_SET), ShopSetBean.class);
    }

    //--------------------DecorateBean公用部分存储-------------------

    /**
     * 保存公用部分的内容
     */
    public static void setTemplateCommonBean(ShopSetBean.DecorateBean.CommonBean bean) {
        // Written with GsonUtils and read back with GsonUtil, so the two must map the bean's
        // fields in the same way.
        putString("common_bean", GsonUtils.toJson(bean));
    }

    public static ShopSetBean.DecorateBean.CommonBean getTemplateCommonBean() {
        return GsonUtil.fromJson(getString("common_bean"), ShopSetBean.DecorateBean.CommonBean.class);
    }

    //首页自定义样式
    public static void setIndexTemplateBean(ShopSetBean.DecorateBean.PageListBean bean) {
        putString("index_template", GsonUtils.toJson(bean));
    }

    public static ShopSetBean.DecorateBean.PageListBean getIndexTemplateBean() {
        return GsonUtil.fromJson(getString("index_template"), ShopSetBean.DecorateBean.PageListBean.class);
    }

    //个人中心自定义样式
    public static void setMeTemplateBean(ShopSetBean.DecorateBean.PageListBean bean) {
        putString("me_template", GsonUtils.toJson(bean));
    }

    public static ShopSetBean.DecorateBean.PageListBean getMeTemplateBean() {
        return GsonUtil.fromJson(getString("me_template"), ShopSetBean.DecorateBean.PageListBean.class);
    }

    /**
     * 清除“个人中心” “商品列表” 模板缓存
     */
    public static void clearTemplateBean() {
        // Removes only the personal-centre and goods-list templates; index_template and
        // common_bean stay cached.
        SP_UTILS.remove("me_template");
        SP_UTILS.remove("goods_template");
    }

    public static void setPlatformAgreement(AgreementBean bean) {
        // The setter and the getter use the same literal key, so any change to the spelling must
        // be made in both places.
        putString("platform_ageement", GsonUtils.toJson(bean));
    }

    public static AgreementBean getPlatformAgreement() {
        return GsonUtil.fromJson(getString("platform_ageement"), AgreementBean.class);
    }

    //商品列表
    public static void setGoodsTemplateBean(ShopSetBean.DecorateBean.PageListBean bean) {
        putString("goods_template", GsonUtils.toJson(bean));
    }

    public static ShopSetBean.DecorateBean.PageListBean getGoodsTemplateBean() {
        return GsonUtil.fromJson(getString("goods_template"), ShopSetBean.DecorateBean.PageListBean.class);
    }

    /**
     * 分销语言
     */
    public static final String DISTRI_WORDS = "distri_words";

    public static void setDistriWords(DistributionWordsBean distributionWordsBean) {
        putString(DISTRI_WORDS, new Gson().toJson(distributionWordsBean));
    }

    public static DistributionWordsBean getDistriWords() {
        /*
        sp 中有存储所有的分销语言，已存储，直接获取
        */
        DistributionWordsBean distributionWordsBean = new Gson().fromJson(SpManager.getString(SpManager.DISTRI_WORDS), DistributionWordsBean.class);
        // Falls back to an empty bean, so callers never receive null, even after
        // clearWithOutSession or clearAll removed DISTRI_WORDS.
        if (distributionWordsBean == null) {
            distributionWordsBean = new DistributionWordsBean();
        }
        return distributionWordsBean;
    }

    /**
     * 设置展示广告或者首页弹窗计数的次数
     *
     * @param adRedCount 计数
     */
    public static void setAdOrIndexPopCount(int adRedCount, boolean isIndexPop) {
        // Example: setAdOrIndexPopCount(3, true) writes 3 under SHOW_INDEXPOP_COUNT and leaves the
        // ad count untouched.
        SpManager.putInt(isIndexPop ? SHOW_INDEXPOP_COUNT : SHOW_AD_COUNT, adRedCount);
    }

    public static int getAdOrIndexPopCount(boolean isIndexPop) {
        return SpManager.getInt(isIndexPop ? SHOW_INDEXPOP_COUNT : SHOW_AD_COUNT);
    }

    public static void clearAdOrPopCount(boolean isIndexPop) {
        // Removes the key instead of writing 0; getAdOrIndexPopCount still reads 0 afterwards
        // because getInt defaults to 0.
        SP_UTILS.remove(isIndexPop ? SHOW_INDEXPOP_COUNT : SHOW_AD_COUNT);
    }

    public static void clearAdAndPopCount() {
        SP_UTILS.remove(SHOW_INDEXPOP_COUNT);
        SP_UTILS.remove(SHOW_AD_COUNT);
    }

    /**
     * 设置展示广告或者首页弹窗计数最后一张图片地址
     *
     * @param adOrIndexPopLastImg 图片地址
     */
    public static void setAdOrIndexPopLastImg(String adOrIndexPopLastImg, boolean isIndexPop) {
        // Same flag-based key choice as the counters, so the ad and popup images never overwrite
        // each other.
        SpManager.putString(isIndexPop ? SHOW_INDEXPOP_LAST_IMG : SHOW_AD_LAST_IMG, adOrIndexPopLastImg);
    }

    public static String getAdOrIndexPopLastImg(boolean isIndexPop) {
        return SpManager.getString(isIndexPop ? SHOW_INDEXPOP_LAST_IMG : SHOW_AD_LAST_IMG);
    }


    public static void setAdTime(long time) {
        SpManager.putLong(SHOW_AD_TIME, time);
    }

    public static long getAdTime() {
        return SpManager.getLong(SHOW_AD_TIME);
    }

    public static void clear() {
        // Removes every key in this file, including counters, templates and the chat session id,
        // unlike the two targeted resets below.
        SP_UTILS.clear();
    }

    /**
     * Leaves SESSION, IS_LOGINED, the chat session id, the counters and the templates in place.
     */
    public static void clearWithOutSession() {
        SP_UTILS.remove(USER_ID);
        SP_UTILS.remove(APP_TOKEN);
        SP_UTILS.remove(USER_NAME);
        SP_UTILS.remove(LOGIN_MODE);
        SP_UTILS.remove(AUTHORIZATION);
        SP_UTILS.remove(INDEX_POP_IS_EVERYTIME);
        SP_UTILS.remove(DISTRI_WORDS);
    }

    public static void clearAll() {
        SP_UTILS.remove(SESSION);
        SP_UTILS.remove(USER_ID);
        SP_UTILS.remove(APP_TOKEN);
        SP_UTILS.remove(USER_NAME);
        SP_UTILS.remove(LOGIN_MODE);
        SP_UTILS.remove(AUTHORIZATION);
        SP_UTILS.remove(INDEX_POP_IS_EVERYTIME);
        SP_UTILS.remove(DISTRI_WORDS);
        // Writes false instead of removing the key; isLogined reads false either way.
        setIsLogined(false);
    }

    public static void setChatSessionId(String sessionId) {
        // Only the first id is kept: once one is stored, later calls do nothing, so call
        // clearChatSessionId first to replace it. TextUtils.isEmpty counts both null and
        // zero-length values as unset.
        if (TextUtils.isEmpty(getChatSessionId())) {
            putString("chat_session_id", sessionId);
        }
    }

    public static String getChatSessionId() {
        return getString("chat_session_id");
    }

    public static void clearChatSessionId() {
        deleteByKey("chat_session_id");
    }
}
