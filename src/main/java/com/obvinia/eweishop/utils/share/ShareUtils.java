/*
 * Shares a web link or an image to WeChat, either to a chat or to Moments. shareToWx downloads
 * imageUrl on a background thread. When weburl is empty, the downloaded bitmap becomes the shared
 * image; otherwise it is used only for the thumbnail. The request is sent through the app-wide
 * InitApp.wxapi. bmpToByteArray crops the thumbnail to a square and encodes it as JPEG bytes.
 */
package com.obvinia.eweishop.utils.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;

import com.obvinia.eweishop.InitApp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 分享工具类
 *
 */
public class ShareUtils {

    /**
     * 分享给微信好友/朋友圈
     *
     * @param isFriend 是否分享给好友
     * @param title    分享链接的标题
     * @param content  分享链接的内容
     * @param imageUrl 分享的图像/封面链接
     * @param weburl   分享的链接,为空就分享图片
     */
    public static void shareToWx(final boolean isFriend, final String weburl, final String title, final String content, final String imageUrl) {
        // The download and the send both run on a new thread, because the image fetch is network
        // I/O.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final WXMediaMessage msg = new WXMediaMessage();
                msg.title = title;
                msg.description = content;

                Bitmap bmp = null;
                try {
                    // imageUrl is fetched even when weburl is set, because the image also supplies
                    // the thumbnail. An empty, unreachable or undecodable imageUrl throws IOException,
                    // which skips the image and thumbnail; a webpage is still shared and the request is still sent.
                    URL url = new URL(imageUrl);
                    InputStream in = url.openStream();
                    try {
                        bmp = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    // decodeStream returns null for data that is not an image; throwing here sends
                    // that case to the same fallback as a failed download.
                    if (bmp == null) {
                        throw new IOException("Image could not be decoded");
                    }
                    if (!TextUtils.isEmpty(weburl)) {
                        WXWebpageObject webpage = new WXWebpageObject(weburl);
                        msg.mediaObject = webpage;
                    } else {
                        if (!TextUtils.isEmpty(imageUrl)) {
                            WXImageObject webObj = new WXImageObject(bmp);
                            msg.mediaObject = webObj;
                        }
                    }
                    // The thumbnail is scaled to 120 wide by 150 tall. bmpToByteArray then crops
                    // it to 120x120. The full bitmap is recycled at once, since only the thumbnail
                    // is read after this.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 150, true);
                    bmp.recycle();
                    msg.thumbData = bmpToByteArray(thumbBmp, true);
                } catch (IOException e) {
                    e.printStackTrace();
                    // The fallback keeps a link share without a thumbnail. With no weburl, msg has
                    // no media object but is still sent.
                    if (!TextUtils.isEmpty(weburl)) {
                        msg.mediaObject = new WXWebpageObject(weburl);
                    }
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // isFriend true targets a chat session; false posts to the Moments timeline.
                req.scene = isFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                req.message = msg;
                // The current time in milliseconds serves as the request's transaction tag.
                req.transaction = String.valueOf(System.currentTimeMillis());
                InitApp.wxapi.sendReq(req);
            }
        }).start();
    }

    /**
     * Crops the top-left square, with side min(width, height), into an RGB_565 bitmap and encodes
     * it as JPEG at quality 100. For example, 120x150 gives 120x120, and the bottom 30 rows are
     * dropped.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        int i;
        int j;
        if (bmp.getHeight() > bmp.getWidth()) {
            i = bmp.getWidth();
            j = bmp.getWidth();
        } else {
            i = bmp.getHeight();
            j = bmp.getHeight();
        }

        Bitmap localBitmap = Bitmap.createBitmap(i, j, Bitmap.Config.RGB_565);
        Canvas localCanvas = new Canvas(localBitmap);

        // The return on the first pass ends the loop. It repeats only if closing the byte stream
        // throws.
        while (true) {
            localCanvas.drawBitmap(bmp, new Rect(0, 0, i, j), new Rect(0, 0, i, j), null);
            // With needRecycle true, the source is recycled once drawn, so the caller must not use
            // bmp afterwards; shareToWx passes true.
            if (needRecycle)
                bmp.recycle();
            ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
            localBitmap.compress(Bitmap.CompressFormat.JPEG, 100, localByteArrayOutputStream);
            localBitmap.recycle();
            byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
            try {
                localByteArrayOutputStream.close();
                return arrayOfByte;
            } catch (Exception e) {
            }
            i = bmp.getHeight();
            j = bmp.getHeight();
        }
    }

}
