/*
 * Displays the user's browsing footprint as a two-column grid of goods cards grouped under date
 * headers, and offers a title-bar action that clears it all. The base list fragment drives
 * loading: initData calls onLoadData, and scrolling further calls onLoadMoreData. Both go to a
 * FootprintPresenter, which calls back into onSetAdapter with date groups. onSetAdapter flattens
 * those groups into mList, the list the FootprintAdapter was built over, so changes to mList
 * followed by a notify call are what change the screen.
 */
package com.obvinia.eweishop.module.nav.me.footprint;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.aop.singleclick.SingleClick;
import com.obvinia.eweishop.api.nav.member.FootprintServiceApi;
import com.obvinia.eweishop.bean.me.FootprintListEntity;
import com.obvinia.eweishop.module.base.BaseListFragment;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.utils.PromptManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FootprintFragment extends BaseListFragment<IFootprintContract.Presenter> implements IFootprintContract.View {

    /**
     * Flattened rows shared with the adapter: for each date, one header row followed by one row
     * per goods item.
     */
    private List<FootprintListEntity.ListBean> mList = new ArrayList<>();
    private List<String> lastGoodsDateList = new ArrayList<>();

    public static FootprintFragment newInstance() {
        Bundle args = new Bundle();
        FootprintFragment fragment = new FootprintFragment();
        // An empty Bundle is attached; the fragment reads no arguments.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyInitDatas() {

    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        recyclerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg));
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter = new FootprintAdapter(mList);

        // The right-hand title view may not exist, so the clear action is wired only when it does.
        if (mTitleRight != null) {
            mTitleRight.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    PromptManager.showPromptDialog(mContext, "确定要清空足迹吗?", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Only the positive button starts the clear; any other dialog action
                            // just closes it.
                            if (which == DialogAction.POSITIVE) {
                                onShowLoading();
                                FootprintServiceApi.cleanFootprint()
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new SimpleNetObserver<BaseResponse>() {
                                            @Override
                                            public void onSuccess(BaseResponse response) {
                                                onHideLoading();
                                                // The local rows are dropped only after the server
                                                // reports success, and the full-data notify redraws
                                                // the now empty list.
                                                mList.clear();
                                                mAdapter.notifyDataSetChanged();
                                                PromptManager.toastInfo("足迹已清空");
                                            }
                                        });
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    protected String getTitle() {
        return "我的足迹";
    }

    @Override
    protected String getTitleRight() {
        return "清空";
    }

    @Override
    protected void onLoadMoreData(String page) {
        // The page value from the base class is passed through unchanged as a non-refresh load.
        presenter.doLoadMoreData(page);
    }

    @Override
    protected void initData() throws NullPointerException {
        super.initData();
        // The first load runs right after the base setup, during initData.
        onLoadData();
    }

    /**
     * Each ListBean in data is a date group. Example: two dates holding 3 and 1 goods become 6
     * rows, laid out as header, 3 goods, header, 1 goods. A refresh replaces mList, any other call
     * appends to it.
     */
    @Override
    public void onSetAdapter(List<?> data, boolean isRefresh) {
        if (isRefresh) {
            mList.clear();
            lastGoodsDateList.clear();
        }

        List<FootprintListEntity.ListBean> tempList = new ArrayList<>();
        // A null data list adds no rows, but still reaches the base class below.
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                FootprintListEntity.ListBean entity = (FootprintListEntity.ListBean) data.get(i);
                tempList.add(new FootprintListEntity.ListBean(true, entity.getDate()));
                // Each date group must carry a non-null goods list here.
                for (int j = 0; j < entity.getGoods().size(); j++) {
                    tempList.add(new FootprintListEntity.ListBean(entity.getGoods().get(j)));
                }
            }
        }
        mList.addAll(tempList);
        // The base class receives the original grouped list, not the flattened rows.
        super.onSetAdapter(data, isRefresh);
    }

    @Override
    public void setPresenter(IFootprintContract.Presenter presenter) {
        // A presenter is created, built around this fragment, only when the argument is null; a
        // non-null argument is not stored.
        if (presenter == null) {
            this.presenter = new FootprintPresenter(this);
        }
    }

    @Override
    public void onLoadData() {
        onShowLoading();
        // The current page value is sent with isRefresh true, so the results replace whatever is
        // listed.
        presenter.doLoadData(String.valueOf(page), true);
    }
}
