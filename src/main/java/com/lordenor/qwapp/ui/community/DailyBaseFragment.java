package com.lordenor.qwapp.ui.community;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordenor.qwapp.base.WebViewBaseFragment;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.widget.CustomDialog;
import com.lordenor.qwapp.widget.CustomToast;
import com.zsx.network.Lib_HttpRequest;
import com.zsx.network.Lib_HttpResult;

/**
 * Shared WebView base for article pages. Each page keeps the id of its own article.
 */
public abstract class DailyBaseFragment extends WebViewBaseFragment {

	/**
	 * The article of this page, used by collect, reply and detail loading. daily() opens another
	 * article without changing it.
	 */
	public int dailyId;// 所有文章的ID
	/**
	 * '$' is replaced by the article id before loading.
	 */
	public static final String FAV_UPDATE = "javascript:cancelCollect($)";// 更新收藏状态

	public static final int COLLECT = 1;//文章收藏

	public static final int LIKE = 2;//文章点赞

	private LoadData<String> favLoadData;
	public LoadData<String> replyLoadData;

	public static final String UPDATE_JS = "javascript:updateComments()";
	public WebView webView;
	public ProgressBar progressBar;

	/**
	 * Subclasses must call this after injection. The base getters and callbacks read these fields.
	 */
	protected void initViews(WebView webView, ProgressBar progressBar) {
		this.webView = webView;
		this.progressBar = progressBar;
		initWebViewSetting();//公共设置
	}

	/**
	 * Called from page JavaScript off the UI thread, so the activity start is posted to the view.
	 * An id of 0 or less opens nothing.
	 */
	@JavascriptInterface
	public void daily(final int id) {
		webView.post(new Runnable() {
			@Override
			public void run() {
				if(id>0){
					Bundle bundle = new Bundle();
					bundle.putString("extra_id", String.valueOf(id));
					startActivityForFragment(DailyDetailFragment.class, bundle);
				}
			}
		});
	}

	/**
	 * 收藏点赞日报
	 * {@link #COLLECT} . 收藏
	 * {@link #LIKE}   . 点赞
	 */

	public void collectDaily(int type) {
		// Created once and reused. The listener is replaced on every call.
		if (favLoadData == null) {
			favLoadData = new LoadData<>(LoadData.Api.收藏点赞日报, this);
		}
		favLoadData._setOnLoadingListener(new SimpleLoadListener<String>() {
			@Override
			public void onLoadComplete(LoadData.Api api, Lib_HttpRequest<Object> request, Lib_HttpResult<String> t) {
				_showToastForBig(CustomToast.ToastStyle.Success, t.getMessage());

				// 完成内容收藏
				String jsStr = FAV_UPDATE.replace("$", String.valueOf(dailyId));
				loadUrl(jsStr);
			}
		});
		// Without an id no request is sent, though the listener is still installed.
		if (dailyId > 0) {
			favLoadData._loadData(dailyId, type);
		}
	}

	/**
	 *回复贴子
	 */
	protected void replyDaily() {
		replyLoadData = new LoadData<>(LoadData.Api.回复帖子, this);
		replyLoadData._setOnLoadingListener(new SimpleLoadListener<String>() {
			@Override
			public void onLoadComplete(LoadData.Api api, Lib_HttpRequest<Object> request, Lib_HttpResult<String> t) {
				_showToastForBig(CustomToast.ToastStyle.Success, t.getMessage());
				webView.loadUrl(UPDATE_JS);// (更新最新评论)
			}
		});
		CustomDialog.createBottomInputDialog(getActivity(), new CustomDialog.OnRightClickListener() {
			@Override
			public void RightClickListener(String string) {
				// The reply is sent with this page's dailyId and the text entered in the dialog.
				replyLoadData._loadData(dailyId, string);
			}
		});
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
		return null;
	}

}
