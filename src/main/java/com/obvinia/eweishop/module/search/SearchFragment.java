/*
 * Shows the hot search tags and the user's search history as flow-layout tags, and opens
 * GoodsListActivity with a "search_key" extra on an IME search or a tag tap. The presenter loads
 * the records on every onResume and returns them through doShowIndexData, which refills both lists
 * in place and refreshes their adapters. The clean button asks for confirmation, clears the
 * history on the server, and on success empties the local list and hides the history header.
 */
package com.obvinia.eweishop.module.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.blankj.utilcode.util.ActivityUtils;
import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.api.nav.search.SearchServiceApi;
import com.obvinia.eweishop.bean.search.SearchRecordEntity;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.module.goods.GoodsListActivity;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.UIUtils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment<ISearchContract.Presenter> implements ISearchContract.View {


    @BindView(R.id.et_search)
    MaterialEditText etSearch;
    @BindView(R.id.fl_search_hot)
    TagFlowLayout flSearchHot;
    @BindView(R.id.fl_search_history)
    TagFlowLayout flSearchHistory;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.rl_clean)
    RelativeLayout rlClean;
    private List<String> mHotList = new ArrayList<>();
    /**
     * Both lists are shared with their TagAdapters by reference, so updates must clear and refill
     * the same list objects and then call notifyDataChanged, rather than assigning new lists.
     */
    List<String> mHistoryList = new ArrayList<>();
    private TagAdapter<String> mHotAdapter;
    TagAdapter<String> mHistoryAdapter;

    public static SearchFragment newInstance() {
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView(View view) {

        new LinearLayoutManager(this.mContext);

        // One Intent is reused by every search trigger; each trigger overwrites "search_key"
        // before starting, so the last chosen text wins.
        final Intent intent = new Intent(mContext, GoodsListActivity.class);
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is handled; returning false for other actions leaves them to
            // the default editor handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                intent.putExtra("search_key", etSearch.getText().toString());
                ActivityUtils.startActivity(intent);
                UIUtils.hideKeyboard(mContext);
                return true;
            }
            return false;
        });
        // mHotList is replaced here, before mHotAdapter is built, so the adapter wraps this new
        // list and later in-place updates reach it.
        mHotList = new ArrayList<>();
        mHotAdapter = new TagAdapter<String>(mHotList) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_flow_tag_search_hot,
                        parent, false);
                tv.setText(o);
                return tv;
            }
        };
        flSearchHot.setAdapter(mHotAdapter);
        // Tapping a hot tag copies its text into the search box as well as starting the search
        // with it.
        flSearchHot.setOnTagClickListener((view12, position, parent) -> {
            etSearch.setText(mHotList.get(position));
            intent.putExtra("search_key", mHotList.get(position));
            ActivityUtils.startActivity(intent);
            return true;
        });

        mHistoryAdapter = new TagAdapter<String>(mHistoryList) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_flow_tag_search_hot,
                        parent, false);
                tv.setText(o);
                return tv;
            }
        };
        flSearchHistory.setAdapter(mHistoryAdapter);
        flSearchHistory.setOnTagClickListener((view1, position, parent) -> {
            etSearch.setText(mHistoryList.get(position));
            intent.putExtra("search_key", mHistoryList.get(position));
            ActivityUtils.startActivity(intent);
            return true;
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // The data is reloaded on every resume, so history added by searches in GoodsListActivity
        // appears when the user comes back.
        presenter.doLoadData();
    }

    @Override
    public void doShowIndexData(SearchRecordEntity searchRecordEntity) {
        mHotList.clear();
        mHistoryList.clear();
        if (searchRecordEntity.getHot() != null) {
            mHotList.addAll(searchRecordEntity.getHot());
        }
        mHotAdapter.notifyDataChanged();
        // The history label and clean button are shown only when the history holds at least one
        // entry; a null or empty history hides both.
        if (searchRecordEntity.getHistory() != null && searchRecordEntity.getHistory().size() != 0) {
            tvHistory.setVisibility(View.VISIBLE);
            rlClean.setVisibility(View.VISIBLE);
            mHistoryList.addAll(searchRecordEntity.getHistory());
        } else {
            tvHistory.setVisibility(View.GONE);
            rlClean.setVisibility(View.GONE);
        }
        mHistoryAdapter.notifyDataChanged();

    }

    @Override
    public void setPresenter(ISearchContract.Presenter presenter) {
        // A null argument makes the fragment create its own SearchPresenter bound to this view; a
        // non-null argument is not assigned here.
        if (presenter == null) {
            this.presenter = new SearchPresenter(this);
        }
    }

    @Override
    protected String getTitle() {
        return "商品搜索";
    }


    @OnClick(R.id.rl_clean)
    void cleanHistory(View view) {
        // 清除搜索记录
        PromptManager.showPromptDialog(mContext, "确定要清空搜索记录吗?", (dialog, which) -> {
            // Only the positive dialog action starts the clear request; any other choice just
            // closes the dialog.
            if (which == DialogAction.POSITIVE) {
                onShowLoading();
                SearchServiceApi.clearSearchHistory().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The local history is emptied only after the server confirms the clear;
                        // if the request fails, the tags on screen remain unchanged.
                        PromptManager.toastInfo("已清空搜索记录");
                        tvHistory.setVisibility(View.GONE);
                        rlClean.setVisibility(View.GONE);
                        mHistoryList.clear();
                        mHistoryAdapter.notifyDataChanged();
                    }
                });
            }
        });
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initData() throws NullPointerException {

    }
}
