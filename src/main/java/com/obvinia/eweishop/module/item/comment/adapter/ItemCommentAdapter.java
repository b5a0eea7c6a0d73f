/*
 * Binds each CommentDataBean to an item_comment row, filling in the avatar, name, member level,
 * date, text and star rating. It then fills optional blocks for the shop reply, the follow-up
 * comment and the reply to the follow-up, plus four three-column image grids. Every block is shown
 * or hidden on each bind, so a recycled row does not keep another comment's layout. Tapping a grid
 * image gathers that grid's image info into one shared list and opens an ImageBrowseDialogFragment
 * on the FragmentManager given to the constructor.
 */
package com.obvinia.eweishop.module.item.comment.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.weight.ExpandableLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ItemCommentAdapter extends BaseQuickAdapter<CommentDataBean, BaseViewHolder> {

    /**
     * One array for the whole adapter, handed to every row's ExpandableLayout together with that
     * row's adapter position.
     */
    private SparseBooleanArray status = new SparseBooleanArray();
    private FragmentManager mFragmentManager;
    /**
     * Reused by every grid's click handler; it is cleared and refilled on each tap, so it only
     * holds the images of the grid tapped last.
     */
    private ArrayList<ImageInfo> imgImageInfos = new ArrayList<>();

    public ItemCommentAdapter(FragmentManager fm) {
        super(R.layout.item_comment);
        this.mFragmentManager = fm;
    }


    @Override
    protected void convert(BaseViewHolder helper, CommentDataBean item) {
        CircleImageView ivUserProfile = helper.getView(R.id.iv_comment_userprofile);
        BaseRatingBar ratingBar = helper.getView(R.id.ratingbar_comment);
        // The level arrives as a string and is turned into the float the rating bar expects.
        ratingBar.setRating(MyStringUtils.str2Float(item.getLevel()));

        String profile = item.getAvatar();
        // The avatar load is skipped for a null or empty URL.
        if (!TextUtils.isEmpty(profile)) {
            ImageLoader.getInstance()
                    .load(profile)
                    .context(helper.itemView.getContext())
                    .into(ivUserProfile);
        }
        helper.setText(R.id.tv_comment_username, item.getNickname())
                .setText(R.id.tv_user_level, item.getMember_level_name())
                .setText(R.id.tv_comment_data, item.getCreate_time())
                .setText(R.id.tv_comment_content, item.getContent());

        String replyStr = item.getReply_content();
        View cbExpand = helper.getView(R.id.cb_comment_expand);
        View line = helper.getView(R.id.line_comment);
        // With a shop reply, the expand control and divider become visible and the label-prefixed
        // reply goes into the ExpandableLayout, whose collapse the control's click triggers;
        // without one, both are hidden.
        if (!TextUtils.isEmpty(replyStr)) {
            cbExpand.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            ExpandableLayout expandableLayout = helper.getView(R.id.expand_comment_reply);
            expandableLayout.setText(String.format("店主回复：%s", replyStr),
                    status,
                    helper.getAdapterPosition(),
                    cbExpand);
            cbExpand.setOnClickListener(v -> expandableLayout.collapse());
        } else {
            cbExpand.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        String app_comment = item.getAppend_content();
        List<String> app_images = item.getAppend_images();
        LinearLayout llAppentComment = helper.getView(R.id.ll_comment_append);
        // The follow-up area is hidden only when there is neither follow-up text nor any follow-up
        // image; a null image list counts as empty.
        if (TextUtils.isEmpty(app_comment)
                && (app_images == null || app_images.size() <= 0)) {
            llAppentComment.setVisibility(View.GONE);
        } else { //追评区
            llAppentComment.setVisibility(View.VISIBLE);
            doShowAppentComment(helper, app_comment, app_images);
        }

        String appentReply = item.getAppend_reply_content();
        // The reply to the follow-up has its own block, labelled and shown only when its text is
        // non-empty.
        if (!TextUtils.isEmpty(appentReply)) {
            helper.setVisible(R.id.ll_append_reply, true);
            helper.setText(R.id.tv_appentrepley,
                    String.format("追评回复：%s", appentReply));
        } else {
            helper.setVisible(R.id.ll_append_reply, false);
        }

        //评论图片
        RecyclerView rvCommentImages = helper.getView(R.id.rv_comment_image);
        // Each of the four image lists goes to its own grid; doShowCommentImage hides a grid whose
        // list is null or empty.
        doShowCommentImage(item.getImages(), rvCommentImages);

        //追评图片
        RecyclerView rvAppentImages = helper.getView(R.id.rv_appent_comment_image);
        doShowCommentImage(item.getAppend_images(), rvAppentImages);

        //回复图片
        RecyclerView rvReplyImages = helper.getView(R.id.rv_repley_image);
        doShowCommentImage(item.getReply_images(), rvReplyImages);

        //追评回复图片
        RecyclerView rvAppentReplyImages = helper.getView(R.id.rv_appentrepley_image);
        doShowCommentImage(item.getAppend_reply_images(), rvAppentReplyImages);
    }

    /**
     * Writes the follow-up text and makes its TextView visible; follow-up images go through their
     * own grid in convert.
     */
    private void doShowAppentComment(final BaseViewHolder helper, String app_comment, List<String> app_images) {
        TextView tvAppentComment = helper.getView(R.id.tv_comment_appent);
        tvAppentComment.setVisibility(View.VISIBLE);
        tvAppentComment.setText(app_comment);
    }

    /**
     * Gives the grid a fresh three-column GridLayoutManager and a new ImageBrowerAdpter on every
     * bind, so a recycled RecyclerView shows only this comment's images.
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
                if (view.isEnabled()) {
                    // 清空集合
                    imgImageInfos.clear();
                    // Reads one ImageInfo per URL from the grid's child views by index, so the
                    // browser receives the infos in list order.
                    for (int i = 0; i < item.size(); i++) {// 筛选所有的ImageView，并加入到集合中
                        ImageInfo imageInfo = ((PhotoView) rvCommentImages.getChildAt(i)
                                .findViewById(R.id.photeview_imagebrower))
                                .getInfo();
                        imgImageInfos.add(imageInfo);
                    }

                    // 找到点击的ImageView，并回调getInfo()方法，获取它的信息
                    PhotoView photoView1 = (PhotoView) adapter.getViewByPosition(rvCommentImages, position, R.id.photeview_imagebrower);
                    ImageInfo info = photoView1.getInfo();

                    // The cast requires the image list to be an ArrayList at runtime.
                    ImageBrowseDialogFragment.newInstance((ArrayList<String>) item,
                            info,
                            imgImageInfos,
                            position)
                            .show(mFragmentManager, ImageBrowseDialogFragment.class.getSimpleName());
                }
            }
        });
    }
}
