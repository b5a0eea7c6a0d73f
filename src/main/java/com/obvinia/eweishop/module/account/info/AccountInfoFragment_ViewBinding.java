/*
 * Connects an AccountInfoFragment to its layout. The constructor looks up each required view
 * inside the given root and stores the display views in the fragment's fields. Each tappable row
 * or button gets a debouncing click listener that forwards the click to a fragment method. The
 * clickable views are also kept in this object's own fields so that unbind can later detach their
 * listeners. The constructor must run on the UI thread before the fragment uses its view fields,
 * and unbind may run only once; a second call throws.
 */
package com.obvinia.eweishop.module.account.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvinia.eweishop.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountInfoFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the bindings can be cleared; unbind sets it to null, which is how a
   * repeated unbind is detected.
   */
  private AccountInfoFragment target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener; some of the same
   * views are also stored on the fragment.
   */
  private View view2131297819;

  private View view2131297164;

  private View view2131297132;

  private View view2131297151;

  private View view2131297078;

  private View view2131297075;

  private View view2131297073;

  private View view2131297128;

  private View view2131297452;

  private View view2131297129;

  private View view2131297724;

  @UiThread
  public AccountInfoFragment_ViewBinding(final AccountInfoFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each view that gets a click listener, whether or not it is also
    // assigned to a fragment field.
    View view;
    // Each lookup throws if the id is missing from the source hierarchy or the view is not of the
    // requested class; the quoted text names the field in that error message.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The nickname and username ids must resolve to EditText views even though their ids begin
    // with tv, so a layout that declares them as plain TextView fails here.
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'etNickname'", EditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'etUsername'", EditText.class);
    target.tvPwdStatus = Utils.findRequiredViewAsType(source, R.id.tv_password_status, "field 'tvPwdStatus'", TextView.class);
    // A view that is both a field and a click target is looked up once untyped and then cast for
    // the field, so one lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.tv_wechat_unbind, "field 'tvWechatUnbind' and method 'unbindWechat'");
    target.tvWechatUnbind = Utils.castView(view, R.id.tv_wechat_unbind, "field 'tvWechatUnbind'", TextView.class);
    view2131297819 = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // dispatched, so a fast double tap calls unbindWechat once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.unbindWechat(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_protocol, "field 'rlUserProtocol' and method 'showUserProtocol'");
    target.rlUserProtocol = Utils.castView(view, R.id.rl_user_protocol, "field 'rlUserProtocol'", RelativeLayout.class);
    view2131297164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showUserProtocol();
      }
    });
    target.tvUserPorotocol = Utils.findRequiredViewAsType(source, R.id.tv_user_protocol, "field 'tvUserPorotocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_privacy_protocol, "field 'rlPrivacyPolicy' and method 'showPrivacyPolicy'");
    target.rlPrivacyPolicy = Utils.castView(view, R.id.rl_privacy_protocol, "field 'rlPrivacyPolicy'", RelativeLayout.class);
    view2131297132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPrivacyPolicy();
      }
    });
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    // The sex and birth rows both call select with the clicked view, so select must tell them
    // apart by the view it receives; neither row is stored on the fragment.
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'select'");
    view2131297151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.select(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birth, "method 'select'");
    view2131297078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.select(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_avatar, "method 'selectAvatar'");
    view2131297075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectAvatar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address, "method 'toAddress'");
    view2131297073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toAddress(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_password, "method 'toChangePwd'");
    view2131297128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toChangePwd(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'toExit'");
    view2131297452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toExit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone_bind, "method 'toBindPhone'");
    view2131297129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBindPhone(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'toSave'");
    view2131297724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSave(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountInfoFragment target = this.target;
    // On the first call target is nulled below, so a second call finds null here and throws
    // instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view references lets the discarded view hierarchy be released while
    // the fragment object itself lives on.
    target.tvPhone = null;
    target.etNickname = null;
    target.tvSex = null;
    target.tvBirth = null;
    target.ivAvatar = null;
    target.etUsername = null;
    target.tvPwdStatus = null;
    target.tvWechatUnbind = null;
    target.rlUserProtocol = null;
    target.tvUserPorotocol = null;
    target.rlPrivacyPolicy = null;
    target.tvPrivacy = null;

    // Each anonymous listener holds the fragment, so removing it breaks the reference from the
    // view back to the fragment.
    view2131297819.setOnClickListener(null);
    view2131297819 = null;
    view2131297164.setOnClickListener(null);
    view2131297164 = null;
    view2131297132.setOnClickListener(null);
    view2131297132 = null;
    view2131297151.setOnClickListener(null);
    view2131297151 = null;
    view2131297078.setOnClickListener(null);
    view2131297078 = null;
    view2131297075.setOnClickListener(null);
    view2131297075 = null;
    view2131297073.setOnClickListener(null);
    view2131297073 = null;
    view2131297128.setOnClickListener(null);
    view2131297128 = null;
    view2131297452.setOnClickListener(null);
    view2131297452 = null;
    view2131297129.setOnClickListener(null);
    view2131297129 = null;
    view2131297724.setOnClickListener(null);
    view2131297724 = null;
  }
}
