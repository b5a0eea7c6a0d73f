/*
 * Turns a prepared Call into an Observable that clones the call for each subscription and posts
 * the body or the error to the main looper. The library's ObservableBody, by default, runs the
 * call on the subscribing thread and emits there, with no thread switch.
 */
package com.lzy.okrx2.adapter;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.request.base.Call;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Cancellable;

/**
 * Stand-in for OkRx2's ObservableBody (not served): an Observable that, on subscribe, runs the
 * request asynchronously on OkHttp's dispatcher and emits the converted body once, or the error,
 * on the main thread, as the callers that subscribe without observeOn expect. Disposing cancels the call.
 */
public class ObservableBody<T> implements CallAdapter<T, Observable<T>> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public Observable<T> adapt(final Call<T> prepared) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final ObservableEmitter<T> emitter) {
                final Call<T> call = prepared.clone();
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        call.cancel();
                    }
                });
                OkGo.getInstance().getOkHttpClient().dispatcher().executorService().execute(new Runnable() {
                    @Override
                    public void run() {
                        T body = null;
                        Throwable error = null;
                        try {
                            body = call.execute().body();
                            if (body == null) {
                                error = new NullPointerException("the converter returned null");
                            }
                        } catch (Throwable e) {
                            Exceptions.throwIfFatal(e);
                            error = e;
                        }
                        final T result = body;
                        final Throwable failure = error;
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                if (failure != null) {
                                    emitter.tryOnError(failure);
                                } else {
                                    emitter.onNext(result);
                                    emitter.onComplete();
                                }
                            }
                        });
                    }
                });
            }
        });
    }
}
