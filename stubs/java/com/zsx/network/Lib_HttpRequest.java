/*
 * Stand-in for the author's older utility library, com.zsx (stubs/, see README): one request
 * that LoadData sent, its URL and its parameters.
 */
package com.zsx.network;

import java.util.Map;

public class Lib_HttpRequest<T> {
    public final String url;
    public final Map<String, String> params;

    public Lib_HttpRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }
}
