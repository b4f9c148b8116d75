/*
 * Stand-in for the author's older utility library, com.zsx (stubs/, see README): the answer to
 * one request, its data and the server's message.
 */
package com.zsx.network;

public class Lib_HttpResult<T> {
    private final T data;
    private final String message;

    public Lib_HttpResult(T data, String message) {
        this.data = data;
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
