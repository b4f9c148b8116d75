/*
 * Robolectric tests of WebActivity and MyWebActivity: the address each page type loads, the query
 * it appends, how relative links join the host, back navigation, and the pay calls a page makes
 * through its "zt" JavaScript interface. start packs the type, data and a fixed title into the
 * intent; web returns the WebView's shadow, whose recorded loads, reloads and goBack calls the
 * assertions read. The token lives in the shared UserInfoManager.INSTANCE, so reset clears it
 * after each test.
 */
package com.solvotra.qwapp.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;


import com.google.gson.JsonObject;
import com.lordenor.qwapp.ApiTest;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.network.LoadData;
import com.solvotra.qwapp.entity.PayCallBack;
import com.solvotra.qwapp.entity.PayEntity;
import com.solvotra.qwapp.manager.PayHelp;
import com.solvotra.qwapp.manager.UserInfoManager;
import com.solvotra.qwapp.tools.JsToAndroid;
import com.solvotra.qwapp.ui.main.MyWebActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class WebActivityTest extends ApiTest {
	/**
	 * The query every loaded address ends with: the token, then fixed app fields that must match
	 * the app's values exactly.
	 */
	private static final String QUERY = "?token=tk&platform=android&package_name=com.lordenor.qwapp&version=4.9.7&app_store_name=zapp-qq";

	@After
	public void reset() {
		UserInfoManager.INSTANCE.setToken(null);
	}

	/**
	 * The page type goes under the extra "123123" and the address under "data"; the fixed title
	 * "标题" lets a test tell the intent's title from a page's own.
	 */
	private static <A extends Activity> A start(Class<A> cls, String type, String data) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("123123", type).putExtra("data", data)
				.putExtra(Intent.EXTRA_TITLE, "标题");
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	private static ShadowWebView web(Activity a) {
		return shadowOf((WebView) a.findViewById(R.id.webView));
	}

	private static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.tv_titleBar_title)).getText().toString();
	}

	/** The address a "web" page for data loads, without its query. */
	private static String loaded(String data) {
		String url = web(start(WebActivity.class, "web", data)).getLastLoadedUrl();
		// Each loaded address carries the query, so '?' is found; on one without it indexOf gives
		// -1 and substring throws.
		return url.substring(0, url.indexOf('?'));
	}

	@Test
	public void pagesLoadTheirTypesAddressWithTheTokenUnderTheirTitle() {
		UserInfoManager.INSTANCE.setToken(new UserInfoManager.Token("tk", null));
		WebActivity a = start(WebActivity.class, "user_agreement", null);
		assertEquals(server.url + "web/service/user_agreement" + QUERY, web(a).getLastLoadedUrl());
		assertEquals("用户协议", title(a));
		MyWebActivity m = start(MyWebActivity.class, "privacy_policy", null);
		assertEquals(server.url + "web/service/privacy_policy" + QUERY, web(m).getLastLoadedUrl());
		assertEquals("隐私政策", title(m));

		a = start(WebActivity.class, "web", "http://other.test/p");
		assertEquals("http://other.test/p" + QUERY, web(a).getLastLoadedUrl());
		// An address that already has a query gets the fields after '&', so QUERY drops its
		// leading '?': "…/p?id=3&token=tk…".
		assertEquals("http://other.test/p?id=3&" + QUERY.substring(1), web(start(WebActivity.class, "web", "http://other.test/p?id=3")).getLastLoadedUrl());
		// A "web" page with no data loads nothing.
		assertNull(web(start(WebActivity.class, "web", null)).getLastLoadedUrl());
		// The "brand" type loads a fixed topic address whatever the data.
		assertEquals("https://m.store.example/topic.php?topic_id=9421&" + QUERY.substring(1), web(start(WebActivity.class, "brand", null)).getLastLoadedUrl());
		assertEquals("标题", title(a));
		// A title from the loaded page replaces the intent's title in the bar.
		web(a).getWebChromeClient().onReceivedTitle((WebView) a.findViewById(R.id.webView), "页面");
		assertEquals("页面", title(a));
	}

	@Test
	public void relativeLinksAreJoinedToTheHost() {
		assertEquals(server.url + "web/a", loaded("web/a"));
		// With or without a leading '/', the link joins the host with one slash.
		assertEquals(server.url + "web/a", loaded("/web/a"));
		System.setProperty(LoadData.HOST_PROPERTY, "http://h.test");
		assertEquals("http://h.test/web/a", loaded("web/a"));
	}

	@Test
	public void backGoesThroughTheHistoryFirst() {
		WebActivity a = start(WebActivity.class, "web", "web/a");
		web(a).setCanGoBack(true);
		// With history, the bar's back button goes back in the WebView and the activity stays;
		// without it, back finishes.
		a.findViewById(R.id.tv_titleBar_back).performClick();
		assertEquals(1, web(a).getGoBackInvocations());
		assertFalse(a.isFinishing());
		web(a).setCanGoBack(false);
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void weChatPayWithoutWeChatOnlyWarns() {
		WebActivity a = start(WebActivity.class, "web", "web/course");
		int orders = server.orders.size();
		((JsToAndroid) web(a).getJavascriptInterface("zt")).coursePayStringCreat("{\"id\":\"31\",\"pay_id\":\"12\"}");
		waitFor(() -> web(a).getReloadInvocations() == 1);
		assertEquals("请安装微信，或选择其他支付方式", ShadowToast.getTextOfLatestToast());
		assertEquals(orders, server.orders.size());
	}

	@Test
	public void payCallsMakeTheOrderAndOnlyAPaidOneReloadsOrReturns() {
		WebActivity a = start(WebActivity.class, "web", "web/course");
		ShadowWebView w = web(a);
		JsToAndroid zt = (JsToAndroid) w.getJavascriptInterface("zt");
		String course = "{\"id\":\"31\",\"zid\":\"2\",\"pay_id\":\"4\",\"bonus_code\":\"B1\"}";
		zt.coursePayStringCreat(course);
		// The test waits until Billing.pay has logged one call; it returns false, so the order
		// stays unpaid.
		waitFor(() -> ShadowLog.getLogsForTag("Billing").size() == 1);
		JsonObject order = server.orders.get(server.orders.size() - 1);
		assertEquals("31/2/4/B1/99.00", order.get("id").getAsString() + "/" + order.get("zid").getAsString() + "/"
				+ order.get("pay_id").getAsString() + "/" + order.get("bonus_code").getAsString() + "/"
				+ order.get("order_amount").getAsString());
		idle();
		// An unpaid answer leaves the page without a reload.
		assertEquals(0, w.getReloadInvocations());

		// A paid answer, which the billing stand-in never gives, comes from this test's PayHelp.
		a.setPayHelp(new PayHelp() {
			@Override
			public void pay(PayEntity order) {
				EventBus.getDefault().post(new PayCallBack(true));
			}
		});
		zt.coursePayStringCreat(course);
		waitFor(() -> w.getReloadInvocations() == 1);
		// Once the WebView has history, a paid VIP order goes back instead of reloading, so the
		// reload count stays at 1.
		w.setCanGoBack(true);
		zt.vipPayStringCreat("{\"id\":\"1\",\"vip_setting_id\":\"2\",\"pay_id\":\"4\",\"consignee\":\"安\"}");
		waitFor(() -> w.getGoBackInvocations() == 1);
		assertEquals("2", server.orders.get(server.orders.size() - 1).get("vip_setting_id").getAsString());
		assertEquals(1, w.getReloadInvocations());

		// Course id 99 ends in the "课程不存在" toast.
		zt.coursePayStringCreat("{\"id\":\"99\",\"pay_id\":\"4\"}");
		waitFor(() -> "课程不存在".equals(ShadowToast.getTextOfLatestToast()));
	}
}
