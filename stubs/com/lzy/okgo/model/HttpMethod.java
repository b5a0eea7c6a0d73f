package com.lzy.okgo.model;

/** Stand-in for OkGo's HttpMethod (not served). */
public enum HttpMethod {
    GET, POST, PUT, DELETE, HEAD, PATCH, OPTIONS, TRACE
}
