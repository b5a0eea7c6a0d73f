/*
 * Shows an item's comments and lets the user filter them by tag. initView reads the ids and flag
 * from the arguments and sets up the adapter, and initData then starts the first load through the
 * presenter. The presenter calls doShowCommentList with the result, which builds the score and tag
 * header once and replaces the list data. Tapping a tag changes the serach field and reloads, so
 * the filter state is shared between the tag listener and doGetItemCommentList.
 */
package com.obvinia.eweishop.module.item.comment.list;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.easy.module.weight.recyclerview.LinearSpaceItemDecoration;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.comment.CommentBean;
import com.obvinia.eweishop.bean.comment.CommentDataBean;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.item.comment.adapter.ItemCommentAdapter;
import com.obvinia.eweishop.module.item.comment.detail.CommentDetailBean;
import com.obvinia.eweishop.module.item.comment.detail.ItemCommentDetailActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ItemCommentListFragment extends BaseFragment<ICommentListContract.Presenter> implements ICommentListContract.View {

	public static final String ITEM_ID = "item_id";
	/**
	 * serach holds the filter value sent with every load; an empty value means no filter.
	 */
	private String itemId, serach = "",activityId;
	private boolean isSceKill;
	private ItemCommentAdapter mAdapter;
	@BindView(R.id.rv_all_comment) RecyclerView rvComment;
	@BindView(R.id.tv_itemcomment_count) TextView tvItemCommentCount;
	@BindView(R.id.tv_all_comment_radio) TextView tvRadio;

	public static ItemCommentListFragment newInstance(String itemId, String activityId, boolean isSeckill) {
		Bundle bundle = new Bundle();
		bundle.putString(ITEM_ID, itemId);
		bundle.putString("activityId", activityId);
		bundle.putBoolean("isSceKill", isSeckill);
		ItemCommentListFragment fragment = new ItemCommentListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override protected void initView(View view) {
		Bundle mBundle = getArguments();
		itemId = mBundle.getString(ITEM_ID);
		isSceKill = mBundle.getBoolean("isSceKill");
		activityId = mBundle.getString("activityId");
		rvComment.addItemDecoration(new LinearSpaceItemDecoration(ConvertUtils.dp2px(5f)));
		mAdapter = new ItemCommentAdapter(getChildFragmentManager());
		rvComment.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener((adapter, view1, position) -> {
			// The detail screen receives only the comment id plus this screen's item id, activity
			// id and flag, not the loaded comment itself.
			CommentDataBean detailBean = mAdapter.getData().get(position);
			CommentDetailBean commentDetailBean = new CommentDetailBean();
			commentDetailBean.commentId = detailBean.getId();
			commentDetailBean.itemId = itemId;
			commentDetailBean.activityId = activityId;
			commentDetailBean.isSecKill = isSceKill;
			ItemCommentDetailActivity.start(mContext, commentDetailBean);
		});
	}

	@Override protected void initData() throws NullPointerException {
		doGetItemCommentList();
	}

	private void doGetItemCommentList() {
		// The loading indicator shows before every request, including reloads triggered by tag
		// taps.
		onShowLoading();
		Map<String, String> querMap = new HashMap<>();
		querMap.put("goods_id", itemId);
		querMap.put("serach", serach);
		presenter.doLoadData(querMap);
	}

	@Override public void doShowCommentList(CommentBean commentBean) {
		// good_ratio is printed as an integer followed by a percent sign; for example, 95 becomes
		// 95%.
		tvRadio.setText(String.format(Locale.CHINA, "%d%%", commentBean.getGood_ratio()));
		CommentBean.DataBean itemByItemId = commentBean.getData();
		List<CommentDataBean> data = itemByItemId.getList();
		int count = itemByItemId.getCount();
		CommentBean.CommentTagBean commentTag = commentBean.getComment_tag();
		// The header and total count are built only on the first result. Later filtered loads keep
		// the counts shown then and only swap the list data.
		if (mAdapter.getHeaderLayoutCount() == 0) {
			initCommentTitleData(commentBean.getCommont_average(), commentTag, commentBean.getLevel(), count);
			tvItemCommentCount.setText(String.format("(%s)", count));
		}
		mAdapter.setNewData(data);
	}

	private void initCommentTitleData(float avgDegree, CommentBean.CommentTagBean commentTag, CommentBean.LevelBean commentTagLevel,
									  int count) {
		View commentListTitle = LayoutInflater.from(mContext).inflate(R.layout.header_itemcomment, null);
		TextView tvAvgDegree = commentListTitle.findViewById(R.id.tv_comment_score);
		tvAvgDegree.setText(String.valueOf(avgDegree));
		TagFlowLayout flowLayout = commentListTitle.findViewById(R.id.flowlayout_comment);
		// Each label pairs a prefix with its tag count, so a new count of 3 gives the second label
		// its prefix followed by 3. The click handler matches labels by these prefixes, so both
		// places must stay in step.
		List<String> mVals = new ArrayList<>();
		mVals.add("全部");
		mVals.add(String.format(Locale.CHINA, "最新%d", commentTag.getNewX()));
		mVals.add(String.format(Locale.CHINA, "有图%d", commentTag.getHave_img()));
		mVals.add(String.format(Locale.CHINA, "好评%d", commentTag.getGood()));
		mVals.add(String.format(Locale.CHINA, "中评%d", commentTag.getMedium()));
		mVals.add(String.format(Locale.CHINA, "差评%d", commentTag.getBad()));
		mVals.add(String.format(Locale.CHINA, "追加评价%d", commentTag.getAppend()));
		flowLayout.setAdapter(new TagAdapter<String>(mVals) {
			@Override public View getView(FlowLayout parent, int position, String o) {
				TextView view = (TextView) LayoutInflater.from(mContext)
						.inflate(R.layout.tv_flow_skutag, flowLayout, false);
				view.setText(o);
				return view;
			}
		});
		// This relies on setAdapter having added the tag views. The first tag starts checked to
		// match an empty serach.
		TagView first = (TagView) flowLayout.getChildAt(0);
		first.setChecked(true);
		flowLayout.setOnTagClickListener((view, position, parent) -> {
			TagView child = (TagView) view;
			// isChecked reflects the state after the tap: a checked tag was just selected, so its
			// filter applies and the first tag is cleared.
			if (child.isChecked()) {
				String s = mVals.get(position);
				if (s.contains("全部")) {
					serach = "";
				} else {
					first.setChecked(false);
					if (s.contains("最新"))
						serach = "new";
					else if (s.contains("有图"))
						serach = "have_img";
					else if (s.contains("好评"))
						serach = "good";
					else if (s.contains("中评"))
						serach = "medium";
					else if (s.contains("差评"))
						serach = "bad";
					else if (s.contains("追加评价"))
						serach = "append";
				}
				doGetItemCommentList();
			} else {
				serach = "";
				doGetItemCommentList();
				first.setChecked(true);
			}
			return false;
		});
		mAdapter.addHeaderView(commentListTitle);
	}

	/**
	 * A presenter is created only when none is passed in, and a non-null argument is not stored.
	 */
	@Override public void setPresenter(ICommentListContract.Presenter presenter) {
		if (presenter == null)
			this.presenter = new ItemCommentListPresenter(this);

	}

	@Override protected int attachLayoutId() {
		return R.layout.fragment_item_comment;
	}

	@Override protected String getTitle() {
		return "全部评价";
	}
}
