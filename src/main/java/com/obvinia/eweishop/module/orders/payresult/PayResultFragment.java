/*
 * Shows the screen after an order is paid or placed: a title, a two-column grid of recommended
 * goods and, for group orders, group progress with a share or browse button. newInstance packs the
 * order id, goods ids and flags into arguments, and initView reads them, sets up views and
 * listeners. initData then starts two requests: one fills the recommendation grid, and the
 * order-finish one yields a team id that getGroupDetail uses, for group orders only, to fetch the
 * detail that renderGroupDetail draws. renderGroupDetail also stores the share fields and the
 * success flag that the group button's click listener reads later.
 */
package com.obvinia.eweishop.module.orders.payresult;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.easy.module.image.ImageLoader;
import com.easy.module.weight.CustomPopWindow;
import com.easy.module.weight.recyclerview.GridSpaceItemDecoration;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.adapter.listitem.ListItemLeftRightAdapter;
import com.obvinia.eweishop.api.item.GroupServiceApi;
import com.obvinia.eweishop.api.item.ItemServiceApi;
import com.obvinia.eweishop.api.order.OrderServiceApi;
import com.obvinia.eweishop.bean.group.GroupOrderBean;
import com.obvinia.eweishop.bean.item.ItemDetailBean;
import com.obvinia.eweishop.bean.item.PayFinishBean;
import com.obvinia.eweishop.bean.item.RecommendGoods;
import com.obvinia.eweishop.event.RefreshEvent;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.module.group.detail.NumProfile;
import com.obvinia.eweishop.module.group.list.GroupGoodsListActivity;
import com.obvinia.eweishop.module.item.detail.ItemDetailActivity;
import com.obvinia.eweishop.module.nav.NavActivity;
import com.obvinia.eweishop.module.orders.detail.OrderDetailActivity;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.PopwindowHelper;
import com.obvinia.eweishop.utils.share.ShareUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付成功页面
 */
public class PayResultFragment extends BaseFragment {

    @BindView(R.id.tv_groupdetail_remain_nums)
    TextView tvGroupDetailRemainNums;
    @BindView(R.id.ll_groupdetail_nums_profile)
    LinearLayout llNumsProfile;
    @BindView(R.id.iv_groupgoods_item_image)
    RoundedImageView ivItemThumb;
    @BindView(R.id.tv_groupgoods_item_title)
    TextView tvItemTitle;
    @BindView(R.id.tv_groupgoods_item_groupprice)
    TextView tvGroupItemPrice;
    @BindView(R.id.tv_groupgoods_item_nums)
    TextView tvGroupNums;
    @BindView(R.id.rv_payresult_recommend)
    RecyclerView rvRecommendGoods;
    @BindView(R.id.cv_remain_time)
    CountdownView countdownView;
    @BindView(R.id.comm_title)
    TextView tvTitle;
    @BindView(R.id.ll_groupdetail_remain_time)
    LinearLayout llGroupRemainTime;
    @BindView(R.id.lin_group_step)
    LinearLayout linGroupStep;
    @BindView(R.id.rl_group_item)
    RelativeLayout rlItemInfo;
    @BindView(R.id.tv_groupdetail_button)
    TextView tvShareGroupToFriend;
    @BindView(R.id.ll_payresult_header)
    LinearLayout llPayResultHeader;
    @BindView(R.id.tv_payresult_recommend_title)
    TextView tvRecommendTitle;
    @BindView(R.id.pay_result_title)
    RelativeLayout rlPayResultHeader;
    @BindView(R.id.sc_payresult_container)
    NestedScrollView scPayResultContainer;

    private ListItemLeftRightAdapter mRecommendItemsAdapter;
    /**
     * Set from the arguments in initView; it gates the group header, the group button listener and
     * getGroupDetail.
     */
    private boolean isGroup;
    /**
     * Used both for the order-finish request and as the extra passed to the order detail screen.
     */
    private String orderId;
    /**
     * The share fields start empty and are filled by renderGroupDetail, so a share opened before
     * the group detail arrives sends these empty values.
     */
    private String mShareUrl = "";
    private String mShareTitle = "";
    private String mShareContent = "";
    private String mShareImage = "";
    /**
     * True when the group detail's success field equals "1"; it switches the group button from
     * sharing to opening the group goods list.
     */
    private boolean isGroupSuccess;
    /**
     * Scroll distance in pixels over which the title bar fades in, used by the scroll listener in
     * initView.
     */
    int headerHeight = ConvertUtils.dp2px(84);

    /**
     * Mirrors PayResultActivity.start: only the first isNoPay value is kept, and omitting it
     * leaves the key unset so it reads as false.
     */
    public static PayResultFragment newInstance(String orderId, String[] goodsId, boolean isGroup, boolean... isNoPay) {
        Bundle args = new Bundle();
        args.putString("orderId", orderId);
        args.putStringArray("goodsId", goodsId);
        args.putBoolean("isGroup", isGroup);
        if (isNoPay != null && isNoPay.length > 0) {
            args.putBoolean("isNoPay", isNoPay[0]);
        }

        PayResultFragment fragment = new PayResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_pay_result;
    }

    @Override
    protected void initView(View view) {
        // Posts a RefreshEvent on the default bus first, so any RefreshEvent subscribers are
        // notified as soon as this view is built.
        EventBus.getDefault().post(new RefreshEvent());
        Bundle args = getArguments();
        isGroup = args.getBoolean("isGroup", false);
        orderId = args.getString("orderId");
        // The title reads 下单成功 when isNoPay is true and 支付成功 otherwise, including when the flag
        // was never set.
        if (args.getBoolean("isNoPay")) {
            tvTitle.setText("下单成功");
        } else {
            tvTitle.setText("支付成功");
        }

        // Group orders get the group header image, reveal the group_detail section and wire the
        // group button; other orders leave these as the layout defines them.
        if (isGroup) {
            llPayResultHeader.setBackgroundResource(R.mipmap.image_group_payresult_header);
            view.findViewById(R.id.group_detail).setVisibility(View.VISIBLE);
            tvShareGroupToFriend.setOnClickListener(view1 -> {
                // isGroupSuccess is read at click time, so the button follows the latest
                // renderGroupDetail result.
                if (isGroupSuccess) {
                    ActivityUtils.startActivity(GroupGoodsListActivity.class);
                    mContext.finish();
                } else {
                    popTheShareWindow();
                }
            });
        }
        // A two-column grid with a 5 dp gap; the adapter starts empty and is filled by the
        // recommendation request in initData.
        rvRecommendGoods.addItemDecoration(new GridSpaceItemDecoration(ConvertUtils.dp2px(5)));
        rvRecommendGoods.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRecommendItemsAdapter = new ListItemLeftRightAdapter(false);
        rvRecommendGoods.setAdapter(mRecommendItemsAdapter);


        mRecommendItemsAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // Looks up the clicked item in the adapter's current data by position and opens its
            // detail by id.
            ItemDetailBean.DataBean item = mRecommendItemsAdapter.getData().get(position);
            ItemDetailActivity.start(mContext, item.getId());
        });
        rlItemInfo.setVisibility(View.VISIBLE);

        // Fades the title bar background with scroll: fully opaque from headerHeight on, fully
        // clear at the top, and linear in between.
        scPayResultContainer.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY >= headerHeight) {
                rlPayResultHeader.getBackground().setAlpha(255);
            } else if (scrollY == 0) {
                rlPayResultHeader.getBackground().setAlpha(0);
            } else {
                // For example, with headerHeight 252 px and scrollY 126, 126 / 252 * 255 = 127.5,
                // which the cast truncates to 127.
                rlPayResultHeader.getBackground().setAlpha((int) (scrollY * 1.0f / headerHeight * 1.0f * 255));
            }
        });
        // Starts transparent so the bar only appears once the user scrolls.
        rlPayResultHeader.getBackground().setAlpha(0);
        mRootView.findViewById(R.id.comm_title_back).setOnClickListener(v -> {
            mContext.finish();
        });
    }

    /**
     * 团立即分享
     **/
    private void popTheShareWindow() {
        // Builds the share popup anchored on the group button, hiding the poster and copy-link
        // rows so only the two share rows and close remain.
        View anchorView = tvShareGroupToFriend;
        View contentView = getLayoutInflater().inflate(R.layout.popwindow_item_share, null);
        LinearLayout linShareFriends = contentView.findViewById(R.id.ll_share_wx_friend);
        LinearLayout linShareMonents = contentView.findViewById(R.id.ll_share_wx_circle);
        contentView.findViewById(R.id.ll_poster).setVisibility(View.GONE);
        contentView.findViewById(R.id.ll_copy_link).setVisibility(View.GONE);
        CustomPopWindow popWindow = PopwindowHelper.showPopwindowHeightWrap(mContext, contentView, anchorView);
        // Each share row calls ShareUtils.shareToWx with the stored share fields, passing true
        // from the friend row and false from the circle row, then dismisses the popup.
        linShareFriends.setOnClickListener(v -> {
            ShareUtils.shareToWx(true, mShareUrl, mShareTitle, mShareContent, mShareImage);
            popWindow.dissmiss();
        });
        linShareMonents.setOnClickListener(v -> {
            ShareUtils.shareToWx(false, mShareUrl, mShareTitle, mShareContent, mShareImage);
            popWindow.dissmiss();
        });
        TextView tvClose = contentView.findViewById(R.id.tv_close);
        tvClose.setOnClickListener(v -> {
            if (popWindow != null) {
                popWindow.dissmiss();
            }
        });
    }


    /**
     * The two requests are independent and may finish in either order; both callbacks use views
     * and the adapter set up in initView.
     */
    @Override
    protected void initData() throws NullPointerException {

        //加载推荐商品
        OrderServiceApi.getSimilarityGoods(getArguments().getStringArray("goodsId"))
                .subscribe(new SimpleNetObserver<RecommendGoods>() {

                    @Override
                    public void onSuccess(RecommendGoods recommendGoods) {
                        List<ItemDetailBean.DataBean> goods = recommendGoods.getData();
                        // A null or empty list hides the recommendation title and leaves the grid
                        // empty.
                        if (goods != null && goods.size() > 0) {
                            mRecommendItemsAdapter.setNewData(goods);
                        } else {
                            tvRecommendTitle.setVisibility(View.GONE);
                        }
                    }
                });

        ItemServiceApi.orderFinish(orderId).subscribe(new SimpleNetObserver<PayFinishBean>() {

            @Override
            public void onSuccess(PayFinishBean payFinishBean) {
                // The team id from the finish response drives the group lookup, which
                // getGroupDetail skips for non-group orders.
                String teamId = payFinishBean.team_id;
                getGroupDetail(teamId);
            }
        });
    }

    private void getGroupDetail(String teamId) {
        // Non-group orders stop here, so no group request is made and renderGroupDetail never
        // runs.
        if (!isGroup) return;
        GroupServiceApi.getGroupOrderDetail(teamId).subscribe(new SimpleNetObserver<GroupOrderBean>() {

            @Override
            public void onSuccess(GroupOrderBean groupOrderBean) {
                renderGroupDetail(groupOrderBean.getData());
            }
        });
    }

    /**
     * 回到首页
     */
    @OnClick(R.id.tv_payresult_tohome)
    void toHome() {
        // Opens NavActivity on its FRAGMENT_INDEX page; unlike toOrderDetail, this screen is not
        // finished.
        NavActivity.start(mContext, NavActivity.FRAGMENT_INDEX);
    }

    /**
     * 回到订单详情页
     */
    @OnClick(R.id.tv_payresult_toorderdetail)
    void toOrderDetail() {
        // Opens order detail for this order with is_refresh set, then finishes the host activity
        // so back does not return here.
        Intent intent = new Intent(mContext, OrderDetailActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("is_refresh", true);
        startActivity(intent);
        mContext.finish();
    }

    private void renderGroupDetail(GroupOrderBean.DataBean data) {
        GroupOrderBean.DataBean.ShareBean shareInfo = data.getShare_info();
        GroupOrderBean.DataBean.GoodsBean goods = data.getGoods();
        // Stores the share info first so the popup built later uses this group's link, title,
        // description and image.
        mShareImage = shareInfo.getImage_url();
        mShareUrl = shareInfo.getLink();
        mShareTitle = shareInfo.getTitle();
        mShareContent = shareInfo.getDesc();
        isGroupSuccess = "1".equals(data.getSuccess());
        // A formed group hides the countdown, relabels the button 查看其他团 and colours every TextView
        // child of the step row red; otherwise the countdown and remaining-count text are shown.
        if (isGroupSuccess) {
            llGroupRemainTime.setVisibility(View.GONE);
            tvShareGroupToFriend.setText("查看其他团");
            for (int i = 0; i < linGroupStep.getChildCount(); ++i) {
                if (linGroupStep.getChildAt(i) instanceof TextView) {
                    ((TextView) linGroupStep.getChildAt(i)).setTextColor(mContext.getResources().getColor(R.color.comm_red));
                }
            }
        } else {
            int leftSecond = data.getSurplus_time();
            // surplus_time is in seconds and the countdown takes milliseconds, so 90 becomes
            // 90000.
            countdownView.start(leftSecond * 1000L);
            int remain = data.getSurplus_num();
            // Builds 仅差N人，即可成团! with N enlarged to 25 dp and coloured R.color.m; a remain of 2
            // gives 仅差2人，即可成团!.
            SpannableStringBuilder spannableBuilder = new SpanUtils()
                    .append("仅差").append(String.valueOf(remain))
                    .setFontSize(25, true)
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.m))
                    .append("人，即可成团!")
                    .create();
            tvGroupDetailRemainNums.setText(spannableBuilder);
        }
        List<GroupOrderBean.DataBean.JoinMemberBean> profiles = data.getJoin_member();
        // One slot per group seat, sized from groups_num; with groups_num "3" and two members,
        // slots 0 and 1 are filled and slot 2 stays null.
        NumProfile[] numProfiles = new NumProfile[MyStringUtils.str2Int(data.getGroups_num())];
        // With no members the profile row keeps whatever the layout already holds.
        if (profiles != null && profiles.size() > 0) {
            // Clears the row before adding seat views.
            llNumsProfile.removeAllViews();
            for (int i = 0; i < profiles.size(); ++i) {
                GroupOrderBean.DataBean.JoinMemberBean joinMemberBean = profiles.get(i);
                String imageUrl = joinMemberBean.getAvatar();
                numProfiles[i] = new NumProfile(imageUrl, "1".equals(joinMemberBean.getIs_head()));
            }
            // Adds one avatar view per seat: a member shows the leader tag when is_head is "1" and
            // loads its avatar when the URL is non-empty, while a null seat shows the waiting
            // placeholder.
            for (NumProfile numProfile : numProfiles) {
                View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_group_user_profile, llNumsProfile, false);
                CircleImageView profile = rootView.findViewById(R.id.iv_groupnum_profile);
                if (numProfile != null) {
                    TextView tvIsHeader = rootView.findViewById(R.id.tv_groupnum_isheader);
                    boolean isHead = numProfile.isHeader;
                    String url = numProfile.profile;
                    if (isHead) {
                        tvIsHeader.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(url)) {
                        ImageLoader.getInstance().load(url).context(mContext).into(profile);
                    }
                } else {
                    profile.setImageResource(R.mipmap.ic_group_wait_profile);
                }
                llNumsProfile.addView(rootView);
            }
        }

        //拼团商品
        ImageLoader.getInstance().load(goods.getThumb()).context(mContext).into(ivItemThumb);
        tvItemTitle.setText(goods.getTitle());
        // groups_num is shown as given, so "3" becomes 3人团.
        tvGroupNums.setText(String.format("%s人团", data.getGroups_num()));
        List<Double> priceList = goods.getGroups_price();
        // Only the first group price is shown, with two decimals under the China locale, so 19.9
        // becomes ¥19.90; with no prices the text is left as is.
        if (priceList != null && priceList.size() > 0) {
            tvGroupItemPrice.setText(String.format(Locale.CHINA, "¥%.2f", priceList.get(0)));
        }
    }

    @Override
    public void setPresenter(Object presenter) {

    }
}
