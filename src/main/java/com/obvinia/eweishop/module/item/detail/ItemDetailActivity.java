/*
 * Hosts the item detail screen. The static starters put the item id and optional flags into the
 * launch intent, and initView reads them back to build an ItemDetailFragment inside the container
 * layout. Each new instance registers with the application object, which limits how many detail
 * screens stay open. Back presses and pauses also go to the Jzvd video player.
 */
package com.obvinia.eweishop.module.item.detail;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.transition.Fade;

import cn.jzvd.Jzvd;

import com.obvinia.eweishop.InitApp;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

/**
 * 商品详情
 */

public class ItemDetailActivity extends BaseActivity {

  /**
   * 跳转详情
   *
   * @param context
   * @param itemId
   */
  public static void start(Context context, String itemId, boolean... anim) {
    Intent intent = new Intent(context, ItemDetailActivity.class);
    intent.putExtra("item_id", itemId);
    // The varargs flag is optional. A shared scene transition is used only when its first value is
    // true, and that path casts the context to Activity.
    if (anim != null && anim.length>0 && anim[0]){
      intent.putExtra("anim",anim[0]);
      context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) context).toBundle());
      return;
    }
    context.startActivity(intent);
  }

  public static void startActivityGoods(Context context, String goodsId,String groupactid, boolean isSeckill) {
    Intent intent = new Intent(context, ItemDetailActivity.class);
    intent.putExtra("item_id", goodsId);
    intent.putExtra("is_seckill", isSeckill);
    intent.putExtra("item_group_activity_id", groupactid);
    context.startActivity(intent);
  }

  @Override
  protected int attachLayoutId() {
    return R.layout.container;
  }

  @Override
  protected void initData() throws NullPointerException {

  }

  @Override
  protected void initView() {
    Intent intent = getIntent();
    boolean anim = intent.getBooleanExtra("anim", false);
    // start sets the "anim" extra only when animation was requested, so a plain launch skips both
    // 500 ms fades.
    if (anim) {
      getWindow().setEnterTransition(new Fade().setDuration(500));
      getWindow().setExitTransition(new Fade().setDuration(500));
    }
    String groupactid = intent.getStringExtra("item_group_activity_id");
    String goodsId = intent.getStringExtra("item_id");

    // Registration happens before the fragment is added. When the count of tracked detail screens
    // goes above 3, for example when a fourth one opens, the app removes and finishes one of the
    // tracked instances.
    handleItemDetailActivityNums();
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.container, ItemDetailFragment.newInstance(goodsId,groupactid,intent.getBooleanExtra("is_seckill",false)))
        .commit();
  }

  /**
   * 管理activity数目，最多保证3个详情页activity实例
   */
  private void handleItemDetailActivityNums() {

    InitApp app = (InitApp) InitApp.AppContext;
    app.addItemActivity(this);
    if (app.getItemActivityCount() > 3) {
      app.removeItemActivityAndFinish();
    }
  }

  @Override
  public void onBackPressed() {
    ((InitApp) InitApp.AppContext).removeItemActivity();
    // A true result means the player handled the press itself, so the Activity is not closed.
    if (Jzvd.backPress()) {
      return;
    }

    super.onBackPressed();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Releasing all videos when the screen is paused stops any playback left running in the
    // background.
    Jzvd.releaseAllVideos();
  }

}
