/*
 * Shows one group-buy team and lets the user join it or invite others. The team id and a
 * Parcelable product detail arrive as fragment arguments, initView asks the presenter to load the
 * team by id, and doShowData renders a loaded record: its status, goods summary, member list,
 * avatar slots, missing-member count and a countdown. While the team is open ("0"), the button
 * opens either a WeChat share popup (when the stored user id is already among the members) or a
 * buy popup. The buy popup collects SKU, quantity and optional custom form fields, then
 * toOrderConfirm opens order confirmation with group-buy flags and finishes the host activity. The
 * fields selectSkuID, skuStrockGolbal and commossion_money carry state between initData, the
 * popup's listeners and toOrderConfirm, and remainTime carries the countdown from onStop to
 * onResume.
 */
package com.obvinia.eweishop.module.group.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.iwgang.countdownview.CountdownView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.easy.module.net.BaseResponse;
import com.easy.module.weight.CustomPopWindow;
import com.easy.module.weight.recyclerview.LinearSpaceItemDecoration;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.aop.singleclick.SingleClick;
import com.obvinia.eweishop.api.item.ItemServiceApi;
import com.obvinia.eweishop.bean.group.GroupOrderBean;
import com.obvinia.eweishop.bean.item.ConfirmOrder;
import com.obvinia.eweishop.bean.item.ItemDetailBean;
import com.obvinia.eweishop.bean.item.ItemSkuBean;
import com.obvinia.eweishop.bean.template.IndexTemplatePageBean;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.module.item.detail.ItemSkuAdapter;
import com.obvinia.eweishop.module.orders.confirm.OrderConfirmActivity;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.PopwindowHelper;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.SpManager;
import com.obvinia.eweishop.utils.UIUtils;
import com.obvinia.eweishop.utils.share.ShareUtils;
import com.obvinia.eweishop.weight.form.FormLinearLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GroupDetailFragment extends BaseFragment<IGroupDetailContract.Presenter>
        implements IGroupDetailContract.View {

    /**
     * Argument keys written by newInstance and read back in initView.
     */
    public static final String ARGU_TEAM_ID = "argu_team_id";
    public static final String GOODS_DETAIL = "goods_detail";

    /**
     * Made visible in initView and filled from the loaded goods in doShowData.
     */
    @BindView(R.id.rl_group_item)
    RelativeLayout rlItemInfo;
    @BindView(R.id.iv_groupgoods_item_image)
    RoundedImageView ivGoodsImage;
    @BindView(R.id.tv_groupgoods_item_title)
    TextView tvGoodsTitle;
    @BindView(R.id.tv_groupgoods_item_nums)
    TextView tvGoodsGroupNums;
    @BindView(R.id.tv_groupgoods_item_groupprice)
    TextView tvGoodsPrice;
    /**
     * Its text and click action are set only for an open team; success and failure hide it.
     */
    @BindView(R.id.tv_groupdetail_button)
    TextView tvGroupDetailButton;
    @BindView(R.id.tv_groupdetail_remain_nums)
    TextView tvGroupDetailRemainNums;
    @BindView(R.id.ll_groupdetail_remain_time)
    LinearLayout llGroupDetailRemainTime;
    @BindView(R.id.cv_remain_time)
    CountdownView countdownView;
    /**
     * Row of avatar slots, one per team place, rebuilt on each doShowData that has members.
     */
    @BindView(R.id.ll_groupdetail_nums_profile)
    LinearLayout llNumsProfile;
    @BindView(R.id.tv_groupdetail_result)
    TextView tvGroupResult;
    @BindView(R.id.tv_groupdetail_result_desc)
    TextView tvGroupResultDesc;
    @BindView(R.id.tv_group_arrow1)
    TextView tvGroupArrow1;
    @BindView(R.id.tv_group_arrow2)
    TextView tvGroupArrow2;
    @BindView(R.id.tv_group_step2)
    TextView tvGroupStep2;
    @BindView(R.id.tv_group_step3)
    TextView tvGroupStep3;
    /**
     * Lists joined members with their join time and whether they opened or joined the team.
     */
    @BindView(R.id.rv_groupdetail_nums)
    RecyclerView rvNums;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    /**
     * Read from the arguments in initView, used for the load request and copied into the
     * ConfirmOrder as the group team id.
     */
    private String teamId;
    /**
     * May be null; initData and popTheBuyWindow return early in that case, so no buy popup can
     * open.
     */
    private ItemDetailBean.DataBean goodsDetail;
    /**
     * Built on the first popTheBuyWindow call for goods with options and re-shown on later calls,
     * so the chosen SKU and quantity persist between openings.
     */
    private CustomPopWindow mBuyWindow;
    private FormLinearLayout formLinearLayout;
    private boolean hideCommission;
    private BaseQuickAdapter<GroupOrderBean.DataBean.JoinMemberBean, BaseViewHolder> groupNumsAdapter;

    /**
     * The four share fields stay empty until doShowData copies them from the share info;
     * popTheShareWindow reads them at click time.
     */
    private String mShareUrl = "";
    private String mShareTitle = "";
    private String mShareContent = "";
    private String mShareImage = "";
    /**
     * -1 means no saved countdown; onStop stores the remaining milliseconds and onResume restarts
     * from them when positive.
     */
    private long remainTime = -1;
    private LayoutInflater mLayoutInflater;

    /**
     * Putting both values in the argument Bundle lets Android restore them when it recreates the
     * fragment.
     */
    public static GroupDetailFragment newInstance(String teamId, ItemDetailBean.DataBean goodsDetail) {
        Bundle args = new Bundle();
        args.putString(ARGU_TEAM_ID, teamId);
        args.putParcelable(GOODS_DETAIL, goodsDetail);

        GroupDetailFragment fragment = new GroupDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_group_detail;
    }

    @Override
    protected String getTitle() {
        return "拼团详情";
    }

    @Override
    protected void initView(View view) {

        rlItemInfo.setVisibility(View.VISIBLE);
        // These arguments are the ones set by newInstance.
        teamId = getArguments().getString(ARGU_TEAM_ID);
        goodsDetail = getArguments().getParcelable(GOODS_DETAIL);

        // The load is requested before groupNumsAdapter is built below, which is why doShowData
        // checks the adapter for null before handing it members.
        presenter.doLoadData(teamId);

        mLayoutInflater = LayoutInflater.from(mContext);
        // Vertical divider between member rows, drawn with the grey divider drawable.
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.recyclerview_divider_grey));
        rvNums.addItemDecoration(divider);

        // Each row loads the avatar only when its URL is non-empty, shows the nickname, and
        // appends an open or join label to the create time.
        groupNumsAdapter = new BaseQuickAdapter<GroupOrderBean.DataBean.JoinMemberBean, BaseViewHolder>(R.layout.item_groupdetail_nums) {
            @Override
            protected void convert(BaseViewHolder helper, GroupOrderBean.DataBean.JoinMemberBean item) {
                CircleImageView ivProfile = helper.getView(R.id.iv_groupdetail_nums_profile);
                String avatar = item.getAvatar();
                if (!TextUtils.isEmpty(avatar)) {
                    ImageLoader.getInstance().load(avatar).context(mContext).into(ivProfile);
                }
                String isHead = item.getIs_head();
                String time = item.getCreate_time();
                String temp = "";
                // is_head "1" marks the team opener; for a time string T this yields "T 开团", any
                // other value yields "T 参团".
                if ("1".equals(isHead)) {
                    temp = String.format("%s 开团", time);
                } else {
                    temp = String.format("%s 参团", time);
                }
                helper.setText(R.id.tv_groupdetail_nums_name, item.getNickname())
                        .setText(R.id.tv_groupdetail_nums_data, temp);
            }
        };

        rvNums.setAdapter(groupNumsAdapter);
    }

    @Override
    protected void initData() throws NullPointerException {
        if (goodsDetail == null) {
            return;
        }
        commossion_money = goodsDetail.getCommossion_money();
    }

    @Override
    public void setPresenter(IGroupDetailContract.Presenter presenter) {
        // A null argument makes the fragment create its own GroupDetailPresenter bound to this
        // view.
        if (presenter == null) {
            this.presenter = new GroupDetailPresenter(this);
        }
    }

    @Override
    public void doShowData(GroupOrderBean.DataBean data) {

        // Cached so the share popup, opened later from the button, uses this load's share link,
        // title, description and image.
        GroupOrderBean.DataBean.ShareBean share = data.getShare_info();
        mShareImage = share.getImage_url();
        mShareUrl = share.getLink();
        mShareTitle = share.getTitle();
        mShareContent = share.getDesc();

        // Status codes: "1" succeeded, "-1" failed, "0" still open; any other value leaves the
        // status views untouched while the goods, members and countdown below are still updated.
        String success = data.getSuccess();
        String isRefund = data.getIs_refund();
        if ("1".equals(success)) {
            tvGroupDetailButton.setVisibility(View.GONE);
            tvGroupDetailRemainNums.setVisibility(View.GONE);
            llGroupDetailRemainTime.setVisibility(View.GONE);

            // On success the two arrows and the second and third step labels take R.color.m, the
            // same color used for the missing-member count.
            tvGroupArrow1.setTextColor(ContextCompat.getColor(mContext, R.color.m));
            tvGroupArrow2.setTextColor(ContextCompat.getColor(mContext, R.color.m));
            tvGroupStep2.setTextColor(ContextCompat.getColor(mContext, R.color.m));
            tvGroupStep3.setTextColor(ContextCompat.getColor(mContext, R.color.m));

            tvGroupResult.setVisibility(View.VISIBLE);
            tvGroupResult.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.ic_success_white), null, null, null);
            tvGroupResult.setText(getString(R.string.group_status_success));
        } else if ("-1".equals(success)) {
            tvGroupDetailButton.setVisibility(View.GONE);
            tvGroupDetailRemainNums.setVisibility(View.GONE);
            llGroupDetailRemainTime.setVisibility(View.GONE);

            tvGroupResult.setVisibility(View.VISIBLE);
            tvGroupResult.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.group_fail), null, null, null);
            tvGroupResult.setText(getString(R.string.group_status_fail));

            tvGroupResultDesc.setVisibility(View.VISIBLE);
            // is_refund "1" selects the refund-finished text; any other value shows the
            // refund-in-progress text.
            if ("1".equals(isRefund)) {
                tvGroupResultDesc.setText(getString(R.string.group_status_fail_refund_end));
            } else {
                tvGroupResultDesc.setText(getString(R.string.group_status_fail_refund_ing));
            }

        } else if ("0".equals(success)) {

            // isHeader is true when any member's id equals the stored user id, not only when that
            // user opened the team.
            List<GroupOrderBean.DataBean.JoinMemberBean> join_member = data.getJoin_member();
            boolean isHeader = isJoinedTeam(join_member);
            if (isHeader) {
                // A member is offered the invite action; anyone else is offered to join.
                tvGroupDetailButton.setText("邀请好友参团");
            } else {
                tvGroupDetailButton.setText("立即参团");
            }

            // The lambda captures this load's isHeader; a later doShowData replaces the listener.
            tvGroupDetailButton.setOnClickListener(v -> {
                if (isHeader) {
                    popTheShareWindow();
                } else {
                    joinGroupTeam();
                }
            });
        }

        GroupOrderBean.DataBean.GoodsBean goodsBean = data.getGoods();

        // Goods info here comes from the loaded team record, not from the goodsDetail argument.
        ImageLoader.getInstance().load(goodsBean.getThumb()).fragment(this).into(ivGoodsImage);
        tvGoodsTitle.setText(goodsBean.getTitle());
        // groups_num is the team size, shown as "N人团".
        tvGoodsGroupNums.setText(String.format("%s人团", data.getGroups_num()));

        // Only the first group price is shown; it is formatted with %.2f, so a value of 9.9
        // becomes "¥9.90".
        List pricesGroup = goodsBean.getGroups_price();
        if (pricesGroup != null && pricesGroup.size() > 0) {
            tvGoodsPrice.setText(String.format(Locale.CHINA, "¥%.2f", pricesGroup.get(0)));
        }

        List<GroupOrderBean.DataBean.JoinMemberBean> joins = data.getJoin_member();
        if (groupNumsAdapter != null) {
            groupNumsAdapter.setNewData(joins);
        }

        // surplus_time is in seconds; multiplying by 1000L in long avoids int overflow, so 3600
        // becomes 3600000 ms. The countdown starts for every status, but finished teams hide its
        // container.
        int time = data.getSurplus_time();

        countdownView.start(time * 1000L);

        // Builds "仅差N人，即可成团!" with N at 25sp in R.color.m.
        int num = data.getSurplus_num();
        SpannableStringBuilder spannableStringBuilder = new SpanUtils()
                .append("仅差")
                .append(String.valueOf(num))
                .setFontSize(25, true)
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.m))
                .append("人，即可成团!")
                .create();
        tvGroupDetailRemainNums.setText(spannableStringBuilder);


        //头像填充
        NumProfile[] profiles = new NumProfile[MyStringUtils.str2Int(data.getGroups_num())];
        if (joins != null && joins.size() > 0) {
            // Old slots are cleared only when there are members; with an empty or null list the
            // row keeps whatever it showed before.
            llNumsProfile.removeAllViews();
            for (int i = 0; i < joins.size(); i++) {
                GroupOrderBean.DataBean.JoinMemberBean member = joins.get(i);
                String profile = member.getAvatar();
                profiles[i] = new NumProfile(profile, "1".equals(member.getIs_head()));
            }

            for (NumProfile item : profiles) {
                // Inflated with the row as parent but not attached, so the row's layout params
                // apply; it is added explicitly below.
                View view = mLayoutInflater.inflate(R.layout.item_group_user_profile, llNumsProfile, false);
                CircleImageView ivProfile = view.findViewById(R.id.iv_groupnum_profile);
                if (item != null) {
                    TextView tvIsHeader = view.findViewById(R.id.tv_groupnum_isheader);
                    boolean header = item.isHeader;
                    String url = item.profile;
                    // The opener badge is shown only for the head; each view is freshly inflated,
                    // so no reset is needed for others.
                    if (header) tvIsHeader.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(url))
                        ImageLoader.getInstance().load(url).fragment(this).into(ivProfile);
                } else {
                    ivProfile.setImageResource(R.mipmap.ic_group_wait_profile);
                }
                llNumsProfile.addView(view);
            }
        }
    }

    /**
     * On the first resume remainTime is still -1, so the countdown is left to doShowData.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (remainTime > 0) {
            countdownView.start(remainTime);
        }
    }

    @Override
    public void onStop() {
        // Stops the countdown while hidden and keeps the milliseconds left so onResume can
        // continue from them.
        super.onStop();
        if (null != countdownView) {
            countdownView.stop();
            remainTime = countdownView.getRemainTime();
        }
    }


    /**
     * Returns false for an empty list; each member id is compared with the stored user id by
     * equals on the member id.
     */
    private boolean isJoinedTeam(List<GroupOrderBean.DataBean.JoinMemberBean> joinMember) {
        for (GroupOrderBean.DataBean.JoinMemberBean item : joinMember) {
            if (item.getMember_id().equals(SpManager.getUserId())) return true;
        }
        return false;
    }

    /**
     * Builds a new share popup on each call: poster and copy-link entries are hidden, leaving the
     * two WeChat targets, each sharing the cached share fields and then closing the popup.
     */
    private void popTheShareWindow() {

        View shareView = getLayoutInflater().inflate(R.layout.popwindow_item_share, null);

        LinearLayout llWxFriend = shareView.findViewById(R.id.ll_share_wx_friend);
        LinearLayout llWxCircle = shareView.findViewById(R.id.ll_share_wx_circle);
        shareView.findViewById(R.id.ll_poster).setVisibility(View.GONE);
        shareView.findViewById(R.id.ll_copy_link).setVisibility(View.GONE);
        // Anchored at the group button.
        CustomPopWindow popWindow = PopwindowHelper.showPopwindowHeightWrap(mContext, shareView, tvGroupDetailButton);

        llWxFriend.setOnClickListener(v -> {
            // true shares to a WeChat friend; the circle option below passes false.
            ShareUtils.shareToWx(true, mShareUrl, mShareTitle, mShareContent, mShareImage);
            popWindow.dissmiss();
        });

        llWxCircle.setOnClickListener(v -> {
            ShareUtils.shareToWx(false, mShareUrl, mShareTitle, mShareContent, mShareImage);
            popWindow.dissmiss();
        });

        TextView tvCancel = shareView.findViewById(R.id.tv_close);
        tvCancel.setOnClickListener(v -> {
            if (popWindow != null) {
                popWindow.dissmiss();
            }
        });

    }

    /**
     * Joining goes through the buy popup, anchored at the root layout.
     */
    private void joinGroupTeam() {
        popTheBuyWindow(llRoot);
    }


    /**
     * Empty means no SKU chosen. The SKU listener sets it, onError clears it, doSubmitFormData
     * replaces an empty value with "0", and toOrderConfirm sends it as the option id.
     */
    private String selectSkuID = "";
    /**
     * 选择Sku的库存
     */
    private int skuStrockGolbal = -1;
    private String memberPriceFinalStr = "";
    // 佣金
    private String commossion_money = "";

    /**
     * 参加
     */
    private void popTheBuyWindow(View parentView) {

        if (goodsDetail == null) {
            return;
        }

        PromptManager.showLoadingDialog(mContext);

        final String hasOption = goodsDetail.getHas_option();
        String maxBuy = goodsDetail.getMax_buy_total();
        String minBuyStr = goodsDetail.getMin_buy();
        // A missing or "0" minimum is treated as 1.
        if ("0".equals(minBuyStr) || TextUtils.isEmpty(minBuyStr)) {
            minBuyStr = "1";
        }
        final int minBuy = MyStringUtils.str2Int(minBuyStr);
        String stock = goodsDetail.getStock();

        // A null stock is parsed as an empty string instead.
        int allStock = MyStringUtils.str2Int(stock == null ? "" : stock);

        // 活动信息
        ItemDetailBean.DataBean.ActivityBean acitity = goodsDetail.getActivity();
        if (acitity != null) {
            acitity.getSeckill();
        }

        String goodId = goodsDetail.getId();
        String is_buy_num_limit = goodsDetail.getIs_buy_num_limit();
        // 1.无规格直接进入
        if ("0".equals(hasOption)) {
            if (!"1".equals(is_buy_num_limit)) {
                minBuyStr = "1";
            }
            toOrderConfirm(goodId, minBuyStr);
            PromptManager.closeLoadingDialog();
            return;
        }
        // 2.有规格先提示选择规格
        if (mBuyWindow != null) {
            mBuyWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
            PromptManager.closeLoadingDialog();
            return;
        }

        View v = View.inflate(mContext, R.layout.popwindow_itemdetail, null);
        final TextView tvSubmit = v.findViewById(R.id.tv_popwindow_submit);

        String thumb = goodsDetail.getThumb();
        ImageView ivThumb = v.findViewById(R.id.iv_itemwindow_image);

        ImageView ivClose = v.findViewById(R.id.iv_itemwindow_close);

        final TextView tvStock = v.findViewById(R.id.tv_itemwindow_stock);

        // 如果 stock_hide 情况 隐藏 显示
        if ("1".equals(goodsDetail.getStock_hide())) {
            tvStock.setVisibility(View.GONE);
        }

        final TextView tvPrice = v.findViewById(R.id.tv_itemwindow_price);

        final LinearLayout llSkuMemberPrice = v.findViewById(R.id.ll_sku_member_price);
        final TextView tvPopMemberPrice = v.findViewById(R.id.tv_member_price);
        final TextView tvCommission = v.findViewById(R.id.tv_commossion_money);
        // Commission is shown only when it parses above zero and hideCommission is false.
        if (MyStringUtils.str2Float(commossion_money) > 0 && !hideCommission) {
            llSkuMemberPrice.setVisibility(View.VISIBLE);
            tvCommission.setVisibility(View.VISIBLE);
            tvCommission.setText(String.format("预计佣金：¥ %s", commossion_money));
        }
        final ImageView ivAdd = v.findViewById(R.id.iv_itemwindow_numadd);
        final ImageView ivReduce = v.findViewById(R.id.iv_itemwindow_numreduce);
        final EditText etBuyNum = v.findViewById(R.id.et_itemwindow_num);

        List<String> prices = goodsDetail.getPrice();

        // Starts with the first listed price, rendered at 12sp and 18sp by
        // UIUtils.handlerPriceFontSize; a chosen SKU replaces it.
        tvPrice.setText(UIUtils.handlerPriceFontSize(prices.get(0), ConvertUtils.sp2px(12), ConvertUtils.sp2px(18)));

        ImageLoader.getInstance().load(thumb).fragment(this).into(ivThumb);

        // Spec selection is wired only for "1"; other non-"0" values get the popup without a SKU
        // list.
        if ("1".equals(hasOption)) {

            List<ItemDetailBean.DataBean.SpecsBean> specsBean = goodsDetail.getSpecs();

            if (specsBean != null && specsBean.size() > 0) {
                final RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.rv_itemwindow_sku);
                LinearSpaceItemDecoration spaceItemDecoration = new LinearSpaceItemDecoration(ConvertUtils.dp2px(10));
                recyclerView.addItemDecoration(spaceItemDecoration);

                ItemSkuAdapter itemSkuAdapter = new ItemSkuAdapter(specsBean, goodsDetail.getActivity_id(), false);
                itemSkuAdapter.setIsSingle(0);
                recyclerView.setAdapter(itemSkuAdapter);
                itemSkuAdapter.setOnSkuInfoChangeListener(new ItemSkuAdapter.OnSkuInfoChangeListener() {
                    @Override
                    public void onChange(ItemSkuBean.DataBean sku, int pos) {

                        String skuStrock = sku.getStock();

                        String skuPrice = sku.getPrice();

                        //说明此时规格下属于秒杀商品、重写库存、价格
                        ItemSkuBean.DataBean.SeckillBean seckillBean = sku.seckill;
                        // When the SKU is in an active seckill (is_seckill == 1), the rule's stock
                        // and price replace the SKU's own values.
                        if (seckillBean != null && seckillBean.is_seckill == 1) {
                            ItemSkuBean.DataBean.SeckillBean.SeckillRuleBean seckill_rule = seckillBean.rule;
                            skuStrock = seckill_rule.stock;
                            skuPrice = seckill_rule.price;
                        }

                        // Zero stock disables submit and warns; any other value re-enables it.
                        if ("0".equals(skuStrock)) {
                            tvSubmit.setEnabled(false);
                            PromptManager.toastWarn("库存不足");
                        } else {
                            tvSubmit.setEnabled(true);
                        }

                        skuStrockGolbal = MyStringUtils.str2Int(skuStrock);

                        String currNumStr = etBuyNum.getText().toString();
                        int currNum = MyStringUtils.str2Int(currNumStr);
                        int skuStock = MyStringUtils.str2Int(skuStrock);
                        // Clamps the quantity to SKU stock. With quantity 5 and stock 3 the text
                        // becomes "3" and add is disabled. With 3 and 3, only add is disabled.
                        // With stock "0", the quantity resets to minBuy and reduce is disabled.
                        // With 2 and 3, add is enabled.
                        if (currNum >= skuStock) {
                            if (currNum > skuStock) {
                                if ("0".equals(skuStrock)) {
                                    etBuyNum.setText(String.valueOf(minBuy));
                                    ivReduce.setEnabled(false);
                                } else {
                                    etBuyNum.setText(skuStrock);
                                }
                            }
                            ivAdd.setEnabled(false);
                        } else {
                            ivAdd.setEnabled(true);
                        }

                        selectSkuID = sku.getId();

                        tvPrice.setText(UIUtils.handlerPriceFontSize(skuPrice, ConvertUtils.sp2px(12), ConvertUtils.sp2px(18)));

                        tvStock.setText(handleStockShow(skuStrock));


                        // 缩略图切换
                        String skuThumb = sku.getThumb();
                        if (TextUtils.isEmpty(skuThumb)) {
                            skuThumb = goodsDetail.getThumb();
                        }
                        ImageLoader.getInstance().load(skuThumb).context(mContext).into(ivThumb);


                        String skuCommossion = sku.getCommossion_money();
                        if (MyStringUtils.str2Float(skuCommossion) > 0 && !hideCommission) {
                            llSkuMemberPrice.setVisibility(View.VISIBLE);
                            tvCommission.setVisibility(View.VISIBLE);
                            tvCommission.setText(String.format("预计佣金：¥ %s", skuCommossion));
                        }
                        String memberPrice = sku.getMember_price();
                        String memberDiscount = sku.getMember_discount();
                        // A positive member price takes precedence over a positive member
                        // discount.
                        if (!TextUtils.isEmpty(memberPrice) && MyStringUtils.str2Float(memberPrice) > 0) {
                            llSkuMemberPrice.setVisibility(View.VISIBLE);
                            tvPopMemberPrice.setVisibility(View.VISIBLE);
                            tvPopMemberPrice.setText(String.format("会员价：¥ %s", memberPrice));
                        } else if (!TextUtils.isEmpty(memberDiscount) && MyStringUtils.str2Float(memberDiscount) > 0) {
                            llSkuMemberPrice.setVisibility(View.VISIBLE);
                            tvPopMemberPrice.setVisibility(View.VISIBLE);
                            tvPopMemberPrice.setText(String.format("会员折扣：¥ %s", memberDiscount));
                        }

                    }

                    @Override
                    public void onError() {
                        // Clearing the selection and disabling submit blocks ordering until a
                        // later valid onChange.
                        selectSkuID = "";
                        tvSubmit.setEnabled(false);
                    }
                });

            }
        }

        // Quantity starts at the minimum, already defaulted to "1" when unset.
        etBuyNum.setText(minBuyStr);

        final int maxBuyNum;
        // Without a limit the cap is total stock; with one it is the smaller of stock and
        // max_buy_total, so stock 50 and limit 5 give 5.
        if ("0".equals(is_buy_num_limit)) {
            // 情况一： 没有限购
            maxBuyNum = allStock;
        } else {
            // 情况二： 有限购
            maxBuyNum = Math.min(allStock, MyStringUtils.str2Int(maxBuy));
        }
        View.OnClickListener onClickListener = v1 -> {

            // For goods with options a chosen SKU's stock narrows the cap further. With cap 5 and
            // SKU stock 2, a quantity of 2 triggers the warning and 1 becomes 2. The warning names
            // the purchase limit when is_buy_num_limit is "1", otherwise low stock.
            int finalMax = maxBuyNum;
            if (("1").equals(hasOption)) {
                if (skuStrockGolbal >= 0) {
                    finalMax = Math.min(finalMax, skuStrockGolbal);
                }
            }
            int curr = MyStringUtils.str2Int(etBuyNum.getText().toString());
            if (curr >= finalMax) {
                if ("1".equals(is_buy_num_limit)) {
                    PromptManager.toastWarn(String.format("累计最多限购%s件", maxBuy));
                } else {
                    PromptManager.toastWarn("库存不足");
                }
            } else {
                etBuyNum.setText(String.valueOf(++curr));
            }

            // curr already holds the incremented value, so reduce is re-enabled as soon as the
            // quantity exceeds minBuy.
            if (curr > minBuy) {
                ivReduce.setEnabled(true);
            }
        };
        ivAdd.setOnClickListener(onClickListener);

        ivReduce.setOnClickListener(v1 -> {
            int curr = MyStringUtils.str2Int(etBuyNum.getText().toString());
            // The quantity cannot drop below minBuy; add is re-enabled whenever the result is
            // within the general cap.
            if (curr == minBuy) {
                PromptManager.toastWarn("不能再少啦");
            } else {
                etBuyNum.setText(String.valueOf(--curr));
            }

            if (curr <= maxBuyNum) {
                ivAdd.setEnabled(true);
            }
        });


        // Add starts disabled when the minimum already reaches total stock or, under a limit, the
        // cap.
        if (minBuy >= allStock || ("1".equals(is_buy_num_limit) && minBuy >= maxBuyNum)) {
            ivAdd.setEnabled(false);
        }

        // The popup's height is three quarters of the screen height; it is kept in mBuyWindow for
        // reuse.
        mBuyWindow = PopwindowHelper.showPopwindow(mContext, v, parentView, (ScreenUtils.getScreenHeight() * 3) / 4);

        ivClose.setOnClickListener(v1 -> {
            mBuyWindow.dissmiss();
        });

        final List form_fields = goodsDetail.getForm_fields();
        if (form_fields != null && form_fields.size() > 0) {
            // Custom form fields are rendered in edit mode ("1").
            formLinearLayout = v.findViewById(R.id.ll_itemdetail_form);
            IndexTemplatePageBean.PageBean.ContentBean.ParamsBean paramsBean = new IndexTemplatePageBean.PageBean.ContentBean.ParamsBean();
            paramsBean.setEdit("1");
            formLinearLayout.setDatas(form_fields, paramsBean);
        }

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v1) {

                // Goods with options cannot be submitted until a SKU is selected.
                if (("1").equals(hasOption) && TextUtils.isEmpty(selectSkuID)) {
                    PromptManager.toastError("请选择规格");
                    return;
                }

                final String finalNum = etBuyNum.getText().toString();

                // 判断有没有自定义表单
                if (form_fields != null && form_fields.size() > 0) {
                    // A null form result stops submission and leaves the popup open. An empty map
                    // submits nothing, yet the popup is still dismissed below.
                    final Map<String, String> formFile = formLinearLayout.getFormData();
                    if (formFile == null) {
                        return;
                    }
                    if (formFile != null && formFile.size() > 0) {
                        // 判断是否有图片类型.
                        if (formLinearLayout.hasImageForme()) {
                            // 存在图片
                            formLinearLayout.upLoadImageForm(new FormLinearLayout.UploadImageFormListener() {
                                @Override
                                public void onSuccess() {
                                    Map<String, String> imageData = formLinearLayout.getFormDataAndImagePath(formFile);
                                    if (imageData != null && imageData.size() > 0) {
                                        doSubmitFormData(imageData, finalNum);
                                    }
                                }
                            });
                        } else {
                            doSubmitFormData(formFile, finalNum);
                        }

                    }
                } else {
                    // 没有表单
                    ItemDetailBean.DataBean finalGoods = goodsDetail;

                    toOrderConfirm(finalGoods.getId(), finalNum);
                }
                // Dismissal runs right after starting the flow, so with form data it happens
                // before the network submit finishes.
                mBuyWindow.dissmiss();
            }
        });


        // Zero total stock disables submit and add; this runs after the listeners are wired, so it
        // sets the initial state.
        if (allStock == 0) {
            tvSubmit.setEnabled(false);
            ivAdd.setEnabled(false);
        }

        PromptManager.closeLoadingDialog();

    }

    /**
     * Returns three spans: the label "库存", the stock count, and "件", each with its own color.
     */
    private SpannableStringBuilder handleStockShow(String skuStrock) {
        return new SpanUtils()
                .append("库存").setForegroundColor(Color.parseColor("#FF3d404d"))
                .append(skuStrock).setForegroundColor(Color.parseColor("#FFFD463E"))
                .append("件").setForegroundColor(Color.parseColor("#FF3d404d"))
                .create();
    }

    /**
     * Adds goods_id and option_id to the given map, which is changed in place, and submits it. On
     * success it closes the loading dialog and opens order confirmation.
     */
    private void doSubmitFormData(Map<String, String> formFile, String finalNum) {
        final ItemDetailBean.DataBean finalGoods = goodsDetail;

        // 提交所有的自定义表单信息
        if (TextUtils.isEmpty(selectSkuID)) {
            // Storing "0" in the field also makes toOrderConfirm send "0" as the option id.
            selectSkuID = "0";
        }
        formFile.put("goods_id", finalGoods.getId());
        formFile.put("option_id", selectSkuID);
        ItemServiceApi.submitItemFormData(formFile)
                .subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        PromptManager.closeLoadingDialog();
                        // 提交自定义表单后，去确认订单
                        toOrderConfirm(finalGoods.getId(), finalNum);

                    }
                });
    }

    /**
     * @param goodId 单商品购买
     * @param total
     */
    private void toOrderConfirm(String goodId, String total) {
        ConfirmOrder order = new ConfirmOrder();
        order.setGoodsId(new String[]{goodId});
        order.setOptionId(new String[]{selectSkuID});
        order.setTotals(new String[]{total});
        order.setGroupSingleBuy("0");//是否单独购买
        order.setGroupBuy("1");
        order.setGroupTeamId(teamId);
        OrderConfirmActivity.start(mContext, order, false);

        mContext.finish();
    }


}
