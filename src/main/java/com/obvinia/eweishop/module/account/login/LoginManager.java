/*
 * Completes logins for the login screens: it turns a WeChat auth code into a server result and
 * branches on its error code, and it runs the shared post-login steps. loginSuccess marks the
 * session as logged in through SpManager, posts refresh and login events, then either navigates to
 * an ARouter path from the extras, opens a NavActivity tab, or posts VerifyLoginEvent so the
 * hosting screen closes. The "nav_tab_index" preference carries the tab to return to across the
 * WeChat round trip and is reset to -1 once used.
 */
package com.obvinia.eweishop.module.account.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.api.nav.member.AccountServiceApi;
import com.obvinia.eweishop.event.LoginEvent;
import com.obvinia.eweishop.event.RefreshEvent;
import com.obvinia.eweishop.event.VerifyLoginEvent;
import com.obvinia.eweishop.module.account.phonebind.PhoneBindActivity;
import com.obvinia.eweishop.module.nav.NavActivity;
import com.obvinia.eweishop.module.reward.RewardActivity;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.SpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class LoginManager {

    /**
     * Created on the first getInstance call and then reused.
     */
    private static LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * The subscription's Disposable is not kept, hence the CheckResult suppression.
     */
    @SuppressLint("CheckResult")
    public void getWxUserInfo(final Context context, String code) {

        AccountServiceApi.getWxUserInfo(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bean -> {
                            // Login mode "2" is stored before branching, so it is recorded for the
                            // bind and error cases too.
                            SpManager.setLoginMode("2");
                            switch (bean.error) {
                                case 0:
                                    Bundle bundle = new Bundle();
                                    // Rebuilds a bundle from the saved tab so loginSuccess routes
                                    // back to it: a saved 3 opens nav tab 3, while -1 posts
                                    // VerifyLoginEvent instead. The cast requires the caller to
                                    // pass an Activity.
                                    bundle.putInt("index_frag_pos", SpManager.getInt("nav_tab_index", -1));
                                    loginSuccess((Activity)context, "2", "微信登录成功", false, bundle);
                                    SpManager.putInt("nav_tab_index", -1);
                                    break;
                                // Codes 110000 and 110001 both open phone binding and differ only
                                // in "member_exist", "0" versus "1"; the saved tab travels as
                                // "main_frag_pos".
                                case 110000://未绑定账号
                                    SpManager.setAuthorization(false);
                                    Intent intent = new Intent(context, PhoneBindActivity.class);
                                    intent.putExtra("member_exist", "0");
                                    intent.putExtra("main_frag_pos", SpManager.getInt("nav_tab_index", -1));
                                    intent.putExtra("is_from_wx_login", true);
                                    ActivityUtils.startActivity(intent, R.anim.splash_fade_in, R.anim.splash_fade_out);
                                    break;
                                case 110001://未绑定手机号
                                    SpManager.setAuthorization(false);
                                    intent = new Intent(context, PhoneBindActivity.class);
                                    intent.putExtra("member_exist", "1");
                                    intent.putExtra("is_from_wx_login", true);
                                    intent.putExtra("main_frag_pos", SpManager.getInt("nav_tab_index", -1));
                                    ActivityUtils.startActivity(intent, R.anim.splash_fade_in, R.anim.splash_fade_out);
                                    break;
                                case 110008://请使用手机号登录
                                    // Only the error branches close the loading dialog here.
                                    PromptManager.closeLoadingDialog();
                                    SpManager.setAuthorization(false);
                                    PromptManager.toastError("请用手机号登录");
                                    break;
                                default:
                                    PromptManager.closeLoadingDialog();
                                    PromptManager.toastError(bean.message);
                                    break;
                            }
                        },
                        e -> {
                            PromptManager.closeLoadingDialog();
                            PromptManager.toastError("获取用户信息失败");
                        });
    }

    /**
     * Runs the steps every successful login shares, in order: preferences, toast, refresh event,
     * navigation, reward, login event, then finishing the given activity.
     */
    public void loginSuccess(Activity activity, String loginType, String message, boolean isReward, @Nullable Bundle extraBundle) {
        int indexFragPos = -1;
        String ROUTER_TARGET_PATH = "";
        // Null extras leave the tab at -1 and the path empty, so the login ends with
        // VerifyLoginEvent.
        if (extraBundle != null) {
            indexFragPos = extraBundle.getInt("index_frag_pos", -1);
            ROUTER_TARGET_PATH = extraBundle.getString("aRouter_target_path", "");
        }
        Log.d("loginManager", "===" + indexFragPos);
        SpManager.setIsLogined(true);
        SpManager.setAuthorization(false);
        SpManager.setLoginMode(loginType);
        if (!TextUtils.isEmpty(message)) {
            PromptManager.toastInfo(message);
        }
        EventBus.getDefault().post(new RefreshEvent());
        // A non-empty router path takes precedence over the tab; all extras are forwarded to the
        // target, then VerifyLoginEvent closes the login screens.
        if (!TextUtils.isEmpty(ROUTER_TARGET_PATH)) {
            ARouter.getInstance()
                    .build(ROUTER_TARGET_PATH)
                    .with(extraBundle)
                    .navigation();
            EventBus.getDefault().post(new VerifyLoginEvent());
        } else {
            if (indexFragPos == -1) {
                EventBus.getDefault().post(new VerifyLoginEvent());
            } else {
                // In this branch no VerifyLoginEvent is posted; the nav screen opens and the given
                // activity is finished at the end.
                NavActivity.start(activity, indexFragPos);
            }
        }
        // WeChat logins ("2") always request the "comer" reward; the password login in
        // LoginFragment passes false, so it gets none.
        if (isReward || "2".equals(loginType)) {
            RewardActivity.getRewards(activity, "comer", null);
        }
        // Posted with the no-argument constructor, unlike the LoginEvent(false) sent when login is
        // abandoned.
        EventBus.getDefault().post(new LoginEvent());
        SpManager.putInt("nav_tab_index", -1);
        // The passed activity is finished last, after all navigation has been started.
        activity.finish();
    }
}
