/*
 * Stand-in for the author's newer utility library, com.zhusx.core (stubs/, see README). It extends
 * the older library's result, so one result object reaches both listener families.
 */
package com.zhusx.core.network;

import com.zsx.network.Lib_HttpResult;

public class HttpResult<T> extends Lib_HttpResult<T> {
    public HttpResult(T data, String message) {
        super(data, message);
    }
}
