/*
 * Shows the shopping cart list with a footer holding a select-all box, the total price and buy and
 * delete buttons. Loading goes through the presenter, which calls onSetAdapter with the cart; the
 * fragment fills the footer and hands the rows to CartAdapter. The adapter reports selection,
 * price and count changes back through CartChildClickListener. The isEdit flag, toggled by the
 * title's right button, switches the footer between buy mode and delete mode and is pushed into
 * the adapter. Loading starts in initData when not lazy, otherwise each time the fragment becomes
 * visible while logged in, and also on every RefreshEvent.
 */
package com.obvinia.eweishop.module.nav.cart;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.aop.singleclick.SingleClick;
import com.obvinia.eweishop.api.nav.NavServiceApi;
import com.obvinia.eweishop.bean.cart.CartCheckEntity;
import com.obvinia.eweishop.bean.cart.CartEntity;
import com.obvinia.eweishop.bean.item.ConfirmOrder;
import com.obvinia.eweishop.event.RefreshEvent;
import com.obvinia.eweishop.module.base.BaseListFragment;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.module.item.detail.ItemDetailActivity;
import com.obvinia.eweishop.module.orders.confirm.OrderConfirmActivity;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.SpManager;
import com.obvinia.eweishop.utils.UIUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车
 */
public class CartFragment extends BaseListFragment<ICartContract.Presenter> implements ICartContract.View {

    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.cb_check_all)
    CheckBox cbCheckAll;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    @BindView(R.id.rl_price)
    RelativeLayout rlPrice;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Edit-mode flag: checkAll reads it to choose between a server request and a local toggle; the
     * title button and a full delete flip it.
     */
    private boolean isEdit = false;

    //是否直接加载数据
    private boolean isNotLazy = false;

    public static final String IS_NOT_LAZY = "is_not_lazy";

    /**
     * The varargs let callers omit the flag, and then no key is stored and initView falls back to
     * false, meaning lazy mode. Only the first value is read, so newInstance(true, false) means
     * not lazy.
     */
    public static CartFragment newInstance(boolean... isNotLazy) {
        Bundle args = new Bundle();
        if (isNotLazy != null && isNotLazy.length > 0) {
            args.putBoolean(IS_NOT_LAZY, isNotLazy[0]);
        }
        CartFragment fragment = new CartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        if (getArguments() != null) {
            isNotLazy = getArguments().getBoolean(IS_NOT_LAZY, false);
        }
        //懒加载情况下隐藏返回按钮
        if (!isNotLazy) {
            mTitleBack.setVisibility(View.INVISIBLE);
        }

        // The base class's empty view is turned off; llEmpty is shown and hidden by onSetAdapter
        // and handleDeleteGoods instead.
        setShowEmptyView(false);
        mAdapter = new CartAdapter(R.layout.item_cart_new_goods_swipe);


        //修改一些项
        if (mTitleRight != null) {
            // Stays hidden until onSetAdapter gets a non-empty list, so edit mode cannot be
            // entered before rows exist.
            mTitleRight.setVisibility(View.GONE);
            mTitleRight.setOnClickListener(v -> {
                // In edit mode the delete button replaces the buy button and price row, and the
                // title shows the confirm label. handleDeleteGoods repeats these same steps, so
                // both places must change together.
                isEdit = !isEdit;
                tvDelete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                tvBuy.setVisibility(isEdit ? View.GONE : View.VISIBLE);
                rlPrice.setVisibility(isEdit ? View.GONE : View.VISIBLE);
                mTitleRight.setText(isEdit ? R.string.cart_edit_confirm : R.string.cart_edit);
                ((CartAdapter) mAdapter).setEdit(isEdit);
            });
        }

        recyclerView.setAdapter(mAdapter);
        // Tapping a row body opens the goods detail. Tapping the swipe menu's tv_right first
        // deletes that one row on the server; the row leaves the list only after the request
        // succeeds.
        mAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            switch (view1.getId()) {
                case R.id.swipe_layout:
                    ItemDetailActivity.start(mContext, ((CartEntity.ListBean) mAdapter.getData().get(position)).getGoods_id());
                    break;
                case R.id.tv_right://单独删除
                    CartEntity.ListBean bean = (CartEntity.ListBean) mAdapter.getData().get(position);
                    handleDelete(false, bean.getGoods_id(), bean.getOption_id(), position);
                    break;
            }
        });

        ((CartAdapter) mAdapter).setCartChildClickListener(new CartAdapter.CartChildClickListener() {

            @Override
            public void checkAll(boolean isCheckAll) {
                cbCheckAll.setChecked(isCheckAll);
            }

            @Override
            public void handlePriceChange(String price) {
                // The price string is split into two font sizes, 12sp and 18sp, by
                // UIUtils.handlerPriceFontSize.
                tvTotalPrice.setText(UIUtils.handlerPriceFontSize(price, ConvertUtils.sp2px(12), ConvertUtils.sp2px(18)));
            }

            @Override
            public void handleGoodsNumChange(int goodsNum) {
                tvBuy.setText(getString(R.string.cart_buy, goodsNum));
                // A count of 0 disables buying, so an order with no goods cannot be started.
                tvBuy.setEnabled(goodsNum > 0);
            }

            @Override
            public void handleDelete(int position) {
                // A removal that the adapter starts only updates the local list; no cartDelete
                // request is sent from here.
                handleDeleteGoods(false, position);
            }
        });
    }

    /**
     * 当前是否已经停止滑动并且位于最底部
     */
    public static boolean isVisBottom(RecyclerView recyclerView) {
        // Casts to LinearLayoutManager, so a RecyclerView with any other layout manager throws
        // ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //屏幕中最后一个可见子项的position
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        //当前屏幕所看到的子项个数
        int visibleItemCount = layoutManager.getChildCount();
        //当前RecyclerView的所有子项个数
        int totalItemCount = layoutManager.getItemCount();
        //RecyclerView的滑动状态
        int state = recyclerView.getScrollState();
        // Example: 20 items, last visible position 19, 6 children on screen and an idle scroll
        // state give true; the same list still flinging gives false. An empty list has no children
        // and gives false.
        if (visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1 && state == recyclerView.SCROLL_STATE_IDLE) {
            return true;
        } else {
            return false;
        }
    }

    //非懒加载时直接加载数据 否则等页面可见时再加载
    @Override
    protected void initData() throws NullPointerException {
        // In lazy mode nothing loads here; onFragmentVisiable does the first load.
        if (isNotLazy) {
            onLoadData();
        }
    }

    @Override
    public void onSetAdapter(CartEntity entity, boolean isLoadMore) {
        // A null or empty list shows llEmpty. The edit button is only made visible here, never
        // hidden.
        if (entity.getList() == null || entity.getList().size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            mTitleRight.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }

        int goodNum = 0;
        // Sums total over the selected rows; a null list counts as empty. Each total is parsed as
        // an int, so a non-numeric value throws NumberFormatException. Example: selected totals 2
        // and 3 plus an unselected 5 give 5.
        for (CartEntity.ListBean bean : entity.getList() != null ? entity.getList() : new ArrayList<CartEntity.ListBean>()) {
            if (bean.isIs_selected()) {
                goodNum += Integer.valueOf(bean.getTotal()).intValue();
            }
        }

        tvBuy.setText(getString(R.string.cart_buy, goodNum));
        tvBuy.setEnabled(goodNum > 0);

        // The total comes from the server's total_price, not from summing rows, and is formatted
        // by MyStringUtils.numToPoints.
        tvTotalPrice.setText(UIUtils.handlerPriceFontSize(MyStringUtils.numToPoints(entity.getTotal_price()), ConvertUtils.sp2px(12), ConvertUtils.sp2px(18)));

        // The list is set before super.onSetAdapter so the base class receives the adapter's
        // current data. The second argument is passed on unchanged.
        mAdapter.setNewData(entity.getList());
        cbCheckAll.setChecked(entity.isAll_selected());
        super.onSetAdapter(mAdapter.getData(), isLoadMore);
    }

    @SuppressLint("CheckResult")
    private void handleGoodsCheck() {
        // The server decides the new selection state. A returned is_selected of "1" checks the box
        // and every row; any other value clears both.
        NavServiceApi.cartSelect("1", null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<CartCheckEntity>() {
                    @Override
                    public void onSuccess(CartCheckEntity cartCheckEntity) {
                        ((CartAdapter) mAdapter).setCheckAll("1".equals(cartCheckEntity.getIs_selected()));
                        cbCheckAll.setChecked("1".equals(cartCheckEntity.getIs_selected()));
                    }
                });
    }

    /**
     * 删除购物车商品
     *
     * @param isAll 是否删除所有
     */
    @SuppressLint("CheckResult")
    private void handleDelete(boolean isAll, String goodsId, String optionId, int itemPosition) {
        // A full delete sends "1" with null ids; a single delete sends "0" with that row's goodsId
        // and optionId.
        NavServiceApi.cartDelete(isAll ? "1" : "0", isAll ? null : goodsId, isAll ? null : optionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        handleDeleteGoods(isAll, itemPosition);
                    }
                });
    }

    /**
     * Updates the screen after a delete. isAll reloads from the server; otherwise one row is
     * removed locally. Both paths then recompute price and count in the adapter.
     */
    private void handleDeleteGoods(boolean isAll, int itemPosition) {


        if (isAll) {
            // Delete-all is only reachable through tv_delete, which is visible only in edit mode,
            // so the flip below leaves edit mode.
            onLoadData();

            //修改一些项
            isEdit = !isEdit;
            tvDelete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            tvBuy.setVisibility(isEdit ? View.GONE : View.VISIBLE);
            rlPrice.setVisibility(isEdit ? View.GONE : View.VISIBLE);
            mTitleRight.setText(isEdit ? R.string.cart_edit_confirm : R.string.cart_edit);
            ((CartAdapter) mAdapter).setEdit(isEdit);
        } else {
            // itemPosition must still point at the same row. Removing it shifts later rows down by
            // one, and notifyItemRemoved animates the change.
            mAdapter.getData().remove(itemPosition);
            mAdapter.notifyItemRemoved(itemPosition);
        }
        ((CartAdapter) mAdapter).priceChange();
        ((CartAdapter) mAdapter).checkGoodsNumChange();


        PromptManager.toastInfo("删除成功");
        // Shows the empty state after a full delete, or when the last single row is gone, and
        // clears the select-all box.
        if (isAll || mAdapter.getData().size() == 0) {
            mTitleRight.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            cbCheckAll.setChecked(false);
        }
    }

    @Override
    protected void onFragmentVisiable() {
        super.onFragmentVisiable();
        // Lazy mode reloads every time the fragment becomes visible, so the cart stays current
        // when switching tabs. Logged out, the tab only flashes before the login gate.
        if (!isNotLazy && SpManager.isLogined()) {
            onLoadData();
        }
    }

    @SingleClick //  进行注解配置，不需要重复点击
    @OnClick(R.id.tv_buy)
    void toBuy(View v) {
        // Builds three parallel lists in adapter order, so index i in each belongs to the same
        // selected row. Example: rows 0 and 2 selected give arrays of length 2.
        List<String> goodsIds = new ArrayList<>();
        List<String> optionIds = new ArrayList<>();
        List<String> toatals = new ArrayList<>();

        for (int i = 0; i < mAdapter.getData().size(); i++) {
            CartEntity.ListBean entity = (CartEntity.ListBean) mAdapter.getData().get(i);
            if (entity.isIs_selected()) {
                goodsIds.add(entity.getGoods_id());
                optionIds.add(entity.getOption_id());
                toatals.add(entity.getTotal());
            }
        }


        toOrderConfirm(toatals, goodsIds, optionIds);
    }

    private void toOrderConfirm(List<String> goodsNums, List<String> goodsIds, List<String> optionIds) {
        ConfirmOrder confirmOrder = new ConfirmOrder();
        confirmOrder.setGoodsId(goodsIds.toArray(new String[goodsIds.size()]));
        confirmOrder.setOptionId(optionIds.toArray(new String[optionIds.size()]));
        confirmOrder.setTotals(goodsNums.toArray(new String[goodsNums.size()]));
        OrderConfirmActivity.start(mContext, confirmOrder, true, false);
    }

    @SingleClick //  进行注解配置，不需要重复点击
    @OnClick(R.id.rl_check_all)
    void checkAll(View v) {
        // Outside edit mode, select-all goes to the server through handleGoodsCheck. In edit mode
        // it flips the box locally and applies it to every row without a request.
        if (!isEdit) {
            handleGoodsCheck();
        } else {
            cbCheckAll.setChecked(!cbCheckAll.isChecked());
            ((CartAdapter) mAdapter).setCheckAll(cbCheckAll.isChecked());
        }
    }

    @SingleClick //  进行注解配置，不需要重复点击
    @OnClick(R.id.tv_delete)
    void clear(View v) {
        // The position argument is ignored on the full-delete path.
        handleDelete(true, null, null, 0);
    }

    @Override
    public void setPresenter(ICartContract.Presenter presenter) {
        // A CartPresenter is created only when the argument is null; a non-null presenter is not
        // assigned.
        if (presenter == null) {
            this.presenter = new CartPresenter(this);
        }
    }

    @Override
    protected String getTitle() {
        return getString(R.string.cart_title);
    }

    @Override
    protected String getTitleRight() {
        return "编辑";
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_cart;
    }

    @Override
    public void onLoadData() {
        // The presenter hides the loading state when the request ends. Every load here is a full
        // refresh.
        onShowLoading();
        presenter.doLoadData(true);
    }

    @Override
    protected void lazyInitDatas() {
    }

    /**
     * 处理购物车状态监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleStatusChange(RefreshEvent event) {
        // Any RefreshEvent reloads the whole cart, whatever its contents.
        onLoadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times. The check prevents a second register, which EventBus rejects
        // for a subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering in onDestroy rather than onStop keeps RefreshEvents reloading the cart
        // while the fragment is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
