/*
 * Launch activity that seeds the emoji preference store and shows the splash fragment in a
 * container layout, unless it was started again as a duplicate launcher entry. Screen-size
 * adaptation is switched off through the marker interface, and the window background is released
 * on destroy.
 */
package com.obvinia.eweishop.module.splash;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.jiguang.imui.chatinput.emoji.DefEmoticons;
import cn.jiguang.imui.chatinput.emoji.EmojiBean;

import com.obvinia.eweishop.R;

import java.util.Map;

import me.jessyan.autosize.internal.CancelAdapt;

import solid.ren.skinlibrary.base.SkinBaseActivity;

/**
 * 启动页
 */

public class SplashActivity extends SkinBaseActivity implements CancelAdapt {
   @Override
   protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // When the task already has other activities and the launcher starts this one again,
      // finishing at once returns the user to the running app instead of restarting it.
      if (!isTaskRoot()) {
         Intent intent = getIntent();
         String action = intent.getAction();
         boolean isIntentOk = intent.hasCategory("android.intent.category.LAUNCHER")
            && "android.intent.action.MAIN".equals(action);
         if (isIntentOk) {
            finish();
            return;
         }
      }

      initEmoji();
      setContentView(R.layout.container);
      getSupportFragmentManager().beginTransaction().replace(R.id.container, SplashFragment.newInstance()).commit();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      getWindow().setBackgroundDrawable(null);
   }

   private void initEmoji() {
      SharedPreferences sp = getSharedPreferences("emoji", MODE_PRIVATE);
      Map<String, ?> all = sp.getAll();
      // The emoji map is written only while the store is empty, keyed by emoji text with the icon
      // resource id as the value.
      if (all == null || all.size() <= 0) {
         SharedPreferences.Editor edit = sp.edit();
         EmojiBean[] emos = DefEmoticons.sEmojiArray;
         for (EmojiBean bean : emos) {
            edit.putInt(bean.emoji, bean.icon);
         }
         edit.apply();
      }
   }

}
