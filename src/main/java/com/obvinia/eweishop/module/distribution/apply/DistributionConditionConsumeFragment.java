/*
 * Shows how far the user is toward a consumption-based distribution condition. The DataBean from
 * the arguments supplies the background image, the user's current count and the required
 * threshold. become 2 selects order counts, and every other value selects money totals. Unlike the
 * other apply screens, this one carries no back-button flag and leaves the title back view alone.
 * The button opens NavActivity with 0.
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
 * 条件 - 累计消费
 */
public class DistributionConditionConsumeFragment extends BaseFragment {

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_consume_num)
    TextView tvConsumeNum;
    @BindView(R.id.tv_consume_unit)
    TextView tvConsumeUnit;
    @BindView(R.id.tv_consume_prompt)
    TextView tvConsumePrompt;
    /**
     * Read once at creation; initData uses its agent text and getTitle its become text.
     */
    private DistributionWordsBean mWordsBean = SpManager.getDistriWords();

    public static DistributionConditionConsumeFragment newInstance(DistributionApplyBean.DataBean applyBean){
        Bundle bundle = new Bundle();
        bundle.putParcelable("apply_bean", applyBean);
        DistributionConditionConsumeFragment fragment = new DistributionConditionConsumeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_distribution_apply_consume;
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
            DistributionApplyBean.DataBean applyBean = getArguments().getParcelable("apply_bean");
            if (applyBean!=null){
                com.easy.module.image.ImageLoader.getInstance().load(applyBean.getBackground_img()).into(ivBg);
                // Shared by both prompts; a null agent text would be concatenated as "null".
                String agentText = mWordsBean.texts.agent;
                SpanUtils spanUtils;
                // Only exactly 2 means order count; 3 and any other value take the money branch.
                // Example: order_count 3 and become_order_count 10 show 3 with unit 次, and the
                // prompt 本店累计消费满10次，即可成为 followed by the agent text, with 10 coloured R.color.m.
                if (applyBean.getBecome()==2){
                    tvConsumeNum.setText(String.valueOf(applyBean.getOrder_count()));
                    tvConsumeUnit.setText("次");
                    spanUtils = new SpanUtils().append("本店累计消费满")
                            .append(String.valueOf(applyBean.getBecome_order_count()))
                            .setForegroundColor(ContextCompat.getColor(mContext, R.color.m))
                            .append("次，即可成为"+agentText+"。");
                }else {
                    // The money branch shows the current money_count against become_money_count,
                    // with unit 元.
                    tvConsumeNum.setText(String.valueOf(applyBean.getMoney_count()));
                    tvConsumeUnit.setText("元");
                    spanUtils = new SpanUtils().append("本店累计消费满")
                            .append(String.valueOf(applyBean.getBecome_money_count()))
                            .setForegroundColor(ContextCompat.getColor(mContext, R.color.m))
                            .append("元，即可成为"+agentText+"。");
                }
                // Only the threshold segment is given a colour; the text before and after it keeps
                // the view's default colour.
                tvConsumePrompt.setText(spanUtils.create());
            }
        }
    }

    @OnClick(R.id.tv_to_shop)
    void toShop(){
        NavActivity.start(mContext,0);
    }
}
