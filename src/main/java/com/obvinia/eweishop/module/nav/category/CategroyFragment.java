/*
 * Shows the product category screen in one of three layouts, chosen by the template type the
 * server returns. Loading starts through the presenter before the view is set. The answer arrives
 * in doShowCategory, which normalizes the type and inflates the matching layout into the shared
 * container. It then fills that layout with a grid, a sectioned list or a pair of left and right
 * lists. Each layout's views and adapters live in fields that only its own setup method assigns,
 * so the display methods depend on that setup having run first. Banner images are loaded as
 * bitmaps and resized to a fixed width, keeping their aspect ratio.
 */
package com.obvinia.eweishop.module.nav.category;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.easy.module.weight.recyclerview.GridSpaceItemDecoration;
import com.easy.module.weight.recyclerview.LinearSpaceItemDecoration;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.category.CategorySection;
import com.obvinia.eweishop.bean.category.CategroyBean;
import com.obvinia.eweishop.module.base.LazyBaseFragment;
import com.obvinia.eweishop.module.goods.GoodsListActivity;
import com.obvinia.eweishop.module.nav.category.adapter.LinearCategoryAdapter;
import com.obvinia.eweishop.module.nav.category.adapter.MostLeftAdapter;
import com.obvinia.eweishop.module.nav.category.adapter.MostRightAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 商品分类
 */
public class CategroyFragment extends LazyBaseFragment<ICategoryContract.Presenter> implements ICategoryContract.View {

    @BindView(R.id.fl_categroy_container)
    FrameLayout flContainer;
    @BindView(R.id.ll_close_category)
    LinearLayout llCloseCategory;

    //模板类型
    private String mTemplateType = "";
    //广告图
    private RoundedImageView mIvBottomUpAd;
    /**
     * These are the banner views for the left-right and section layouts; each stays null until its
     * layout's setup method runs.
     */
    private ImageView mIvLeftRightAd, mIvSectionAd;
    //底部
    private BaseQuickAdapter<CategroyBean.DataBean, BaseViewHolder> mBottomUpAdapter;
    //左右
    private MostLeftAdapter leftAdapter;
    /**
     * The right-hand grid adapter; doRequestRightDatas replaces its list whenever a left item is
     * picked.
     */
    private MostRightAdapter rightAdapter;
    //区域
    private RecyclerView mRvSectionCategory;

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static CategroyFragment newInstance() {

        Bundle args = new Bundle();

        CategroyFragment fragment = new CategroyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The request starts before the view is set, so presenter must already be non-null here or
     * this call throws.
     */
    @Override
    protected void initBeforeSetView() {
        super.initBeforeSetView();
        //加载数据
        presenter.doLoadData();

    }

    @Override
    protected void initView(View view) {
        //  隐藏
        mTitleBack.setVisibility(View.INVISIBLE);
    }


    /**
     * 配置列表容器
     */
    private void setUpListCategoryView() {
        // Clearing first keeps only one template layout in the container when data is shown again.
        flContainer.removeAllViews();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_category_upbottom, null);
        RecyclerView rvCategory = (RecyclerView) contentView.findViewById(R.id.rv_category);
        mIvBottomUpAd = (RoundedImageView) contentView.findViewById(R.id.iv_category_upbottom_ad);

        rvCategory.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvCategory.addItemDecoration(new GridSpaceItemDecoration(ConvertUtils.dp2px(12)));
        // Each cell shows the category thumbnail in a round image with the name below it; the
        // items arrive later through setNewData in onShowGridCategory.
        mBottomUpAdapter = new BaseQuickAdapter<CategroyBean.DataBean, BaseViewHolder>(R.layout.item_category_body_item) {
            @Override
            protected void convert(BaseViewHolder holder, CategroyBean.DataBean item) {

                CircleImageView imageView = holder.getView(R.id.iv_categroy_body);
                ImageLoader.getInstance().load(item.getThumb()).context(holder.itemView.getContext()).into(imageView);
                holder.setText(R.id.tv_categroy_body, item.getName());
            }
        };
        rvCategory.setAdapter(mBottomUpAdapter);
        flContainer.addView(contentView);
    }


    /**
     * 二维分类，左右结构
     */
    private void setUpLeftRightCategoryView() {
        flContainer.removeAllViews();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_category_leftright, null);
        RecyclerView leftList = (RecyclerView) contentView.findViewById(R.id.left_list);
        //广告
        mIvLeftRightAd = (ImageView) contentView.findViewById(R.id.iv_category_leftright_ad);
        RecyclerView rightList = (RecyclerView) contentView.findViewById(R.id.right_list);

        leftList.addItemDecoration(new LinearSpaceItemDecoration(ConvertUtils.dp2px(20)));
        rightList.setLayoutManager(new GridLayoutManager(mContext, 3));
        rightList.addItemDecoration(new GridSpaceItemDecoration(ConvertUtils.dp2px(12)));

        // Both adapters start empty; onShowLeftRightData fills the left one with group names and
        // the right one with the selected group's children.
        leftAdapter = new MostLeftAdapter(mContext);
        leftList.setAdapter(leftAdapter);
        rightAdapter = new MostRightAdapter(mContext);
        rightList.setAdapter(rightAdapter);

        flContainer.addView(contentView);
    }


    /**
     * 配置区域容器
     */
    private void setUpSectionCategoryView() {
        flContainer.removeAllViews();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_category_upbottom_section, null);
        mRvSectionCategory = (RecyclerView) contentView.findViewById(R.id.rv_category);
        mIvSectionAd = (ImageView) contentView.findViewById(R.id.iv_category_ad);

        // Only spacing is set here; onShowSectionData creates a fresh adapter for each data set.
        mRvSectionCategory.addItemDecoration(new LinearSpaceItemDecoration(ConvertUtils.dp2px(10)));

        flContainer.addView(contentView);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_category_container;
    }

    @Override
    protected String getTitle() {
        return "全部分类";
    }

    /**
     * The field is assigned only when the argument is null, in which case a new CategoryPresenter
     * bound to this fragment is stored; a non-null argument leaves the field unchanged.
     */
    @Override
    public void setPresenter(ICategoryContract.Presenter presenter) {
        if (presenter == null) {
            this.presenter = new CategoryPresenter(this);
        }
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected void lazyInitDatas() {

    }

    @Override
    public void doShowCategory(CategroyBean data) {
        // The raw type may be null or any string; it is normalized further down.
        mTemplateType = data.getTemplate_type();
        List<CategroyBean.DataBean> dataList = data.getData();
        List<String> category_img = data.getCategory_img();
        //判断广告是否为空
        boolean isAdNull = category_img == null || category_img.size() == 0;
        if (!isAdNull) {
            int nullCount = 0;
            for (String s : category_img) {
                // TextUtils.isEmpty treats both null and "" as empty.
                if (TextUtils.isEmpty(s)) nullCount++;
            }
            isAdNull = nullCount == category_img.size();
        }
        //判断列表数据是否为空
        if ((dataList == null || dataList.size() == 0) && isAdNull) {
            flContainer.setVisibility(View.GONE);
            llCloseCategory.setVisibility(View.VISIBLE);
            return;
        }

        // Any type other than "1" or "3", null included, falls back to the section layout "2"; for
        // example, "5" becomes "2".
        if (!"1".equals(mTemplateType) && !"3".equals(mTemplateType)) {
            mTemplateType = "2";
        }
        // This must run before the onShow methods, because they use the views and adapters it
        // creates.
        initViewByType();
        // A null list can still reach this point when ads exist, so it is replaced with an empty
        // one to keep the loops and adapters away from null.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        if ("3".equals(mTemplateType)) {
            // LinkedHashMap keeps the server order for the left list. Two groups with the same
            // name collapse into one entry that holds the later group's children in the earlier
            // group's position.
            Map<String, List<CategroyBean.DataBean.ChildrensBean>> maps = new LinkedHashMap<>();
            for (CategroyBean.DataBean bean : dataList
            ) {
                maps.put(bean.getName(), bean.getChildrens());
            }
            onShowLeftRightData(category_img, maps);
        } else if ("2".equals(mTemplateType)) {
            // Each group adds two entries, a header with its name and one section holding all of
            // its children, so three groups give six entries.
            List<CategorySection> categorySections = new ArrayList<>();
            for (CategroyBean.DataBean bean : dataList) {
                categorySections.add(new CategorySection(true, bean.getName()));
                List<CategroyBean.DataBean.ChildrensBean> childrens = bean.getChildrens();
                categorySections.add(new CategorySection(childrens));
            }

            onShowSectionData(category_img, categorySections);
        } else if ("1".equals(mTemplateType)) {

            onShowGridCategory(category_img, dataList);
        }


    }


    private void onShowGridCategory(List<String> category_img, List<CategroyBean.DataBean> dataList) {
        // Only the first ad URL is used, and the banner is made visible only when that URL is
        // non-empty.
        if (category_img != null && category_img.size() > 0) {
            String url = category_img.get(0);
            if (!TextUtils.isEmpty(url)) {
                mIvBottomUpAd.setVisibility(View.VISIBLE);

                // The width is the screen width minus 20dp, and the height follows from the
                // bitmap's aspect ratio.
                loadImageAndChangeSize(mIvBottomUpAd, ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(20), url);
            }
        }

        mBottomUpAdapter.setNewData(dataList);
        // The click reads the same list that was passed to setNewData, so the position maps
        // straight to that category's id; the third argument is null.
        mBottomUpAdapter.setOnItemClickListener((adapter, view, position) -> GoodsListActivity.start(mContext, dataList.get(position).getId(), null));
    }

    private void onShowSectionData(List<String> category_img, List<CategorySection> categorySections) {
        if (category_img != null && category_img.size() > 0) {
            String url = category_img.get(0);
            if (!TextUtils.isEmpty(url)) {
                mIvSectionAd.setVisibility(View.VISIBLE);

                loadImageAndChangeSize(mIvSectionAd, ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(20), url);
            }
        }

        LinearCategoryAdapter adapter = new LinearCategoryAdapter(categorySections);
        mRvSectionCategory.setAdapter(adapter);
    }

    /**
     * 显示 分类数据
     */
    private void onShowLeftRightData(List<String> category_img, Map<String, List<CategroyBean.DataBean.ChildrensBean>> maps) {
        // The left items are the map keys in insertion order, so each position in keyList matches
        // a group in server order once duplicates have merged.
        Set<String> keys = maps.keySet();
        List<String> keyList = new ArrayList<>(keys);

        leftAdapter.setList(keyList);

        // With no groups, list stays null and the right adapter receives null.
        List<CategroyBean.DataBean.ChildrensBean> list = null;
        if (keyList.size() > 0) {
            list = maps.get(keyList.get(0));
        }
        // The first ad sits beside the first group, sized to the screen width minus 130dp so it
        // fits next to the left list.
        if (category_img != null && category_img.size() > 0) {
            mIvLeftRightAd.setVisibility(View.VISIBLE);
            loadImageAndChangeSize(mIvLeftRightAd, ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(130), category_img.get(0));
        }
        doRequestRightDatas(list);
        leftAdapter.notifyDataSetChanged();

        // Ads are matched to groups by index. Clicking position 2 shows category_img[2], or hides
        // the banner if that entry is empty, and leaves the banner untouched when the list has
        // fewer than three entries. The right grid then shows that group's children.
        leftAdapter.setOnItemClickListener((view, position) -> {
            leftAdapter.setPosition(position);

            if (category_img != null && category_img.size() > position) {
                String url = category_img.get(position);
                if (!TextUtils.isEmpty(url)) {
                    mIvLeftRightAd.setVisibility(View.VISIBLE);
                    loadImageAndChangeSize(mIvLeftRightAd, ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(130), url);
                } else {
                    mIvLeftRightAd.setVisibility(View.GONE);
                }
            }

            leftAdapter.notifyDataSetChanged();
            doRequestRightDatas(maps.get(keyList.get(position)));
        });
    }

    //更新右侧列表数据
    private void doRequestRightDatas(List<CategroyBean.DataBean.ChildrensBean> list) {
        rightAdapter.setList(list);
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * Only the three normalized types are handled, and doShowCategory always sets one of them
     * before calling this.
     */
    private void initViewByType() {
        switch (mTemplateType) {
            case "1":
                setUpListCategoryView();
                break;
            case "2":
                setUpSectionCategoryView();
                break;
            case "3":
                setUpLeftRightCategoryView();
                break;


        }
    }

    /**
     * Loads the URL as a bitmap and, once it is ready, sizes the view to newW wide with the height
     * scaled by the bitmap's ratio. For example, newW 1000 with a 500x250 bitmap gives
     * 1000*250/500 = 500. The multiplication comes before the division, so integer rounding
     * happens only once, at the end.
     */
    private void loadImageAndChangeSize(ImageView image, final int newW, String url) {
        Glide.with(mContext).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                int w = resource.getWidth();
                int h = resource.getHeight();
                int newH = newW * h / w;
                // The new LinearLayout.LayoutParams replace the view's existing params outright.
                image.setLayoutParams(new LinearLayout.LayoutParams(newW, newH));
                image.setImageBitmap(resource);
            }
        });
    }
}
