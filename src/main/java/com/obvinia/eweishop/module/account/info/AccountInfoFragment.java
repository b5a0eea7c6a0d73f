/*
 * Shows a member's profile and saves edits to it. The user id comes from the arguments and goes to
 * the presenter. The presenter's result arrives in doShowIndexData, which fills the views and
 * seeds the shared fields sex, birth and the date picker selection. The sex and date pickers and
 * the text fields change that state, and an image list posted on the default EventBus sets the
 * local avatar path. Save uploads that image first when one was picked, then sends the whole
 * profile and finishes the host. Logout, WeChat unbinding, navigation, protocol pages and a
 * RefreshEvent reload are wired here too.
 */
package com.obvinia.eweishop.module.account.info;

import com.obvinia.eweishop.Config;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.SinglePicker;

import com.afollestad.materialdialogs.DialogAction;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.easy.module.image.ImageLoader;
import com.easy.module.net.BaseResponse;
import com.easy.module.net.listener.OnUploadListener;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.aop.singleclick.SingleClick;
import com.obvinia.eweishop.api.RxUtils;
import com.obvinia.eweishop.api.nav.member.AccountServiceApi;
import com.obvinia.eweishop.bean.UploadFileBean;
import com.obvinia.eweishop.bean.me.AccountInfoEntity;
import com.obvinia.eweishop.bean.me.AgreementBean;
import com.obvinia.eweishop.bean.me.SessionBean;
import com.obvinia.eweishop.event.RefreshEvent;
import com.obvinia.eweishop.module.account.login.LoginActivity;
import com.obvinia.eweishop.module.account.retrieve.RetrievePwdActivity;
import com.obvinia.eweishop.module.address.list.AddressListActivity;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.base.GetSessionIdHelper;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.module.nav.NavActivity;
import com.obvinia.eweishop.module.protocol.ProtocolActivity;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.SpManager;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账户设置 Fragment
 */
public class AccountInfoFragment extends BaseFragment<IAccountInfoContract.Presenter>
        implements IAccountInfoContract.View {
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_nickname)
    EditText etNickname;
    @BindView(R.id.tv_username)
    EditText etUsername;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.tv_password_status)
    TextView tvPwdStatus;
    @BindView(R.id.tv_wechat_unbind)
    TextView tvWechatUnbind;
    @BindView(R.id.tv_user_protocol)
    TextView tvUserPorotocol;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.rl_privacy_protocol)
    RelativeLayout rlPrivacyPolicy;
    @BindView(R.id.rl_user_protocol)
    RelativeLayout rlUserProtocol;

    /**
     * Holds "1" for male and "0" for female once the picker is used, or the server value as text
     * after loading; it stays null before either.
     */
    private String sex;
    /**
     * Birthday sent on save: the server string after loading, or "year-month-day" built from the
     * picker's strings.
     */
    private String birth;
    /**
     * Local compressed path of a newly picked image; a non-null value makes toSave upload before
     * saving.
     */
    private String avatar;
    private String userId;
    /**
     * currentYear, currentMonth and currentDay are the date picker's initial selection, with a
     * 1-based month.
     */
    private int currentYear;    //年
    private int currentMonth;   //月
    private int currentDay;     //日
    private String nickName;    //昵称
    private String realName;    //姓名
    /**
     * Passed back to the gallery as its preselected media, so reopening it shows the last pick.
     */
    private List<LocalMedia> localMedia = new ArrayList<>();
    /**
     * Stays null until a profile loads; toChangePwd then treats the password as not set.
     */
    private AccountInfoEntity.DataBean mAccountInfoEntity;

    /**
     * Stores the id under "user_id", the key initView reads back.
     */
    public static AccountInfoFragment newInstance(String user_id) {
        Bundle args = new Bundle();
        args.putString("user_id", user_id);
        AccountInfoFragment fragment = new AccountInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_info;
    }

    @Override
    protected void initView(View view) {
        // With no arguments userId stays null and is passed to doLoadData as null.
        if (getArguments() != null) {
            userId = getArguments().getString("user_id");
        }
        // Defaults the picker to today until a stored birthday replaces it; Calendar.MONTH is
        // zero-based, so March reads 2 and becomes 3.
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Registering is what lets handImageSelectEvent and handleRefresh receive posted events.
        EventBus.getDefault().register(this);

        // The protocol rows are made visible only when a cached agreement exists with status 1;
        // otherwise the layout's own visibility stays.
        AgreementBean data = SpManager.getPlatformAgreement();
        if (data != null && data.data.status == 1) {
            rlUserProtocol.setVisibility(View.VISIBLE);
            rlPrivacyPolicy.setVisibility(View.VISIBLE);
            tvUserPorotocol.setText(data.data.register_title);
            tvPrivacy.setText(data.data.privacy_title);
        }
    }

    @Override
    protected void initData() throws NullPointerException {
        presenter.doLoadData(userId);
    }

    @Override
    public void doShowIndexData(AccountInfoEntity model) {
        // With null data no view is filled, but the date block below still runs on whatever birth
        // already holds.
        if (model.getData() != null) {
            mAccountInfoEntity = model.getData();
            // An empty avatar URL shows the default image, which also serves as the placeholder
            // and error image for a remote load.
            if (MyStringUtils.isTextNull(model.getData().getAvatar()))
                ivAvatar.setImageResource(R.mipmap.avatar_default);
            else
                ImageLoader.getInstance().load(model.getData().getAvatar())
                        .placeholder(R.mipmap.avatar_default)
                        .error(R.mipmap.avatar_default)
                        .into(ivAvatar);

            tvPhone.setText(model.getData().getMobile());
            etNickname.setText(model.getData().getNickname());
            etUsername.setText(model.getData().getRealname());
            tvSex.setText(model.getData().getSexText());
            birth = model.getData().getBirthday();
            // An empty birthday gets the text_w3 hint colour and a prompt text; a set one gets
            // text_w1 and the date itself.
            tvBirth.setTextColor(ContextCompat.getColor(mContext, MyStringUtils.isTextNull(birth) ? R.color.text_w3 : R.color.text_w1));
            tvBirth.setText(MyStringUtils.isTextNull(birth) ? "请选择生日" : birth);
            // A password value of 0 means none is set; any other value shows it as set.
            tvPwdStatus.setText(model.getData().getPassword() == 0 ? "未设置" : "已设置");
            sex = String.valueOf(model.getData().getSex());
            // The unbind button shows only when the account mode equals the stored login mode;
            // mode "1" gets the WeChat label, any other mode the phone label.
            if (!MyStringUtils.isTextNull(model.getAccount_mode())) {
                tvWechatUnbind.setVisibility(model.getAccount_mode().equals(SpManager.getLoginMode()) ? View.VISIBLE : View.GONE);
                tvWechatUnbind.setText("1".equals(model.getAccount_mode()) ? "解绑微信" : "解绑手机");
            } else {
                tvWechatUnbind.setVisibility(View.GONE);
            }
        }
        //格式化出生年月
        Calendar birthCalendar = Calendar.getInstance();
        // Empty and all-zero birthdays keep today's selection; for example "1990-05-20" parses to
        // a selection of 1990, 5 and 20.
        if (!MyStringUtils.isTextNull(birth) && !"0000-00-00".equals(birth)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date = TimeUtils.string2Date(birth, formatter);
            birthCalendar.setTime(date);
            currentYear = birthCalendar.get(Calendar.YEAR);
            currentMonth = birthCalendar.get(Calendar.MONTH) + 1;
            currentDay = birthCalendar.get(Calendar.DAY_OF_MONTH);
        }
    }

    @Override
    public void setPresenter(IAccountInfoContract.Presenter presenter) {
        // Only a call with null builds an AccountInfoPresenter bound to this view.
        if (presenter == null) {
            this.presenter = new AccountInfoPresenter(this);
        }
    }

    /**
     * One handler serves both rows, dispatching on the clicked view's id.
     */
    @SingleClick
    @OnClick({R.id.rl_sex, R.id.rl_birth})
    void select(View v) {
        switch (v.getId()) {
            case R.id.rl_sex:
                selectSex();
                break;
            case R.id.rl_birth:
                selectBirth();
                break;
        }
    }

    /**
     * 上传头像
     */
    private void uploadAvatar() {
        // The loading indicator stays up across the upload and the profile save that follows a
        // successful upload.
        onShowLoading();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("type", "image");
        RxUtils.upFile(Config.ApiConfig.COMM_UPLOAD, paramMap, new File(avatar), new OnUploadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String apkPathAndroid) {
                // The raw response text is parsed as JSON; error 0 counts as success, and any
                // other value shows the server's message.
                UploadFileBean fileBean = new Gson().fromJson(apkPathAndroid, UploadFileBean.class);
                if (fileBean.error == 0) {
                    // A success with no data hides the loading indicator and saves nothing.
                    if (fileBean.getData() != null) {
                        //获取图片路径
                        editAccountInfo(fileBean.getData().getPath());
                    } else {
                        onHideLoading();
                    }
                } else {
                    onHideLoading();
                    PromptManager.toastError(fileBean.message);
                }
            }

            @Override
            public void progress(float v, long l) {

            }

            @Override
            public void onError() {
                onHideLoading();
                PromptManager.toastError("图片上传失败，请重试");
            }
        });
    }

    /**
     * 修改个人信息
     */
    private void editAccountInfo(String avatar) {
        // The text fields are read at save time, so unsaved typing goes out; the avatar argument
        // is null when no new image was uploaded.
        nickName = etNickname.getText().toString().trim();
        realName = etUsername.getText().toString().trim();
        // The request runs on the IO scheduler and its result is delivered on the main thread; on
        // success a toast shows and the host activity finishes.
        AccountServiceApi.editAccountInfo(userId, sex, birth, avatar, nickName, realName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        PromptManager.toastInfo("保存成功");
                        mContext.finish();
                    }
                });
    }

    /**
     * 选择出生日期
     */
    private void selectBirth() {
        // The selectable range runs from 1800-01-01 up to today, read fresh on each opening.
        Calendar calendar = Calendar.getInstance();

        final DatePicker picker = new DatePicker(mContext);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        //设置上边距
        picker.setTopPadding(ConvertUtils.dp2px(10));
        picker.setTextColor(ContextCompat.getColor(mContext, R.color.m), ContextCompat.getColor(mContext, R.color.text_w2));
        picker.setDividerColor(ContextCompat.getColor(mContext, R.color.line_samemodule));
        picker.setCancelTextColor(ContextCompat.getColor(mContext, R.color.text_w2));
        picker.setSubmitTextColor(ContextCompat.getColor(mContext, R.color.m));
        picker.setLabelTextColor(ContextCompat.getColor(mContext, R.color.m));
        picker.setTopLineColor(ContextCompat.getColor(mContext, R.color.m));
        picker.setRangeStart(1800, 1, 1);//开始范围
        picker.setRangeEnd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));//结束范围
        picker.setSelectedItem(currentYear, currentMonth, currentDay);
        picker.setResetWhileWheel(false);
        // On confirm, the picked strings are parsed into the selection fields so the next opening
        // starts there, and birth is rebuilt from them.
        picker.setOnDatePickListener((DatePicker.OnYearMonthDayPickListener) (year, month, day) -> {
            currentYear = Integer.valueOf(year);
            currentMonth = Integer.valueOf(month);
            currentDay = Integer.valueOf(day);
            birth = year + "-" + month + "-" + day;
            tvBirth.setText(birth);
        });
        // While scrolling, only the title changes, combining the moved wheel with the other two
        // wheels' current values; nothing is stored until confirm.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }

    /**
     * 性别选择
     */
    private void selectSex() {
        // Index 0 is male and index 1 is female; sex "1" selects index 0, and any other value,
        // null included, selects index 1.
        String[] items = new String[]{"男", "女"};
        SinglePicker<String> picker = new SinglePicker<>(mContext, items);
        picker.setCanceledOnTouchOutside(true);
        // Stretches the dialog window to the full screen width.
        picker.getWindow().getAttributes().width = ScreenUtils.getScreenWidth();
        picker.setUseWeight(true);
        picker.setSelectedIndex("1".equals(sex) ? 0 : 1);
        picker.setTextColor(ContextCompat.getColor(mContext, R.color.m), ContextCompat.getColor(mContext, R.color.text_w2));
        picker.setDividerColor(ContextCompat.getColor(mContext, R.color.line_samemodule));
        picker.setCancelTextColor(ContextCompat.getColor(mContext, R.color.text_w2));
        picker.setSubmitTextColor(ContextCompat.getColor(mContext, R.color.m));
        picker.setPressedTextColor(ContextCompat.getColor(mContext, R.color.m));
        picker.setTopLineColor(ContextCompat.getColor(mContext, R.color.m));
        picker.setOnItemPickListener((SinglePicker.OnItemPickListener<String>) (index, item) -> {
            // Maps the picked label back to the code sent on save: male becomes "1" and anything
            // else "0".
            sex = "男".equals(item) ? "1" : "0";
            tvSex.setText(item);
        });
        picker.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handImageSelectEvent(List<LocalMedia> localMedia) {
        // Expects a non-empty list, since get(0) on an empty one throws IndexOutOfBoundsException;
        // the compressed path is used because compress(true) is set in selectAvatar.
        this.localMedia = localMedia;
        avatar = this.localMedia.get(0).getCompressPath();
        ImageLoader.getInstance().load(avatar).into(ivAvatar);
    }

    /**
     * 选择头像
     */
    @OnClick(R.id.rl_avatar)
    void selectAvatar(View v) {
        // Opens a single-image gallery with the camera on and free-form, circle-dimmed cropping;
        // images are compressed, with a 100 minimum size. The result is requested under
        // CHOOSE_REQUEST.
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_ylink_style)
                .selectionMode(PictureConfig.SINGLE)
                //设置最大选数
                .maxSelectNum(1)
                //设置最小选数
                .minSelectNum(1)
                .imageSpanCount(4)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(true)
                .circleDimmedLayer(true)
                .showCropGrid(false)
                .showCropFrame(false)
                .compress(true)
                .glideOverride(160, 160)
                .freeStyleCropEnabled(true)
                .openClickSound(false)
                .selectionMedia(localMedia)
                .previewEggs(false)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 跳转地址列表
     */
    @OnClick(R.id.rl_address)
    void toAddress(View v) {
        // Opens the address list with null and false as its extra arguments.
        AddressListActivity.start(mContext, null, false);
    }

    /**
     * 跳转修改密码
     */
    @OnClick(R.id.rl_password)
    void toChangePwd(View v) {
        // Tells the password screen whether a password exists; it is false until a profile has
        // loaded.
        ChangePwdActivity.start(mContext, mAccountInfoEntity != null && mAccountInfoEntity.isSetPassword());
    }

    @OnClick(R.id.tv_wechat_unbind)
    void unbindWechat(View v) {
        // Only the positive button starts the request; the loading indicator is hidden in
        // onSuccess.
        PromptManager.showPromptDialog(mContext, "您确定要解绑微信吗?", (dialog, which) -> {
            if (which == DialogAction.POSITIVE) {
                onShowLoading();
                AccountServiceApi.unbindWechat().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleNetObserver<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                PromptManager.toastInfo("已解绑");
                                onHideLoading();
                            }
                        });
            }
        });
    }

    /**
     * 跳转绑定手机
     */
    @OnClick(R.id.rl_bind_phone)
    void toBindPhone(View v) {
        // Opens the retrieve-password screen with true and an empty string.
        RetrievePwdActivity.start(mContext, true, "");
    }

    /**
     * 退出登录
     */
    @OnClick(R.id.btn_exit)
    void toExit(View v) {
        // After the server confirms logout, all stored preferences are cleared and a new session
        // id is requested. Whether that succeeds or fails, the login screen opens targeting the
        // "me" tab and loading hides; a failure also toasts the message.
        PromptManager.showPromptDialog(mContext, "您确定要退出登录吗?", (dialog, which) -> {
            if (which == DialogAction.POSITIVE) {
                onShowLoading();
                AccountServiceApi.logout().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleNetObserver<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                SpManager.clearAll();
                                GetSessionIdHelper.getSessionId(new GetSessionIdHelper.GetSessionIdListener() {
                                    @Override
                                    public void success(SessionBean request) {
                                        PromptManager.toastInfo("已退出登录");
                                        LoginActivity.start(mContext, NavActivity.FRAGMENT_ME);
                                        onHideLoading();
                                    }

                                    @Override
                                    public void failed(String message) {
                                        PromptManager.toastError(message);
                                        LoginActivity.start(mContext, NavActivity.FRAGMENT_ME);
                                        onHideLoading();
                                    }
                                });
                            }
                        });
            }
        });
    }

    /**
     * 保存并返回
     */
    @OnClick(R.id.btn_save)
    void toSave(View v) {
        // A new image is uploaded first, and its returned server path is then passed to
        // editAccountInfo; without one the profile is saved with a null avatar.
        if (avatar != null) {
            uploadAvatar();
        } else {
            editAccountInfo(null);
        }
    }

    /**
     * 查看注册协议
     */
    @OnClick(R.id.rl_user_protocol)
    void showUserProtocol() {
        // Re-reads the cached agreement, which initView checked before making this row visible.
        AgreementBean data = SpManager.getPlatformAgreement();
        ProtocolActivity.start(mContext, data.data.register_title, data.data.register_content);
    }

    /**
     * 查看隐私政策
     */
    @OnClick(R.id.rl_privacy_protocol)
    void showPrivacyPolicy() {
        AgreementBean data = SpManager.getPlatformAgreement();
        ProtocolActivity.start(mContext, data.data.privacy_title, data.data.privacy_content);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRefresh(RefreshEvent event) {
        // Reloads the profile with the same user id, which runs doShowIndexData again and resets
        // the displayed fields.
        presenter.doLoadData(userId);
    }

    @Override
    protected String getTitle() {
        // Title shown for this screen.
        return "会员资料";
    }

}
