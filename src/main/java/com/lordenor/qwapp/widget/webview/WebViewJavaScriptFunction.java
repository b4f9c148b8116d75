package com.lordenor.qwapp.widget.webview;

/**
 * An object a page's JavaScript calls through addJavascriptInterface; implementations add their
 * own @JavascriptInterface methods.
 */
public interface WebViewJavaScriptFunction {
	void onJsFunctionCalled(String tag);
}
