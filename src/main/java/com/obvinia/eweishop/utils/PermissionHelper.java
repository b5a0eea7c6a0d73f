/*
 * Static wrappers each request one Android permission group through PermissionUtils. Overloads
 * take only a granted callback, or a denied callback as well. All of them funnel into the
 * three-argument request. It shows a rationale dialog when the library asks for one and calls the
 * granted listener when the request is granted. On denial it offers the app settings dialog if any
 * permission was denied forever, then calls the denied listener if one was given.
 */
package com.obvinia.eweishop.utils;

import android.Manifest;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;

import java.util.List;

public class PermissionHelper {

    public static void requestStorage(OnPermissionGrantedListener listener,OnPermissionDeniedListener denied) {
        request(listener,denied, Manifest.permission_group.STORAGE);
    }

    public static void requestStorage(OnPermissionGrantedListener listener) {
        request(listener, Manifest.permission_group.STORAGE);
    }

    public static void requestPhone(OnPermissionGrantedListener listener) {
        request(listener, Manifest.permission_group.PHONE);
    }

    public static void requestPhone(OnPermissionGrantedListener listener,OnPermissionDeniedListener denied) {
        request(listener,denied, Manifest.permission_group.PHONE);
    }

    public static void requestSms(OnPermissionGrantedListener listener) {
        request(listener, Manifest.permission_group.SMS);
    }

    public static void requestCamera(OnPermissionGrantedListener listener) {
        request(listener, Manifest.permission_group.CAMERA);
    }

    public static void requestLocation(OnPermissionGrantedListener listener,OnPermissionDeniedListener denied) {
        request(listener,denied, Manifest.permission_group.LOCATION);
    }

    private static void request(OnPermissionGrantedListener listener, String... permissions) {
        // With no denied listener, a denial still shows the settings dialog and logs, but notifies
        // no caller.
        request(listener,null, permissions);
    }

    private static void request(OnPermissionGrantedListener grantedListener,OnPermissionDeniedListener deniedListener, String... permissions) {
        // The library's ShouldRequest object is passed to the dialog, which decides whether the
        // request goes ahead.
        PermissionUtils.permission(permissions)
                .rationale(shouldRequest -> PromptManager.showRationaleDialog(shouldRequest))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        if (grantedListener != null) grantedListener.onPermissionGranted();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // Permissions denied forever can only be re-enabled from the app settings,
                        // hence the dialog. Plain denials go straight to the listener.
                        if (!permissionsDeniedForever.isEmpty()) {
                            PromptManager.showOpenAppSettingDialog();
                        }
                        // Runs whether or not the settings dialog was shown.
                        if(deniedListener!=null) deniedListener.onPermissionDenied();
                        LogUtils.d(permissionsDeniedForever, permissionsDenied);
                    }
                }).request();
    }


    public interface OnPermissionGrantedListener {
        void onPermissionGranted();
    }

    public interface OnPermissionDeniedListener {
        void onPermissionDenied();
    }
}
