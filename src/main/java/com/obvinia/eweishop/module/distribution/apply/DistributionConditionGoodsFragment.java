/*
 * Shows the goods a user can buy to meet a distribution condition. initData reads the DataBean and
 * the back-button flag from the arguments. It picks a one-column list or a two-column grid from
 * isGoodsSingle. It then binds the bean's goods to a BaseQuickAdapter whose rows show image,
 * title, price and a sold-out overlay. A tap looks up the entry at that position in mList and
 * opens ItemDetailActivity with its id.
 */
package com.obvinia.eweishop.module.distribution.apply;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.distribution.DistributionApplyBean;
import com.obvinia.eweishop.bean.distribution.DistributionWordsBean;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.item.detail.ItemDetailActivity;
import com.obvinia.eweishop.utils.SpManager;
import com.obvinia.eweishop.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件 - 购买指定商品
 */
public class DistributionConditionGoodsFragment extends BaseFragment {

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    /**
     * Starts empty so the adapter still gets a list when the bean has no goods.
     */
    private List<DistributionApplyBean.DataBean.BecomeGoodsBean> mList = new ArrayList<>();
    private DistributionWordsBean mWordsBean = SpManager.getDistriWords();
    /**
     * Set in initData before the adapter is built; convert reads it to show or hide each row's
     * delete icon.
     */
    private boolean isSingleShow = false;
    private GridLayoutManager mGridLayoutManager;
    private LinearLayoutManager mLinearLayoutManager;

    public static DistributionConditionGoodsFragment newInstance(DistributionApplyBean.DataBean applyBean, boolean showBack){
        Bundle bundle = new Bundle();
        bundle.putParcelable("apply_bean", applyBean);
        bundle.putBoolean("is_showback", showBack);
        DistributionConditionGoodsFragment fragment = new DistributionConditionGoodsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_distribution_apply_goods;
    }

    @Override
    public void setPresenter(Object o) {

    }

    @Override
    protected String getTitle() {
        return mWordsBean.texts.become;
    }

    @Override
    protected void initView(View mView) {
        // Both focus flags are cleared so the list cannot take focus, by touch or otherwise.
        rvGoods.setFocusable(false);
        rvGoods.setFocusableInTouchMode(false);
        tvPrompt.setText("购买以下任意商品,即可成为"+mWordsBean.texts.agent+",现在去购买吧");
    }

    @Override
    protected void initData() throws NullPointerException {
        if (getArguments()!=null){
            boolean showBack = getArguments().getBoolean("is_showback");
            mTitleBack.setVisibility(showBack?View.VISIBLE:View.GONE);
            DistributionApplyBean.DataBean applyBean = getArguments().getParcelable("apply_bean");
            if (applyBean!=null){
                if (applyBean.getBecome_goods()!=null){
                    // Replaces the empty default with the bean's list; a null list keeps the empty
                    // one.
                    mList = applyBean.getBecome_goods();
                }
                isSingleShow = applyBean.isGoodsSingle();
                // isGoodsSingle true gives one full-width column; false gives a two-column grid.
                rvGoods.setLayoutManager(isSingleShow?new LinearLayoutManager(mContext):new GridLayoutManager(mContext,2));
                ImageLoader.getInstance().load(applyBean.getBackground_img()).into(ivBg);
                BaseQuickAdapter goodsAdapter = new BaseQuickAdapter<DistributionApplyBean.DataBean.BecomeGoodsBean, BaseViewHolder>(R.layout.item_distribution_apply_goods,mList){
                    @Override
                    protected void convert(BaseViewHolder helper, DistributionApplyBean.DataBean.BecomeGoodsBean item) {
                        ImageView ivGoods = helper.getView(R.id.tv_leftright_itemimage);
                        ImageLoader.getInstance().load(item.getThumb()).context(helper.itemView.getContext()).into(ivGoods);
                        helper.setText(R.id.tv_leftright_itemname,item.getTitle())
                                .setGone(R.id.view_sold_out,"0".equals(item.getStock()))
                                .setGone(R.id.iv_delete,isSingleShow)
                                .setText(R.id.tv_leftright_itemprice, UIUtils.handlerPriceFontSize(item.getPrice(), ConvertUtils.sp2px(12), ConvertUtils.sp2px(17)));
                    }
                };
                // The id of the goods at the tapped position in mList is passed to the detail
                // screen.
                goodsAdapter.setOnItemClickListener((adapter, view, position) -> ItemDetailActivity.start(mContext,mList.get(position).getId()));
                rvGoods.setAdapter(goodsAdapter);
            }
        }
    }
}
