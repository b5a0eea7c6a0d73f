/*
 * Base screen for activities: onCreate inflates the subclass layout, locks portrait, starts the
 * immersive status bar, binds views and runs the subclass hooks before it registers for network
 * events. A NetChangedReceiver and an EventBus subscription share one overlay banner at the top of
 * the window, which is added when connectivity is lost and removed when it returns. onDestroy
 * releases the binder, EventBus registration, overlay, status bar and receiver, and closes any
 * prompt or loading dialog. Back presses pop the fragment back stack before they finish the
 * activity, and picture-selector results are re-sent on EventBus.
 */
package com.obvinia.eweishop.module.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.receiver.net.NetChangedReceiver;
import com.obvinia.eweishop.receiver.net.NetworkChangeEvent;
import com.obvinia.eweishop.utils.PromptManager;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import solid.ren.skinlibrary.base.SkinBaseActivity;

public abstract class BaseActivity extends SkinBaseActivity {
    private Unbinder mBinder;
    private NetChangedReceiver mNetChangeReceiver;
    protected EventBus eventBus;
    protected ImmersionBar mImmersionBar;
    /**
     * Nothing in this class changes this flag, so the banner logic in handleNetworkView always
     * runs here.
     */
    private boolean isCheckNetwork = true;
    private View mNoNetView;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mNoNetViewLayoutParams;
    protected Context mContext;

    protected abstract int attachLayoutId();

    protected abstract void initData() throws NullPointerException;

    protected abstract void initView();

    protected void initView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the window background leaves the layout itself to paint the whole screen.
        getWindow().setBackgroundDrawable(null);
        mContext = this;
        int layoutResID = attachLayoutId();
        // A layout id of 0 or less skips setContentView, so the subclass can set its content
        // itself.
        if (layoutResID > 0) {
            setContentView(layoutResID);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
        // Binding must follow setContentView so ButterKnife finds the inflated views before
        // initView uses them.
        mBinder = ButterKnife.bind(this);
        // Both initView variants run, the no-argument one first, and initData runs after them, so
        // it can rely on bound views.
        initView();
        initView(savedInstanceState);
        initData();
        initNetwork();
        // EventBus throws if an object with no @Subscribe method registers, or if it registers
        // twice; onNetworkChangedEvent covers the first case and the isRegistered check covers the
        // second.
        eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(this))
            eventBus.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Connectivity is checked again on each resume, including the first one after onCreate, so
        // the banner matches the current state even when no broadcast arrived.
        handleNetworkView(NetworkUtils.isConnected());
    }

    private void initNetwork() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("android.net.wifi.STATE_CHANGE");//wifi连接上与否
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");// wifi打开与否
        // 完成配置
        mNetChangeReceiver = new NetChangedReceiver();
        // The receiver stays registered until onDestroy, and the banner view is built here so it
        // exists before onResume first calls handleNetworkView.
        registerReceiver(mNetChangeReceiver, filter);
        initNoNetWorkView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A loading dialog is closed whenever the screen stops, so it does not outlive the visible
        // activity.
        PromptManager.closeLoadingDialog();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mBinder != null) {
            mBinder.unbind();
        }
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        // A null parent means the banner is not attached, and removeView on an unattached view
        // would throw.
        if (mNoNetView != null && mNoNetView.getParent() != null) {
            mWindowManager.removeView(mNoNetView);
        }
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }

        // Nulling the field stops a second pass from unregistering the receiver again, which would
        // throw.
        if (mNetChangeReceiver != null) {
            unregisterReceiver(mNetChangeReceiver);
            mNetChangeReceiver = null;
        }
        PromptManager.closePromptDialog();
        PromptManager.closeLoadingDialog();
    }

    /**
     * 全局提示没网络
     */
    private void initNoNetWorkView() {
        mNoNetView = getLayoutInflater().inflate(R.layout.view_no_network, null);
        TextView tvNoNet = mNoNetView.findViewById(R.id.tv_no_net);
        tvNoNet.setOnClickListener(view -> NetworkUtils.openWirelessSettings());
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // A TYPE_APPLICATION window at full width and content height; FLAG_NOT_TOUCH_MODAL lets
        // touches outside the banner reach the activity, and FLAG_NOT_FOCUSABLE keeps focus and
        // key input with the activity.
        mNoNetViewLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        mNoNetViewLayoutParams.gravity = Gravity.TOP;
        mNoNetViewLayoutParams.x = 0;
        // Gravity TOP with y set to comm_title_height places the banner just below the title bar
        // instead of over it.
        mNoNetViewLayoutParams.y = (int) (getResources().getDimension(R.dimen.comm_title_height));
    }

    /**
     * Delivered on the main thread because window views may only be added and removed on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangedEvent(NetworkChangeEvent event) {
        handleNetworkView(event.isHasNetwork());
    }

    private void handleNetworkView(boolean isConnected) {
        if (isCheckNetwork()) {
            if (isConnected) {
                // The parent checks make repeated events harmless: the banner is removed only when
                // attached and added only when detached, since adding an attached view throws.
                if (mNoNetView != null && mNoNetView.getParent() != null) {
                    mWindowManager.removeView(mNoNetView);
                }
            } else {
                if (mNoNetView.getParent() == null) {
                    mWindowManager.addView(mNoNetView, mNoNetViewLayoutParams);
                }
            }
        }
    }

    private boolean isCheckNetwork() {
        return isCheckNetwork;
    }



    public void setKeyboardEnable() {
        if (mImmersionBar != null) {
            // Restarts the immersion bar with keyboard handling in adjust-pan mode, so the focused
            // input is panned into view above the soft keyboard.
            mImmersionBar.keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN).init();
        }
    }

    @Override
    public void onBackPressed() {
        // While fragments are on the back stack, back pops the top one; only an empty stack
        // finishes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            FragmentUtils.pop(getSupportFragmentManager());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard on pause so it does not stay open after the screen leaves.
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a CHOOSE_REQUEST selection is posted on the default
        // EventBus as the list itself, and null or empty selections are not posted.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //图片选择结果回调
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        EventBus.getDefault().post(selectList);
                    }
                    break;
            }
        }
    }
}
