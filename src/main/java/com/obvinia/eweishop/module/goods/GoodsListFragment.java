/*
 * Shows a searchable, sortable and filterable goods list inside a drawer layout, and sends every
 * query to the presenter. The launch arguments set the starting keyword and filter ids. The search
 * box, the sort tabs and the category drawer each change one of these fields and then call
 * onLoadData, which restarts from page 1 with all current filters. Results come back through
 * onSetAdapter into goodsList, the single list shared with whichever adapter is active; change
 * swaps between the line and grid adapters over that same list. Category data for the drawer
 * arrives through onSetDrawerData and is pushed into the child drawer fragment.
 */
package com.obvinia.eweishop.module.goods;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.aop.singleclick.SingleClick;
import com.obvinia.eweishop.bean.item.GoodsListEntity;
import com.obvinia.eweishop.module.base.BaseListFragment;
import com.obvinia.eweishop.module.item.detail.ItemDetailActivity;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 商品列表页Fragment
 */
public class GoodsListFragment extends BaseListFragment<IGoodsListContract.Presenter>
        implements IGoodsListContract.View{

    @BindView(R.id.rg_screen)
    RadioGroup rgScreen;
    @BindView(R.id.rg_screen_underline)
    RadioGroup rgScreenUnderline;
    @BindView(R.id.tv_screen_price)
    RadioButton tvScreenPrice;
    @BindView(R.id.tv_screen_sales)
    RadioButton tvScreenSales;
    @BindView(R.id.iv_screen_price)
    ImageView ivScreenPrice;
    @BindView(R.id.iv_screen_sales)
    ImageView ivScreenSales;
    @BindView(R.id.rl_screen_price)
    RelativeLayout rlScreenPrice;
    @BindView(R.id.iv_change)
    ImageView ivChange;
    @BindView(R.id.tv_search_result)
    TextView tvSearchResult;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.drawer)
    DrawerLayout mDrawerLayout;

    /** 价格是否是升序 */
    private boolean isPriceMin = false;
    /** 销售量是否是升序 */
    private boolean isSalesMin = false;
    /** 是否是网格显示形式 */
    private boolean isGridShow = false;

    /**
     * Index i here pairs with index i in rbUnderlineIds, so the checked-change listener can mirror
     * a selection onto the underline group; both arrays must keep the same length and order.
     */
    private int[] rbIds = {R.id.rb_screen_total, R.id.tv_screen_sales, R.id.tv_screen_price};
    private int[] rbUnderlineIds = {R.id.rb_screen_total_underline, R.id.rb_screen_sales_underline, R.id.rb_screen_price_underline};

    /** 线性布局 */
    private LinearLayoutManager mLinearLayoutManager;
    /** 网格布局 */
    private GridLayoutManager mGridLayoutManager;
    private GoodsListDrawerFragment mDrawerFragment;

    /**
     * This list is created once and handed to every adapter, so an adapter position indexes
     * straight into it; the item clicks and change both rely on that.
     */
    private List<GoodsListEntity.ListBean> goodsList = new ArrayList<>();

    /** 关键字 */
    private String title;
    /** 每页数据量 */
    private String pagesize = "20";
    /** 分类id */
    private String category_ids;
    /** 分组id */
    private String group_ids;
    /** 排序类型 */
    private String sort;
    /** 降序还是升序 */
    private String by;
    /** 优惠券id */
    private String coupon_id;
    /** 促销活动id */
    private String activity_id;
    /**
     * The same list instance is passed to the drawer fragment when it is created, then cleared and
     * refilled in onSetDrawerData rather than replaced.
     */
    private List<GoodsListEntity.CategoryBean> mCategoryBeanList = new ArrayList<>();


    @Override
    protected int getEmptyViewImageRes() {
        return R.mipmap.nocollection;
    }
    @Override
    protected String getEmptyViewText() {
        return "暂无商品";
    }

    /**
     * Stores the five values under the keys that initView reads back; any of them may be null, and
     * initView keeps a null as null and passes it to the presenter unchanged.
     */
    public static GoodsListFragment newInstance(String search, String cid, String gid, String coupon, String activity) {
        Bundle bundle = new Bundle();
        GoodsListFragment fragment = new GoodsListFragment();
        bundle.putString("search_key", search);
        bundle.putString("category_ids", cid);
        bundle.putString("group_ids", gid);
        bundle.putString("coupon_id", coupon);
        bundle.putString("activity_id", activity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_goodslist;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        // Without arguments all five fields stay null and the list loads with no keyword or
        // filters.
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("search_key");
            category_ids = bundle.getString("category_ids");
            group_ids = bundle.getString("group_ids");
            coupon_id = bundle.getString("coupon_id");
            activity_id = bundle.getString("activity_id");
        }

        // 侧滑窗口打开、关闭时切换状态栏透明度
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            // The cast requires the host to be a GoodsListActivity; any other host makes opening
            // or closing the drawer throw ClassCastException.
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                ((GoodsListActivity) mContext).setStatusBarAlpha(false);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                ((GoodsListActivity) mContext).setStatusBarAlpha(true);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // A blank or whitespace-only keyword counts as no search, so the result label stays
        // hidden; otherwise the keyword goes into the label and the edit box is left with no hint
        // and no cursor.
        if (StringUtils.isTrimEmpty(title)) {
            tvSearchResult.setVisibility(View.GONE);
        } else { // 进入页面，有搜索关键字
            etSearch.setHint("");
            etSearch.setCursorVisible(false);
            tvSearchResult.setVisibility(View.VISIBLE);
            tvSearchResult.setText(title);
        }

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        // Two columns for grid mode; both managers are built once here, and change only swaps
        // between them.
        mGridLayoutManager = new GridLayoutManager(mContext, 2);

        // Fires whenever another tab becomes checked, including the initial check below. Any
        // active price or sales sort is reset on screen, by is cleared and that tab's ascending
        // flag goes back to false, so its next tap starts again at "asc".
        rgScreen.setOnCheckedChangeListener((group, checkedId) -> {
            if (tvScreenPrice.isChecked()) { // 取消价格排序
                by = null;
                tvScreenPrice.setChecked(false);
                ivScreenPrice.setImageResource(R.mipmap.search_tab_price_initial);
                tvScreenPrice.setTextSize(12);
                tvScreenPrice.getPaint().setFakeBoldText(false);
                isPriceMin = false;
            }
            if (tvScreenSales.isChecked()) { // 取消销售量排序
                by = null;
                tvScreenSales.setChecked(false);
                ivScreenSales.setImageResource(R.mipmap.search_tab_price_initial);
                tvScreenSales.setTextSize(12);
                tvScreenSales.getPaint().setFakeBoldText(false);
                isSalesMin = false;
            }

            // 设置获取选中的RadioButton
            for (int i = 0; i < rbIds.length; i++) {
                RadioButton childAt = rootView.findViewById(rbIds[i]);
                if (checkedId == rbIds[i]) {
                    rgScreenUnderline.check(rbUnderlineIds[i]);
                    childAt.setTextSize(15);
                    childAt.getPaint().setFakeBoldText(true);
                } else {
                    childAt.setTextSize(12);
                    childAt.getPaint().setFakeBoldText(false);
                }
            }
        });

        // Runs after the listener is registered, so the first tab is styled and underlined on
        // entry.
        rgScreen.check(rbIds[0]);

        recyclerView.setLayoutManager(mLinearLayoutManager);

        // On confirm the drawer closes, the chosen category ids are joined into the single
        // category_ids string, and the list reloads from page 1 with them.
        mDrawerFragment = GoodsListDrawerFragment.newInstance(mCategoryBeanList);
        mDrawerFragment.setOnConfirmListener(cidList -> {
            closeDrawer();
            category_ids = MyStringUtils.getStringArrayText(cidList);
            onLoadData();
        });

        // 往fl_drawer中添加Fragment
        getChildFragmentManager().beginTransaction().add(R.id.fl_drawer, mDrawerFragment, "").commit();

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() { // 软键盘点击事件
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. A blank entry shows a toast and
                // returns false, leaving the event unconsumed. A real query becomes the new title
                // and moves from the edit box to the result label; the keyboard hides, the list
                // reloads from page 1, and returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchText = etSearch.getText().toString();
                    if (StringUtils.isTrimEmpty(searchText)) {
                        PromptManager.toastInfo("请输入搜索内容");
                        return false;
                    } else { // 搜索结果
                        title = searchText;
                        etSearch.setText("");
                        etSearch.setHint("");
                        etSearch.setCursorVisible(false); // 光标消失
                        tvSearchResult.setText(searchText);
                        tvSearchResult.setVisibility(View.VISIBLE);
                        UIUtils.hideKeyboard(mContext);
                        onLoadData();
                        return true;
                    }
                }
                return false;
            }
        });

        // Line mode is the default, matching isGridShow being false and the linear manager set
        // above.
        mAdapter = new GoodsListLineAdapter(R.layout.item_goodslist_linear, goodsList);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes goodsList directly because the adapter was built over that same
            // list.
            ItemDetailActivity.start(mContext, goodsList.get(position).getId());
        });
        setShowEndNums(20);
    }

    @Override
    protected void initData() throws NullPointerException {
        super.initData();
        // Starts the first page load with whatever keyword and filters initView stored.
        onLoadData();
    }

    @Override
    protected void lazyInitDatas() {

    }

    @Override
    public void setPresenter(IGoodsListContract.Presenter presenter) {
        // A presenter is built here only when the argument is null, and it wraps this fragment as
        // its view.
        if (presenter == null) {
            this.presenter = new GoodsListPresenter(this);
        }
    }

    @Override
    public void onSetDrawerData(List<GoodsListEntity.CategoryBean> categories, boolean showall, String category_type) {
        // Cleared and refilled in place, so the drawer fragment, which holds this same list, sees
        // the new categories before setNewData redraws it.
        mCategoryBeanList.clear();
        mCategoryBeanList.addAll(categories);
        mDrawerFragment.setCategoryType(category_type);
        mDrawerFragment.setNewData(mCategoryBeanList);
    }

    @Override
    public void onSetAdapter(List<?> list, boolean isRefresh) {
        // A refresh replaces the whole list; the layout toggle is disabled when the first page
        // comes back empty, because there is nothing to switch.
        if (isRefresh) { // 刷新
            goodsList.clear();
            if (list.size() == 0) {
                ivChange.setClickable(false);
            } else {
                ivChange.setClickable(true);
            }
        }

        if (list.size() > 0) {
            goodsList.addAll((Collection<? extends GoodsListEntity.ListBean>) list);

            // Every item is tagged with the type of the current mode, 1 for grid and 0 for line.
            // For example, after switching to grid, the items on page 2 arrive tagged 1 like those
            // on page 1.
            for (int i = 0; i < goodsList.size(); i++) {
                goodsList.get(i).setItemType(isGridShow ? 1 : 0);
            }
        }
        if (list.size() == 0) {
            // An empty page, whether it is the first or a later one, tells the adapter there is
            // nothing more to load.
            mAdapter.loadMoreEnd(false);
        }

        // The base class is called last, once goodsList already holds the new data.
        super.onSetAdapter(list, isRefresh);
    }

    @Override
    protected void onLoadMoreData(String pageIndex) {
        // Only the page index is passed here; this method does not resend the keyword, filters or
        // sort for later pages.
        presenter.doLoadMoreData(pageIndex);
    }

    /**
     * 打开侧滑窗口
     */
    public void openDrawer() {
        // Opens from the end edge; closeDrawer must use the same gravity.
        mDrawerLayout.openDrawer(GravityCompat.END);
    }

    /**
     * 关闭侧滑窗口
     */
    public void closeDrawer() {
        mDrawerLayout.closeDrawer(GravityCompat.END);
    }

    /**
     * 点击搜索结果，清空并重新输入
     */
    @OnClick(R.id.tv_search_result)
    void search(View view){
        // Tapping the shown keyword hides it and reopens an empty edit box with its hint and the
        // keyboard; title keeps the old keyword until a new search is submitted, so any reload
        // before then still uses it.
        tvSearchResult.setVisibility(View.GONE);
        etSearch.setText("");
        etSearch.setCursorVisible(true);
        etSearch.setHint(R.string.search_hint);
        UIUtils.showKeyboard(mContext);
    }

    /**
     * 点击输入框，带入当前搜索关键字
     */
    @OnClick(R.id.et_search)
    void searchWithResult(View view){
        // Acts only while the keyword label is visible, which happens only after title was set to
        // a non-blank value. The keyword then moves into the edit box with the cursor at its end,
        // ready for editing.
        if (tvSearchResult.getVisibility() == View.VISIBLE) {
            etSearch.setCursorVisible(true);
            tvSearchResult.setVisibility(View.GONE);
            etSearch.setHint(R.string.search_hint);
            etSearch.setText(title);
            etSearch.setSelection(title.length());
        }
    }

    /**
     * 点击分类
     */
    @SingleClick
    @OnClick(R.id.rb_screen_category)
    void category(View view){
        openDrawer();
    }

    /**
     * 点击切换
     */
    @OnClick(R.id.iv_change)
    void change(){
        // item变换
        isGridShow = !isGridShow;
        // Every item's type is flipped first, so the new adapter draws each row in the matching
        // layout.
        for (int i = 0; i < goodsList.size(); i++) {
            goodsList.get(i).setItemType(isGridShow ? 1 : 0);
        }

        ivChange.setImageResource(isGridShow ? R.mipmap.search_tab_list2 : R.mipmap.search_tab_list1);
        // A fresh adapter over the same goodsList replaces the old one, so the click listener has
        // to be attached again.
        mAdapter = isGridShow ? new GoodsListGridAdapter(R.layout.item_goodslist_grid, goodsList)
        : new GoodsListLineAdapter(R.layout.item_goodslist_linear, goodsList);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ItemDetailActivity.start(mContext, goodsList.get(position).getId());
        });
        // Calls the base class's initData, not this override, so switching layouts does not start
        // a reload and the current items are kept.
        super.initData();
        // Grid mode adds 6dp of side padding and the gradient background; line mode has no padding
        // and a white background.
        int pad = isGridShow ? ConvertUtils.dp2px(6) : 0;
        recyclerView.setPadding(pad, 0, pad, 0);
        recyclerView.setBackgroundResource(isGridShow ? R.drawable.gradient_goods_bg : R.color.white);
        // The manager and the adapter are set together, after the item types are already updated.
        recyclerView.setLayoutManager(isGridShow ? mGridLayoutManager : mLinearLayoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    @OnClick({R.id.rb_screen_total, R.id.rb_screen_sales, R.id.rl_screen_price})
    void screen(View view){
        switch (view.getId()){
            case R.id.rb_screen_total:
                // Tapping "total" reloads only when a sort is active, and it clears sort first so
                // the request goes out with sort set to null.
                if (!MyStringUtils.isTextNull(sort)) {
                    sort = null;
                    onLoadData();
                }
                break;
            case R.id.rb_screen_sales:
                // The first tap on sales after another tab clears rgScreen's check, marks the
                // sales underline, then checks and styles the sales button itself.
                if (!tvScreenSales.isChecked()){
                    rgScreen.clearCheck();
                    rgScreenUnderline.check(R.id.rb_screen_sales_underline);
                    tvScreenSales.setChecked(true);
                    tvScreenSales.setTextSize(15);
                    tvScreenSales.getPaint().setFakeBoldText(true);
                }

                // Each tap flips the direction. With isSalesMin false the request sends "asc" with
                // the rise icon; the flag then becomes true, so the next tap sends "desc" with the
                // drop icon, and so on.
                sort = "sales_count";
                if (!isSalesMin) {
                    by = "asc";
                    ivScreenSales.setImageResource(R.mipmap.search_tab_price_rise);
                } else {
                    by = "desc";
                    ivScreenSales.setImageResource(R.mipmap.search_tab_price_drop);
                }

                onLoadData();
                isSalesMin = !isSalesMin;
                break;
            case R.id.rl_screen_price:
                // Switches the underline and styling to price the same way the sales branch does
                // for sales.
                if (!tvScreenPrice.isChecked()) { // 切换rgScreenUnderline
                    rgScreen.clearCheck();
                    rgScreenUnderline.check(R.id.rb_screen_price_underline);
                    tvScreenPrice.setChecked(true);
                    tvScreenPrice.setTextSize(15);
                    tvScreenPrice.getPaint().setFakeBoldText(true);
                }

                // Uses the same toggle as sales, driven by isPriceMin: asc, then desc, then asc
                // again.
                sort = "price";
                if (!isPriceMin) {
                    by = "asc";
                    ivScreenPrice.setImageResource(R.mipmap.search_tab_price_rise);
                } else {
                    by = "desc";
                    ivScreenPrice.setImageResource(R.mipmap.search_tab_price_drop);
                }

                onLoadData();
                isPriceMin = !isPriceMin;
                break;
        }
    }

    @Override
    public void onLoadData() {
        // Every full load restarts at page 1 and sends the current keyword, the filters, the sort
        // and its direction, and a page size of 20.
        page = 1;
        onShowLoading();
        presenter.doLoadData(title, category_ids, group_ids, coupon_id, String.valueOf(page), pagesize, sort, by, true, activity_id);
    }

    @Override
    protected String getTitle() {
        return "商品列表";
    }
}
