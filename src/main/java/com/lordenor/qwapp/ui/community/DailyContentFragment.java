/*
 * Hosts the community forum list in a WebView, set up through the shared article base.
 */
package com.lordenor.qwapp.ui.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lordenor.qwapp.R;

/**
 * 社区日报
 */
public class DailyContentFragment extends DailyBaseFragment {

	@InjectView(R.id.daily_webView)
	public WebView webView;

	@InjectView(R.id.webView_pb)
	public ProgressBar progressBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_daily_content, null);
		ButterKnife.inject(this, view);
		initWebView();
		return view;
	}

	private void initWebView() {
		// Passes the injected views up so the base getters and settings use them.
		super.initViews(webView, progressBar);
	}

	/**
	 * onCreateView loads no page; the forum list appears only once this no-argument loadUrl is
	 * called, after the view is created.
	 */
	public void loadUrl() {
		loadUrl("https://app.shop.example/forum/list");
	}


}
