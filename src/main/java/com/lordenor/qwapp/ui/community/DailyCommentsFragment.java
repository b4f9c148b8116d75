/*
 * Shows the comment list of one article in a WebView and lets the user reply to it. The article id
 * comes as a string in "extra_id". It both builds the page URL and sets dailyId, which the
 * inherited reply uses.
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
import butterknife.OnClick;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.network.LoadData;

/**
 * 社区文章评论列表
 */
public class DailyCommentsFragment extends DailyBaseFragment {

	@InjectView(R.id.daily_detail_webView)
	public WebView webView;
	@InjectView(R.id.webView_pb)
	public ProgressBar progressBar;

	public LoadData<String> replyLoadData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_daily_comments, null);

		ButterKnife.inject(this, view);
		initWebView();
		initDailyData();

		return view;
	}

	private void initWebView() {

		// Hands the injected views to the base, which applies its WebView settings before any page
		// is loaded.
		super.initViews(webView, progressBar);

		Bundle bundle = getArguments();
		StringBuffer url = new StringBuffer("https://app.shop.example/commentslist/");
		url.append(bundle.getString("extra_id")).append(".html");
		// Integer.parseInt throws on a non-numeric id; "42" gives .../commentslist/42.html and
		// dailyId 42.
		dailyId = Integer.parseInt(bundle.getString("extra_id"));

		loadUrl(url.toString());
	}

	private void initDailyData() {
	}

	/**
	 * The reply targets this fragment's "extra_id".
	 */
	@OnClick({R.id.reply_tv})
	public void OnClick(View v) {
		switch (v.getId()) {
			case R.id.reply_tv://回复评论
				replyDaily();
				break;
		}
	}
}
