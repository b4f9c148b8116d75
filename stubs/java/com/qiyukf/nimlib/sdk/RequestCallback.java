/* Stand-in for the Qiyu customer-service SDK (stubs/, see README): the answer to a request. */
package com.qiyukf.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
