package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/** Stand-in for OkGo's HttpHeaders (not served): only the members this app calls. */
public class HttpHeaders {

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    /** A later value for the same name replaces the earlier one; null names or values are ignored. */
    public void put(String key, String value) {
        if (key != null && value != null) headersMap.put(key, value);
    }
}
