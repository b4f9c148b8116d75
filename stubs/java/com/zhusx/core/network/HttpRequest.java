/*
 * Stand-in for the author's newer utility library, com.zhusx.core (stubs/, see README). It extends
 * the older library's request, so one request object reaches both listener families.
 */
package com.zhusx.core.network;

import com.zsx.network.Lib_HttpRequest;

import java.util.Map;

public class HttpRequest<T> extends Lib_HttpRequest<T> {
    public HttpRequest(String url, Map<String, String> params) {
        super(url, params);
    }
}
