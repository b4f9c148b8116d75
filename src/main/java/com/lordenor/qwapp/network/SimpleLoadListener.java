package com.lordenor.qwapp.network;

import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;
import com.zsx.network.Lib_HttpRequest;
import com.zsx.network.Lib_HttpResult;

/**
 * Listener of one LoadData. LoadData calls the com.zhusx.core forms, which hand on to the older
 * com.zsx forms, so a page may override either family. Every method does nothing by default.
 */
public class SimpleLoadListener<T> {

	public void onLoadStart(LoadData.Api api, Lib_HttpRequest<Object> request) {
	}

	public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<T> result) {
		onLoadComplete(api, (Lib_HttpRequest<Object>) request, (Lib_HttpResult<T>) result);
	}

	public void onLoadComplete(LoadData.Api api, Lib_HttpRequest<Object> request, Lib_HttpResult<T> result) {
	}

	/** isApiError: the server answered with an error; otherwise the request itself failed. */
	public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<T> result, boolean isApiError,
			String errorMessage) {
		onLoadError(api, (Lib_HttpRequest<Object>) request, (Lib_HttpResult<T>) result, isApiError, errorMessage);
	}

	public void onLoadError(LoadData.Api api, Lib_HttpRequest<Object> request, Lib_HttpResult<T> result,
			boolean isApiError, String errorMessage) {
	}
}
