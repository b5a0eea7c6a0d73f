package com.lzy.okgo.convert;

/** Stand-in for OkGo's Converter (not served): turns the OkHttp response into the body the caller wants. */
public interface Converter<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;
}
