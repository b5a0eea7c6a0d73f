package com.lzy.okgo.callback;

import com.lzy.okgo.convert.StringConvert;

import okhttp3.Response;

/** Stand-in for OkGo's StringCallback (not served): the body arrives as text. */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(Response response) throws Throwable {
        return new StringConvert().convertResponse(response);
    }
}
