/*
 * Shows the user's saved delivery addresses, which can be edited, deleted by long press or, when
 * the screen is opened from order confirmation, picked. initView reads the arguments and builds
 * the adapter and its listeners. initData starts the first load through the presenter, and its
 * results come back into onSetAdapter. That method switches between the empty layout and the list
 * and marks the chosen address. EventBus events for created or deleted addresses reset page to 1
 * and reload; isNoneNeedRefresh, taken from the event, decides whether a loading dialog shows and
 * whether an empty result counts as empty.
 */
package com.obvinia.eweishop.module.address.list;

import android.support.annotation.NonNull;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.api.nav.member.AccountServiceApi;
import com.obvinia.eweishop.aop.singleclick.SingleClick;
import com.obvinia.eweishop.bean.me.AddressBean;
import com.obvinia.eweishop.event.CreateAddressEvent;
import com.obvinia.eweishop.event.RefreshEvent;
import com.obvinia.eweishop.event.SelectAddressEvent;
import com.obvinia.eweishop.module.address.create.AddressCreateActivity;
import com.obvinia.eweishop.module.base.BaseListFragment;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.utils.PromptManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressListFragment extends BaseListFragment<IAddressListContract.Presenter> implements
        IAddressListContract.View {
    public static final String IS_COMMING = "is_comming"; // 是否从用户确认收货页面而来
    public static final String ADDRESS_ID = "address_id";

    @BindView(R.id.tv_create_address)
    TextView tvCreateAddress; //新增地址
    @BindView(R.id.ll_empty_view_inner)
    LinearLayout llEmptyView; //空视图

    private List<AddressBean.AddressDataBean> addressList;

    private boolean isComeFromOrderConfirm; //是否来自订单款结算界面
    private String mAddressId;

    /**
     * Set after the first automatic jump to the create page, so later empty results in this
     * fragment do not open it again.
     */
    private boolean isJumped = false;
    /**
     * False on the first load and after a new address is created, true after a CreateAddressEvent
     * with isNewAdd false. When true, onLoadData shows a loading dialog, and an empty refreshed
     * result keeps the list layout instead of the empty view.
     */
    private boolean isNoneNeedRefresh;
    private int totalAddressSize;

    public static AddressListFragment newInstance(String addressId, boolean isComeFromOrderConfirm) {
        // The values go into the arguments Bundle so initView can read them with getArguments,
        // also when the system re-creates the fragment.
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_COMMING, isComeFromOrderConfirm);
        bundle.putString(ADDRESS_ID, addressId);
        AddressListFragment fragment = new AddressListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    protected void lazyInitDatas() {

    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        Bundle bundle = getArguments();
        isComeFromOrderConfirm = bundle.getBoolean(IS_COMMING);
        mAddressId = bundle.getString(ADDRESS_ID);

        setRecyclerViewDivider();

        mAdapter = new BaseQuickAdapter<AddressBean.AddressDataBean, BaseViewHolder>(R.layout.item_address) {
            @Override
            protected void convert(BaseViewHolder helper, AddressBean.AddressDataBean item) {
                // The detail line joins province, city, area and street with no separators. The
                // default tag shows only when is_default is the string "1".
                helper.setText(R.id.tv_address_username, item.getName())
                        .setText(R.id.tv_address_userphone, item.getMobile())
                        .setText(R.id.tv_address_detail, String.format("地址：%s%s%s%s", item.getProvince(), item.getCity(), item.getArea(), item.getAddress()))
                        .setVisible(R.id.tv_address_isdefault, "1".equals(item.getIs_default()));

                // The tick shows only on the row that onSetAdapter marked selected.
                helper.getView(R.id.iv_address_selected).setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);

                helper.getView(R.id.iv_address_edit).setOnClickListener(v -> {
                    AddressCreateActivity.start(mContext, item.getId());
                });
            }
        };

        if (isComeFromOrderConfirm) {//从订单确认页跳转过来，适配器添加点击事件
            // Picking is wired up only in order-confirm mode. The full address goes out as a
            // SelectAddressEvent, and mContext is then finished.
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                AddressBean.AddressDataBean bean = (AddressBean.AddressDataBean) mAdapter.getData()
                        .get(position);
                EventBus.getDefault().post(new
                        SelectAddressEvent(bean.getId(), bean.getName(), bean.getMobile(),
                        bean.getProvince(), bean.getCity(), bean.getArea(), bean.getAddress()));
                mContext.finish();
            });
        }

        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            PromptManager.showPromptDialog(mContext, "删除地址？", new MaterialDialog
                    .SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    if (which == DialogAction.POSITIVE) { //确认才删除
                        // The row is read by the position captured at long-click time. The local
                        // list is not changed here; a RefreshEvent (handled below) is posted when
                        // the server answers with error 0.
                        AccountServiceApi.doAddressDeleteById(((AddressBean.AddressDataBean) mAdapter.getData().get(position)).getId())
                                .subscribe(new SimpleNetObserver<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse result) {
                                        // Only error code 0 counts as a deletion; a null or other
                                        // answer leaves the list as it is.
                                        if (result != null && result.error == 0) {
                                            EventBus.getDefault().post(new RefreshEvent(true));
                                        }
                                    }
                                });
                    }
                }
            });

            // Returning true consumes the long click, so no item click follows it.
            return true;
        });

        // The base class's empty view is turned off because llEmptyView is managed in
        // onSetAdapter.
        setShowEmptyView(false); //空视图我们用自己的
        setShowMore(false);
    }

    @Override
    protected String getTitle() {
        return "收货地址";
    }

    @Override
    protected void initData() throws NullPointerException {
        super.initData();
        // With isNoneNeedRefresh still false at this point, this first request shows no loading
        // dialog.
        onLoadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, and onStart can run more than
        // once, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @SingleClick
    @OnClick({R.id.tv_create_address})
    void createAddress(View view) //点击创建新地址
    {
        ActivityUtils.startActivity(AddressCreateActivity.class);
    }

    @Override
    protected void onLoadMoreData(String curPage) {
        presenter.doLoadMoreData(curPage);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSetAdapter(List<?> datas, boolean isReresh) {
        // A refresh drops the old rows before the new page is added; a load-more appends to them.
        if (isReresh)
            mAdapter.getData().clear();

        addressList = (List<AddressBean.AddressDataBean>) datas;
        // The empty layout is used when the result is null, or when a refresh returns no rows
        // while isNoneNeedRefresh is false (first load or after creating). If isNoneNeedRefresh is
        // true, an empty refresh keeps the list layout.
        if (addressList == null || (addressList.size() == 0 && isReresh && !isNoneNeedRefresh)) { //服务器没有地址
            swipeRefreshLayout.setVisibility(View.GONE);
            llEmptyView.setVisibility(View.VISIBLE); //显示空视图
            TextView tvEmpty = llEmptyView.findViewById(R.id.tv_empty);
            tvEmpty.setText("暂无收货地址");
            // The empty view sits 85dp from the top, and the create button is placed 50dp below it
            // rather than at the bottom.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llEmptyView.getLayoutParams();
            params.topMargin = ConvertUtils.dp2px(85);
            llEmptyView.setLayoutParams(params);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) tvCreateAddress.getLayoutParams();
            params2.topMargin = ConvertUtils.dp2px(50);
            params2.addRule(RelativeLayout.BELOW, llEmptyView.getId());
            tvCreateAddress.setLayoutParams(params2);

            tvCreateAddress.setVisibility(View.VISIBLE);

            if (!isJumped) { // 如果已经跳转则不再跳转
                ActivityUtils.startActivity(AddressCreateActivity.class); //没有地址跳转到创建地址页面
                isJumped = true;
            }
        } else {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            llEmptyView.setVisibility(View.GONE);

            // In the non-empty case the list ends above the create button, which is pinned to the
            // bottom with a 12dp margin.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) swipeRefreshLayout.getLayoutParams();
            params.addRule(RelativeLayout.ABOVE, tvCreateAddress.getId());
            swipeRefreshLayout.setLayoutParams(params);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) tvCreateAddress.getLayoutParams();
            params2.bottomMargin = ConvertUtils.dp2px(12);
            params2.removeRule(RelativeLayout.BELOW); // set by the empty view above; it would squash the list
            params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            tvCreateAddress.setLayoutParams(params2);
            tvCreateAddress.setVisibility(View.VISIBLE);
        }

        if (isReresh)
            totalAddressSize = datas.size();

        // Marks the first row of this page whose id equals mAddressId, then stops. For example,
        // mAddressId "7" with ids "3","7" marks the second row. An empty or null mAddressId marks
        // nothing.
        for (AddressBean.AddressDataBean item : this.addressList) {

            String id = item.getId();
            if (!TextUtils.isEmpty(mAddressId) && mAddressId.equals(id)) {
                item.setSelected(true);
                break;
            }
        }

        mAdapter.getData().addAll(this.addressList);
        super.onSetAdapter(datas, isReresh);
    }

    @Override
    public void onLoadData() {
        if (isNoneNeedRefresh) //非新增地址引起的刷新时显示加载框
            onShowLoading();

        // page comes from the base class, and both event handlers reset it to 1 before calling
        // here.
        presenter.doLoadData(String.valueOf(page), true);
    }

    @Override
    public void setPresenter(IAddressListContract.Presenter presenter) {
        if (null == presenter) {
            this.presenter = new AddressListPresenter(this);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // eventbus 接收地址数据变化消息
    ///////////////////////////////////////////////////////////////////////////
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAddressDataChange(CreateAddressEvent event) {
        // In order-confirm mode, a newly created address with an empty adapter is the only choice,
        // so it is sent back at once. Only its id is filled; the other fields go out as empty
        // strings.
        if (isComeFromOrderConfirm && event.isNewAdd && mAdapter.getData().size() == 0) { //确认购物页面来，新增地址并且只有该地址,则设为选择地址，并把数据传递给上一个页面
            EventBus.getDefault().post(new SelectAddressEvent(event.addressId, "", "", "", "", "", ""));
            mContext.finish();
        } else {
            // Otherwise the list reloads from the first page; an edit (isNewAdd false) makes the
            // reload show a loading dialog.
            page = 1;
            isNoneNeedRefresh = !event.isNewAdd;
            onLoadData();
        }
    }

    /** After a long-press delete the list reloads from the first page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAddressDeleted(RefreshEvent event) {
        // The long-press delete posts RefreshEvent(true). The event's flag decides the loading
        // dialog and how an empty result is shown.
        page = 1;
        isNoneNeedRefresh = event.isNoneNeedRefresh();
        onLoadData();
    }
}
