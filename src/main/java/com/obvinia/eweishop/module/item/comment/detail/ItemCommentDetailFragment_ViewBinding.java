/*
 * Connects a comment-detail fragment to its inflated layout. The constructor looks up each
 * required view by id, casts it and stores it in the fragment's fields, then wires clicks on the
 * item-info area to the fragment's toItemDetail. unbind reverses this by clearing every field and
 * the click listener, and it can succeed only once per binding. The constructor must run on the UI
 * thread against a view hierarchy that contains all the listed ids.
 */
package com.obvinia.eweishop.module.item.comment.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.module.ratingbar.BaseRatingBar;
import com.obvinia.eweishop.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemCommentDetailFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled. unbind sets this to null, which is how a second unbind
     * call is detected.
     */
    private ItemCommentDetailFragment target;

    /**
     * Kept only so unbind can detach the click listener attached in the constructor.
     */
    private View flItemInfoView;

    @UiThread
    public ItemCommentDetailFragment_ViewBinding(final ItemCommentDetailFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: if an id is missing or the view is not of the given class,
        // binding fails here, and the quoted text names the field in the resulting error.
        target.rvReply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'rvReply'", RecyclerView.class);
        target.ivUserProfile = Utils.findRequiredViewAsType(source, R.id.iv_comment_userprofile, "field 'ivUserProfile'", CircleImageView.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_comment_username, "field 'tvUsername'", TextView.class);
        target.tvCommentData = Utils.findRequiredViewAsType(source, R.id.tv_comment_data, "field 'tvCommentData'", TextView.class);
        target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
        target.ratingBarLevel = Utils.findRequiredViewAsType(source, R.id.ratingbar_comment_level, "field 'ratingBarLevel'", BaseRatingBar.class);
        target.llCommentImages = Utils.findRequiredViewAsType(source, R.id.ll_comment_image, "field 'llCommentImages'", LinearLayout.class);
        target.ivGoodsImage = Utils.findRequiredViewAsType(source, R.id.iv_commentitem_image, "field 'ivGoodsImage'", CircleImageView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_commentitem_name, "field 'tvGoodsName'", TextView.class);
        target.llAppentComment = Utils.findRequiredViewAsType(source, R.id.ll_comment_append, "field 'llAppentComment'", LinearLayout.class);
        target.tvAppentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_appent, "field 'tvAppentCount'", TextView.class);
        target.llAppendReply = Utils.findRequiredViewAsType(source, R.id.ll_append_reply, "field 'llAppendReply'", LinearLayout.class);
        target.tvAppentReply = Utils.findRequiredViewAsType(source, R.id.tv_appentrepley, "field 'tvAppentReply'", TextView.class);
        target.rvAppentCommentImages = Utils.findRequiredViewAsType(source, R.id.rv_appent_comment_image, "field 'rvAppentCommentImages'", RecyclerView.class);
        target.rvReplyImages = Utils.findRequiredViewAsType(source, R.id.rv_repley_image, "field 'rvReplyImages'", RecyclerView.class);
        target.rvAppentReplyImages = Utils.findRequiredViewAsType(source, R.id.rv_appentrepley_image, "field 'rvAppentReplyImages'", RecyclerView.class);
        // Stored as a plain View, so no class check applies to this one.
        target.lineView = Utils.findRequiredView(source, R.id.line_comment, "field 'lineView'");
        target.tvCommentReply = Utils.findRequiredViewAsType(source, R.id.tv_comment_reply, "field 'tvCommentReply'", TextView.class);
        // Looked up for its click handler rather than for a field, so the description names the
        // handler method.
        view = Utils.findRequiredView(source, R.id.fl_item_info, "method 'toItemDetail'");
        flItemInfoView = view;
        // The debouncing listener ignores a click that follows another too closely, so rapid taps
        // do not open the item detail twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toItemDetail();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemCommentDetailFragment target = this.target;
        // A second call, or any call after clearing, fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvReply = null;
        target.ivUserProfile = null;
        target.tvUsername = null;
        target.tvCommentData = null;
        target.tvCommentContent = null;
        target.ratingBarLevel = null;
        target.llCommentImages = null;
        target.ivGoodsImage = null;
        target.tvGoodsName = null;
        target.llAppentComment = null;
        target.tvAppentCount = null;
        target.llAppendReply = null;
        target.tvAppentReply = null;
        target.rvAppentCommentImages = null;
        target.rvReplyImages = null;
        target.rvAppentReplyImages = null;
        target.lineView = null;
        target.tvCommentReply = null;

        // Removing the listener drops the anonymous class's reference to the fragment, so the view
        // no longer holds the fragment after unbinding.
        flItemInfoView.setOnClickListener(null);
        flItemInfoView = null;
    }
}
