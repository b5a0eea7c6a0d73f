/*
 * Draws a view into a white-backed ARGB_8888 bitmap, writes it as a JPEG under Pictures/eweishop,
 * and asks the media scanner to index it. viewSaveToImage does the drawing and saving only inside
 * PermissionHelper.requestStorage's callback and reports the outcome by toast. saveBitmap can also
 * be used alone and returns null on every failure it checks.
 */
package com.obvinia.eweishop.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.obvinia.eweishop.InitApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把 View 截成图片保存到相册（Pictures/eweishop），以及保存现成的 Bitmap。
 */
public class ViewShotUtil {

    /**
     * 截取 view 并保存到相册，结果用 toast 提示。没有显示过的 view（没有父布局）按屏幕宽度测量、布局后再截。
     */
    public static void viewSaveToImage(View view, Context context) {
        PermissionHelper.requestStorage(() -> {
            File file = saveBitmap(loadBitmapFromView(view, context));
            if (file != null) {
                PromptManager.toastInfo("图片已保存到相册");
            } else {
                PromptManager.toastError("图片保存失败");
            }
        });
    }

    private static Bitmap loadBitmapFromView(View view, Context context) {
        // A view that was never laid out has zero size, and Bitmap.createBitmap throws for a zero
        // width or height. Such a view is measured at exactly the screen width with unlimited
        // height, so it takes its full content height.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int width = context.getResources().getDisplayMetrics().widthPixels;
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // JPEG keeps no alpha, so transparent areas are painted white before the view draws over
        // them.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 以 JPEG 保存到相册目录并通知媒体库；bitmap 为 null 或写入失败时返回 null。可在子线程调用。
     */
    public static File saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "eweishop");
        // mkdirs returns false when the folder cannot be created, and the method then gives up
        // with null.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file;
        try {
            // 同一毫秒连续保存多张时文件名也不会重复
            file = File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", dir);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Quality 100 is the highest JPEG setting; the stream is closed by
                // try-with-resources even if compress fails.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Without this broadcast the gallery may not list the new file until its next scan. The
        // application context lets this run whatever the caller's context.
        InitApp.AppContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }
}
