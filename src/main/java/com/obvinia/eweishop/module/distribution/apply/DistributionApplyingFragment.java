/*
 * Shows the waiting-for-review screen of a distribution application. newInstance packs a DataBean
 * and a back-button flag into the arguments. initData reads them back, loads the background image
 * and builds the waiting message from the bean's become value. The two consumption cases also use
 * the bean's threshold counts. The single button opens NavActivity with 0.
 */
package com.obvinia.eweishop.module.distribution.apply;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.distribution.DistributionApplyBean;
import com.obvinia.eweishop.bean.distribution.DistributionWordsBean;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.nav.NavActivity;
import com.obvinia.eweishop.utils.SpManager;

/**
 * 申请审核中
 */
public class DistributionApplyingFragment extends BaseFragment {

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_applying_text)
    TextView tvApplyingText;
    /**
     * Read once at creation; getTitle dereferences its texts without a check.
     */
    private DistributionWordsBean mWordsBean = SpManager.getDistriWords();

    public static DistributionApplyingFragment newInstance(DistributionApplyBean.DataBean applyBean,boolean showBack){
        Bundle bundle = new Bundle();
        bundle.putParcelable("apply_bean", applyBean);
        bundle.putBoolean("is_showback", showBack);
        DistributionApplyingFragment fragment = new DistributionApplyingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_distribution_applying;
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
        if (getArguments()!=null){
            boolean showBack = getArguments().getBoolean("is_showback");
            // The back arrow is hidden unless the caller passed true to newInstance.
            mTitleBack.setVisibility(showBack?View.VISIBLE:View.GONE);
            DistributionApplyBean.DataBean applyBean = getArguments().getParcelable("apply_bean");
            if (applyBean!=null){
                com.easy.module.image.ImageLoader.getInstance().load(applyBean.getBackground_img()).into(ivBg);
                SpanUtils spanUtils = new SpanUtils();
                // A become value outside 0 to 4 appends nothing, so the text view ends up empty.
                switch (applyBean.getBecome()){
                    case 0:
                    case 1:
                        spanUtils.append("感谢您的支持，请等待审核");
                        break;
                    case 2:
                        // setForegroundColor colours the segment appended just before it. For
                        // become_order_count 5 this gives 您已累计消费5次，满足申请条件，请等待审核, with 5 in
                        // R.color.m and the tail in R.color.text_w1, while the first segment keeps
                        // the view's default colour.
                        spanUtils.append("您已累计消费")
                                .append(String.valueOf(applyBean.getBecome_order_count()))
                                .setForegroundColor(ContextCompat.getColor(mContext, R.color.m))
                                .append("次，满足申请条件，请等待审核")
                                .setForegroundColor(ContextCompat.getColor(mContext,R.color.text_w1));
                        break;
                    case 3:
                        // Same pattern as case 2 but with the money threshold and the 元 unit.
                        spanUtils.append("您已累计消费")
                                .append(String.valueOf(applyBean.getBecome_money_count()))
                                .setForegroundColor(ContextCompat.getColor(mContext, R.color.m))
                                .append("元，满足申请条件，请等待审核")
                                .setForegroundColor(ContextCompat.getColor(mContext,R.color.text_w1));
                        break;
                    case 4:
                        spanUtils.append("您已购买指定商品，满足申请条件，请等待审核");
                        break;
                }
                // create() joins every appended segment, with its colour, into one styled text.
                tvApplyingText.setText(spanUtils.create());
            }
        }
    }

    /**
     * Passes index 0 to NavActivity, the same as the other apply screens do.
     */
    @OnClick(R.id.tv_to_shop)
    void toShop(){
        NavActivity.start(mContext,0);
    }
}
