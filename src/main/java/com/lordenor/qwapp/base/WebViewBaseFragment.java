package com.lordenor.qwapp.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Base of the pages that show a web page. initWebViewSetting makes the page's JavaScript able to
 * call the fragment's @JavascriptInterface methods (as "solvotraAndroid"), shows the progress bar
 * while a page loads, puts the page title in the title view when there is one, and tells the
 * WebViewLoadSuccess listener when a page has finished loading.
 */
public abstract class WebViewBaseFragment extends _BaseFragment {

	public interface WebViewLoadSuccess {
		void loadSuccess();
	}

	private WebViewLoadSuccess webViewLoadSuccess;

	public abstract WebView getWebView();

	public abstract ProgressBar getProgressBar();

	/** The title view, or null. */
	public abstract TextView getTitleView();

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	protected void initWebViewSetting() {
		WebView webView = getWebView();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(this, "solvotraAndroid");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				getProgressBar().setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				getProgressBar().setVisibility(View.GONE);
				if (webViewLoadSuccess != null) {
					webViewLoadSuccess.loadSuccess();
				}
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				getProgressBar().setProgress(newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				if (getTitleView() != null) {
					getTitleView().setText(title);
				}
			}
		});
	}

	/** Loads a page, or runs a "javascript:" URL in the current one. */
	public void loadUrl(String url) {
		getWebView().loadUrl(url);
	}

	public void setWebViewLoadSuccess(WebViewLoadSuccess webViewLoadSuccess) {
		this.webViewLoadSuccess = webViewLoadSuccess;
	}
}
