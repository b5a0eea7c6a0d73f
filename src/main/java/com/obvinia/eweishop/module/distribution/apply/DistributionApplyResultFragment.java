/*
 * Shows the outcome of a distribution application. A DataBean and a back-button flag travel in the
 * arguments Bundle from newInstance to initData. initData loads the background image and picks the
 * success or failure icon, the message and the left-button text from the bean's status. The status
 * is kept in a field so the left-button handler can post a DistriRefreshEvent on the default
 * EventBus: without an argument when approved, and with "1" otherwise. Subscribers decide how to
 * react. The right button opens NavActivity with 0.
 */
package com.obvinia.eweishop.module.distribution.apply;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.distribution.DistributionApplyBean;
import com.obvinia.eweishop.bean.distribution.DistributionWordsBean;
import com.obvinia.eweishop.event.DistriRefreshEvent;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.nav.NavActivity;
import com.obvinia.eweishop.utils.SpManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请结果
 */
public class DistributionApplyResultFragment extends BaseFragment {

    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_btn_left)
    TextView tvBtnLeft;
    /**
     * Fetched once when the instance is created; getTitle and initData read its texts without a
     * null check.
     */
    private DistributionWordsBean mWordsBean = SpManager.getDistriWords();
    //状态1：审核通过；其他：审核未通过
    private int status = 1;

    /**
     * The keys put here must match the ones initData reads back.
     */
    public static DistributionApplyResultFragment newInstance(DistributionApplyBean.DataBean applyBean,boolean showBack){
        Bundle bundle = new Bundle();
        bundle.putParcelable("apply_bean", applyBean);
        bundle.putBoolean("is_showback", showBack);
        DistributionApplyResultFragment fragment = new DistributionApplyResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_distribution_apply_result;
    }

    @Override
    public void setPresenter(Object o) {

    }

    @Override
    protected void initView(View mView) {

    }

    @Override
    protected String getTitle() {
        return mWordsBean.texts.become;
    }

    @Override
    protected void initData() throws NullPointerException {
        // Without arguments nothing is set, and every view keeps its layout default, including the
        // back arrow.
        if (getArguments()!=null){
            boolean showBack = getArguments().getBoolean("is_showback");
            mTitleBack.setVisibility(showBack?View.VISIBLE:View.GONE);
            DistributionApplyBean.DataBean applyBean = getArguments().getParcelable("apply_bean");
            if (applyBean!=null){
                ImageLoader.getInstance().load(applyBean.getBackground_img()).into(ivBg);
                status = applyBean.getStatus();
                // Only exactly 1 counts as approved; 0, 2 or any other value shows the failure
                // icon and offers to apply again.
                if (applyBean.getStatus()==1){
                    //审核通过
                    ivStatus.setImageResource(R.mipmap.apply_success);
                    tvStatus.setText("恭喜您，审核通过");
                    tvBtnLeft.setText("进入"+mWordsBean.texts.center);
                }else {
                    //审核未通过
                    ivStatus.setImageResource(R.mipmap.apply_fail);
                    tvStatus.setText("很遗憾，您未通过审核");
                    tvBtnLeft.setText("重新申请");
                }
            }
        }
    }

    @OnClick(R.id.tv_btn_right)
    void toShop(){
        NavActivity.start(mContext,0);
    }

    @OnClick(R.id.tv_btn_left)
    void toApplyOrCenter(){
        if (status==1){
            EventBus.getDefault().post(new DistriRefreshEvent());
        }else {
            EventBus.getDefault().post(new DistriRefreshEvent("1"));
        }
    }
}
