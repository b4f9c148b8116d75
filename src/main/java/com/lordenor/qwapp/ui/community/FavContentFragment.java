/*
 * Favourites page, where a web view loads this device's collection list and the page's script can
 * remove entries. After binding its views, it hands them to the parent class's initViews. It then
 * loads a fixed address followed by the device IMEI.
 */
package com.lordenor.qwapp.ui.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lordenor.qwapp.R;
import com.zsx.util.Lib_Util_System;

public class FavContentFragment extends DailyBaseFragment {
	@InjectView(R.id.daily_webView)
	public WebView webView;
	
	@InjectView(R.id.webView_pb)
	public ProgressBar progressBar;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_daily_content,
				null);
		ButterKnife.inject(FavContentFragment.this, contentView);
		initWebView();
		return contentView;
	}
	
	private void initWebView(){
		// Runs after ButterKnife.inject, so both views are set when passed on.
		super.initViews(webView, progressBar);
		// imei
		StringBuffer url = new StringBuffer("https://community.example/forum/mycollect/");
		url.append(Lib_Util_System.getIMEI(getActivity()));
		loadUrl(url.toString());
	}
	
	@JavascriptInterface
	public void cancelCollect(int id) {// 取消收藏
		// JavaScript bridge calls arrive off the main thread, so the id goes into the inherited
		// field and collectDaily is posted to the web view's thread.
		dailyId = id;
		webView.post(new Runnable() {

			@Override
			public void run() {
				collectDaily(COLLECT);
			}
		});
	}
	
	public void reloadUrl(){
		webView.reload();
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
		// This page has no title view.
		return null;
	}
}
