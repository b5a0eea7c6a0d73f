/*
 * Wraps OkGo so each app call becomes one typed request. The short request overloads fill in null
 * for whatever they omit, and all of them end in the six-argument request. That method picks the
 * HTTP verb, adds the shop, client-type and session headers, attaches params and a JsonConvert,
 * and returns an RxJava Observable of the converted body. upFile sends a file upload with the same
 * headers and reports through listener callbacks rather than an Observable.
 */
package com.obvinia.eweishop.api;

import com.easy.module.net.JsonConvert;
import com.easy.module.net.listener.OnUploadListener;
import com.obvinia.eweishop.InitApp;
import com.obvinia.eweishop.utils.SpManager;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.lzy.okrx2.adapter.ObservableBody;

import io.reactivex.Observable;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;

public class RxUtils {

    /**
     * The Type overloads keep cla null, so a generic Type such as a parameterized list can drive
     * the JSON conversion.
     */
    public static <T> Observable<T> request(HttpMethod method, String url, Type type) {
        return request(method, url, type, null);
    }

    public static <T> Observable<T> request(HttpMethod method, String url, Type type, Map<String, String> params) {
        return request(method, url, type, params, null);
    }

    public static <T> Observable<T> request(HttpMethod method, String url, Type type, Map<String, String> params, HttpHeaders headers) {
        return request(method, url, type, null, params, headers);
    }

    /**
     * The Class overloads pass a null Type, so conversion falls to the cla branch below.
     */
    public static <T> Observable<T> request(HttpMethod method, String url, Class<T> cla) {
        return request(method, url, cla, null);
    }

    public static <T> Observable<T> request(HttpMethod method, String url, Class<T> cla, Map<String, String> params) {
        return request(method, url, cla, params, null);
    }

    public static <T> Observable<T> request(HttpMethod method, String url, Class<T> cla, Map<String, String> params, HttpHeaders headers) {
        return request(method, url, null, cla, params, headers);
    }

    public static <T> Observable<T> request(HttpMethod method, String url, Type type, Class<T> cla, Map<String, String> params, HttpHeaders headers) {
        Request<T, ? extends Request> request;
        // Each OkGo factory matches its verb; any other value, including null, falls back to GET.
        if (HttpMethod.GET == method) {
            request = OkGo.get(url);
        } else if (HttpMethod.POST == method) {
            request = OkGo.post(url);
        } else if (HttpMethod.PUT == method) {
            request = OkGo.put(url);
        } else if (HttpMethod.DELETE == method) {
            request = OkGo.delete(url);
        } else if (HttpMethod.HEAD == method) {
            request = OkGo.head(url);
        } else if (HttpMethod.PATCH == method) {
            request = OkGo.patch(url);
        } else if (HttpMethod.OPTIONS == method) {
            request = OkGo.options(url);
        } else if (HttpMethod.TRACE == method) {
            request = OkGo.trace(url);
        } else {
            request = OkGo.get(url);
        }
        // A passed-in HttpHeaders is changed in place, so a caller that reuses one object will
        // find the shop, client-type and session entries added to it.
        if (headers == null) headers = new HttpHeaders();

        //添加店铺ID
        headers.put("shop-id", "17");
        headers.put("client-type", "app");

        //添加 session-id
        if (SpManager.getSessionId() != null) {
            headers.put("session-id", SpManager.getSessionId());
        }

        request.headers(headers);

        request.params(params);
        // A Type wins over a Class when both are given; with neither, JsonConvert is built with no
        // target.
        if (type != null) {
            request.converter(new JsonConvert<T>(type));
        } else if (cla != null) {
            request.converter(new JsonConvert<T>(cla));
        } else {
            request.converter(new JsonConvert<T>());
        }
        // The Observable emits the converted body rather than the whole Response.
        return request.adapt(new ObservableBody<T>());
    }

    /**
     * Builds its own headers the same way as request, because it does not go through that method.
     */
    public static void upFile(String url, Map<String, String> params, File files, OnUploadListener listener) {
        HttpHeaders headers = new HttpHeaders();

        headers.put("shop-id", "17");
        headers.put("client-type", "app");

        //添加 session-id
        if (SpManager.getSessionId() != null) {
            headers.put("session-id", SpManager.getSessionId());
        }

        // The file goes under the multipart key file, with params added alongside, and a failed
        // attempt is retried once.
        OkGo.<String>post(url)
                .headers(headers)
                .retryCount(1)
                .params("file", files)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        if (listener != null) {
                            listener.onStart();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (listener != null) {
                            listener.onError();
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        // The picture library's external cache files are deleted before the
                        // listener hears of success, so the listener should not expect those
                        // cached files to remain.
                        PictureFileUtils.deleteExternalCacheDirFile(InitApp.AppContext);
                        if (listener != null) {
                            listener.onSuccess(data);
                        }
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        super.uploadProgress(progress);
                        long totalSize = progress.totalSize;
                        // fraction runs from 0 to 1; halfway through a 2000000-byte upload the
                        // listener gets 0.5 and 2000000.
                        float fraction = progress.fraction;
                        if (listener != null) {
                            listener.progress(fraction, totalSize);
                        }
                    }
                });
    }
}
