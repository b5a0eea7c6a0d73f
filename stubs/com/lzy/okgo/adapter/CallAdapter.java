package com.lzy.okgo.adapter;

import com.lzy.okgo.request.base.Call;

/** Stand-in for OkGo's CallAdapter (not served): turns a prepared call into what Request.adapt returns. */
public interface CallAdapter<T, R> {

    R adapt(Call<T> call);
}
