package com.lzy.okgo.convert;

import okhttp3.Response;
import okhttp3.ResponseBody;

/** Stand-in for OkGo's StringConvert (not served): the body as text, null when there is none. */
public class StringConvert implements Converter<String> {

    @Override
    public String convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        return body.string();
    }
}
