/*
 * Static helper for user feedback that shows and closes toasts, a loading spinner, a snackbar
 * progress row, prompt dialogs, shop-closed and already-registered dialogs, custom-view dialogs
 * and permission dialogs. Each dialog kind lives in its own static field, so a show call and its
 * matching close call meet through that field. For some kinds, a dismiss listener also resets the
 * field to null. All toasts share one field, so each new toast cancels the one before it. The
 * loading spinner picks its image from the shop settings stored through SpManager.
 */
package com.obvinia.eweishop.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SnackbarUtils;
import com.bumptech.glide.Glide;
import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.InitApp;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.ShopSetBean;
import com.obvinia.eweishop.bean.me.MobileInfoBean;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;
import java.util.List;

public class PromptManager {

    /**
     * Holds the last toast shown by any toast method, so the next call can cancel it and messages
     * never stack up.
     */
    private static Toast mToasty;

    /**
     * Prompt dialog from showPromptDialog; its dismiss listener sets it back to null.
     */
    private static MaterialDialog mMaterialDialog;
    /**
     * Shared by both loading-dialog methods, so closeLoadingDialog closes whichever one is up.
     */
    private static AlertDialog mDialog;
    /**
     * Shared by showNoFuncDialog and showCustomViewDialog, so closeCustomViewDialog and
     * isCustomViewDialogShow act on whichever of them ran last.
     */
    private static MaterialDialog mCustomDialog;

    private static MaterialDialog mShopCloseDialog;
    private static MaterialDialog mRegisterRepeatDialog;

    /**
     * Unlike showLoadingDialog, this dismisses a loading dialog that is already showing and
     * replaces it, so the new tip text always appears.
     */
    public static void showContentLoadingDialog(Activity context, String txt) {
        WeakReference<Activity> weakActivity = getWeakActivity(context);
        View view = LayoutInflater.from(weakActivity.get()).inflate(R.layout.view_loading_progress, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(weakActivity.get(), R.style.ProgressDialog).setView(view);

        // An empty or null tip leaves tv_tip in its layout-defined state, so only the spinner is
        // shown.
        if (!TextUtils.isEmpty(txt)) {
            TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
            tv_tip.setVisibility(View.VISIBLE);
            tv_tip.setText(txt);
        }

        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
        mDialog = builder.create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    @NonNull
    private static WeakReference<Activity> getWeakActivity(Activity context) {
        return new WeakReference<>(context);
    }

    /**
     * 显示loading对话框
     */
    public static void showLoadingDialog(Activity context) {
        WeakReference<Activity> weakActivity = getWeakActivity(context);

        View view = LayoutInflater.from(weakActivity.get()).inflate(R.layout.loading, null);
        ImageView loadingCircle = (ImageView) view.findViewById(R.id.loading_circle);

        // loading_icon takes one of three forms: a "style_N" key for a bundled image, "default",
        // or an index into customized_loading_icon_list.
        String loading_icon = SpManager.getShopSet().data.site.loading_icon;
        List<String> customized_loading_icon_list = SpManager.getShopSet().data.site.customized_loading_icon_list;

        if (loading_icon.contains("style")){
            int loadingRes = -1;
            // The key is mapped first to 0-2 and then to a mipmap. For example, "style_2" becomes
            // 1 and then R.mipmap.loading_3. Any other value containing "style" falls to -1 and
            // then to 0 in the second switch.
            switch (loading_icon){
                case "style_1":
                    loadingRes = 0;
                    break;
                case "style_2":
                    loadingRes = 1;
                    break;
                case "style_3":
                    loadingRes = 2;
                    break;
            }
            switch (loadingRes){
                case 0:
                    loadingRes = R.mipmap.loading_2;
                    break;
                case 1:
                    loadingRes = R.mipmap.loading_3;
                    break;
                case 2:
                    loadingRes = R.mipmap.loading_4;
                    break;
                default:
                    loadingRes = 0;
                    break;
            }
            Glide.with(weakActivity.get()).load(loadingRes).into(loadingCircle);
        }else if("default".equals(loading_icon)){
            Glide.with(weakActivity.get()).load(R.mipmap.loading_1).into(loadingCircle);
        }else {
            // a numeric value selects one of the shop's custom loading icons
            String loadingIcon = customized_loading_icon_list.get(Integer.parseInt(loading_icon));
            LogUtils.i(loadingIcon);
            Glide.with(weakActivity.get()).load(loadingIcon).into(loadingCircle);
        }

        AlertDialog.Builder builder = new AlertDialog
                .Builder(weakActivity.get(), R.style.ProgressDialog).setView(view);
        // If a loading dialog is already showing, it is kept and the dialog just built is
        // discarded, so repeated calls do not stack spinners.
        if (mDialog == null || !mDialog.isShowing()) {
            mDialog = builder.create();
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();

            mDialog.setOnDismissListener(dialog -> {});
        }
    }

    public static void closeLoadingDialog() {
        // The field is cleared only when the dialog was still showing. A dialog that was dismissed
        // another way keeps its reference, but isShowing() is then false, so the next show call
        // still builds a fresh one.
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * 显示loading进度框
     */
    public static void showLoadingSnackBar(Activity context, View rootView, String txt) {
        // Shows an indefinite snackbar under rootView and puts a horizontal loading row with the
        // given tip into it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_loading_horizontal, null);
        TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        tv_tip.setText(txt);

        // A duration of -2 matches Snackbar's indefinite length, so the snackbar stays until it is
        // dismissed elsewhere.
        SnackbarUtils.with(rootView).setDuration(-2).show();
        // addView puts the row into the snackbar that show() just created, so it has to come after
        // show().
        SnackbarUtils.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Every toast overload cancels the previous toast before building the new one from the
     * application context, which keeps toasts working without an Activity.
     */
    public static void toastError(String text, int duration, boolean isDefaultIcon) {
        if (null != mToasty) mToasty.cancel();
        mToasty = Toasty.error(InitApp.AppContext, text, duration, isDefaultIcon);
        mToasty.show();
    }

    public static void toastError(String text, boolean isDefaultIcon) {
        if (null != mToasty) mToasty.cancel();
        mToasty = Toasty.error(InitApp.AppContext, text, Toast.LENGTH_SHORT, isDefaultIcon);
        mToasty.show();
    }

    public static void toastError(String text, int duration) {
        if (null != mToasty) mToasty.cancel();
        mToasty = Toasty.error(InitApp.AppContext, text, duration, true);
        mToasty.show();
    }

    public static void toastError(String text) {
        if (null != mToasty) mToasty.cancel();
        mToasty = Toasty.error(InitApp.AppContext, text, Toast.LENGTH_SHORT, true);
        mToasty.show();
    }

    public static void toastWarn(String text, int duration, boolean isDefaultIcon) {
        if (null != mToasty) mToasty.cancel();
        mToasty = Toasty.warning(InitApp.AppContext, text, duration, isDefaultIcon);
        mToasty.show();
    }

    /**
     * This overload defaults to LENGTH_LONG, while toastWarn(String) defaults to LENGTH_SHORT.
     */
    public static void toastWarn(String text, boolean isDefaultIcon) {
        if (null != mToasty) mToasty.cancel();
        mToasty = Toasty.warning(InitApp.AppContext, text, Toast.LENGTH_LONG, isDefaultIcon);
        mToasty.show();
    }

    public static void toastWarn(String text, int duration) {
        if (null != mToasty) mToasty.cancel();
        mToasty = Toasty.warning(InitApp.AppContext, text, duration, true);
        mToasty.show();
    }

    public static void toastWarn(String text) {
        if (null != mToasty) mToasty.cancel();
        mToasty = Toasty.warning(InitApp.AppContext, text, Toast.LENGTH_SHORT, true);
        mToasty.show();
    }

    public static void toastInfo(String text, int duration, boolean isDefaultIcon) {
        if (null != mToasty) mToasty.cancel();
        mToasty = Toasty.info(InitApp.AppContext, text, duration, isDefaultIcon);
        mToasty.show();
    }

    public static void toastInfo(String text, boolean isDefaultIcon) {
        if (null != mToasty) mToasty.cancel();
        mToasty = Toasty.info(InitApp.AppContext, text, Toast.LENGTH_SHORT, isDefaultIcon);
        mToasty.show();
    }

    public static void toastInfo(String text, int duration) {
        if (null != mToasty) mToasty.cancel();
        mToasty = Toasty.info(InitApp.AppContext, text, duration, true);
        mToasty.show();
    }

    public static void toastInfo(String text) {
        if (null != mToasty) mToasty.cancel();
        mToasty = Toasty.info(InitApp.AppContext, text, Toast.LENGTH_SHORT, true);
        mToasty.show();
    }

    /**
     * A plain toast with no icon that always uses LENGTH_LONG.
     */
    public static void toastNormal(String text) {
        if (null != mToasty) mToasty.cancel();
        mToasty = Toasty.normal(InitApp.AppContext, text, Toast.LENGTH_LONG);
        mToasty.show();
    }

    /**
     * 显示公用对话框
     */
    public static void showPromptDialog(Context context,
                                        String title,
                                        @NonNull String content,
                                        String positiveText,
                                        String negativeText,
                                        String neutralText,
                                        final MaterialDialog.SingleButtonCallback onAnyCallback) {
        // A null or empty title, positive or negative text falls back to the built-in Chinese
        // defaults, so the dialog always has a title and two buttons. onAny sends every button
        // press to the same callback, which tells buttons apart by DialogAction.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(MyStringUtils.isTextNull(title) ? "温馨提示" : title)
                .content(content)
                .positiveText(MyStringUtils.isTextNull(positiveText) ? "确定" : positiveText)
                .negativeText(MyStringUtils.isTextNull(negativeText) ? "取消" : negativeText)
                .onAny(onAnyCallback);
        // The neutral button is added only when text is given, so by default the dialog has two
        // buttons.
        if (!MyStringUtils.isTextNull(neutralText)) builder.neutralText(neutralText);
        mMaterialDialog = builder.build();
        // Clearing the field on dismiss means closePromptDialog does nothing once the user has
        // closed the dialog.
        mMaterialDialog.setOnDismissListener(dialogInterface -> mMaterialDialog = null);
        mMaterialDialog.show();
    }

    /**
     * 显示公用对话框
     */
    public static void showPromptDialog(Context context,
                                        String content,
                                        final MaterialDialog.SingleButtonCallback onAnyCallback) {
        // Passes null for every optional text, so the defaults in the full overload apply.
        showPromptDialog(context, null, content,
                null, null, null, onAnyCallback);
    }

    public static void closePromptDialog() {
        if (null != mMaterialDialog && mMaterialDialog.isShowing()) {
            mMaterialDialog.dismiss();
            mMaterialDialog = null;
        }
    }

    public static void showShopCloseDialog(Context context, String opentime, String closetime, String shopclose){
        // While a shop-closed dialog is showing, later calls return at once, so only one is ever
        // visible.
        if(null != mShopCloseDialog && mShopCloseDialog.isShowing()){
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_shop_close, null);
        mShopCloseDialog = new MaterialDialog.Builder(context)
                .customView(view, false)
                .build();
        // The transparent window background lets the rounded shape of the custom layout show
        // instead of the dialog's default frame.
        if(null != mShopCloseDialog.getWindow()){
            mShopCloseDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Neither an outside touch nor the back key closes this dialog. Only iv_close or
        // closeShopCloseDialog can close it.
        mShopCloseDialog.setCanceledOnTouchOutside(false);
        mShopCloseDialog.setCancelable(false); // 用户按“返回”键的时候是否消失,一般都设置为false。
        View iv_close = view.findViewById(R.id.iv_close); // 关闭按钮
        iv_close.setOnClickListener(v -> {
            mShopCloseDialog.dismiss();
        });
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time); // 营业时间
        TextView tv_shopclose = (TextView) view.findViewById(R.id.tv_shopclose); // 暂停营业说明
        tv_shopclose.setText(shopclose);
        // The hours line is set only when both times are present. For example, "09:00" and "21:00"
        // give "营业时间: 09:00-21:00". Otherwise tv_time keeps its layout text.
        if(!MyStringUtils.isTextNull(opentime) && !MyStringUtils.isTextNull(closetime)) tv_time.setText(String.format("营业时间: %s-%s", opentime, closetime));
        mShopCloseDialog.setOnDismissListener(dialog -> {
            mShopCloseDialog = null;
        });
        mShopCloseDialog.show();
    }

    public static void closeShopCloseDialog() {
        if (null != mShopCloseDialog && mShopCloseDialog.isShowing()) {
            mShopCloseDialog.dismiss();
            mShopCloseDialog = null;
        }
    }

    public static void showRegisterRepeatDialog(Activity context, MobileInfoBean mobileInfoBean, String mobile, int logintype,
                                                View.OnClickListener clickListener){
        // Ignores the call while a dialog of this kind is already showing.
        if(null != mRegisterRepeatDialog && mRegisterRepeatDialog.isShowing()){
            return;
        }
        // Hides the soft keyboard first, so it does not cover the dialog raised from the login or
        // register form.
        UIUtils.hideKeyboard(context);
        ShopSetBean shopSet = SpManager.getShopSet();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_register_repeat, null);
        mRegisterRepeatDialog = new MaterialDialog.Builder(context)
                .customView(view, false)
                .build();
        if(null != mRegisterRepeatDialog.getWindow()){
            mRegisterRepeatDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        CircleImageView iv_avatar = (CircleImageView) view.findViewById(R.id.iv_avatar); // 头像
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name); // 名称
        TextView tv_prompt = (TextView) view.findViewById(R.id.tv_prompt); // 提示语
        TextView tv_login = (TextView) view.findViewById(R.id.tv_login); // 登录
        // The default avatar is used both while loading and when the avatar fails to load.
        ImageLoader.getInstance().load(mobileInfoBean.avatar)
                .placeholder(R.mipmap.avatar_default)
                .error(R.mipmap.avatar_default)
                .context(context)
                .into(iv_avatar);
        tv_name.setText(mobileInfoBean.nick_name);
        // With no stored shop settings, the shop part is empty and the text reads "手机号X已注册". With
        // settings, it reads "手机号X已在<shop name>注册".
        tv_prompt.setText(String.format("手机号%s已%s注册",
                mobile, null == shopSet ? "" : "在" + shopSet.data.shop.name));
        // The caller's listener does not close the dialog. The caller can use
        // closeRegisterRepeatDialog for that.
        tv_login.setOnClickListener(clickListener);
        mRegisterRepeatDialog.setOnDismissListener(dialog -> {
            mRegisterRepeatDialog = null;
        });
        mRegisterRepeatDialog.show();
    }

    public static void closeRegisterRepeatDialog() {
        if (null != mRegisterRepeatDialog && mRegisterRepeatDialog.isShowing()) {
            mRegisterRepeatDialog.dismiss();
            mRegisterRepeatDialog = null;
        }
    }

    /**
     * 显示“该功能暂不可用”的自定义对话框
     */
    public static void showNoFuncDialog(Context context) {
        // No dismiss listener is set here, so after the button closes the dialog mCustomDialog
        // still points to it, but isCustomViewDialogShow then returns false.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_unavailable, null);
        mCustomDialog = new MaterialDialog.Builder(context)
                .customView(view, false)
                .build();
        if(null != mCustomDialog.getWindow()){
            mCustomDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        mCustomDialog.show();

        View tv_button = view.findViewById(R.id.tv_unavailable_close);
        // The button dismisses the dialog built by this call.
        final MaterialDialog noFuncDialog = mCustomDialog;
        tv_button.setOnClickListener(v -> noFuncDialog.dismiss());
    }

    // 显示自定义view的对话框
    public static void showCustomViewDialog(Activity context, View view) {
        WeakReference<Activity> weakActivity = getWeakActivity(context);
        // The caller's view becomes the dialog content as-is, without scrolling. Any previous
        // dialog held in mCustomDialog is replaced but not dismissed here.
        mCustomDialog = new MaterialDialog.Builder(weakActivity.get())
                .customView(view, false)
                .build();
        if (mCustomDialog.getWindow() != null) {
            mCustomDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        mCustomDialog.show();
    }

    // 关闭自定义view的对话框
    public static void closeCustomViewDialog() {
        if (null != mCustomDialog && mCustomDialog.isShowing()) {
            mCustomDialog.dismiss();
            mCustomDialog = null;
        }
    }

    /**
     * May return null before any custom dialog is shown or after closeCustomViewDialog.
     */
    public static MaterialDialog getCustomViewDialog(){return mCustomDialog;}
    public static boolean isCustomViewDialogShow(){
        return null != mCustomDialog && mCustomDialog.isShowing();
    }

    public static void showRationaleDialog(final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        // Shows the dialog on whatever Activity is on top. If none is, the request gets no answer
        // from this method.
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) return;
        new AlertDialog.Builder(topActivity)
                .setTitle("申请权限")
                .setMessage("您已经拒绝我们申请授权，请同意授权，否则功能不能正常使用!")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK asks PermissionUtils to request the permission again. Cancel passes
                        // false so the request ends. The dialog cannot be cancelled, so one of the
                        // two answers is always given.
                        shouldRequest.again(true);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shouldRequest.again(false);
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    public static void showOpenAppSettingDialog() {
        // Used when a permission was denied for good. It offers to open the app's system settings
        // page.
        Activity topActivity = ActivityUtils.getTopActivity();
        if(topActivity == null) return;
        new AlertDialog.Builder(topActivity)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage("我们需要一些您拒绝的权限或系统未能应用失败，请您手动设置到页面授权，" +
                        "否则这个函数不能正常使用!")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's details page in system settings, where the user can
                        // grant the permission by hand.
                        PermissionUtils.launchAppDetailsSettings();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }
}
