package com.blankj.utilcode.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for AndroidUtilCode's PermissionUtils (not served in an android.support form): only the members this app calls.
 * Permission groups (Manifest.permission_group.*) stand for their members that the manifest declares.
 * The request goes through a headless support Fragment in the top activity.
 */
public final class PermissionUtils {

    private static final String FRAGMENT_TAG = "PermissionUtils";

    private final List<String> permissions;
    private OnRationaleListener rationaleListener;
    private FullCallback callback;

    private PermissionUtils(String... permissions) {
        this.permissions = expand(permissions);
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public static boolean isGranted(String... permissions) {
        for (String permission : expand(permissions)) {
            if (!isGranted(permission)) return false;
        }
        return true;
    }

    /** Opens the system settings page of this app. */
    public static void launchAppDetailsSettings() {
        Context app = Utils.getApp();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + app.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }

    public PermissionUtils rationale(OnRationaleListener listener) {
        this.rationaleListener = listener;
        return this;
    }

    public PermissionUtils callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        List<String> denied = denied();
        if (denied.isEmpty()) {
            finish();
            return;
        }
        final Activity activity = ActivityUtils.getTopActivity();
        // With no top activity, or with one that is not a FragmentActivity, this stub asks for
        // nothing and hands the current grants to the callback. AndroidUtilCode instead starts its
        // own activity for the request, so it can ask from any screen.
        if (!(activity instanceof FragmentActivity)) {
            finish();
            return;
        }
        if (rationaleListener != null) {
            for (String permission : denied) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    // Asked and refused before: the app explains first and decides whether to ask again.
                    rationaleListener.rationale(new OnRationaleListener.ShouldRequest() {
                        @Override
                        public void again(boolean again) {
                            if (again) requestThrough((FragmentActivity) activity);
                            else finish();
                        }
                    });
                    return;
                }
            }
        }
        requestThrough((FragmentActivity) activity);
    }

    private void requestThrough(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        PermissionFragment fragment = new PermissionFragment();
        fragment.request = this;
        // Asked once the fragment is attached: the caller may be inside a fragment transaction of its own.
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** Reports the current grants to the callback. */
    private void finish() {
        if (callback == null) return;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> deniedForever = new ArrayList<>();
        Activity activity = ActivityUtils.getTopActivity();
        for (String permission : permissions) {
            if (isGranted(permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                if (activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    deniedForever.add(permission);
                }
            }
        }
        if (denied.isEmpty()) callback.onGranted(granted);
        else callback.onDenied(deniedForever, denied);
    }

    private List<String> denied() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) denied.add(permission);
        }
        return denied;
    }

    private static boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(Utils.getApp(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Replaces each group by its members that the manifest declares (all members when it declares none). */
    private static List<String> expand(String... permissions) {
        Set<String> result = new LinkedHashSet<>();
        List<String> declared = declaredPermissions();
        // This stub keeps a plain permission name as given. For a group whose members the manifest
        // declares none of, it keeps every member. AndroidUtilCode keeps only the names the
        // manifest declares and drops the rest.
        for (String permission : permissions) {
            List<String> members = groupMembers(permission);
            if (members == null) {
                result.add(permission);
                continue;
            }
            List<String> inManifest = new ArrayList<>(members);
            inManifest.retainAll(declared);
            result.addAll(inManifest.isEmpty() ? members : inManifest);
        }
        return new ArrayList<>(result);
    }

    private static List<String> declaredPermissions() {
        Context app = Utils.getApp();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) return Arrays.asList(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return Collections.emptyList();
    }

    private static List<String> groupMembers(String group) {
        switch (group) {
            case Manifest.permission_group.STORAGE:
                return Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            case Manifest.permission_group.PHONE:
                return Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
                        Manifest.permission.ADD_VOICEMAIL, Manifest.permission.USE_SIP,
                        Manifest.permission.PROCESS_OUTGOING_CALLS);
            case Manifest.permission_group.SMS:
                return Arrays.asList(Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS,
                        Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_WAP_PUSH,
                        Manifest.permission.RECEIVE_MMS);
            case Manifest.permission_group.CAMERA:
                return Collections.singletonList(Manifest.permission.CAMERA);
            case Manifest.permission_group.LOCATION:
                return Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            default:
                return null;
        }
    }

    public interface OnRationaleListener {

        void rationale(ShouldRequest shouldRequest);

        interface ShouldRequest {
            void again(boolean again);
        }
    }

    public interface FullCallback {

        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    /** Receives the system's answer, reports it and removes itself. */
    public static class PermissionFragment extends Fragment {

        PermissionUtils request;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request != null) {
                requestPermissions(request.denied().toArray(new String[0]), 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (request != null) request.finish();
            request = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
