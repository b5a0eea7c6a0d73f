/*
 * Builds a poster view once, in the constructor: the QR code image from PosterBean plus close,
 * save and share buttons. show hands the view to PromptManager's custom-view dialog. Close and
 * share both dismiss it through PromptManager.closeCustomViewDialog. Save writes the poster
 * ImageView out as an image using the activity.
 */
package com.obvinia.eweishop.module.item.detail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.PosterBean;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.ViewShotUtil;
import com.obvinia.eweishop.utils.share.ShareUtils;

public class PosterViewDialog {

    private Activity context;

    private PosterBean posterBean;

    private View posterView;

    public PosterViewDialog(Activity context, PosterBean posterBean) {
        this.context = context;
        this.posterBean = posterBean;
        initView();
    }

    private void initView() {
        // Inflated with no parent; the view is attached only when show passes it to PromptManager.
        posterView = LayoutInflater.from(context).inflate(R.layout.view_shot_goods_poster, null);

        ImageView ivPoster = (ImageView) posterView.findViewById(R.id.iv_poster);
        ImageView ivClose = (ImageView) posterView.findViewById(R.id.iv_close);
        ImageView ivPosterSave = (ImageView) posterView.findViewById(R.id.iv_poster_save);

        ImageLoader.getInstance().load(posterBean.getQrcode_url())
                .context(context)
                .into(ivPoster);

        ivClose.setOnClickListener(view -> {
            PromptManager.closeCustomViewDialog();
        });

        ivPosterSave.setOnClickListener(view -> {
            // Only the poster ImageView is captured, not the buttons around it.
            ViewShotUtil.viewSaveToImage(ivPoster, context);
        });

        posterView.findViewById(R.id.iv_share).setOnClickListener(v -> {
            // The QR code URL goes out with true and three empty strings, and the dialog closes as
            // soon as the share call returns.
            ShareUtils.shareToWx(true, "", "", "", posterBean.getQrcode_url());
            PromptManager.closeCustomViewDialog();
        });
    }


    public void show() {
        PromptManager.showCustomViewDialog(context, posterView);
    }
}
