/*
 * Shows the screen after a comment is submitted: order items still waiting for a first comment and
 * items that can get a follow-up comment, under a header with two buttons. `newInstance` packs a
 * comment id, item id, activity id and a flag into the arguments, and `initView` reads them back
 * into fields and adds list dividers. `initData` then fetches the uncommented list, and
 * `doShowNonoCommentData` turns it into sectioned rows, attaches the header and sets the adapter.
 * The header's link button carries the stored fields to `ItemCommentDetailActivity` and closes the
 * host activity.
 */
package com.obvinia.eweishop.module.item.comment.result;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.api.order.OrderServiceApi;
import com.obvinia.eweishop.bean.me.order.OrderNoneCommentBean;
import com.obvinia.eweishop.bean.me.order.OrderUserCommentBean;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.module.item.comment.adapter.CommentItemSection;
import com.obvinia.eweishop.module.item.comment.adapter.ItemCommentListAdapter;
import com.obvinia.eweishop.module.item.comment.detail.CommentDetailBean;
import com.obvinia.eweishop.module.item.comment.detail.ItemCommentDetailActivity;
import com.uber.autodispose.AutoDisposeConverter;

import java.util.ArrayList;
import java.util.List;

public class CommentResultFragment extends BaseFragment {
    /**
     * Argument key, also used by `CommentResultlActivity` as its intent extra key, so both sides
     * must agree on it.
     */
    public static final String COMMENT_ID = "comment_id";
    @BindView(R.id.rv_comment_list)
    RecyclerView rvCommentList;

    /**
     * Set only in `initView`, from the arguments, and only read when the header link is clicked.
     */
    private String commentId;
    private String itemId;
    private String activityId;
    private boolean isSecKill;


    /**
     * The keys written here must match those read in `initView`; a missing string key reads back
     * as null and a missing flag as false.
     */
    public static CommentResultFragment newInstance(String commentId, String itemId, String itemActivityId, boolean isSecKill) {
        Bundle args = new Bundle();
        args.putString(COMMENT_ID, commentId);
        args.putString("itemId", itemId);
        args.putString("activityId", itemActivityId);
        args.putBoolean("isSecKill", isSecKill);
        CommentResultFragment fragment = new CommentResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_comment_result;
    }

    @Override
    protected void initView(View view) {
        Bundle args = getArguments();
        // With no arguments the four fields keep their defaults: null strings and false.
        if (null != args) {
            commentId = args.getString(COMMENT_ID);
            itemId = args.getString("itemId");
            activityId = args.getString("activityId");
            isSecKill = args.getBoolean("isSecKill");
        }
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.recyclerview_divider_grey));
        rvCommentList.addItemDecoration(itemDecoration);
    }

    @Override
    protected void initData() throws NullPointerException {
        // The cast narrows whatever `bindAutoDispose` returns to this bean type so `as` can apply
        // it; only the success path is handled in this class.
        OrderServiceApi.getUserNoneCommentList()
                .as((AutoDisposeConverter<OrderNoneCommentBean>) bindAutoDispose())
                .subscribe(new SimpleNetObserver<OrderNoneCommentBean>() {

                    @Override
                    public void onSuccess(OrderNoneCommentBean orderNoneCommentBean) {
                        doShowNonoCommentData(orderNoneCommentBean);
                    }
                });

    }

    /**
     * Builds a flat row list: a section header row, then one row per bean, first-comment group
     * before follow-up group. Example: 2 first beans and 1 follow-up bean give 5 rows (header, 2
     * rows, header, 1 row). A null or empty group adds no header, so with both empty the list
     * shows only the adapter's header view.
     */
    private void doShowNonoCommentData(OrderNoneCommentBean commentBean) {
        List<CommentItemSection> showDataList = new ArrayList<>();
        List<OrderUserCommentBean.ListBean> firstData = commentBean.getFirst();
        List<OrderUserCommentBean.ListBean> superAddData = commentBean.getSuperadd();
        if (null != firstData && firstData.size() > 0) {
            showDataList.add(new CommentItemSection(true, "接着评价下去吧~"));
            for (OrderUserCommentBean.ListBean firstBean : firstData) {
                // Records on each bean which group it came from, so later code can tell a first
                // comment from a follow-up.
                firstBean.setAppend(false);
                showDataList.add(new CommentItemSection(firstBean));
            }
        }
        if (null != superAddData && superAddData.size() > 0) {
            showDataList.add(new CommentItemSection(true, "这些宝贝有机会追评一下哦~"));
            for (OrderUserCommentBean.ListBean sectionBean : superAddData) {
                sectionBean.setAppend(true);
                showDataList.add(new CommentItemSection(sectionBean));
            }
        }
        ItemCommentListAdapter listAdapter = new ItemCommentListAdapter(showDataList);
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_itemcomment_list, null);
        // Copies the ids and flag kept from the arguments into a `CommentDetailBean` for the
        // detail screen.
        headerView.findViewById(R.id.tv_commentrestul_wode).setOnClickListener(view -> {
            CommentDetailBean commentDetailBean = new CommentDetailBean();
            commentDetailBean.commentId = commentId;
            commentDetailBean.itemId = itemId;
            commentDetailBean.activityId = activityId;
            commentDetailBean.isSecKill = isSecKill;

            ItemCommentDetailActivity.start(mContext, commentDetailBean);
            // The host activity is finished after the detail screen starts, so going back does not
            // return to this result screen.
            mContext.finish();
        });
        headerView.findViewById(R.id.comm_title_back).setOnClickListener(view -> {
            mContext.finish();
        });
        // The header is added before the adapter is set, so it sits above the first section row.
        listAdapter.addHeaderView(headerView);
        rvCommentList.setAdapter(listAdapter);
    }

    @Override
    public void setPresenter(Object o) {

    }
}
