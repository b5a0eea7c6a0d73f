/*
 * On each broadcast it reads the current connectivity and posts a NetworkChangeEvent on the
 * default EventBus. It posts only while the screen is unlocked; a change that arrives while the
 * screen is locked is dropped, not queued.
 */
package com.obvinia.eweishop.receiver.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

public class NetChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isHasNetwork = NetworkUtils.isConnected();
        NetworkChangeEvent simpleEvent = new NetworkChangeEvent(isHasNetwork);
        if (!ScreenUtils.isScreenLock()) {
            EventBus.getDefault().post(simpleEvent);
        }
    }
}
