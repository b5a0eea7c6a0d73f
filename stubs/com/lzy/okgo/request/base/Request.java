package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Stand-in for OkGo's Request (not served): only the members this app calls.
 * Collects url, headers, string params and a converter; runs through OkGo's OkHttpClient.
 * R is the concrete request type the chained setters return.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    /** Attempts after the first one when the connection fails (I/O error). */
    private static final int DEFAULT_RETRY_COUNT = 3;

    protected final String url;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    protected int retryCount = DEFAULT_RETRY_COUNT;
    protected Converter<T> converter;

    public Request(String url) {
        this.url = url;
    }

    public abstract HttpMethod getMethod();

    public R headers(HttpHeaders headers) {
        if (headers != null) this.headers.headersMap.putAll(headers.headersMap);
        return (R) this;
    }

    /** Form fields (query string for GET, HEAD and TRACE); null maps and null values are skipped. */
    public R params(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) this.params.put(entry.getKey(), entry.getValue());
            }
        }
        return (R) this;
    }

    public R retryCount(int retryCount) {
        if (retryCount < 0) throw new IllegalArgumentException("retryCount must be >= 0");
        this.retryCount = retryCount;
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    /** E.g. adapt(new ObservableBody<T>()) for an Observable of the converted body. */
    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(new Call<>(this, converter, null));
    }

    /**
     * Runs on an OkHttp worker thread. The callback hears onStart, uploadProgress, then onSuccess
     * or onError, then onFinish, all on the main thread. Without a converter the callback converts.
     */
    public void execute(final AbsCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Request<T, R> request = this;
        runOnMain(main, new Runnable() {
            @Override
            public void run() {
                callback.onStart(request);
            }
        });
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(final Progress progress) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.uploadProgress(progress);
                    }
                });
            }
        };
        final Call<T> call = new Call<>(this, converter != null ? converter : callback, progressListener);
        OkGo.getInstance().getOkHttpClient().dispatcher().executorService().execute(new Runnable() {
            @Override
            public void run() {
                Response<T> result;
                try {
                    result = call.execute();
                } catch (Throwable e) {
                    result = Response.error(e, call.lastCode());
                }
                final Response<T> response = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.getException() == null) callback.onSuccess(response);
                        else callback.onError(response);
                        callback.onFinish();
                    }
                });
            }
        });
    }

    /** The request body, or null for methods without one. */
    protected abstract RequestBody generateRequestBody();

    /** The address the request goes to. */
    protected String generateUrl() {
        return url;
    }

    okhttp3.Request generateRequest(ProgressListener listener) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(generateUrl());
        for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        RequestBody body = generateRequestBody();
        if (body != null && listener != null) body = new ProgressRequestBody(body, listener);
        return builder.method(getMethod().name(), body).build();
    }

    private static void runOnMain(Handler main, Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else main.post(runnable);
    }

    interface ProgressListener {
        void onProgress(Progress progress);
    }
}
