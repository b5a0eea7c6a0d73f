/*
 * Runs the member-center screen: it shows the logged-in member's profile, balance, points, order
 * counts and a grid of other entries, using either a built-in default layout or a decorated
 * template page fetched from the server. initView picks the mode from a saved template bean. In
 * template mode, onRefresh fetches the page, disPatchDatas maps its content ids onto the existing
 * header, order and other views, and only then asks the presenter for member data, which comes
 * back in doShowIndexData. The isLayoutComplete flag decides whether visibility changes,
 * pull-to-refresh and RefreshEvent call loadData directly or go through onRefresh first. Click
 * handlers open related screens, and logout clears stored data and gets a fresh session before
 * opening login.
 */
package com.obvinia.eweishop.module.nav.me;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.easy.module.image.ImageLoader;
import com.easy.module.net.BaseResponse;
import com.easy.module.weight.marqueeview.MarqueeView;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.aop.singleclick.SingleClick;
import com.obvinia.eweishop.api.nav.TemplateServiceApi;
import com.obvinia.eweishop.api.nav.member.AccountServiceApi;
import com.obvinia.eweishop.bean.ShopSetBean;
import com.obvinia.eweishop.bean.me.MemberEntity;
import com.obvinia.eweishop.bean.me.MyInfoEntity;
import com.obvinia.eweishop.bean.me.SessionBean;
import com.obvinia.eweishop.bean.template.IndexTemplatePageBean;
import com.obvinia.eweishop.event.RefreshBalanceEvent;
import com.obvinia.eweishop.event.RefreshEvent;
import com.obvinia.eweishop.module.account.info.AccountInfoActivity;
import com.obvinia.eweishop.module.account.login.LoginActivity;
import com.obvinia.eweishop.module.account.phonebind.PhoneBindActivity;
import com.obvinia.eweishop.module.address.list.AddressListActivity;
import com.obvinia.eweishop.module.base.GetSessionIdHelper;
import com.obvinia.eweishop.module.base.LazyBaseFragment;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.module.coupon.list.CouponListActivity;
import com.obvinia.eweishop.module.distribution.DistributionActivity;
import com.obvinia.eweishop.module.group.list.GroupGoodsListActivity;
import com.obvinia.eweishop.module.nav.NavActivity;
import com.obvinia.eweishop.module.nav.index.utils.DecorateDispatchUtils;
import com.obvinia.eweishop.module.nav.index.utils.DecorateRenderer;
import com.obvinia.eweishop.module.nav.index.utils.MyClickListener;
import com.obvinia.eweishop.module.nav.me.balance.BalanceActivity;
import com.obvinia.eweishop.module.nav.me.footprint.FootprintActivity;
import com.obvinia.eweishop.module.nav.me.score.ScoreActivity;
import com.obvinia.eweishop.module.orders.comment.OrderUserCommentActivity;
import com.obvinia.eweishop.module.orders.orderlist.OrderListActivity;
import com.obvinia.eweishop.module.orders.refund.list.RefundListActivity;
import com.obvinia.eweishop.module.seckill.SeckillGoodsListActivity;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.SpManager;
import com.obvinia.eweishop.weight.IndexLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会员中心 - fragment
 */
public class MeFragment extends LazyBaseFragment<IMeContract.Presenter> implements IMeContract.View {

    /**
     * The views below are injected by ButterKnife from fragment_me, and every method that touches
     * them relies on that binding having run.
     */
    @BindView(R.id.iv_my_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_my_name)
    TextView tvMyName;
    @BindView(R.id.tv_mobile_bind)
    TextView tvMobileBind;
    @BindView(R.id.tv_level_name)
    TextView tvLevelName;
    @BindView(R.id.tv_card)
    TextView tvCard;
    /**
     * Shown only while the member has at least one coupon; doShowIndexData toggles it.
     */
    @BindView(R.id.view_point)
    View viewCouponPoint;
    @BindView(R.id.rv_my_order)
    RecyclerView rvMyOrder;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.rv_my_others)
    RecyclerView rvMyOthers;
    @BindView(R.id.swipe_layout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * rlScore and scoreDivider are always shown or hidden together by setScoreVisible.
     */
    @BindView(R.id.rl_score)
    RelativeLayout rlScore;
    @BindView(R.id.view_divider)
    View scoreDivider;
    @BindView(R.id.rl_level)
    RelativeLayout rlLevel;
    /**
     * llMe, llOther and llOrder are the views that disPatchDatas puts into oldView under the
     * template ids "member", "memberIcon" and "order".
     */
    @BindView(R.id.ll_header_content)
    LinearLayout llMe;
    @BindView(R.id.ll_other)
    LinearLayout llOther;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.tv_others)
    TextView tvOthersTitle;
    /**
     * Only one of llTemplate and llDefault is made visible, chosen by isDefault in initView and
     * onRefresh.
     */
    @BindView(R.id.ll_template)
    IndexLinearLayout llTemplate;
    @BindView(R.id.ll_default)
    LinearLayout llDefault;

    /**
     * Read once, when the fragment object is built, and may be null; each use checks for null
     * before reading its texts.
     */
    private ShopSetBean mShopSetBean = SpManager.getShopSet();

    /**
     * Its entries are rebuilt on every doShowIndexData, and the click handler relies on refund
     * being the last entry.
     */
    private BaseQuickAdapter<MyInfoEntity.OrderEntry, BaseViewHolder> mMyOrderAdapter;

    private MeOthersMultiItemAdapter mOthersAdapter;
    /**
     * Backing list shared with mOthersAdapter and changed in place, either by the fixed defaults
     * in doShowIndexData or by setMeOtherData in template mode, so notifyDataSetChanged is enough
     * to redraw.
     */
    private List<MultiItemEntity> mOthersList = new ArrayList<>();

    /**
     * True when no template bean is saved; set once in initView.
     */
    private boolean isDefault = false;
    /**
     * True from the start in default mode, and in template mode only after disPatchDatas; reset in
     * onDestroy so a rebuilt view waits for dispatch again.
     */
    private boolean isLayoutComplete = false;
    private ShopSetBean.DecorateBean.PageListBean meTemplateBean;
    private DecorateRenderer mDecorateRenderer;
    private IndexTemplatePageBean mMeTemplatePageBean;
    private String scoreTitle;

    /**
     * Parsed from the member's balance string and passed to BalanceActivity; it stays 0 until
     * member data first loads.
     */
    private double balance = 0;
    /**
     * Null until doShowIndexData runs, so account screens opened earlier receive null.
     */
    private String userId;

    public static MeFragment newInstance() {
        Bundle args = new Bundle();
        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Nothing is loaded here; loading is driven by onFragmentVisiable, pull-to-refresh,
     * RefreshEvent and initView instead.
     */
    @Override
    protected void lazyInitDatas() {

    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView(View view) {
        // A null saved template means default mode, and default mode also counts as
        // layout-complete at once because there is nothing to dispatch.
        meTemplateBean = SpManager.getMeTemplateBean();
        isDefault = (meTemplateBean == null);
        isLayoutComplete = isDefault;
        // Falls back to "积分" with no shop settings; this label prefixes the score text and builds
        // the name "积分商城" that the others click handler matches.
        scoreTitle = mShopSetBean == null ? "积分" : mShopSetBean.data.texts.credit;
        //我的订单
        rvMyOrder.setLayoutManager(new GridLayoutManager(mContext, 4));
        mMyOrderAdapter = new BaseQuickAdapter<MyInfoEntity.OrderEntry, BaseViewHolder>(R.layout.item_my_entry_icon) {
            @Override
            protected void convert(BaseViewHolder helper, MyInfoEntity.OrderEntry item) {
                helper.setText(R.id.tv_entry_name, item.getOrderName())
                        .setImageResource(R.id.iv_entry_icon, item.getIconSrc())
                        .setText(R.id.tv_point, item.getPointNum() > 99 ? "99+" : String.valueOf(item.getPointNum()));
                // The badge is shown only for a nonzero count.
                helper.setGone(R.id.tv_point, item.getPointNum() != 0);
            }
        };
        mMyOrderAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // Refund is always added last. With comments open there are 5 entries, so position 4
            // goes to refunds and position 3 is checked by name for "待评价". With comments closed
            // there are 4 entries, and position 2 is "待收货", so the name check fails and it falls
            // through to the order list.
            if (position == adapter.getData().size() - 1) {
                //退换货
                ActivityUtils.startActivity(RefundListActivity.class);
            } else if (position == adapter.getData().size() - 2
                    && "待评价".equals(mMyOrderAdapter.getData().get(position).getOrderName())) {
                //商品评价
                OrderUserCommentActivity.start(mContext, null);
            } else {
                // Every other entry passes 0, as the all-orders link does, together with its own
                // position.
                OrderListActivity.start(mContext, 0, position);
            }
        });
        rvMyOrder.setAdapter(mMyOrderAdapter);
        //其他
        mOthersAdapter = new MeOthersMultiItemAdapter(mOthersList, isDefault);
        rvMyOthers.setLayoutManager(new GridLayoutManager(mContext, 4));
        mOthersAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // Type 0 items are OrderEntry and type 1 items are NumEntry; any other type is ignored
            // on click.
            int itemType = mOthersList.get(position).getItemType();
            switch (itemType) {
                case 0:
                    MyInfoEntity.OrderEntry others = (MyInfoEntity.OrderEntry) mOthersList.get(position);
                    if (isDefault) {
                        // In default mode entries are matched by display name: the points-mall
                        // name opens the no-function dialog, the seckill and group entries open
                        // the order list with 1 or 2 and -1, and the rest start the class stored
                        // in the entry.
                        if ((scoreTitle + "商城").equals(others.getOrderName())) {
                            PromptManager.showNoFuncDialog(mContext);
                        } else if ("我的秒杀".equals(others.getOrderName())) {
                            OrderListActivity.start(mContext, 1, -1);
                        } else if ("我的拼团".equals(others.getOrderName())) {
                            OrderListActivity.start(mContext, 2, -1);
                        } else {
                            ActivityUtils.startActivity(others.getClz());
                        }
                    } else {
                        // In template mode the entry's link fields are copied into a DateBean so
                        // MyClickListener navigates the same way it does for template items.
                        IndexTemplatePageBean.PageBean.ContentBean.DateBean bean = new IndexTemplatePageBean.PageBean.ContentBean.DateBean();
                        bean.setLinkType(others.getLinkType());
                        bean.setWxappLink(others.getWxappLink());
                        bean.setLinkUrl(others.getLinkUrl());
                        new MyClickListener(mContext, bean).onClick(view1);
                    }
                    break;
                case 1:
                    MyInfoEntity.NumEntry numEntry = (MyInfoEntity.NumEntry) mOthersList.get(position);
                    ActivityUtils.startActivity(numEntry.getClz());
                    break;
            }
        });
        rvMyOthers.setAdapter(mOthersAdapter);

        // Logged in, a pull re-runs onRefresh, which re-fetches the template in template mode;
        // logged out, loadData opens login and stops the spinner.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (SpManager.isLogined()) {
                onRefresh();
            } else {
                loadData();
            }
        });

        // Template mode only starts the fetch here, and onRefresh does nothing while logged out,
        // so both containers then keep their layout-file visibility.
        if (isDefault) {
            llDefault.setVisibility(View.VISIBLE);
            llTemplate.setVisibility(View.GONE);
        } else {
            onRefresh();
        }
    }

    /**
     * Passed to DecorateDispatchUtils.dispatchView; cleared on each dispatch so ids from an
     * earlier page do not linger.
     */
    Map<String, View> oldView = new HashMap<>();

    private void disPatchDatas(List<IndexTemplatePageBean.PageBean.ContentBean> content) {
        oldView.clear();
        for (IndexTemplatePageBean.PageBean.ContentBean bean : content) {
            String key = bean.getId();
            // Only these three ids map to existing views; all other content is left to the
            // dispatcher.
            if (key.equals("member")) {
                oldView.put(key, llMe);
            } else if (key.equals("memberIcon")) {
                oldView.put(key, llOther);
                // The memberIcon block also supplies the title shown above the others grid.
                tvOthersTitle.setText(bean.getParams().getTitle());
            } else if (key.equals("order")) {
                oldView.put(key, llOrder);
            }
        }
        // Float and pop content is ignored on purpose, and setMeOtherData replaces the others list
        // in place, keeping the old items when handed null.
        DecorateDispatchUtils.dispatchView(llTemplate, mDecorateRenderer, new ArrayList<>(), content, oldView, new DecorateDispatchUtils.DecorateListener() {
            @Override
            public void decorateFloat(IndexTemplatePageBean.PageBean.ContentBean bean) {
                //不显示悬浮在界面上的广告条
            }

            @Override
            public void decoratePop(IndexTemplatePageBean.PageBean.ContentBean bean) {
                //不显示悬浮在界面上的弹窗
            }

            @Override
            public void setMarqueeView(MarqueeView mv) {

            }

            @Override
            public void setMeOtherData(List<MultiItemEntity> mMeOthersList) {
                if (mMeOthersList != null) {
                    mOthersList.clear();
                    mOthersList.addAll(mMeOthersList);
                }
            }
        });
        // From here on, visibility changes and RefreshEvent load member data directly instead of
        // re-fetching the template.
        isLayoutComplete = true;
    }

    @Override
    protected void onFragmentVisiable() {
        super.onFragmentVisiable();
        // Before template dispatch has finished nothing loads here; the completion of the template
        // fetch requests member data instead.
        if (SpManager.isLogined()) {
            if (isLayoutComplete) {
                loadData();
            }
        }
    }

    @Override
    public void doShowIndexData(MemberEntity memberEntity) {
        // Kept both in the field, for the account screens, and in SpManager.
        userId = memberEntity.getMember().getId();
        SpManager.setUserId(userId);
        if (MyStringUtils.isTextNull(memberEntity.getMember().getAvatar())) {
            ivAvatar.setImageResource(R.mipmap.avatar_default);
        } else {
            ImageLoader.getInstance().load(memberEntity.getMember().getAvatar())
                    .placeholder(R.mipmap.avatar_default)
                    .error(R.mipmap.avatar_default).fragment(this).into(ivAvatar);
        }
        // The score row is shown only when credit_switch is exactly 1.
        setScoreVisible(memberEntity.getMember().getCredit_switch() == 1);
        // The bind-mobile prompt appears only while the member has no mobile number.
        tvMobileBind.setVisibility(MyStringUtils.isTextNull(memberEntity.getMember().getMobile()) ? View.VISIBLE : View.GONE);
        // The mobile number stands in for an empty nickname.
        tvMyName.setText(MyStringUtils.isTextNull(memberEntity.getMember().getNickname()) ? memberEntity.getMember().getMobile() : memberEntity.getMember().getNickname());
        tvLevelName.setText(MyStringUtils.isTextNull(memberEntity.getMember().getLevel_name()) ? "普通会员" : memberEntity.getMember().getLevel_name());
        viewCouponPoint.setVisibility(memberEntity.getMember().getCoupon() > 0 ? View.VISIBLE : View.GONE);
        tvCard.setText(getString(R.string.me_coupon_num, memberEntity.getMember().getCoupon()));
        // Other screens get the raw balance string through the event before it is parsed here.
        EventBus.getDefault().post(new RefreshBalanceEvent(memberEntity.getMember().getBalance()));
        // Double.parseDouble throws on a non-numeric string; "12.50" gives 12.5.
        balance = Double.parseDouble(memberEntity.getMember().getBalance());
        // The label comes from shop settings or "余额", so a balance of "12.50" shows "余额:12.50".
        tvBalance.setText(String.format((mShopSetBean == null ? "余额" : mShopSetBean.data.texts.balance) + ":%s", memberEntity.getMember().getBalance()));
        tvScore.setText(String.format(scoreTitle + ":%s", memberEntity.getMember().getCredit()));
        //我的订单的数据
        List<MyInfoEntity.OrderEntry> orders = new ArrayList<>();
        orders.add(new MyInfoEntity.OrderEntry(R.mipmap.person_iconarea_pay, "待付款", memberEntity.getOrder().getNon_pay()));
        orders.add(new MyInfoEntity.OrderEntry(R.mipmap.person_iconarea_delivery, "待发货", memberEntity.getOrder().getNon_send()));
        orders.add(new MyInfoEntity.OrderEntry(R.mipmap.person_iconarea_receive, "待收货", memberEntity.getOrder().getSend()));
        // Enabling comments adds a fifth entry and a fifth column, so the grid stays one row.
        if (memberEntity.isCommentOpen()) {
            rvMyOrder.setLayoutManager(new GridLayoutManager(mContext, 5));
            orders.add(new MyInfoEntity.OrderEntry(R.mipmap.person_iconarea_evaluate, "待评价", memberEntity.getOrder().getNon_comment()));
        } else {
            rvMyOrder.setLayoutManager(new GridLayoutManager(mContext, 4));
        }
        // Refund is added last in both layouts, which is what the click handler's size-1 check
        // relies on.
        orders.add(new MyInfoEntity.OrderEntry(R.mipmap.person_iconarea_return, "退换货", memberEntity.getOrder().getRefund()));
        mMyOrderAdapter.setNewData(orders);
        // Only default mode fills the fixed four entries; in template mode the list comes from
        // setMeOtherData.
        if (isDefault) {
            //其他的数据
            mOthersList.clear();
            mOthersList.add(new MyInfoEntity.OrderEntry(R.mipmap.person_iconarea_distribution, "分销中心", 0, DistributionActivity.class));
            mOthersList.add(new MyInfoEntity.OrderEntry(R.mipmap.person_iconarea_coupon, scoreTitle + "商城", 0, DistributionActivity.class));
            mOthersList.add(new MyInfoEntity.OrderEntry(R.mipmap.person_iconarea_second, "我的秒杀", 0, SeckillGoodsListActivity.class));
            mOthersList.add(new MyInfoEntity.OrderEntry(R.mipmap.person_iconarea_group, "我的拼团", 0, GroupGoodsListActivity.class));
        }
        // Needed because mOthersList was changed in place rather than handed over as new data.
        mOthersAdapter.notifyDataSetChanged();
    }

    private void setScoreVisible(boolean visible) {
        rlScore.setVisibility(visible ? View.VISIBLE : View.GONE);
        scoreDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefreshEnd() {
        // Stops the pull-to-refresh spinner.
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check stops a repeated onStart from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so a later RefreshEvent on a rebuilt view goes through onRefresh until dispatch
        // completes again.
        isLayoutComplete = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOrderStatusChange(RefreshEvent event) {
        if (isLayoutComplete) {
            loadData();
        } else {
            onRefresh();
        }
    }

    @SuppressLint("CheckResult")
    private void onRefresh() {
        if (isDefault) {
            //系统默认
            loadData();
        } else {
            if (SpManager.isLogined()) {
                //加载装修模板
                mDecorateRenderer = new DecorateRenderer(mContext, llTemplate);
                llDefault.setVisibility(View.GONE);
                llTemplate.setVisibility(View.VISIBLE);
                // The request parameters come from the saved template bean, which is non-null in
                // this branch.
                String templateId = meTemplateBean.template_id;
                String id = meTemplateBean.idX;
                String realKey = meTemplateBean.key;
                Map<String, String> map = new HashMap<>();
                map.put("template_id", templateId);
                map.put("id", id);
                map.put("key", realKey);
                // The page is kept in onNext, and the dispatch runs only in onComplete, after it
                // has arrived. On error the failure is logged and the spinner ends, but onComplete does not run, so
                // isLayoutComplete stays false and member data is not loaded.
                TemplateServiceApi.getTemplatePageBean(map).subscribe(templatePageBean -> mMeTemplatePageBean = templatePageBean, e -> {
                    LogUtils.i("httperror:" + e.toString());
                    mRefreshLayout.finishRefresh();
                }, () -> {
                    IndexTemplatePageBean.PageBean pageBean = mMeTemplatePageBean.getPage();
                    // With a null page nothing is dispatched and member data is not requested.
                    if (pageBean != null) {
                        disPatchDatas(pageBean.getContent());
                        presenter.doLoadData();
                    }
                });
            }
        }
    }

    private void loadData() {
        // Logged out, it opens login with FRAGMENT_ME and stops the spinner in place of loading.
        if (SpManager.isLogined()) {
            presenter.doLoadData();
        } else {
            LoginActivity.start(mContext, NavActivity.FRAGMENT_ME);
            mRefreshLayout.finishRefresh();
        }
    }


    @Override
    public void setPresenter(IMeContract.Presenter presenter) {
        // A MePresenter is created only when the argument is null; a non-null argument is not
        // stored.
        if (presenter == null) {
            this.presenter = new MePresenter(this);
        }
    }

    @SingleClick
    @OnClick(R.id.tv_order_all)
    void toOrderList(View v) {
        // Passes 0 and -1, the same values the order grid uses as its first argument.
        OrderListActivity.start(mContext, 0, -1);
    }

    @SingleClick
    @OnClick(R.id.rl_header)
    void toLogin(View v) {
        // A logged-in tap on the header opens account info with the last loaded userId; otherwise
        // it opens login.
        if (SpManager.isLogined()) {
            AccountInfoActivity.start(mContext, userId);
        } else {
            ActivityUtils.startActivity(LoginActivity.class);
        }
    }

    @SingleClick
    @OnClick(R.id.rl_address)
    void toAddressList(View v) {
        AddressListActivity.start(mContext, null, false);
    }

    @SingleClick
    @OnClick(R.id.rl_coupon)
    void toCouponList(View v) {
        ActivityUtils.startActivity(CouponListActivity.class);
    }

    @SingleClick
    @OnClick(R.id.rl_score)
    void toScore(View v) {
        ActivityUtils.startActivity(ScoreActivity.class);
    }

    @SingleClick
    @OnClick(R.id.ll_balance)
    void toBalance(View v) {
        // Passes the last parsed balance, or 0 if member data never loaded.
        BalanceActivity.start(mContext, balance);
    }

    @SingleClick
    @OnClick(R.id.tv_setting)
    void toAccountInfo(View v) {
        AccountInfoActivity.start(mContext, userId);
    }

    @SingleClick
    @OnClick(R.id.rl_footer)
    void toFootprint(View v) {
        ActivityUtils.startActivity(FootprintActivity.class);
    }

    @SingleClick
    @OnClick(R.id.tv_logout)
    void logout(View v) {
        // Only the positive button acts. After a successful logout all stored data is cleared and
        // a new session id is fetched, and both session outcomes open login and hide the loading
        // view.
        PromptManager.showPromptDialog(mContext, "您确定要退出登录吗?", (dialog, which) -> {
            if (which == DialogAction.POSITIVE) {
                onShowLoading();
                AccountServiceApi.logout().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        SpManager.clearAll();
                        GetSessionIdHelper.getSessionId(new GetSessionIdHelper.GetSessionIdListener() {
                            @Override
                            public void success(SessionBean sessionBean) {
                                PromptManager.toastInfo("已退出登录");
                                LoginActivity.start(mContext, NavActivity.FRAGMENT_ME);
                                onHideLoading();
                            }

                            @Override
                            public void failed(String str) {
                                PromptManager.toastError(str);
                                LoginActivity.start(mContext, NavActivity.FRAGMENT_ME);
                                onHideLoading();
                            }
                        });
                    }
                });
            }
        });
    }

    @OnClick(R.id.tv_mobile_bind)
    void toBindMobile(){
        // Unlike the handlers above it has no @SingleClick; it passes "1" and FRAGMENT_ME to the
        // binding screen.
        PhoneBindActivity.start(mContext, "1", NavActivity.FRAGMENT_ME);
    }
}
