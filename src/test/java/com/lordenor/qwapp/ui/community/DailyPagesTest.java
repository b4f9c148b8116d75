/*
 * Tests the community daily pages, whose content is web pages that call into Java through a
 * JavaScript interface named solvotraAndroid. The helpers open the home page, or open a detail the
 * way the list page does, by calling daily(id) on that interface and starting the resulting
 * intent, then wait until the detail holds its data. The tests follow the URL each WebView last
 * loaded, including the javascript: calls the fragments make to push like, collect and comment
 * state back into the page, and the toast shown after each request.
 */
package com.lordenor.qwapp.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.lordenor.qwapp.ApiTest;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.entity.DailyDetailEntity;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.network.SimpleLoadListener;
import com.lordenor.qwapp.ui.CommonActivity;
import com.lordenor.qwapp.ui.shopping.GoodsHomePageFragment;
import com.lordenor.qwapp.ui.shopping.TopicWebFragment;
import com.zsx.network.Lib_HttpRequest;
import com.zsx.network.Lib_HttpResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class DailyPagesTest extends ApiTest {

	private static DailyHomeFragment home() {
		CommonActivity a = open(DailyHomeFragment.class, null);
		idle();
		return page(a);
	}

	private static String url(WebView web) {
		return shadowOf(web).getLastLoadedUrl();
	}

	/** Opens the detail of the daily the way its list page does, through daily(id). */
	private static DailyDetailFragment detail(int id) {
		DailyHomeFragment home = home();
		((DailyContentFragment) shadowOf(home.dailyContentFragment.webView).getJavascriptInterface("solvotraAndroid")).daily(id);
		idle();
		CommonActivity a = Robolectric.buildActivity(CommonActivity.class, next(home.getActivity(), DailyDetailFragment.class))
				.setup().get();
		DailyDetailFragment page = page(a);
		waitFor(() -> page.data != null);
		return page;
	}

	/** Types text into the reply box and sends it. */
	private static void reply(String text) {
		Dialog box = ShadowDialog.getLatestDialog();
		((EditText) box.findViewById(R.id.reply_input)).setText(text);
		box.findViewById(R.id.tv_send).performClick();
		// Blank text keeps the dialog open, while any other text is sent and closes it; the
		// assertion compares exactly those two outcomes.
		assertEquals(!text.trim().isEmpty(), !box.isShowing());
	}

	@Test
	public void theListLoadsForItsHostAndTheFavouritesTabReloadsAndCancelsACollect() {
		// A fixed ANDROID_ID makes the favourites URL end with a known device id.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
		DailyHomeFragment home = home();
		home.loadWebView();
		assertEquals("https://app.shop.example/forum/list", url(home.dailyContentFragment.webView));
		WebView fav = home.favContentFragment.webView;
		assertEquals("https://community.example/forum/mycollect/a1b2", url(fav));

		assertFalse(home.getView().findViewById(R.id.tlayout_sliding).isShown());
		home.getView().findViewById(R.id.fav_radio).performClick();
		assertTrue(fav.isShown());
		// Switching to the favourites tab reloads its WebView once and swaps which of the two
		// layouts is visible.
		assertEquals(1, shadowOf(fav).getReloadInvocations());
		assertEquals(View.GONE, home.dailyLayout.getVisibility());
		assertEquals(View.VISIBLE, home.favLayout.getVisibility());
		home.getView().findViewById(R.id.all_radio).performClick();
		assertEquals(View.VISIBLE, home.dailyLayout.getVisibility());
		assertEquals(View.GONE, home.favLayout.getVisibility());

		((FavContentFragment) shadowOf(fav).getJavascriptInterface("solvotraAndroid")).cancelCollect(9);
		waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("javascript:cancelCollect(9)", url(fav));

		CommonActivity rebuilt = host(DailyHomeFragment.class, null).recreate().get();
		idle();
		// After recreation, each container holds one child, so restored pages are not added twice.
		assertEquals(1, ((ViewGroup) rebuilt.findViewById(R.id.layout_container)).getChildCount());
		assertEquals(1, ((ViewGroup) rebuilt.findViewById(R.id.layout_container_fav)).getChildCount());
	}

	@Test
	public void theDetailShowsItsStateAndTogglesTheFavouriteAndTheLike() {
		DailyDetailFragment page = detail(8);
		ShadowWebView web = shadowOf(page.webView);
		assertEquals("https://app.shop.example/forum/detail/8.html", web.getLastLoadedUrl());
		// Detail 8 has one reply and is not collected; once the page finishes loading, the
		// fragment pushes the like state into the page script.
		assertEquals("1", page.replyNum.getText().toString());
		assertFalse(page.favBtn.isChecked());
		web.getWebViewClient().onPageFinished(page.webView, web.getLastLoadedUrl());
		assertEquals("javascript:setLikeStatus()", web.getLastLoadedUrl());

		page.favBtn.performClick();
		assertTrue(page.favBtn.isChecked());
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// Collecting checks the button at once; after the success toast, the page is sent
		// cancelCollect with the daily's id.
		assertEquals("javascript:cancelCollect(8)", web.getLastLoadedUrl());

		page.likeNews(8);
		// After the first like, the script gets a count of 1 while the held detail still has
		// like_status 0; a second like reverses both values.
		waitFor(() -> page.changeLoadData._hasCache());
		assertEquals("javascript:setLikeCount(1)", web.getLastLoadedUrl());
		assertEquals(0, page.data.like_info.like_status);
		boolean[] toggled = { false };
		page.changeLoadData._setOnLoadingListener(new SimpleLoadListener<DailyDetailEntity>() {
			@Override
			public void onLoadComplete(LoadData.Api api, Lib_HttpRequest<Object> request, Lib_HttpResult<DailyDetailEntity> result) {
				toggled[0] = true;
			}
		});
		page.likeNews(8);
		idle();
		assertEquals("javascript:setLikeCount(0)", web.getLastLoadedUrl());
		assertEquals(1, page.data.like_info.like_status);
		// likeNews(0) leaves the last script call unchanged, so an id of zero sends nothing to the
		// page.
		page.likeNews(0);
		idle();
		assertEquals("javascript:setLikeCount(0)", web.getLastLoadedUrl());

		waitFor(() -> toggled[0]);
		page.dailyLoadData._reLoadData();
		// Reloading the detail shows that the server now reports it as collected and liked.
		waitFor(() -> page.data.collect_info.collect_status == 1);
		assertEquals(1, page.data.like_info.like_status);
	}

	@Test
	public void repliesFromTheDetailAndTheCommentsAreSentAndRefreshTheComments() {
		DailyDetailFragment page = detail(9);
		page.getView().findViewById(R.id.reply_tv).performClick();
		// Whitespace alone is refused and the dialog stays open; the second reply is sent.
		reply("  ");
		reply("写得好");
		waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("javascript:updateComments()", url(page.webView));

		// The reply count icon opens the comments page for the same daily id.
		page.replyNumImage.performClick();
		CommonActivity comments = Robolectric.buildActivity(CommonActivity.class,
				next(page.getActivity(), DailyCommentsFragment.class)).setup().get();
		WebView web = comments.findViewById(R.id.daily_detail_webView);
		assertEquals("https://app.shop.example/commentslist/9.html", url(web));
		// Clearing toasts means the next wait sees only the reply made on the comments page.
		ShadowToast.reset();
		comments.findViewById(R.id.reply_tv).performClick();
		reply("同意");
		waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("javascript:updateComments()", url(web));
		page.dailyLoadData._reLoadData();
		// Two replies were sent, one from each page, so the reloaded count is two.
		waitFor(() -> page.data.comment_info.comment_count == 2);
	}

	@Test
	public void linksOpenTheirPagesAndBackGoesThroughTheHistory() {
		DailyDetailFragment page = detail(9);
		// Bridge links open a new detail, a topic or a goods page, passing the given id as
		// extra_id; goodsLink(0) opens nothing.
		page.daily(8);
		idle();
		assertEquals("8", next(page.getActivity(), DailyDetailFragment.class).getStringExtra("extra_id"));
		page.favBtn.performClick();
		// A collect on detail 9 ends with the page script being given 9.
		waitFor(() -> url(page.webView).startsWith("javascript:cancelCollect("));
		assertEquals("javascript:cancelCollect(9)", url(page.webView));
		page.topicLink(5);
		idle();
		assertEquals("5", next(page.getActivity(), TopicWebFragment.class).getStringExtra("extra_id"));
		page.goodsLink(1001);
		idle();
		assertEquals("1001", next(page.getActivity(), GoodsHomePageFragment.class).getStringExtra("extra_id"));
		page.goodsLink(0);
		idle();
		assertNull(shadowOf(page.getActivity()).getNextStartedActivity());

		View back = page.getView().findViewById(R.id.tv_titleBar_back);
		// Back walks the WebView history while it can go back, and finishes the activity only once
		// it cannot.
		shadowOf(page.webView).setCanGoBack(true);
		back.performClick();
		assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
		assertFalse(page.getActivity().isFinishing());
		shadowOf(page.webView).setCanGoBack(false);
		back.performClick();
		assertTrue(page.getActivity().isFinishing());
	}
}
