/*
 * Provides a password form with two modes chosen by the "password" argument. When it is true, the
 * old, new and confirm fields show and the prompt hides; when it is false, only the new-password
 * field and the prompt show. On save, changePwd checks the inputs in order, warns with a toast and
 * stops at the first failure. Otherwise it sends the change and, on success, shows a toast, posts
 * a RefreshEvent on the default EventBus, hides loading and finishes mContext.
 */
package com.obvinia.eweishop.module.account.info;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.aop.singleclick.SingleClick;
import com.obvinia.eweishop.api.nav.member.AccountServiceApi;
import com.obvinia.eweishop.event.RefreshEvent;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.PromptManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class ChangePwdFragment extends BaseFragment {

  @BindView(R.id.et_pwd_old)
  EditText etPwdOld;
  @BindView(R.id.et_pwd_new)
  EditText etPwdNew;
  @BindView(R.id.et_pwd_confirm)
  EditText etPwdConfirm;
  @BindView(R.id.tv_prompt)
  TextView tvPrompt;

  /**
   * Set from the arguments in initView, defaulting to false when none were given; getTitle also
   * refreshes it from the arguments.
   */
  private boolean isSetPassword;

  public static ChangePwdFragment newInstance(boolean bool) {
    Bundle args = new Bundle();
    args.putBoolean("password", bool);
    ChangePwdFragment ChangePwdFragment = new ChangePwdFragment();
    ChangePwdFragment.setArguments(args);
    return ChangePwdFragment;
  }

  @Override
  protected void initView(View view) {
    isSetPassword = false;
    if (getArguments() != null) {
      isSetPassword = getArguments().getBoolean("password");
    }
    if (isSetPassword) {
      tvPrompt.setVisibility(View.GONE);
      etPwdOld.setVisibility(View.VISIBLE);
      etPwdConfirm.setVisibility(View.VISIBLE);
    } else {
      tvPrompt.setVisibility(View.VISIBLE);
      etPwdOld.setVisibility(View.GONE);
      etPwdConfirm.setVisibility(View.GONE);
    }
  }

  @Override
  protected void initData() throws NullPointerException {
  }

  @Override
  protected int attachLayoutId() {
    return R.layout.fragment_change_pwd;
  }

  @Override
  public void setPresenter(Object o) {
  }

  @Override
  protected String getTitle() {
    // Reads the argument directly so the title does not depend on initView having set the flag;
    // true selects the first of the two title strings.
    if (getArguments() != null) {
      isSetPassword = getArguments().getBoolean("password");
    }
    return isSetPassword ? "修改密码" : "密码设置";
  }

  @SingleClick
  @OnClick(R.id.tv_save)
  void changePwd(View view) {
    // old and confirm stay null unless the flag is true, so in the other mode the request carries
    // null for both and sends only the new password.
    String old = null;
    String pwd = null;
    String confirm = null;
    if (isSetPassword) {
      old = etPwdOld.getText().toString().trim();
      pwd = etPwdNew.getText().toString().trim();
      confirm = etPwdConfirm.getText().toString().trim();
      // The checks run in the order old, confirm, then equality, so an empty confirm field
      // triggers the confirm warning even when the new field is also empty.
      if (MyStringUtils.isTextNull(old)) {
        PromptManager.toastWarn("请输入旧密码");
        return;
      }
      if (MyStringUtils.isTextNull(confirm)) {
        PromptManager.toastWarn("请确认新密码");
        return;
      }
      if (!pwd.equals(confirm)) {
        PromptManager.toastWarn("两次新密码输入不一致");
        return;
      }
    }
    // The new password is read again here because it was never read above when the flag is false;
    // an empty value stops here in either mode.
    pwd = etPwdNew.getText().toString().trim();
    if (MyStringUtils.isTextNull(pwd)) {
      PromptManager.toastWarn("请输入新密码");
      return;
    }
    // The loader shown here is hidden only in the onSuccess handler below.
    onShowLoading();
    AccountServiceApi.changePwd(old, pwd, confirm)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SimpleNetObserver<BaseResponse>() {
          @Override
          public void onSuccess(BaseResponse response) {
            PromptManager.toastInfo("修改成功");
            // The RefreshEvent is posted before the screen is closed, so EventBus subscribers are
            // notified of the change.
            EventBus.getDefault().post(new RefreshEvent());
            ChangePwdFragment.this.onHideLoading();
            ChangePwdFragment.this.mContext.finish();
          }
        });
  }
}
