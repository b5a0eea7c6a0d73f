/*
 * Shows an item's HTML description and a horizontal strip of recommended items. newInstance packs
 * the HTML and the item list into the arguments bundle, and initView reads them back under the
 * same two keys. An empty or null list hides the recommendation block. A web view is built in code
 * only when HTML is present. Because that web view is added to the frame at runtime, onDestroy has
 * to blank it, detach it and destroy it, and the null check covers the case where none was made.
 */
package com.obvinia.eweishop.module.item.detail.content;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.obvinia.eweishop.InitApp;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.adapter.listitem.ListItemHorScrollAdapter;
import com.obvinia.eweishop.bean.item.ItemDetailBean;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.item.detail.ItemDetailActivity;
import com.obvinia.eweishop.weight.web.X5WebView;
import com.obvinia.eweishop.weight.web.X5WebViewClient;

import java.util.ArrayList;

public class ItemContentFragment extends BaseFragment {

    public static final String GOODS_LIST = "goods_list";
    public static final String CONTENT_HTML = "content_html";

    @BindView(R.id.rv_item_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.ll_item_recommend)
    LinearLayout llItemRecommend;
    @BindView(R.id.fl_web_detail)
    FrameLayout flWebDetail;
    private X5WebView mWebViewDetail;

    /**
     * 实例化
     */
    public static ItemContentFragment newInstance(String html, ArrayList<ItemDetailBean.DataBean> list) {
        Bundle args = new Bundle();
        args.putString(CONTENT_HTML, html);
        args.putParcelableArrayList(GOODS_LIST, list);
        ItemContentFragment fragment = new ItemContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_itemdetail_content;
    }

    @Override
    protected void initView(View view) {
        Bundle args = getArguments();
        String html = args.getString(CONTENT_HTML);
        ArrayList<ItemDetailBean.DataBean> list = args.getParcelableArrayList(GOODS_LIST);
        // Only the surrounding block is hidden; the adapter below is still created and attached
        // with the same null or empty list.
        if (list == null || list.size() == 0) {
            llItemRecommend.setVisibility(View.GONE);
        }
        // With null or empty HTML, mWebViewDetail stays null and onDestroy skips its whole
        // teardown.
        if (!TextUtils.isEmpty(html)) {
            initWebView(html);
        }
        rvRecommend.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        ListItemHorScrollAdapter adapter = new ListItemHorScrollAdapter(list);
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            // The clicked bean is read from the adapter's own data at that position, not from the
            // local list variable.
            ItemDetailBean.DataBean bean = (ItemDetailBean.DataBean) adapter1.getData().get(position);
            ItemDetailActivity.start(mContext, bean.getId(), false);
        });
        rvRecommend.setAdapter(adapter);
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    public void setPresenter(Object presenter) {

    }

    private void initWebView(String html) {
        // Built with the application-wide context rather than the fragment's mContext.
        mWebViewDetail = new X5WebView(InitApp.AppContext);
        mWebViewDetail.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mWebViewDetail.setWebViewClient(new X5WebViewClient());
        // 让图片宽度自适应屏幕
        html = html.replace("<img", "<img style='max-width:100%;height:auto;'");
        mWebViewDetail.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
        flWebDetail.addView(mWebViewDetail);
    }

    @Override
    public void onDestroy() {
        if (mWebViewDetail != null) {
            // The page is blanked and history cleared first. The view is then removed from its
            // parent before destroy, and the field is nulled so a repeated call does nothing.
            mWebViewDetail.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            // 清空历史记录
            mWebViewDetail.clearHistory();
            ((ViewGroup) mWebViewDetail.getParent()).removeView(mWebViewDetail);
            mWebViewDetail.destroy();
            mWebViewDetail = null;
        }
        super.onDestroy();
    }
}
