/*
 * Hosts ChangePwdFragment. start passes a boolean under the key "password", and initView reads it
 * back, using false when it is absent, then places the fragment in the container layout with the
 * same flag.
 */
package com.obvinia.eweishop.module.account.info;

import android.content.Context;
import android.content.Intent;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseActivity;

public class ChangePwdActivity extends BaseActivity {
  public static void start(Context context, boolean isSetPassword) {
    Intent intent = new Intent(context, ChangePwdActivity.class);
    intent.putExtra("password", isSetPassword);
    context.startActivity(intent);
  }

  @Override
  protected void initView() {
    boolean password = false;
    if (getIntent() != null) {
      password = getIntent().getBooleanExtra("password", false);
    }
    // Using replace rather than add means a repeated initView still leaves exactly one fragment in
    // the container.
    getSupportFragmentManager().beginTransaction().replace(R.id.container, ChangePwdFragment.newInstance(password)).commit();
  }

  @Override
  protected int attachLayoutId() {
    return R.layout.container;
  }

  @Override
  protected void initData() throws NullPointerException {
  }
}
