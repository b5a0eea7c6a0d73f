/*
 * Runs the launch sequence: check or obtain a session, load shop settings, apply a colour skin and
 * decoration templates, then check the platform agreement before opening the main navigation
 * screen. initData picks the session branch, and each session outcome leads on to getShopSet, with
 * a failed login check first requesting a new session. After getShopSet stores settings and
 * templates, a successful or failed skin load both continue through completeGetShopSet to
 * getAgreement. getAgreement either shows the consent dialog or opens NavActivity and finishes the
 * host activity.
 */
package com.obvinia.eweishop.module.splash;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.easy.module.net.BaseResponse;
import com.easy.module.utils.GsonUtil;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.api.nav.member.AccountServiceApi;
import com.obvinia.eweishop.bean.ShopSetBean;
import com.obvinia.eweishop.bean.me.AgreementBean;
import com.obvinia.eweishop.bean.me.SessionBean;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.module.nav.NavActivity;
import com.obvinia.eweishop.module.protocol.ProtocolSpanUtil;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.SpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import solid.ren.skinlibrary.SkinLoaderListener;
import solid.ren.skinlibrary.loader.SkinManager;

/**
 * 启动页
 */

public class SplashFragment extends BaseFragment<ISplashContract.Presenter>
   implements ISplashContract.View {

   /**
    * Panel shown when the shop home page is undecorated; its refresh button calls refreshData.
    */
   @BindView(R.id.ll_empty)
   LinearLayout llEmpty;

   /**
    * Page type codes carried by each decorate page entry; the template loop maps them to fixed
    * slots.
    */
   public static final String FRAG_TYPE_CUSTOME = "0";//自定义首页
   public static final String FRAG_TYPE_INDEX = "1";//标准首页
   public static final String FRAG_TYPE_ME = "2";//个人中心
   public static final String FRAG_TYPE_GOODS = "3";//商品独立页设置

   public static SplashFragment newInstance() {
      Bundle args = new Bundle();
      SplashFragment fragment = new SplashFragment();
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   protected int attachLayoutId() {
      return R.layout.fragment_splash;
   }

   @Override
   protected void initView(View rootView) {

   }

   @Override
   protected void initData() throws NullPointerException {
      // No stored session means a new one is requested and the login flag is reset; otherwise the
      // stored id is checked with the server.
      String sessionId = SpManager.getSessionId();
      if (MyStringUtils.isTextNull(sessionId)) {
         presenter.doGetSession();
         SpManager.setIsLogined(false);
      } else {
         presenter.checkLogin(sessionId);
      }
   }

   @Override
   public void setPresenter(ISplashContract.Presenter presenter) {
      if (presenter == null)
         this.presenter = new SplashPresenter(this);
   }

   @Override
   public void getSession(SessionBean result) {
      //Session为空也不用关注
      if (MyStringUtils.isTextNull(result.getSession_id())) {
         // An empty session id only shows a toast; startup still moves on to the shop settings.
         PromptManager.toastError("获取sessionId失败");
      }
      getShopSet();
   }

   @Override
   public void getSessionFailed(String message) {
      PromptManager.toastError(message);
      getShopSet();
   }

   @Override
   public void checkLoginSuccess(BaseResponse result) {
      //检查登录成功
      SpManager.setIsLogined(true);
      getShopSet();
   }

   @Override
   public void checkLoginFailed(String message) {
      // A failed login check wipes the stored preferences, then requests a new session, which
      // returns to getShopSet through getSession or getSessionFailed.
      SpManager.clearAll();
      presenter.doGetSession();
   }

   @SuppressLint("CheckResult")
   private void completeGetShopSet() {
      getAgreement();
   }

   private void startNavActivity() {
      // Opens the main navigation with the splash fade animations and finishes the hosting
      // activity, so Back does not return here.
      ActivityUtils.startActivity(NavActivity.class,
         R.anim.splash_fade_in, R.anim.splash_fade_out);
      mContext.finish();
   }

   private void getShopSet() {
      // Stored template data is cleared before each request, including retries from the refresh
      // button.
      SpManager.clearTemplateBean();
      AccountServiceApi.getShopSet()
         .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
         .as(bindAutoDispose())
         .subscribe(new SimpleNetObserver<ShopSetBean>() {

            @Override
            public void onSuccess(final ShopSetBean result) {
               // The full settings are stored before any other check, so they are kept even when
               // the activity is gone or the shop is undecorated.
               SpManager.setShopSet(result);
               //主题
               final String skin;
               // The style string maps to an index and the index to a skin file; an unlisted style
               // keeps -1 and gets the red skin. For example, "es-style-gold" gives 3, which gives
               // style_gold.skin.
               int skinIndex = -1;
               String style = result.data.store.style;
               //es-style-red, es-style-green, es-style-blue, es-style-gold, es-style-orange, es-style-pink
               switch (style) {
                  case "es-style-red":
                     skinIndex = 0;
                     break;
                  case "es-style-green":
                     skinIndex = 1;
                     break;
                  case "es-style-blue":
                     skinIndex = 2;
                     break;
                  case "es-style-gold":
                     skinIndex = 3;
                     break;
                  case "es-style-orange":
                     skinIndex = 4;
                     break;
                  case "es-style-pink":
                     skinIndex = 5;
                     break;
               }

               switch (skinIndex) {
                  case 0:
                     skin = "style_red.skin";
                     break;
                  case 1:
                     skin = "style_green.skin";
                     break;
                  case 2:
                     skin = "style_blue.skin";
                     break;
                  case 3:
                     skin = "style_gold.skin";
                     break;
                  case 4:
                     skin = "style_orange.skin";
                     break;
                  case 5:
                     skin = "style_pink.skin";
                     break;
                  default:
                     skin = "style_red.skin";
                     break;
               }

               // 执行 load 操作
               if (getActivity() == null || getActivity().isDestroyed()) {
                  return;
               }
               // 12010: 首页未装修
               if (result.decorate != null && result.decorate.error == 12010) {
                  llEmpty.setVisibility(View.VISIBLE);
                  return;
               }
               llEmpty.setVisibility(View.GONE);

               if (result.decorate != null) {
                  SpManager.setTemplateCommonBean(result.decorate.common);
                  List<ShopSetBean.DecorateBean.PageListBean> list = result.decorate.page_list;
                  List<ShopSetBean.DecorateBean.PageListBean> newList = new ArrayList<>();
                  // Index and custom pages are kept in the list, index also being stored as its
                  // own template; goods pages are stored but left out; unknown types are dropped.
                  for (ShopSetBean.DecorateBean.PageListBean pageListBean : list) {
                     int typeIndex = -1;
                     String type = pageListBean.type;
                     switch (type) {
                        case FRAG_TYPE_INDEX:
                           typeIndex = 0;
                           break;
                        case FRAG_TYPE_ME:
                           typeIndex = 1;
                           break;
                        case FRAG_TYPE_GOODS:
                           typeIndex = 2;
                           break;
                        case FRAG_TYPE_CUSTOME:
                           typeIndex = 3;
                           break;
                     }
                     switch (typeIndex) {
                        case 0:
                           newList.add(pageListBean);
                           SpManager.setIndexTemplateBean(pageListBean);
                           break;
                        case 1:
                           // An empty placeholder holds a position in the saved list for the
                           // personal-centre page, whose real entry is stored separately.
                           ShopSetBean.DecorateBean.PageListBean pageListBean1 = new ShopSetBean.DecorateBean.PageListBean();
                           newList.add(pageListBean1);
                           SpManager.setMeTemplateBean(pageListBean);
                           break;
                        case 2:
                           SpManager.setGoodsTemplateBean(pageListBean);
                           break;
                        case 3:
                           newList.add(pageListBean);
                           break;
                     }
                  }
                  // The filtered list is saved as JSON under "template" in server order. For
                  // example, entries typed index, me and goods produce two items: the index page
                  // and an empty placeholder.
                  SpManager.putString("template", GsonUtil.toJson(newList, false));
               }

               // The skin load result does not change the flow: success and failure both continue
               // to the agreement step.
               SkinManager.getInstance().loadSkin(skin, new SkinLoaderListener() {
                  @Override
                  public void onStart() {

                  }

                  @Override
                  public void onSuccess() {
                     completeGetShopSet();
                  }

                  @Override
                  public void onFailed(String errMsg) {
                     completeGetShopSet();
                  }

                  @Override
                  public void onProgress(int progress) {

                  }
               });
            }

            // A rejected response still continues to the agreement step, so the shop settings
            // never block startup.
            @Override
            public void onFail(ShopSetBean result) {
               super.onFail(result);
               completeGetShopSet();
            }

            @Override
            public void onComplete() {
               super.onComplete();

            }

            // A network error also continues to the agreement step.
            @Override
            public void onError(Throwable throwable) {
               super.onError(throwable);
               completeGetShopSet();
            }
         });
   }

   @OnClick(R.id.tv_refresh)
   void refreshData(View view) {
      // Retry from the empty panel shows loading and reruns only the shop settings step, not the
      // session check.
      onShowLoading();
      getShopSet();
   }

   private void getAgreement() {
      AccountServiceApi.getAgreement()
         .subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .as(bindAutoDispose())
         .subscribe(new SimpleNetObserver<AgreementBean>() {
            @Override
            public void onSuccess(AgreementBean result) {
               SpManager.setPlatformAgreement(result);
               // The dialog appears only when the platform enables the agreement (status 1) and
               // consent is not yet stored; any other outcome, including failures, goes straight
               // to navigation.
               boolean isConfigEnable = result.data != null && result.data.status == 1;
               if (isConfigEnable && !isAgreeProtocol()) {
                  showAgreementDialog(result);
               } else {
                  startNavActivity();
               }
            }

            @Override
            public void onFail(AgreementBean result) {
               super.onFail(result);
               startNavActivity();
            }

            @Override
            public void onError(Throwable throwable) {
               super.onError(throwable);
               startNavActivity();
            }
         });
   }

   private boolean isAgreeProtocol() {
      return SpManager.getBoolean("is_agree_protocol");
   }

   private void showAgreementDialog(AgreementBean result) {
      // Guard against missing data or a disabled agreement; the caller already requires status 1.
      if (result == null || result.data == null || result.data.status == 0) return;

      View view = getLayoutInflater().inflate(R.layout.dialog_protocol, null);

      TextView txtProtocol = view.findViewById(R.id.txt_protocol);
      // LinkMovementMethod lets the clickable spans respond to taps, and the transparent highlight
      // hides the tap background.
      txtProtocol.setMovementMethod(LinkMovementMethod.getInstance());
      txtProtocol.setHighlightColor(ContextCompat.getColor(mContext, android.R.color.transparent));

      SpanUtils spanUtils = new SpanUtils();
      spanUtils.append("请您务必仔细阅读并充分理解").setForegroundColor(ContextCompat.getColor(getContext(), R.color.text_w1));
      // The builder returned by ProtocolSpanUtil is continued with a second line naming the
      // register and privacy titles from the response.
      SpanUtils protocolSpan = ProtocolSpanUtil.getProtocolSpan(getContext(), spanUtils, result);
      protocolSpan.appendLine()
         .append("点击\"我同意\"即代表您已阅读、理解并接受\""
            + result.data.register_title + "\"与\"" + result.data.privacy_title
            + "\"的全部内容。")
         .setForegroundColor(ContextCompat.getColor(getContext(), R.color.text_w1));
      txtProtocol.setText(protocolSpan.create());

      // Declining closes the dialog and finishes the activity, ending startup without storing
      // consent.
      view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
         PromptManager.closeCustomViewDialog();
         getActivity().finish();
      });
      view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
         // Accepting stores the flag read by isAgreeProtocol before navigating on.
         SpManager.putBoolean("is_agree_protocol", true);
         PromptManager.closeCustomViewDialog();
         startNavActivity();
      });

      PromptManager.showCustomViewDialog(mContext, view);
      // Taps outside do not dismiss the dialog, which keeps the choice on its two buttons.
      PromptManager.getCustomViewDialog().setCanceledOnTouchOutside(false);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Releases the window background drawable when the fragment is destroyed, as the activity
      // also does.
      mContext.getWindow().setBackgroundDrawable(null);
   }

}
