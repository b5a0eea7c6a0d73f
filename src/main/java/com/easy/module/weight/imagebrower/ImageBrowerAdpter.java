/*
 * Binds a list of image address strings to grid items. For each item, the ImageLoader singleton
 * loads the string into the item's PhotoView, which is found by id, using the item view's context.
 * The one-argument constructor uses the bundled item layout.
 */
package com.easy.module.weight.imagebrower;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.easy.module.weight.R;

import java.util.List;

/**
 * 图片网格：每项是一个 id 为 photeview_imagebrower 的 PhotoView，点击后由调用方打开 ImageBrowseDialogFragment。
 */
public class ImageBrowerAdpter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageBrowerAdpter(List<String> data) {
        this(R.layout.item_image_brower, data);
    }

    /** layoutResId 里必须有 id 为 photeview_imagebrower 的 PhotoView */
    public ImageBrowerAdpter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The layout given to the constructor must contain a view with this id, or the lookup
        // returns nothing to load into.
        PhotoView photoView = helper.getView(R.id.photeview_imagebrower);
        ImageLoader.getInstance().load(item).context(helper.itemView.getContext()).into(photoView);
    }
}
