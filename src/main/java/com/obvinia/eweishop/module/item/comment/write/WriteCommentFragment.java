/*
 * Lets the user rate an order item, write text and attach images, then submit the comment.
 * `initView` reads the id, thumbnail and append flag, and registers with EventBus so selected
 * images arrive in `handImageSelectEvent`. `submit` checks the text, then either posts at once or
 * first uploads each image via `doUploadFiles`. Each image upload runs separately and collects its
 * result in `uploadFileBeanList`; when the count matches the selection, `submitCommentInfo` sends
 * the fields plus image paths. On success it posts a `RefreshEvent`, opens the result screen and
 * finishes the host.
 */
package com.obvinia.eweishop.module.item.comment.write;

import com.obvinia.eweishop.Config;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.easy.module.image.ImageLoader;
import com.easy.module.net.BaseResponse;
import com.easy.module.net.listener.OnUploadListener;
import com.easy.module.ratingbar.ScaleRatingBar;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.aop.singleclick.SingleClick;
import com.obvinia.eweishop.api.RxUtils;
import com.obvinia.eweishop.api.order.OrderServiceApi;
import com.obvinia.eweishop.bean.UploadFileBean;
import com.obvinia.eweishop.event.RefreshEvent;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.module.item.comment.result.CommentResultlActivity;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.weight.imageselect.ImageSelectRecyclerView;
import com.obvinia.eweishop.weight.progressbar.RoundProgressBarWithProgress;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WriteCommentFragment extends BaseFragment {

    /**
     * These keys double as `WriteCommentActivity`'s intent extra keys.
     */
    public static final String ITEM_COMMENT_ID = "item_comment_id";
    public static final String ITEM_COMMENT_THUMB = "item_comment_thumb";
    public static final String ITEM_COMMENT_ISAPPEND = "item_comment_isappend";

    @BindView(R.id.iv_writecomment_image)
    RoundedImageView rivImages;
    @BindView(R.id.rb_comment_star)
    ScaleRatingBar rbRating;
    @BindView(R.id.et_comment_content)
    EditText etContent;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.round_progress)
    RoundProgressBarWithProgress progressBarWithProgress;
    @BindView(R.id.rv_comment_image)
    ImageSelectRecyclerView rvCommentImage;

    /**
     * Each selection event replaces this list wholesale. Its size is the number of successful
     * uploads needed before submitting.
     */
    private List<LocalMedia> localMedia = new ArrayList<>();
    /**
     * Filled by upload callbacks and read by `submitCommentInfo` to build the image fields.
     */
    private List<UploadFileBean> uploadFileBeanList = new ArrayList<>();
    //评价id
    private String content, id;
    /**
     * Overwritten in `initView` by the argument, which is null if the caller passed none.
     */
    private String isAppend = "0"; //是否追评

    public static WriteCommentFragment newInstance(String itemCommentId, String commentThumb, String isAppend) {
        Bundle args = new Bundle();
        args.putString(ITEM_COMMENT_ID, itemCommentId);
        args.putString(ITEM_COMMENT_THUMB, commentThumb);
        args.putString(ITEM_COMMENT_ISAPPEND, isAppend);
        WriteCommentFragment fragment = new WriteCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_write_comment;
    }

    @Override
    protected String getTitle() {
        return "商品评价";
    }

    @Override
    protected void initView(View view) {
        Bundle args = getArguments();
        // Relies on the arguments set by `newInstance`; a null `getArguments()` would throw here.
        String thumb = args.getString(ITEM_COMMENT_THUMB);
        id = args.getString(ITEM_COMMENT_ID);
        isAppend = args.getString(ITEM_COMMENT_ISAPPEND);
        ImageLoader.getInstance().load(thumb).fragment(this).into(rivImages);
        EventBus.getDefault().register(this);
    }

    /**
     * Receives any posted `List<LocalMedia>` on the main thread and shows it in the image grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handImageSelectEvent(List<LocalMedia> localMedia) {
        this.localMedia = localMedia;
        rvCommentImage.setNewDatas(this.localMedia);
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @SingleClick
    @OnClick(R.id.tv_comment_submit)
    void submit(View v) {
        content = etContent.getText().toString();
        // Empty text stops here with a warning before the length check.
        if (TextUtils.isEmpty(content)) {
            PromptManager.toastWarn("请输入评价内容");
            return;
        }
        // `length()` counts UTF-16 chars, so 4 characters are rejected and 5 Chinese characters
        // pass.
        if (content.length() < 5) {
            PromptManager.toastWarn("请至少输入5个字");
            return;
        }
        // With images selected, the request is sent later, from the upload callback that completes
        // the set, not from here.
        if (null != localMedia && localMedia.size() > 0) { // 需要插入图片 需要配合需要上传图片
            doUploadFiles();
        } else {
            submitCommentInfo();
        }

    }

    /**
     * 提交
     */
    private void submitCommentInfo() {
        // The float rating is truncated: 4.5 stars becomes level 4.
        int rating = (int) rbRating.getRating();
        Map<String, String> args = new HashMap<>();
        args.put("order_goods_id", id);
        args.put("is_append", isAppend);
        args.put("content", content);
        args.put("level", String.valueOf(rating));
        if (null != uploadFileBeanList && uploadFileBeanList.size() > 0) {
            for (int i = 0; i < uploadFileBeanList.size(); i++) {
                UploadFileBean fileBean = uploadFileBeanList.get(i);
                // Keys run `images[0]`, `images[1]` and so on in list order, which is the order
                // uploads finished, not the order images were selected.
                args.put(String.format(Locale.CHINA, "images[%d]", i), fileBean
                        .getData().getPath());
            }
        }
        OrderServiceApi.submitUserComment(args)
                .subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        EventBus.getDefault().post(new RefreshEvent());
                        // Passes the response id as the comment id, this order item id as the item
                        // id, a null activity id and false.
                        CommentResultlActivity.start(mContext, baseResponse.id, id, null, false);
                        mContext.finish();
                    }
                });
    }

    /**
     * 批量上传多个文件
     */
    private void doUploadFiles() {
        // 重新上传时丢弃上一次的结果
        uploadFileBeanList.clear();
        // This map is shared by every upload in the loop and marks each file as an image.
        Map<String, String> extras = new HashMap<>();
        extras.put("type", "image");

        for (LocalMedia media : localMedia) {
            // Uploads start one per selected image without waiting for each other, each sending
            // the compressed file.
            RxUtils.upFile(Config.ApiConfig.COMM_UPLOAD, extras, new File(media.getCompressPath()), new OnUploadListener() {
                @Override
                public void onSuccess(String result) {
                    UploadFileBean fileBean = new Gson().fromJson(result, UploadFileBean.class);
                    // A parsed `error` of 0 counts as success; any other value hides progress and
                    // shows an error.
                    if (fileBean.error == 0) {

                        // 上传成功之后 需要提交服务器 才是最终的提交
                        uploadFileBeanList.add(fileBean);
                        // Example: with 3 images, the third success makes the size 3 and triggers
                        // the submit. If one upload fails, the count never reaches 3 and nothing
                        // is sent until the user submits again, which clears the list first.
                        if (uploadFileBeanList.size() == localMedia.size()) { //上传成功
                            llProgress.setVisibility(View.GONE);
                            submitCommentInfo();
                        }
                    } else {
                        llProgress.setVisibility(View.GONE);
                        PromptManager.toastError("图片上传失败");
                    }
                }

                @Override
                public void onStart() {
                    // Every upload shows the same shared progress panel when it starts.
                    llProgress.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {
                    llProgress.setVisibility(View.GONE);
                    PromptManager.toastError("图片上传失败，请重试");
                }


                @Override
                public void progress(float i, long l) {
                    // Scales the fraction to 0–99, for example 0.5 gives 49. All uploads write to
                    // this one bar, so it shows whichever upload reported last.
                    progressBarWithProgress.setProgress((int) (99 * i));
                }

            });
        }
    }


    @Override
    public void setPresenter(Object o) {

    }
}
