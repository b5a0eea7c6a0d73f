/*
 * Activity that receives a URI in its launching intent and hands it to ARouter to open the
 * matching route. When the login interceptor blocks the route, the activity reuses
 * LoginNavigationCallbackImpl. That callback sends the user to a login page with the original
 * target stored, and the activity then closes itself.
 */
package com.obvinia.eweishop.arouter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;

public class ArouterUrlReceiverActivity extends AppCompatActivity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // getData() is the URI the activity was started with; it is passed unchanged to
        // ARouter.build.
        Uri uri = intent.getData();
        // finish() is called when the route arrives, is lost or is interrupted (after the login
        // redirect), so this activity does not stay on screen.
        ARouter.getInstance()
                .build(uri)
                .navigation(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        finish();
                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        finish();
                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {
                        // LoginNavigationCallbackImpl keeps no fields, so a new instance for each
                        // interrupt is enough.
                        new LoginNavigationCallbackImpl().onInterrupt(postcard);
                        finish();
                    }
                });
    }
}
