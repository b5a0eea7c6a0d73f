/*
 * Shows one distribution level's commission rates, upgrade conditions and qualifying goods,
 * fetched from DistributionApi for the level id passed in the fragment arguments. initView reads
 * that id and attaches two list adapters that wrap the mRuleBeanList and mGoodsBeanList fields.
 * lazyInitDatas then refills those same list objects in place, moves the "goods_ids" rule into the
 * goods list, sets section visibility and notifies both adapters. lazyInitDatas therefore depends
 * on initView having already set levelId and both adapters. onDestroyView cancels a request that
 * is still pending.
 */
package com.obvinia.eweishop.module.distribution.level;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.api.distribution.DistributionApi;
import com.obvinia.eweishop.bean.distribution.DistributionLevelConditionBean;
import com.obvinia.eweishop.module.base.LazyBaseFragment;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.module.item.detail.ItemDetailActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DistributionLevelTabFragment extends LazyBaseFragment {

    @BindView(R.id.rv_conditions_num)
    RecyclerView rvConditionsNum;
    @BindView(R.id.rv_conditions_goods)
    RecyclerView rvConditionsGoods;
    @BindView(R.id.tv_commission_one)
    TextView tvCommissionOne;
    @BindView(R.id.tv_commission_two)
    TextView tvCommissionTwo;
    @BindView(R.id.tv_commission_three)
    TextView tvCommissionThree;
    @BindView(R.id.rel_commission_three)
    RelativeLayout relCommissionThree;
    @BindView(R.id.ll_goods)
    LinearLayout llGoods;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.rel_condition_type)
    RelativeLayout relConditionType;

    /**
     * Read from the "level_id" argument in initView; it stays null when the fragment has no
     * arguments.
     */
    private String levelId;
    /**
     * Captured when the request subscribes so that onDestroyView can cancel it.
     */
    private Disposable levelInfoDisposable;
    /**
     * Starts as an empty bean so the goods rows can call getSatisfy before any "goods_ids" rule
     * arrives; it is replaced by that rule once one is found.
     */
    private DistributionLevelConditionBean.RuleBean goodsRuleBean = new DistributionLevelConditionBean.RuleBean();
    /**
     * Backing list of the condition adapter; it is cleared and refilled but never reassigned, so
     * the adapter keeps seeing the current contents.
     */
    private List<DistributionLevelConditionBean.RuleBean> mRuleBeanList = new ArrayList<>();
    /**
     * Backing list of the goods adapter; like mRuleBeanList it is only mutated in place.
     */
    private List<DistributionLevelConditionBean.RuleBean.GoodsBean> mGoodsBeanList = new ArrayList<>();

    /**
     * Stores the id under "level_id", the same key that initView reads back.
     */
    public static DistributionLevelTabFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("level_id", id);
        DistributionLevelTabFragment fragment = new DistributionLevelTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing; this fragment calls DistributionApi itself instead of going through a
     * presenter.
     */
    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    protected void lazyInitDatas() {
        // Runs the request on the io scheduler and delivers the result on the main thread, because
        // onSuccess writes to views.
        DistributionApi.getLevelInfo(levelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> levelInfoDisposable = d)
                .subscribe(new SimpleNetObserver<DistributionLevelConditionBean>() {
                    @Override
                    public void onSuccess(DistributionLevelConditionBean conditionBean) {
                        // "%%" adds a literal percent sign, so a rate of "10" is shown as "10%".
                        tvCommissionOne.setText(String.format("%s%%", conditionBean.getCommission_1()));
                        tvCommissionTwo.setText(String.format("%s%%", conditionBean.getCommission_2()));
                        // TextUtils.isEmpty is true for both null and "", so a level without a
                        // third rate hides that whole row.
                        if (TextUtils.isEmpty(conditionBean.getCommission_3())) {
                            relCommissionThree.setVisibility(View.GONE);
                        } else {
                            relCommissionThree.setVisibility(View.VISIBLE);
                            tvCommissionThree.setText(String.format("%s%%", conditionBean.getCommission_3()));
                        }

                        tvType.setText(conditionBean.getUpgrade_typeText());

                        List<DistributionLevelConditionBean.RuleBean> listRules = conditionBean.getRule();
                        // When the rule list is null or empty, both lists keep whatever they
                        // already held, and the visibility below is worked out from those
                        // contents.
                        if (listRules != null && listRules.size() > 0) {
                            mGoodsBeanList.clear();
                            mRuleBeanList.clear();
                            mRuleBeanList.addAll(listRules);
                            // The "goods_ids" rule is shown in the goods list instead of the condition list
                            for (int i = listRules.size() - 1; i >= 0; i--) {
                                // Scans from the end, so only the last "goods_ids" rule is used.
                                // Because mRuleBeanList holds a copy of listRules in the same
                                // order, index i also points at that rule there. For example, with
                                // rules [order_money, goods_ids, child_count], i=1 matches and
                                // mRuleBeanList becomes [order_money, child_count].
                                DistributionLevelConditionBean.RuleBean ruleBean = listRules.get(i);
                                if ("goods_ids".equals(ruleBean.getKey())) {
                                    mGoodsBeanList.addAll(ruleBean.getGoods());
                                    goodsRuleBean = ruleBean;
                                    mRuleBeanList.remove(i);
                                    break;
                                }
                            }
                        }

                        // Each section hides itself when its list ended up empty.
                        relConditionType.setVisibility((mRuleBeanList.size() == 0) ? View.GONE : View.VISIBLE);
                        llGoods.setVisibility((mGoodsBeanList.size() == 0) ? View.GONE : View.VISIBLE);
                        rvConditionsNum.setVisibility((mRuleBeanList.size() == 0) ? View.GONE : View.VISIBLE);
                        // The adapters wrap the field lists, so a notify is all they need to
                        // redraw with the new data.
                        rvConditionsNum.getAdapter().notifyDataSetChanged();
                        rvConditionsGoods.getAdapter().notifyDataSetChanged();
                    }
                });
    }


    @Override
    public void onDestroyView() {
        // Disposing stops onSuccess from running against views that have already been torn down.
        if (levelInfoDisposable != null) {
            levelInfoDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_distribution_level_tab;
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            levelId = getArguments().getString("level_id");
        }
        // Both adapters must be attached before lazyInitDatas runs, because onSuccess calls
        // getAdapter() on each RecyclerView.
        initNumAdapter();
        initGoodsAdapter();
    }

    private void initGoodsAdapter() {
        // Each goods row shows the thumbnail, title and price. Its status text comes from the
        // goods rule's satisfy value, so every row shares one status source.
        BaseQuickAdapter goodsAdapter = new BaseQuickAdapter<DistributionLevelConditionBean.RuleBean.GoodsBean, BaseViewHolder>(R.layout.item_distri_level_condition_list_goods, mGoodsBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, DistributionLevelConditionBean.RuleBean.GoodsBean item) {
                RoundedImageView iv = (RoundedImageView) helper.getView(R.id.iv_goods);
                ImageLoader.getInstance().load(item.getThumb()).context(mContext).into(iv);
                helper.setText(R.id.tv_goods_name, item.getTitle())
                        .setText(R.id.tv_goods_price, item.getPrice())
                        .setText(R.id.tv_status, item.getStatusText(goodsRuleBean.getSatisfy()))
                        .setVisible(R.id.view_divider, helper.getAdapterPosition() != mGoodsBeanList.size() - 1);
            }
        };
        rvConditionsGoods.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener((adapter1, view, position) -> {
            // The adapter data is mGoodsBeanList, so position indexes that list directly; getIdX
            // supplies the id for the item detail screen.
            DistributionLevelConditionBean.RuleBean.GoodsBean goodsBean = (DistributionLevelConditionBean.RuleBean.GoodsBean) adapter1.getData().get(position);
            ItemDetailActivity.start(mContext, goodsBean.getIdX());
        });
    }

    private void initNumAdapter() {
        // The heading and both unit labels are chosen from the rule key, while the numbers come
        // from the rule itself.
        BaseQuickAdapter numAdapter = new BaseQuickAdapter<DistributionLevelConditionBean.RuleBean, BaseViewHolder>(R.layout.item_distri_level_condition_num, mRuleBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, DistributionLevelConditionBean.RuleBean item) {
                switch (item.getKey()) {
                    case "order_money":
                        helper.setText(R.id.tv_total, "分销订单总额达到").setText(R.id.tv_total_unit, "元").setText(R.id.tv_ramaining_unit, "元");
                        break;
                    case "order_count":
                        helper.setText(R.id.tv_total, "分销订单总数达到").setText(R.id.tv_total_unit, "单").setText(R.id.tv_ramaining_unit, "单");
                        break;
                    case "order_money_1":
                        helper.setText(R.id.tv_total, "一级分销订单金额达到").setText(R.id.tv_total_unit, "元").setText(R.id.tv_ramaining_unit, "元");
                        break;
                    case "order_count_1":
                        helper.setText(R.id.tv_total, "一级分销订单总数达到").setText(R.id.tv_total_unit, "单").setText(R.id.tv_ramaining_unit, "单");
                        break;
                    case "self_order_money":
                        helper.setText(R.id.tv_total, "自购订单金额达到").setText(R.id.tv_total_unit, "元").setText(R.id.tv_ramaining_unit, "元");
                        break;
                    case "self_order_count":
                        helper.setText(R.id.tv_total, "自购订单数量达到").setText(R.id.tv_total_unit, "单").setText(R.id.tv_ramaining_unit, "单");
                        break;
                    case "child_count":
                        helper.setText(R.id.tv_total, "下线总人数达到").setText(R.id.tv_total_unit, "人").setText(R.id.tv_ramaining_unit, "人");
                        break;
                    case "child_count_1":
                        helper.setText(R.id.tv_total, "一级下线人数达到").setText(R.id.tv_total_unit, "人").setText(R.id.tv_ramaining_unit, "人");
                        break;
                    case "child_agent_count":
                        helper.setText(R.id.tv_total, "下级分销商总人数达到").setText(R.id.tv_total_unit, "人").setText(R.id.tv_ramaining_unit, "人");
                        break;
                    case "child_agent_count_1":
                        helper.setText(R.id.tv_total, "一级分销商人数达到").setText(R.id.tv_total_unit, "人").setText(R.id.tv_ramaining_unit, "人");
                        break;
                    case "withdraw_money":
                        helper.setText(R.id.tv_total, "已提现佣金总金额达到").setText(R.id.tv_total_unit, "元").setText(R.id.tv_ramaining_unit, "元");
                        break;
                    // Any key not listed above is given the same wording and units as
                    // "order_money".
                    default:
                        helper.setText(R.id.tv_total, "分销订单总额达到").setText(R.id.tv_total_unit, "元").setText(R.id.tv_ramaining_unit, "元");
                        break;
                }
                // The target value, the remaining gap (formatted into the "当前还差%s" text) and the
                // status are shown; the divider is hidden on the last row, as in the goods list.
                helper.setText(R.id.tv_total_num, item.getValue())
                        .setText(R.id.tv_ramaining, String.format("当前还差%s", item.getDifference()))
                        .setText(R.id.tv_status, item.getStatusText())
                        .setVisible(R.id.view_divider, helper.getAdapterPosition() != mRuleBeanList.size() - 1);
            }
        };
        rvConditionsNum.setAdapter(numAdapter);
    }
}
