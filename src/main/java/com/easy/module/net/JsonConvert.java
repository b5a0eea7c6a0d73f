/*
 * OkGo converter that parses a response body with Gson into a target type. That type comes from a
 * constructor argument or, without one, from the subclass's generic parameter.
 */
package com.easy.module.net;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 把响应体的 JSON 用 Gson 解析成请求的类型。
 * 目标类型取构造时传入的 Type 或 Class；都没有时取子类声明的泛型参数（new JsonConvert&lt;Bean&gt;() {}）。
 */
public class JsonConvert<T> implements Converter<T> {

    private Type type;
    private Class<T> clazz;

    public JsonConvert() {
    }

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        // A response without a body converts to null rather than throwing.
        if (body == null) return null;
        Type target = type != null ? type : clazz;
        if (target == null) {
            // Only an anonymous subclass such as new JsonConvert<Bean>() {} has a parameterized
            // superclass. A plain new JsonConvert<Bean>() sees Object here and throws below.
            Type superType = getClass().getGenericSuperclass();
            if (!(superType instanceof ParameterizedType)) {
                throw new IllegalStateException("JsonConvert has no target type");
            }
            target = ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        // 响应由调用方(OkGo)关闭
        return new Gson().fromJson(new JsonReader(body.charStream()), target);
    }
}
