/*
 * Checks the server for a newer app build and offers it to the user. checkUpload subscribes to
 * NavServiceApi.checkUpDate and passes the returned data to handleUpdate. handleUpdate parses the
 * server's latest version as an integer, compares it with the installed version code and shows a
 * dialog only when the server's value is higher. The positive button starts MyDownloadService with
 * the APK URL, and the negative button stores UPDATE_HINT_NOT as true in SpManager.
 */
package com.obvinia.eweishop.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.AppUtils;
import com.obvinia.eweishop.api.nav.NavServiceApi;
import com.obvinia.eweishop.bean.VersionUpDateBean;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.utils.download.MyDownloadService;

public class UploadUtils {

    public static void checkUpload(final Context context) {

        NavServiceApi.checkUpDate().subscribe(new SimpleNetObserver<VersionUpDateBean>() {
            @Override
            public void onSuccess(VersionUpDateBean versionUpDateBeanResult) {
                VersionUpDateBean.DataBean data = versionUpDateBeanResult.getData();
                handleUpdate(context, data);
            }
        });
    }

    private static void handleUpdate(final Context context, final VersionUpDateBean.DataBean data) {
        String latest_version = data.getLatest_version();
        // latest_version must hold a plain integer version code such as "105", since it is
        // compared directly against the installed app's version code.
        int latestCode = MyStringUtils.str2Int(latest_version);
        int versionCode = AppUtils.getAppVersionCode();
        if (versionCode < latestCode) {
            PromptManager.showPromptDialog(context, "更新提示", "检测到新版本，是否需要更新?", "更新", "不再提示", "", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    if (which == DialogAction.POSITIVE) {
                        PromptManager.toastInfo("正在下载...");
                        String apk_url = data.getApk_url();
                        // An empty URL still shows the downloading toast, but no download service
                        // is started.
                        if (!TextUtils.isEmpty(apk_url)) {
                            MyDownloadService.startService(context, apk_url);
                        }

                    } else if (which == DialogAction.NEGATIVE) {
                        SpManager.putBoolean(SpManager.UPDATE_HINT_NOT, true);
                    }
                }
            });
        }

    }
}
