/*
 * Shows the distribution application page, filled from the DataBean in its arguments: inviter row,
 * background image, an optional protocol checkbox, and either fixed name, phone and WeChat fields
 * or a server-defined custom form. Tapping apply checks the protocol and validates input. When
 * needed it uploads form images and submits custom form data, and finally it calls
 * applyDistribution. Success posts a DistriRefreshEvent, which DistributionTotalFragment handles
 * by reloading and swapping in the page for the new state. The wording comes from the SpManager
 * cache when the instance is created.
 */
package com.obvinia.eweishop.module.distribution.apply;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easy.module.image.ImageLoader;
import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.aop.singleclick.SingleClick;
import com.obvinia.eweishop.api.distribution.DistributionApi;
import com.obvinia.eweishop.bean.distribution.DistributionApplyBean;
import com.obvinia.eweishop.bean.distribution.DistributionFromBean;
import com.obvinia.eweishop.bean.distribution.DistributionWordsBean;
import com.obvinia.eweishop.bean.template.IndexTemplatePageBean;
import com.obvinia.eweishop.event.DistriRefreshEvent;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.SpManager;
import com.obvinia.eweishop.weight.form.FormLinearLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * des：分销申请 <br/>
 *
 */
public class DistributionApplyFragment extends BaseFragment {

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_invite_name)
    TextView tvInviteName;
    @BindView(R.id.ll_protocol)
    LinearLayout llProtocol; //协议布局
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.et_name)
    EditText etUserName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_wechat)
    EditText etWxNum;
    @BindView(R.id.ll_default)
    LinearLayoutCompat llDefault;
    @BindView(R.id.ll_invite)
    RelativeLayout llInvite;
    @BindView(R.id.fromview_distribution)
    FormLinearLayout mFormLinearLayout;//自定义表单

    /**
     * Read once when the instance is created, so the wording must already be cached; getTitle and
     * initView both use its become text.
     */
    private DistributionWordsBean mWordsBean = SpManager.getDistriWords();
    private DistributionApplyBean.DataBean mDataBean;
    /**
     * Set from open_protocol == 1; when true, toApply refuses to submit until the agreement box is
     * checked.
     */
    private boolean needProtocol = false;
    /**
     * Taken from the "is_form" argument; it decides which input area is visible, which submit path
     * toApply takes and what applyDistribution is told.
     */
    private boolean isForm = false;//是否启用自定义表单
    private String inviterId;

    /**
     * The DataBean goes in as a Parcelable and is read back in initData; the form flag travels
     * separately from it.
     */
    public static DistributionApplyFragment newInstance(DistributionApplyBean.DataBean applyBean, boolean isForm, boolean isShowBack) {
        Bundle args = new Bundle();
        args.putParcelable("apply_bean", applyBean);
        args.putBoolean("is_form",isForm);
        args.putBoolean("is_showback",isShowBack);
        DistributionApplyFragment fragment = new DistributionApplyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return mWordsBean.texts.become;
    }

    @Override
    protected void initView(View view) {
        tvApply.setText(mWordsBean.texts.become);
    }

    @Override
    protected void initData() throws NullPointerException {

        if (getArguments() != null) {
            mDataBean = getArguments().getParcelable("apply_bean");
            isForm = getArguments().getBoolean("is_form");
            // mTitleBack comes from BaseFragment; a missing or false "is_showback" hides it.
            mTitleBack.setVisibility(getArguments().getBoolean("is_showback") ? View.VISIBLE : View.GONE);
            if (mDataBean != null) {
                // An empty inviter name hides the whole invite row; the name is still set on the
                // hidden text view below.
                if (MyStringUtils.isTextNull(mDataBean.getInviter_name())) {
                    llInvite.setVisibility(View.GONE);
                }
                ImageLoader.getInstance().load(mDataBean.getBackground_img())
                        .into(ivBg);
                tvInviteName.setText(mDataBean.getInviter_name());
                inviterId = String.valueOf(mDataBean.getInviter());
                needProtocol = mDataBean.getOpen_protocol() == 1;
                llProtocol.setVisibility(needProtocol ? View.VISIBLE : View.GONE);

                DistributionApplyBean.DataBean.Protocol protocol = mDataBean.getProtocol();
                if (protocol != null) {
                    // The protocol title is shown inside 《》 marks; without a protocol the
                    // agreement text keeps its layout value.
                    tvAgreement.setText(String.format("《%s》", protocol.getTitle()));
                }
            }
        }
        if (isForm) {
            llDefault.setVisibility(View.GONE);
            mFormLinearLayout.setVisibility(View.VISIBLE);
            // Only a response with error 0 and a non-empty field list fills the form; anything
            // else leaves it empty.
            DistributionApi.getCommissionFormData()
                    .subscribe(new SimpleNetObserver<DistributionFromBean>() {
                        @Override
                        public void onSuccess(DistributionFromBean distributionFromBean) {
                            if (distributionFromBean.error == 0) {
                                List<IndexTemplatePageBean.PageBean.ContentBean.DateBean> data =
                                        distributionFromBean.data;
                                if (data != null && data.size() > 0) {
                                    IndexTemplatePageBean.PageBean.ContentBean.ParamsBean paramsBean = new IndexTemplatePageBean.PageBean.ContentBean.ParamsBean();
                                    paramsBean.setEdit("1");
                                    mFormLinearLayout.setDatas(data, paramsBean);
                                }
                            }
                        }
                    });
        } else {
            llDefault.setVisibility(View.VISIBLE);
            mFormLinearLayout.setVisibility(View.GONE);
        }
    }


    @SingleClick
    @OnClick(R.id.tv_apply)
    void toApply() {
        // The protocol check runs first, before any input is read, in both form and fixed modes.
        if (needProtocol && !cbAgree.isChecked()) {
            PromptManager.toastWarn("请阅读并了解" + mWordsBean.texts.become + "协议");
            return;
        }
        if (isForm) {
            final Map<String, String> formData = mFormLinearLayout.getFormData();
            // An empty or null form map ends the tap here without a message.
            if (formData != null && formData.size() > 0) {
                PromptManager.showLoadingDialog(mContext);
                // With image fields, images are uploaded first and their paths merged into the
                // form data; only a non-empty merged map is submitted.
                if (mFormLinearLayout.hasImageForme()) {
                    mFormLinearLayout.upLoadImageForm(new FormLinearLayout.UploadImageFormListener() {
                        @Override
                        public void onSuccess() {
                            Map<String, String> formDataAndImagePath =
                                    mFormLinearLayout.getFormDataAndImagePath(formData);
                            if (formDataAndImagePath!=null&&formDataAndImagePath.size()>0){
                                doSubmitFormData(formDataAndImagePath);
                            }
                        }
                    });
                }else {
                    doSubmitFormData(formData);
                }
            }
        } else {
            // Fields are trimmed and checked in the order name, phone, WeChat; the first empty one
            // gets a warning and stops the submit. submitApply takes them as name, WeChat, phone.
            final String username = etUserName.getText().toString().trim();
            final String wechat = etWxNum.getText().toString().trim();
            final String phone = etPhone.getText().toString().trim();
            if (MyStringUtils.isTextNull(username)) {
                PromptManager.toastWarn("请输入姓名");
                return;
            }
            if (MyStringUtils.isTextNull(phone)) {
                PromptManager.toastWarn("请输入手机号");
                return;
            }
            if (MyStringUtils.isTextNull(wechat)) {
                PromptManager.toastWarn("请输入微信号");
                return;
            }
            submitApply(username, wechat, phone);
        }


    }

    /**
     * Sends the custom form map. On error 0 it files the application with null name, WeChat and
     * phone, since those values travel in the form. On any other error it shows a failure toast
     * and closes the loading dialog.
     */
    private void doSubmitFormData(Map<String, String> map) {
        onShowLoading();
        if (map != null) {
            DistributionApi.submitCommissionFormData(map).subscribe(new SimpleNetObserver<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    if (baseResponse.error == 0) {
                        submitApply(null, null, null);
                    } else {
                        PromptManager.toastError("提交失败");
                        PromptManager.closeLoadingDialog();
                    }
                }
            });
        }
    }

    /**
     * 提交申请
     */
    private void submitApply(String username, String wechat, String phone) {
        // Runs on an IO thread with the result on the main thread; success shows a toast and posts
        // DistriRefreshEvent so DistributionTotalFragment reloads the state and replaces this
        // page.
        onShowLoading();
        DistributionApi.applyDistribution(username, wechat, phone, isForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse basePullBean) {
                        PromptManager.toastInfo("成功提交申请,请耐心等待审核");
                        EventBus.getDefault().post(new DistriRefreshEvent());
                    }
                });
    }

    @SingleClick
    @OnClick(R.id.tv_agreement)
    void showAgreement(View view) {
        // Nothing happens without a DataBean; with a DataBean but no protocol, the dialog still
        // opens with its title and web view unset.
        if (mDataBean != null) {
            View _view = getLayoutInflater().inflate(R.layout.dialog_distribution_agreement, null);
            _view.findViewById(R.id.iv_close).setOnClickListener(v -> PromptManager.closeCustomViewDialog());
            WebView webView = _view.findViewById(R.id.webview);
            TextView tvTitle = _view.findViewById(R.id.tv_title);
            DistributionApplyBean.DataBean.Protocol protocol = mDataBean.getProtocol();
            if (protocol != null) {
                tvTitle.setText(protocol.getTitle());
                webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                //WebView的缩放支持
                webView.getSettings().setSupportZoom(false);
                // The protocol HTML is wrapped in a bare page with zero body margin and loaded as
                // UTF-8 with no base URL.
                webView.loadDataWithBaseURL(null, "<html><head></head><body style='margin:0;padding:0'>" + protocol.getContent() + "</body></html>", "text/html", "UTF-8", null);
            }

            PromptManager.showCustomViewDialog(mContext, _view);
        }
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    protected int attachLayoutId() {
        // Supplies every view that DistributionApplyFragment_ViewBinding looks up.
        return R.layout.fragment_distribution_apply;
    }
}
