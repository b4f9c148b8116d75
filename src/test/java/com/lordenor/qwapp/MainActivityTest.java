/*
 * Drives MainActivity under Robolectric through its start-up paths: the desktop tabs, the
 * version-update dialog and its download, the delayed push-id registration, the double-back exit,
 * the privacy-password gate, and notifications routed through MyReceiver. Most tests get a fresh
 * activity from start(), which finishes setup and drains the main looper so that loads have
 * settled before anything is checked. Preferences, the receiver's static registration id and the
 * app channel outlive a single activity, so clearState resets them after every test, and the tests
 * that set them rely on that reset.
 */
package com.lordenor.qwapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lordenor.qwapp.preference.PreferenceManager;
import com.lordenor.qwapp.preference.PreferenceManager.PreKey;
import com.lordenor.qwapp.receiver.MyReceiver;
import com.lordenor.qwapp.ui.CommonActivity;
import com.lordenor.qwapp.ui.bbs.BBSCircleListFragment;
import com.lordenor.qwapp.ui.bbs.sendbbs.view.SendBBSFragment;
import com.lordenor.qwapp.ui.category.CategoryHomeFragment;
import com.lordenor.qwapp.ui.category.GoodsListFragment;
import com.lordenor.qwapp.ui.community.DailyDetailFragment;
import com.lordenor.qwapp.ui.community.fragment.DailyContentFragment;
import com.lordenor.qwapp.ui.community.fragment.DailyHomeFragment;
import com.lordenor.qwapp.ui.home.DesktopFragment;
import com.lordenor.qwapp.ui.shopping.GoodsHomePageFragment;
import com.lordenor.qwapp.ui.shopping.TopicWebFragment;
import com.lordenor.qwapp.ui.user.UserPrivacyFragment;
import com.solvotra.qwapp.ui.main.MineFragment;
import com.solvotra.qwapp.ui.main.ShopCarFragment;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import zapp.ui.ZappHomePage;

public class MainActivityTest extends ApiTest {

	/**
	 * Runs after every test. Without it, a privacy password or WeChat handle stored by one test
	 * would gate or change the next test's start. The channel goes back to "zapp-qq", which does
	 * run the update check; "zapp-xiaomi" skips it.
	 */
	@After
	public void clearState() {
		PreferenceManager.putString(PreKey.s隐私密码, null);
		PreferenceManager.putString(PreKey.s微信小号, null);
		PreferenceManager.putBoolean(PreKey.b是否注册推送Id, false);
		MyReceiver.RegistrationID = null;
		App.CHANNEL_NAME = "zapp-qq";
	}

	/** Started the way Android starts the launcher, after its loads are done. */
	private static ActivityController<MainActivity> start() {
		// setup() takes the activity through create, start and resume. The idle() that follows
		// runs the work those steps posted, so the desktop exists by the time callers look at it.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		return c;
	}

	private static void setAppVersion(String version) {
		Context app = RuntimeEnvironment.getApplication();
		// Changes in place the versionName that the package manager reports for this app. That is
		// the value the update check compares, and the next start() will see it.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
	}

	/** The update dialog that a start of the app at appVersion shows within a second, or null. */
	private static Dialog updateDialog(String appVersion) throws Exception {
		// Clearing the dialog record first makes getLatestDialog reflect only this start;
		// otherwise a dialog left over from an earlier call would be returned.
		ShadowDialog.reset();
		setAppVersion(appVersion);
		start();
		// Polls every 10 ms for at most one second, idling the main looper each time, because the
		// version answer arrives from a background request. A null result after the deadline means
		// no dialog appeared.
		for (long end = System.currentTimeMillis() + 1000; ShadowDialog.getLatestDialog() == null
				&& System.currentTimeMillis() < end; Thread.sleep(10)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowDialog.getLatestDialog();
	}

	/** The desktop's one shown page. */
	private static Fragment shown(MainActivity a) {
		// Asserts that at most one child page is not hidden, so a second visible page fails the
		// test. The method returns null if every page is hidden.
		Fragment page = null;
		for (Fragment f : a.desktopFragment.getChildFragmentManager().getFragments()) {
			if (!f.isHidden()) {
				assertNull(page);
				page = f;
			}
		}
		return page;
	}

	private static void sendBroadcast(String action, String extra, String value) {
		Context app = RuntimeEnvironment.getApplication();
		// setPackage keeps the broadcast to this app's receivers, and idle() delivers it before
		// returning.
		app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra(extra, value));
		idle();
	}

	@Test
	public void startShowsTheDesktopHomeTabWithoutUpdateDialogForTheLatestVersion() throws Exception {
		MainActivity a = start().get();
		assertTrue(shown(a) instanceof ZappHomePage);
		assertTrue(a.desktopFragment.homeTabTv.isSelected());
		// 4.9.7 is the latest version, as the "V4.9.7" title in the next test shows, so a start at
		// that version gets no dialog.
		assertNull(updateDialog("4.9.7"));
	}

	@Test
	public void olderVersionsGetTheUpdateDialogUnlessTheChannelSkipsTheCheck() throws Exception {
		// 4.5.0 gets the optional form: a visible cancel button and a dialog that can be
		// cancelled. 3.9.1 falls below the forced threshold: no cancel button and not cancelable.
		Dialog select = updateDialog("4.5.0");
		assertTrue(select.isShowing());
		assertEquals("V4.9.7邀您升级", ((TextView) select.findViewById(R.id.tv_version)).getText().toString());
		assertEquals(View.VISIBLE, select.findViewById(R.id.btn_false).getVisibility());
		assertTrue(shadowOf(select).isCancelable());

		Dialog must = updateDialog("3.9.1");
		assertEquals(View.GONE, must.findViewById(R.id.btn_false).getVisibility());
		assertFalse(shadowOf(must).isCancelable());

		// On this channel the check is skipped entirely, even for a version that would be forced.
		App.CHANNEL_NAME = "zapp-xiaomi";
		assertNull(updateDialog("3.9.1"));
	}

	@Test
	public void theUpdateDownloadsWithProgressAndAForeignFileIsNotInstalled() throws Exception {
		Dialog d = updateDialog("4.5.0");
		File apk = new File(PreferenceManager.cacheFile, "apk");
		// Deleting any earlier file ensures the length check measures this download alone.
		apk.delete();
		tap(d.findViewById(R.id.btn_true));
		// The button row coming back marks the end of the download. By then the progress text
		// reads 100%, the progress bar is gone, and the file holds 64 * 1024 = 65536 bytes. No
		// activity is started for the downloaded file.
		waitFor(() -> d.findViewById(R.id.layout_btn).getVisibility() == View.VISIBLE);
		assertEquals("正在升级...100%", ((TextView) d.findViewById(R.id.tv_progress)).getText().toString());
		assertEquals(View.GONE, d.findViewById(R.id.layout_progress).getVisibility());
		assertEquals(64 * 1024, apk.length());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void aKnownPushIdIsRegisteredOnceFiveSecondsAfterStart() throws Exception {
		// nanoTime makes the id unique, so entries in server.pushIds from other tests cannot match
		// it.
		String id = "rid-" + System.nanoTime();
		start();
		// idleFor advances the looper clock and runs delayed tasks. The real 300 ms sleep gives
		// any background request time to reach the server. With no id known yet, the literal
		// "null" must not be sent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Thread.sleep(300);
		assertFalse(server.pushIds.contains("null"));

		sendBroadcast(MyReceiver.ACTION_REGISTRATION_ID, MyReceiver.EXTRA_REGISTRATION_ID, id);
		start();
		// With the id broadcast, nothing is sent 4 s after start. At 5 s it is sent, and the
		// stored flag turns true once the server accepts it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		Thread.sleep(300);
		assertFalse(server.pushIds.contains(id));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor(() -> PreferenceManager.getBoolean(PreKey.b是否注册推送Id, false));

		// A third start finds the flag already set, so the id reaches the server exactly once in
		// total.
		start();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Thread.sleep(300);
		assertEquals(1, Collections.frequency(server.pushIds, id));
	}

	@Test
	public void backTwiceWithinTwoSecondsLeavesAndTellsTheCancelListenersOnce() {
		ActivityController<MainActivity> c = start();
		MainActivity a = c.get();
		// An array holds the count because the lambda can only capture an effectively final
		// variable.
		int[] cancels = { 0 };
		a._addOnCancelListener(() -> cancels[0]++);
		// The first back press only shows the "press again" toast and keeps the activity alive.
		a.onBackPressed();
		idle();
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
		// A second finish() and the later destroy must not notify the listener again, so the count
		// stays at 1.
		a.finish();
		assertEquals(1, cancels[0]);
		c.destroy();
		assertEquals(1, cancels[0]);
	}

	@Test
	public void thePrivacyPasswordGuardsTheDesktop() {
		PreferenceManager.putString(PreKey.s隐私密码, "2468");
		MainActivity a = start().get();
		// With a password stored, the desktop is never built. The start instead opens
		// UserPrivacyFragment in CommonActivity for a result.
		assertNull(a.desktopFragment);
		Intent gate = next(a, UserPrivacyFragment.class);

		CommonActivity privacy = Robolectric.buildActivity(CommonActivity.class, gate).setup().get();
		EditText password = privacy.findViewById(R.id.et_password);
		// A wrong code sets an error on the field and leaves the gate open. The right code
		// finishes the gate with RESULT_OK.
		password.setText("1111");
		privacy.findViewById(R.id.btn_true).performClick();
		assertEquals("密码错误", String.valueOf(password.getError()));
		assertFalse(privacy.isFinishing());
		password.setText("2468");
		privacy.findViewById(R.id.btn_true).performClick();
		assertTrue(privacy.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(privacy).getResultCode());

		// Feeding RESULT_OK back to MainActivity builds the desktop and shows the home page.
		shadowOf(a).receiveResult(gate, Activity.RESULT_OK, null);
		idle();
		assertTrue(shown(a) instanceof ZappHomePage);

		MainActivity left = start().get();
		// Cancelling the gate finishes MainActivity and kills the process instead of showing
		// anything.
		shadowOf(left).receiveResult(shadowOf(left).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertTrue(left.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void eachTabShowsItsPageCreatedOnceAndNewIntentsSwitchAndRefresh() {
		ActivityController<MainActivity> c = start();
		MainActivity a = c.get();
		DesktopFragment desk = a.desktopFragment;
		Fragment home = shown(a);
		TextView[] tabs = {desk.categoryTabTv, desk.dailyTabTv, desk.shopCarTabTv, desk.userCenterTabTv, desk.bbsTv};
		Class<?>[] pages = {CategoryHomeFragment.class, DailyHomeFragment.class, ShopCarFragment.class, MineFragment.class,
				BBSCircleListFragment.class};
		// Each tap must show its own page, select its tab and deselect home.
		for (int i = 0; i < tabs.length; i++) {
			tap(tabs[i]);
			assertEquals(pages[i], shown(a).getClass());
			assertTrue(tabs[i].isSelected());
			assertFalse(desk.homeTabTv.isSelected());
		}
		ListView circles = shown(a).getView().findViewById(R.id.lst_circle);
		waitFor(() -> circles.getAdapter() != null);
		// The circle at position 1 opens SendBBSFragment with that circle's id "5".
		circles.performItemClick(null, 1, 1);
		assertEquals("5", next(a, SendBBSFragment.class).getStringExtra("extra_id"));
		tap(desk.homeTabTv);
		assertSame(home, shown(a));
		// Home plus the five tab pages makes 6. After every tab has been visited twice, that count
		// shows each page was created only once, and home is the same instance.
		assertEquals(6, desk.getChildFragmentManager().getFragments().size());

		// "extra_Integer" 4 switches to the user-centre page and selects its tab.
		c.newIntent(new Intent().putExtra("extra_Integer", 4));
		assertEquals(MineFragment.class, shown(a).getClass());
		assertTrue(desk.userCenterTabTv.isSelected());
		View mine = shown(a).getView();
		// An intent without the extra keeps the current page but rebuilds its view, so the old
		// view must differ.
		c.newIntent(new Intent());
		assertEquals(MineFragment.class, shown(a).getClass());
		assertNotSame(mine, shown(a).getView());
		// 0 switches back to the original home instance.
		c.newIntent(new Intent().putExtra("extra_Integer", 0));
		assertSame(home, shown(a));
	}

	@Test
	public void theCommunityTabShowsTheForumTabsAndTheWeChatBanner() {
		// Opened alone with no handle stored, the banner shows the default handle "example_wx01".
		assertEquals("example_wx01", ((TextView) open(DailyHomeFragment.class, null).findViewById(R.id.tv_weinxin)).getText().toString());
		PreferenceManager.putString(PreKey.s微信小号, "qw_service");
		MainActivity a = start().get();
		tap(a.desktopFragment.dailyTabTv);
		DailyHomeFragment daily = (DailyHomeFragment) shown(a);
		// Showing the page writes the page-start log under the "StatService" tag; leaving it
		// writes the page-end log checked at the end.
		assertTrue(ShadowLog.getLogsForTag("StatService").stream().anyMatch(l -> l.msg.equals("onPageStart DailyHomeFragment")));
		View page = daily.getView();
		assertEquals(3, ((TabLayout) page.findViewById(R.id.tlayout_sliding)).getTabCount());
		// Inside the desktop the page's own top bar is hidden. The three forum tabs exist, and the
		// first content page loads the forum list URL in its WebView.
		assertFalse(page.findViewById(R.id.daily_topbar).isShown());
		waitFor(() -> daily.getChildFragmentManager().getFragments().size() > 0);
		DailyContentFragment forum = (DailyContentFragment) daily.getChildFragmentManager().getFragments().get(0);
		assertEquals("https://app.shop.example/forum/list", shadowOf((WebView) forum.webView).getLastLoadedUrl());
		assertEquals(3, ((ViewPager) page.findViewById(R.id.vpager_daily)).getAdapter().getCount());

		View banner = page.findViewById(R.id.rlayout_weinxin);
		// The banner shows its title followed by the stored handle.
		assertEquals("小雅：" + "qw_service", ((TextView) banner.findViewById(R.id.tv_title)).getText() + ""
				+ ((TextView) banner.findViewById(R.id.tv_weinxin)).getText());
		// Tapping the banner copies the handle to the clipboard, shows a toast and hides the
		// banner. The close icon, tapped after the banner is made visible again, hides it too.
		tap(banner);
		ClipboardManager cb = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("qw_service", cb.getText().toString());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("复制成功"));
		assertEquals(View.GONE, banner.getVisibility());
		banner.setVisibility(View.VISIBLE);
		tap(page.findViewById(R.id.iv_close));
		assertEquals(View.GONE, banner.getVisibility());

		tap(a.desktopFragment.homeTabTv);
		assertTrue(ShadowLog.getLogsForTag("StatService").stream().anyMatch(l -> l.msg.equals("onPageEnd DailyHomeFragment")));
	}

	/** The push of the given JSON, as the receiver hands it to the running MainActivity. */
	private static Intent push(ActivityController<MainActivity> c, String json) {
		// The receiver turns the opened notification into a start of MainActivity. The test
		// forwards that intent as a new intent to the running activity and returns whatever the
		// activity started next, or null if it started nothing.
		sendBroadcast(MyReceiver.ACTION_NOTIFICATION_OPENED, MyReceiver.EXTRA_PUSH, json);
		Intent toMain = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
		c.newIntent(toMain);
		return shadowOf(c.get()).getNextStartedActivity();
	}

	@Test
	public void pushesOpenThePageOfTheirType() {
		ActivityController<MainActivity> c = start();
		// Type 1 opens the goods page with id as "extra_id" and param1 and param2 as a string
		// array.
		Intent goods = push(c, "{type: 1, id: '1001', param1: '5', param2: '2'}");
		assertEquals(GoodsHomePageFragment.class, goods.getSerializableExtra(CommonActivity.EXTRA_FRAGMENT));
		assertEquals("1001", goods.getStringExtra("extra_id"));
		assertEquals("[5, 2]", java.util.Arrays.toString(goods.getStringArrayExtra("extra_Strings")));
		// Type 3 opens param1 with ACTION_VIEW.
		Intent view = push(c, "{type: 3, param1: 'http://m.store.example/a'}");
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://m.store.example/a", view.getDataString());
		// Type 6 opens the topic page, 8 the daily detail with its id, and 9 the goods list. Type
		// 7 opens nothing.
		assertEquals(TopicWebFragment.class, push(c, "{type: 6, id: '77'}").getSerializableExtra(CommonActivity.EXTRA_FRAGMENT));
		Intent detail = push(c, "{type: 8, id: '8'}");
		assertEquals(DailyDetailFragment.class, detail.getSerializableExtra(CommonActivity.EXTRA_FRAGMENT));
		assertEquals("8", detail.getStringExtra("extra_id"));
		assertEquals(GoodsListFragment.class, push(c, "{type: 9, id: 'api/goods/list/12'}").getSerializableExtra(CommonActivity.EXTRA_FRAGMENT));
		assertNull(push(c, "{type: 7, id: '1'}"));
	}
}
