/*
 * Shows a paged list of material posts, each row with the shop logo and name, a time, expandable
 * copy text and a three-column image grid; tapping a picture opens a full-screen browser at that
 * picture. Data comes from MomentListPresenter: on a refresh, doneLoadData stores the shop name
 * and logo before onSetAdapter replaces the rows, so every row binds with the current header.
 * Later pages are appended by onSetAdapter. Row buttons copy the text to the clipboard, save all
 * images on an IO thread and report back on the main thread, or open the item detail screen.
 */
package com.obvinia.eweishop.module.moments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.easy.module.image.ImageLoader;
import com.easy.module.weight.imagebrower.ImageBrowerAdpter;
import com.easy.module.weight.imagebrower.ImageBrowseDialogFragment;
import com.easy.module.weight.imagebrower.ImageInfo;
import com.easy.module.weight.imagebrower.PhotoView;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.WXMomentBean;
import com.obvinia.eweishop.bean.item.WxCircleAssets;
import com.obvinia.eweishop.module.base.BaseListFragment;
import com.obvinia.eweishop.module.item.detail.ItemDetailActivity;
import com.obvinia.eweishop.module.item.detail.RecycleGridDivider;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.ViewShotUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述 素材列表
 */
public class MomentListFragment extends BaseListFragment<IMomentListContract.Presenter> implements IMomentListContract.View {
    /**
     * Shared by every row's logo and name views; set only in doneLoadData, so they stay null until
     * the first refreshed page with a non-null bean arrives.
     */
    private String shopName;
    private String logoUrl;
    public static MomentListFragment newInstance() {
        return new MomentListFragment();
    }
    @Override
    protected void initView(android.view.View rootView) {
        super.initView(rootView);
        recyclerView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.bg));
        mAdapter = new BaseQuickAdapter<WxCircleAssets.DataBean, BaseViewHolder>(R.layout.item_wx_moment_assets) {
            // One divider instance per adapter, shared by all rows; the count check below keeps a
            // recycled row from getting it a second time.
            RecycleGridDivider divider = new RecycleGridDivider(7) ;
            @Override
            protected void convert(BaseViewHolder helper, WxCircleAssets.DataBean item) {
                // Logo and shop name come from the fragment fields rather than the item, so all
                // rows show the same header.
                ImageLoader.getInstance().load(logoUrl).context(mContext).into(helper.getView(R.id.img_logo));

                helper.setText(R.id.txt_shop_name,shopName);
                helper.setText(R.id.txt_time,item.getModify_time());
                ExpandableTextView  txtDesc = helper.getView(R.id.txt_desc);
                txtDesc.setContent(item.getCopy_writer());

                RecyclerView ryl_pic = helper.getView(R.id.ryl_pic);

                List<String> images = item.getImage_list();
                // A null or empty image list hides the grid in the else branch, so a recycled row
                // never keeps the previous post's pictures.
                if (images != null && images.size() > 0 ) {
                    ArrayList<ImageInfo> infos = new ArrayList<>();
                    // A new layout manager and adapter are set on each bind because the row view,
                    // and its grid, may be reused for another item.
                    ryl_pic.setLayoutManager(new GridLayoutManager(mContext,3));
                    //预览
                    ImageBrowerAdpter imageBrowerAdpter = new ImageBrowerAdpter(R.layout.item_wx_circle_pic, images);
                    ryl_pic.setAdapter(imageBrowerAdpter);
                    // Without this check each rebind of a recycled row would stack another divider
                    // and widen the gaps every time.
                    if (ryl_pic.getItemDecorationCount() == 0) {
                        ryl_pic.addItemDecoration(divider);
                    }
                    ryl_pic.setVisibility(android.view.View.VISIBLE);
                    ryl_pic.setFocusable(false);
                    imageBrowerAdpter.setOnItemClickListener((adapter, view, position1) -> {
                        // The list is created once per bind and shared by every click on this row,
                        // so it is emptied first; otherwise a second tap would pass doubled
                        // entries.
                        infos.clear();
                        //根据加载区域，获取图片的坐标和宽高等info
                        for (int i = 0; i < images.size(); i++) {
                            // Assumes grid child i shows image i, so the collected infos line up
                            // index by index with the image URLs.
                            android.view.View childAt = ryl_pic.getChildAt(i);
                            PhotoView photoView = childAt.findViewById(R.id.photeview_imagebrower);
                            ImageInfo info = photoView.getInfo();
                            infos.add(info);
                        }
                        //showDialog
                        AppCompatActivity activity = (AppCompatActivity) mContext;
                        // The cast requires getImage_list to return an ArrayList at runtime,
                        // otherwise it throws ClassCastException; position1 tells the browser
                        // which image to open first.
                        ImageBrowseDialogFragment.newInstance((ArrayList<String>)images, null, infos, position1).show(activity.getSupportFragmentManager(), ImageBrowseDialogFragment.class.getSimpleName());
                    });
                } else {
                    ryl_pic.setVisibility(android.view.View.GONE);
                }
                // These ids route taps on the child views to the adapter-level listener registered
                // below.
                helper.addOnClickListener(R.id.txt_copy);
                helper.addOnClickListener(R.id.txt_download);
                helper.addOnClickListener(R.id.img_wx_friend);
                helper.addOnClickListener(R.id.img_wx);
                helper.addOnClickListener(R.id.txt_goods);
            }
        };
        // Dispatches row-button taps by view id; position indexes the adapter's data list.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.txt_copy:
                    //复制文案
                    copyContent((WxCircleAssets.DataBean) mAdapter.getItem(position));
                    PromptManager.toastInfo("文案已复制到剪切板");

                    break;
                case R.id.img_wx:
                // Both sharing buttons copy the text and then save the images with download false,
                // so success ends in the copy-complete dialog instead of a toast.
                case R.id.img_wx_friend:
                    copyContent((WxCircleAssets.DataBean) mAdapter.getItem(position));
                    downloadWxAssets((WxCircleAssets.DataBean) mAdapter.getItem(position),false);

                    break;
                case R.id.txt_download:
                    // Saves the images only; success shows a toast rather than the dialog.
                    downloadWxAssets((WxCircleAssets.DataBean) mAdapter.getItem(position), true);

                    break;
                case R.id.txt_goods:
                    ItemDetailActivity.startActivityGoods(mContext,((WxCircleAssets.DataBean) mAdapter.getItem(position)).getId(),null,false);

                    break;
            }
        });

    }



    /**
     * Puts the trimmed copy text on the clipboard as a plain-text clip; nothing happens if the
     * clipboard service is unavailable.
     */
    private void copyContent(WxCircleAssets.DataBean item) {
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("code", item.getCopy_writer().trim());
        if (cmb != null) {
            cmb.setPrimaryClip(clipData);
        }
    }

    /**
     * With no images it shows the copy-complete dialog at once, even when download is true, and no
     * loading dialog is opened. Otherwise the images are fetched one after another on the IO
     * scheduler; any exception from the URL, the stream or saving ends the loop, so images saved
     * before it stay saved and onError runs.
     */
    private void downloadWxAssets(WxCircleAssets.DataBean dataBean, boolean download) {
        if (dataBean.getImage_list() == null || dataBean.getImage_list().size() == 0) {
            showCopyCompleteDialog();
            return;
        }

        onShowLoading();
        Observable.create(e -> {
            for (String s : dataBean.getImage_list()) {
                URL url = new URL(s);
                InputStream inputStream = url.openStream();
                try {
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    ViewShotUtil.saveBitmap(bitmap);
                } finally {
                    // The stream is closed even when decoding or saving throws, before the
                    // exception reaches onError.
                    inputStream.close();
                }
            }
            // No items are emitted; only completion or an error reaches the observer.
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver() {

                    @Override
                    public void onNext(Object value) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both terminal callbacks close the loading dialog opened before the
                        // download started.
                        PromptManager.closeLoadingDialog();
                        PromptManager.toastError("下载图片失败");
                    }

                    @Override
                    public void onComplete() {
                        PromptManager.closeLoadingDialog();
                        if (download) {
                            PromptManager.toastInfo("图片已保存至相册");
                        } else {
                            showCopyCompleteDialog();
                        }
                    }
                });
    }

    /**
     * Inflates the completion layout and wires its confirm button to close the same custom dialog.
     */
    private void showCopyCompleteDialog() {
        android.view.View view = getLayoutInflater().inflate(R.layout.dialog_wx_assets_copy_complete, null);
        view.findViewById(R.id.txt_confirm).setOnClickListener(v -> PromptManager.closeCustomViewDialog());
        PromptManager.showCustomViewDialog(mContext, view);
    }

    @Override
    protected void initData() throws NullPointerException {
        super.initData();
        // The loading indicator is hidden by the presenter through onHideLoading once rows arrive.
        onShowLoading();
        // isRefresh true makes the presenter pass the header bean first and replace the list.
        presenter.doLoadData(String.valueOf(page),true);
    }

    @Override
    protected void onLoadMoreData(String page) {
            // The presenter treats this as a non-refresh load, so rows are appended and the header
            // stays as is.
            presenter.doLoadMoreData(page);
    }



    @Override
    protected void lazyInitDatas() {

    }



    @Override
    protected String getTitle() {
        return "朋友圈素材";
    }

    @Override
    public void setPresenter(IMomentListContract.Presenter presenter) {
        if (presenter == null) {
            this.presenter = new MomentListPresenter(this);
        }
    }



    @Override
    public void onSetAdapter(List<?> imgList, boolean isRefresh) {
        if (isRefresh) {
            mAdapter.getData().clear();
        }
        mAdapter.getData().addAll(imgList);
        super.onSetAdapter(imgList, isRefresh);
    }



    @Override
    public void doneLoadData(WXMomentBean bean) {
        if (bean != null) {
            shopName = bean.getShop_name();
            logoUrl = bean.getShop_logo();
        }
    }
}
