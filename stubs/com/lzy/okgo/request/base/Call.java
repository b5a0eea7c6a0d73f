package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;

import java.io.IOException;

/**
 * Part of the OkGo stand-in: one run of a Request on the calling thread. I/O failures are retried
 * retryCount times; a status outside 2xx ends in HttpException; otherwise the converter makes the body.
 */
public final class Call<T> {

    private final Request<T, ?> request;
    private final Converter<T> converter;
    private final Request.ProgressListener progressListener;
    private volatile okhttp3.Call rawCall;
    private volatile boolean canceled;
    private volatile int lastCode = -1;

    Call(Request<T, ?> request, Converter<T> converter, Request.ProgressListener progressListener) {
        this.request = request;
        this.converter = converter;
        this.progressListener = progressListener;
    }

    public Response<T> execute() throws Throwable {
        if (converter == null) throw new IllegalStateException("no converter set on the request");
        okhttp3.Request httpRequest = request.generateRequest(progressListener);
        okhttp3.Response response = null;
        IOException failure = null;
        for (int attempt = 0; attempt <= request.retryCount && !canceled; attempt++) {
            rawCall = OkGo.getInstance().getOkHttpClient().newCall(httpRequest);
            try {
                response = rawCall.execute();
                break;
            } catch (IOException e) {
                failure = e;
            }
        }
        if (response == null) throw failure != null ? failure : new IOException("Canceled");
        try {
            lastCode = response.code();
            if (!response.isSuccessful()) throw new HttpException(response.code(), response.message());
            return Response.success(converter.convertResponse(response), response.code());
        } finally {
            response.close();
        }
    }

    /** A fresh run of the same request. */
    @Override
    public Call<T> clone() {
        return new Call<>(request, converter, progressListener);
    }

    public void cancel() {
        canceled = true;
        okhttp3.Call call = rawCall;
        if (call != null) call.cancel();
    }

    /** The status of the last answer, -1 before any. */
    int lastCode() {
        return lastCode;
    }
}
