/*
 * Finds the web view, its progress bar and its title, sets the web view up, then loads the page
 * that url() picks. Subclasses change the page by overriding url().
 */
package com.lordenor.qwapp.ui.shopping;

import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base.WebViewBaseFragment;

/** A topic page: "extra_id" is its URL, or a topic id whose page is on the topic site. */
public class TopicWebFragment extends WebViewBaseFragment {
	static final String TOPIC_URL = "http://m.store.example/topic.php?topic_id=";

	private WebView webView;
	private ProgressBar progressBar;
	private TextView titleView;

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_topic_web;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The three views are found before initWebViewSetting and loadUrl, because the getters
		// below return these fields and give null until they are set.
		webView = view.findViewById(R.id.webView);
		progressBar = view.findViewById(R.id.webView_pb);
		titleView = view.findViewById(R.id.tv_title);
		initWebViewSetting();
		loadUrl(url());
	}

	/** The page to show. */
	protected String url() {
		String id = getArguments().getString("extra_id");
		// An id that is not an http or https URL is appended to TOPIC_URL, so "42" gives TOPIC_URL
		// + "42".
		return URLUtil.isNetworkUrl(id) ? id : TOPIC_URL + id;
	}

	@Override
	public WebView getWebView() {
		return webView;
	}

	@Override
	public ProgressBar getProgressBar() {
		return progressBar;
	}

	@Override
	public TextView getTitleView() {
		return titleView;
	}
}
