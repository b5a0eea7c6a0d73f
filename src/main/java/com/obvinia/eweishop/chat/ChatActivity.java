/*
 * Hosts a chat web page in a Tencent smtt WebView and lets that page pick a local image through
 * the app. start builds the page URL from SERVER_HOST, a fixed encoded path and a from query
 * chosen by type, then passes it as the PARAM_URL extra. onCreate loads that URL with session,
 * client and shop headers. The page calls back through the JavaScript object named app:
 * callNativeImage opens a single-image picker with request code 188, and onActivityResult hands
 * the compressed file to handImageSelect, which Base64-encodes it and calls the page's callJsImage
 * function; callBackward closes the activity.
 */
package com.obvinia.eweishop.chat;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ConvertUtils;
import com.obvinia.eweishop.Config;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.utils.SpManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/chat/index")
public class ChatActivity extends AppCompatActivity {
    /**
     * Intent extra key under which start stores the full chat URL and onCreate reads it back.
     */
    public static final String PARAM_URL = "param_url";

    /**
     * Values for start's type argument; any value other than TYPE_GOODS or TYPE_ORDER, TYPE_OTHER
     * included, takes the shop-page branch.
     */
    public static final int TYPE_GOODS = 1;
    public static final int TYPE_ORDER = 2;
    public static final int TYPE_OTHER = 3;

    private WebView webView;

    /**
     * id becomes goods_id or order_id; for any other type, id is ignored and only params[0] is
     * read, as the title.
     */
    public static void start(Context context, int type, String id, String... params) {
        Intent intent = new Intent(context, ChatActivity.class);
        Uri uri = Uri.withAppendedPath(Uri.parse(Config.ApiConfig.SERVER_HOST), "");
        // The path is appended as already encoded, so its # stays raw and the query added below
        // lands after it; for TYPE_ORDER and id 42 the string ends with
        // #/chat/index?from=order&order_id=42.
        Uri.Builder builder = uri.buildUpon()
                .appendEncodedPath("shop/wap/yd174283pe8r-kSeC#/chat/index");
        if (type == TYPE_GOODS) {
            builder.appendQueryParameter("from", "goods")
                    .appendQueryParameter("goods_id", id);
        } else if (type == TYPE_ORDER) {
            builder.appendQueryParameter("from", "order")
                    .appendQueryParameter("order_id", id);
        } else {
            // Null or empty varargs give an empty title instead of reading params[0].
            String title = params == null || params.length <= 0 ? "" : params[0];
            builder.appendQueryParameter("from", "shop_page")
                    .appendQueryParameter("title", title);
        }

        String url = builder.build().toString();
        intent.putExtra(PARAM_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(PARAM_URL);
        // Fallback for a launch without the extra, for example through the /chat/index route: the
        // same base URL with from=shop_page and a fixed title.
        if (TextUtils.isEmpty(url)) {
            Uri uri = Uri.withAppendedPath(Uri.parse(Config.ApiConfig.SERVER_HOST), "");
            url = uri.buildUpon()
                    .appendEncodedPath("shop/wap/yd174283pe8r-kSeC#/chat/index")
                    .appendQueryParameter("from", "shop_page")
                    .appendQueryParameter("title", "首页")
                    .build().toString();
        }
        Log.d("ChatActivity", "web url = " + url);

        setContentView(R.layout.activity_chat_web);
        webView = (WebView) findViewById(R.id.chat_web);
        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
            }
        });
        // The swipe gesture is disabled right after the listener is set, so the reload above runs
        // only if the layout is enabled again.
        swipeRefreshLayout.setEnabled(false);
        // Client, settings and the JavaScript bridge are set before loadUrl, so the first page
        // load already has them.
        setWebView();


        // These headers are passed with this one loadUrl call; the shop-id value is fixed.
        Map<String, String> headerMap = new HashMap<>();
        String sessionId = SpManager.getSessionId();
        headerMap.put("session-id", sessionId);
        headerMap.put("client-type", "app");
        headerMap.put("shop-id", "17");

        webView.loadUrl(url, headerMap);
    }

    private void setWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // The request-based overload forwards to the URL-based one, so both share one
            // interception point, and its null result lets the WebView load every resource itself.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return shouldInterceptRequest(view, request.getUrl().toString());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return null;
            }


        });
        // onJsAlert defers to the default handling, so page alerts behave as without this client.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);

            }
        });


        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the page to reach the app bridge registered at the end of this
        // method.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);

        // Passwords and form data typed into the page are not stored by the WebView.
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);

        // A wide viewport together with overview mode scales the page to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        addWebViewInterface();

    }


    private void addWebViewInterface() {
        Object jis = new Object() {
            @JavascriptInterface
            public void callNativeImage() {
                selectPic();
            }

            @JavascriptInterface
            public void callBackward() {
                finish();
            }
        };
        webView.addJavascriptInterface(jis, "app");
    }

    /**
     * Calls the page's global callJsImage(base64, ext) and ignores the result; Base64 text
     * contains no quotes or line breaks, so it fits inside the single-quoted literal.
     */
    private void callJsImg(String base64, String ext) {
        webView.evaluateJavascript("javascript:callJsImage('" + base64 + "','" + ext + "')", value -> {
            // ignore
        });
    }

    /**
     * Returns the text after the last dot, for example jpg for /sdcard/a.b.jpg, or null when the
     * path has no dot.
     */
    private String getExt(String path) {
        int index = path.lastIndexOf(".");
        if (index == -1)
            return null;
        return path.substring(index + 1);
    }

    /**
     * Only the first selected item is read, using its compressed path since selectPic requests
     * compression; a missing file is logged and nothing is sent to the page.
     */
    public void handImageSelect(List<LocalMedia> localMedias) {
        LocalMedia localMedia = localMedias.get(0);
        String p = localMedia.getCompressPath();
        try {
            FileInputStream fileInputStream = new FileInputStream(p);
            byte[] bytes = ConvertUtils.inputStream2Bytes(fileInputStream);
            String ext = getExt(p);
            // NO_CLOSE leaves line wrapping on, so the inserted line breaks are stripped to keep
            // the JavaScript string literal on one line.
            String base64 = Base64.encodeToString(bytes, Base64.NO_CLOSE).replaceAll("\r|\n", "");
            callJsImg(base64, ext);
            Log.e("base64", "handImageSelect: " + base64);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the gallery, with a camera option, for exactly one image with compression, and returns
     * through onActivityResult with request code 188.
     */
    private void selectPic() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_ylink_style)
                .selectionMode(PictureConfig.SINGLE)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .showCropGrid(false)
                .showCropFrame(false)
                .compress(true)
                .glideOverride(160, 160)
                .freeStyleCropEnabled(true)
                .openClickSound(false)
                .previewEggs(false)
                .minimumCompressSize(100)
                .forResult(188);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 188 from selectPic is handled; a cancelled pick or an empty result sends
        // nothing to the page.
        switch (requestCode) {
            case 188:
                if (resultCode == Activity.RESULT_OK) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        handImageSelect(selectList);
                    }
                    break;
                }

                break;
        }
    }
}
