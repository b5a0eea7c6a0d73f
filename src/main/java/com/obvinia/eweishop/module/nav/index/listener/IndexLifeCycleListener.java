package com.obvinia.eweishop.module.nav.index.listener;

/**
 * 首页装修渲染器跟随宿主 Activity 的生命周期（轮播、音频、WebView 的启停和释放）。
 */
public interface IndexLifeCycleListener {

    void onResume();

    void onPause();

    void onStop();

    void onDestory();
}
