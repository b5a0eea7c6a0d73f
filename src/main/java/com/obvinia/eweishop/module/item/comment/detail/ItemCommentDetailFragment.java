/*
 * Renders the full detail of a single comment. The CommentDetailBean arrives in the fragment
 * arguments. initData shows the loading state and asks the presenter for the comment by its id,
 * and the presenter calls doShowCommentList with the result. That method fills the product header,
 * author, rating, text, images, shop reply, follow-up and follow-up reply. Tapping the product
 * header opens its detail page and finishes the host activity.
 */
package com.obvinia.eweishop.module.item.comment.detail;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.easy.module.ratingbar.BaseRatingBar;
import com.easy.module.weight.imagebrower.ImageBrowerAdpter;
import com.easy.module.weight.imagebrower.ImageBrowseDialogFragment;
import com.easy.module.weight.imagebrower.ImageInfo;
import com.easy.module.weight.imagebrower.PhotoView;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.aop.singleclick.SingleClick;
import com.obvinia.eweishop.bean.comment.CommentDataBean;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.item.detail.ItemDetailActivity;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ItemCommentDetailFragment extends BaseFragment<ICommentDetailContract.Presenter> implements ICommentDetailContract.View {

    @BindView(R.id.iv_commentitem_image)
    CircleImageView ivGoodsImage;
    @BindView(R.id.tv_commentitem_name)
    TextView tvGoodsName;
    @BindView(R.id.iv_comment_userprofile)
    CircleImageView ivUserProfile;
    @BindView(R.id.tv_comment_username)
    TextView tvUsername;
    @BindView(R.id.ratingbar_comment_level)
    BaseRatingBar ratingBarLevel;
    /**
     * Holds the main comment's images, stacked vertically as full-width views rather than in a
     * grid.
     */
    @BindView(R.id.ll_comment_image)
    LinearLayout llCommentImages;

    @BindView(R.id.tv_comment_data)
    TextView tvCommentData;
    @BindView(R.id.tv_comment_content)
    TextView tvCommentContent;
    @BindView(R.id.tv_comment_reply)
    TextView tvCommentReply;
    @BindView(R.id.line_comment)
    View lineView;
    @BindView(R.id.rv_reply)
    RecyclerView rvReply;

    @BindView(R.id.ll_comment_append)
    LinearLayout llAppentComment;
    @BindView(R.id.tv_comment_appent)
    TextView tvAppentCount;
    @BindView(R.id.rv_appent_comment_image)
    RecyclerView rvAppentCommentImages;

    @BindView(R.id.ll_append_reply)
    LinearLayout llAppendReply;
    @BindView(R.id.tv_appentrepley)
    TextView tvAppentReply;
    @BindView(R.id.rv_repley_image)
    RecyclerView rvReplyImages;
    @BindView(R.id.rv_appentrepley_image)
    RecyclerView rvAppentReplyImages;

    /**
     * Read from the arguments in initData; toItemDetail relies on it being set by then.
     */
    private CommentDetailBean commentDetailBean;
    private SparseBooleanArray status = new SparseBooleanArray();

    /**
     * Stores the bean under "commentDetail", the key initData reads back.
     */
    public static ItemCommentDetailFragment newInstance(CommentDetailBean commentDetailBean) {
        Bundle arguments = new Bundle();
        ItemCommentDetailFragment fragment = new ItemCommentDetailFragment();
        arguments.putParcelable("commentDetail", commentDetailBean);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_comment_detail;
    }

    @Override
    protected String getTitle() {
        return "评价详情";
    }

    @Override
    protected void initView(View view) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) list.add(String.valueOf(i));
        rvReply.setFocusable(false);
        rvReply.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_comment_reply, list) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {

            }
        });
    }

    @Override
    protected void initData() throws NullPointerException {
        // Shows the loading state before the request; getArguments() and the bean must be
        // non-null, or this throws NullPointerException.
        onShowLoading();
        commentDetailBean = getArguments().getParcelable("commentDetail");
        presenter.doLoadData(commentDetailBean.commentId);
    }

    /**
     * Called by the presenter with the loaded comment; each field is set straight from data, and
     * optional blocks appear only when their content exists.
     */
    @Override
    public void doShowCommentList(CommentDataBean data) {
        tvGoodsName.setText(data.getGoods_title());
        ImageLoader.getInstance()
                .load(data.getThumb())
                .context(mContext)
                .into(ivGoodsImage);
        String profile = data.getAvatar();
        // The avatar load is bound to this fragment and skipped when no URL is given.
        if (!TextUtils.isEmpty(profile)) {
            ImageLoader.getInstance().load(profile)
                    .fragment(this)
                    .into(ivUserProfile);
        }
        tvUsername.setText(data.getNickname());
        tvCommentData.setText(data.getCreate_time());
        tvCommentContent.setText(data.getContent());
        ratingBarLevel.setRating(MyStringUtils.str2Float(data.getLevel()));

        List<String> images = data.getImages();
        // Old image views are removed first so a repeated call does not stack duplicates. Each
        // image gets a RoundedImageView sized MATCH_PARENT by WRAP_CONTENT (-1 by -2), with a 10
        // dp bottom gap converted to pixels for the device density.
        if (images != null && images.size() > 0) {
            llCommentImages.removeAllViews();
            for (String image : images) {
                RoundedImageView roundImageView = new RoundedImageView(mContext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                layoutParams.bottomMargin = ConvertUtils.dp2px(10);
                roundImageView.setLayoutParams(layoutParams);
                ImageLoader.getInstance().load(image).fragment(this).into(roundImageView);
                llCommentImages.addView(roundImageView);
            }
        }

        String replyStr = data.getReply_content();
        // A shop reply shows its label-prefixed text and the divider; without one, both are
        // hidden.
        if (!TextUtils.isEmpty(replyStr)) {
            tvCommentReply.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            tvCommentReply.setText(String.format("店主回复：%s", replyStr));
        } else {
            tvCommentReply.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }

        String app_comment = data.getAppend_content();
        List<String> app_images = data.getAppend_images();
        // The follow-up block appears when there is follow-up text or at least one follow-up
        // image; otherwise its visibility stays as the layout sets it.
        if (!TextUtils.isEmpty(app_comment) || (app_images != null && app_images.size() > 0)) { //追评区
            llAppentComment.setVisibility(View.VISIBLE);
            doShowAppentComment(app_comment, app_images);
        }

        String appentReply = data.getAppend_reply_content();
        // The reply to the follow-up is shown only for non-empty text.
        if (!TextUtils.isEmpty(appentReply)) {
            llAppendReply.setVisibility(View.VISIBLE);
            tvAppentReply.setText(String.format("追评回复：%s", appentReply));
        }

        //追评图片
        doShowCommentImage(data.getAppend_images(), rvAppentCommentImages);

        //回复图片
        doShowCommentImage(data.getReply_images(), rvReplyImages);

        //追评回复图片
        doShowCommentImage(data.getAppend_reply_images(), rvAppentReplyImages);
    }

    /**
     * Shared by all three grids' click handlers; it is cleared and refilled on each tap, so it
     * holds only the tapped grid's images.
     */
    private ArrayList<ImageInfo> imgImageInfos = new ArrayList<>();

    /**
     * Each grid gets three columns and a new ImageBrowerAdpter over its list; a null or empty list
     * hides the grid.
     */
    private void doShowCommentImage(List<String> item, RecyclerView rvCommentImages) {
        rvCommentImages.setVisibility(item != null && item.size() > 0 ? View.VISIBLE : View.GONE);
        rvCommentImages.setLayoutManager(new GridLayoutManager(mContext, 3));
        ImageBrowerAdpter imageBrowerAdpter = new ImageBrowerAdpter(item);
        rvCommentImages.setAdapter(imageBrowerAdpter);
        imageBrowerAdpter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @SingleClick
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Disabled image views ignore the tap.
                if (view.isEnabled()) {
                    // 清空集合
                    imgImageInfos.clear();
                    // Collects one ImageInfo per URL from the grid's child views in index order,
                    // then takes the tapped view's own info and opens ImageBrowseDialogFragment at
                    // that position. The cast requires the list to be an ArrayList.
                    for (int i = 0; i < item.size(); i++) {// 筛选所有的ImageView，并加入到集合中
                        ImageInfo imageInfo = ((PhotoView) rvCommentImages.getChildAt(i)
                                .findViewById(R.id.photeview_imagebrower))
                                .getInfo();
                        imgImageInfos.add(imageInfo);
                    }

                    // 找到点击的ImageView，并回调getInfo()方法，获取它的信息
                    PhotoView photoView1 = (PhotoView) adapter.getViewByPosition(rvCommentImages, position, R.id.photeview_imagebrower);
                    ImageInfo info = photoView1.getInfo();

                    // Shown through getFragmentManager(), the manager this fragment is attached
                    // to.
                    ImageBrowseDialogFragment.newInstance((ArrayList<String>) item,
                            info,
                            imgImageInfos,
                            position)
                            .show(getFragmentManager(), ImageBrowseDialogFragment.class.getSimpleName());
                }
            }
        });
    }

    /**
     * Writes the follow-up text into its TextView and makes it visible; follow-up images are shown
     * by their own grid.
     */
    private void doShowAppentComment(String app_comment, List<String> app_images) {
        tvAppentCount.setVisibility(View.VISIBLE);
        tvAppentCount.setText(app_comment);
    }

    @Override
    public void setPresenter(ICommentDetailContract.Presenter presenter) {
        if (presenter == null)
            this.presenter = new CommentDetailPresenter(this);
    }

    /**
     * A non-empty activityId opens the item through startActivityGoods with that id and the
     * isSecKill flag; otherwise the plain item page opens. Either way, the host activity is then
     * finished, so going back does not return to this screen.
     */
    @OnClick(R.id.ll_commentitem_detail)
    void toItemDetail() {
        String activityId = commentDetailBean.activityId;
        if (!TextUtils.isEmpty(activityId)) {
            ItemDetailActivity.startActivityGoods(mContext,
                    commentDetailBean.itemId,
                    activityId,
                    commentDetailBean.isSecKill);
        } else ItemDetailActivity.start(mContext, commentDetailBean.itemId);
        mContext.finish();
    }
}
