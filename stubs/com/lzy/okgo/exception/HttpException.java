package com.lzy.okgo.exception;

/** Stand-in for OkGo's HttpException (not served): the server answered with a status outside 2xx. */
public class HttpException extends RuntimeException {

    public HttpException(int code, String message) {
        super("HTTP " + code + " " + message);
    }
}
