/*
 * Shows one community article in a WebView and keeps native controls in step with it. The id from
 * "extra_id" builds the page URL and drives a detail request, whose response fills data, the reply
 * badge and the favourite toggle. Page JavaScript calls likeNews, topicLink and goodsLink, each
 * posted to the UI thread; likeNews flips the like state held in data. Clicks reply, open the
 * comment list, or step back through the WebView history.
 */
package com.lordenor.qwapp.ui.community;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base.WebViewBaseFragment;
import com.lordenor.qwapp.entity.DailyDetailEntity;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.ui.shopping.GoodsHomePageFragment;
import com.lordenor.qwapp.ui.shopping.TopicWebFragment;
import com.lordenor.qwapp.widget.BadgeView;
import com.zsx.network.Lib_HttpRequest;
import com.zsx.network.Lib_HttpResult;

/**
 * 社区文章详情
 */
public class DailyDetailFragment extends DailyBaseFragment {

	public LoadData<DailyDetailEntity> changeLoadData;
	public LoadData<DailyDetailEntity> dailyLoadData;
	@InjectView(R.id.daily_detail_webView)
	public WebView webView;
	@InjectView(R.id.webView_pb)
	public ProgressBar progressBar;
	@InjectView(R.id.reply_img)
	public ImageView replyNumImage;
	public BadgeView replyNum;
	/**
	 * Null until the detail response arrives; the page-loaded callback and likeNews both check for
	 * that.
	 */
	public DailyDetailEntity data;
	@InjectView(R.id.fav_btn)
	public ToggleButton favBtn;

	public static final String LIKE_COUNT_JS = "javascript:setLikeCount($)";
	public static final String LIKE_STATUS_JS = "javascript:setLikeStatus()";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_daily_detail, null);
		ButterKnife.inject(this, view);
		initWebView();
		initDailyData();
		return view;
	}

	private void initWebView() {
		super.initViews(webView, progressBar);

		// The page URL and the detail request both use "extra_id", also when a push or the chat
		// opens this page.
		String id = getArguments().getString("extra_id");
		// Integer.parseInt throws on a non-numeric id; "42" gives dailyId 42 and
		// .../forum/detail/42.html.
		dailyId = Integer.parseInt(id);
		StringBuffer url = new StringBuffer();
		url.append("https://app.shop.example/forum/detail/").append(id).append(".html");

		loadUrl(url.toString());
	}

	private void initDailyData() {
		replyNum = new BadgeView(getActivity());
		// The badge attaches to replyNumImage, so injection must have run first, as onCreateView
		// does.
		replyNum.setTargetView(replyNumImage);
		replyNum.setTextSize(8);
		replyNum.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);

		changeLoadData = new LoadData<>(LoadData.Api.收藏点赞日报, this);
		dailyLoadData = new LoadData<>(LoadData.Api.获取日报详情, this);
		dailyLoadData._setOnLoadingListener(new SimpleLoadListener<DailyDetailEntity>() {
			@Override
			public void onLoadComplete(LoadData.Api api, Lib_HttpRequest<Object> request, Lib_HttpResult<DailyDetailEntity> t) {
				data = t.getData();
				replyNum.setBadgeCount(data.comment_info.comment_count);
				// A collect_status of 1 checks the toggle; any other value unchecks it.
				if (data.collect_info.collect_status == 1) {
					favBtn.setChecked(true);
				} else {
					favBtn.setChecked(false);
				}
			}
		});
		dailyLoadData._loadData(dailyId);


		favBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click sends a collect request for dailyId through the base; the page's
				// JavaScript state is updated when that request completes.
				collectDaily(COLLECT);
			}
		});

		setWebViewLoadSuccess(new WebViewBaseFragment.WebViewLoadSuccess() {
			@Override
			public void loadSuccess() {
				// Runs after the page loads and marks the like only if the detail response came
				// first; if the response comes later, this script is not sent.
				if (data != null && data.like_info.like_status == 1) {
					loadUrl(LIKE_STATUS_JS);
				}
			}
		});
	}

	@JavascriptInterface
	public void likeNews(final int id) {
		webView.post(new Runnable() {
			@Override
			public void run() {
				if (id > 0) {
					// The like request uses the id the page passes, not dailyId.
					changeLoadData._loadData(id, LIKE);
					if (data != null) {
						// The script gets the status before it is flipped: with status 1 it is
						// called as setLikeCount(1), and the status becomes 0.
						webView.loadUrl(LIKE_COUNT_JS.replace("$", String.valueOf(data.like_info.like_status)));
						if (data.like_info.like_status == 1) {
							data.like_info.like_status = 0;
						} else {
							data.like_info.like_status = 1;
						}
					}
				}
			}
		});
	}

	//专题
	@JavascriptInterface
	public void topicLink(final int id) {
		webView.post(new Runnable() {
			@Override
			public void run() {
				// Ids of 0 or less open nothing; goodsLink below follows the same rule for goods
				// pages.
				if (id > 0) {
					Bundle bundle = new Bundle();
					bundle.putString("extra_id", String.valueOf(id));
					startActivityForFragment(TopicWebFragment.class, bundle);
				}
			}
		});
	}

	//商品
	@JavascriptInterface
	public void goodsLink(final int id) {
		webView.post(new Runnable() {
			@Override
			public void run() {
				if (id > 0) {
					Bundle bundle = new Bundle();
					bundle.putString("extra_id", String.valueOf(id));
					startActivityForFragment(GoodsHomePageFragment.class, bundle);
				}
			}
		});
	}

	@OnClick({R.id.reply_tv, R.id.reply_img,R.id.tv_titleBar_back})
	public void OnClick(View v) {
		switch (v.getId()) {
			case R.id.reply_tv://回复评论
				replyDaily();
				break;
			case R.id.reply_img://查看评论
				Bundle bundle = new Bundle();
				// Comments open for this page's dailyId.
				bundle.putString("extra_id", String.valueOf(dailyId));
				startActivityForFragment(DailyCommentsFragment.class, bundle);
				break;
			case R.id.tv_titleBar_back:
				// Back walks the WebView history first and finishes the activity only when there
				// is none.
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					getActivity().finish();
				}

				break;
		}
	}

}
