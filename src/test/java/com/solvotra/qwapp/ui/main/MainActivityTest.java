/*
 * Robolectric tests of MainActivity: which page each bottom tab shows, how a new intent's "FDSAF"
 * extra picks a tab, the double-back exit and the user the Unicorn service gets, plus
 * ShopCarActivity's page. Each test builds the activity through start and reads the visible page
 * through shown, which also checks that at most one page in layout_context is visible.
 * UserInfoManager.INSTANCE is shared by every test, so signOut clears its user after each one.
 */
package com.solvotra.qwapp.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lordenor.qwapp.ApiTest;
import com.lordenor.qwapp.R;
import com.qiyukf.unicorn.api.Unicorn;
import com.solvotra.qwapp.manager.UserInfoManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import zapp.ui.ZappCategoryPage;

public class MainActivityTest extends ApiTest {

	@After
	public void signOut() {
		UserInfoManager.INSTANCE.setUser(null);
	}

	private static ActivityController<MainActivity> start() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		return c;
	}

	/** The one page shown in layout_context. */
	private static Fragment shown(FragmentActivity a) {
		Fragment page = null;
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (f.getId() == R.id.layout_context && !f.isHidden()) {
				// A second visible fragment in the container fails here, so every switch must hide
				// the page it leaves.
				assertNull(page);
				page = f;
			}
		}
		return page;
	}

	private static Fragment tap(MainActivity a, int tab) {
		tap(a.findViewById(tab));
		return shown(a);
	}

	/**
	 * The two home tab views swap: on the home page tab_home2 shows and tab_home is GONE, on any
	 * other page the reverse.
	 */
	private static void assertHomeTab(MainActivity a, boolean home) {
		assertEquals(home ? View.GONE : View.VISIBLE, a.findViewById(R.id.tab_home).getVisibility());
		assertEquals(home ? View.VISIBLE : View.GONE, a.findViewById(R.id.tab_home2).getVisibility());
	}

	@Test
	public void eachTabShowsItsPageCreatedOnce() {
		MainActivity a = start().get();
		Fragment home = shown(a);
		assertTrue(home instanceof HomeFragment0);
		assertHomeTab(a, true);
		Fragment category = tap(a, R.id.tab_category);
		assertTrue(category instanceof ZappCategoryPage);
		assertHomeTab(a, false);
		assertTrue(tap(a, R.id.tab_shopCar) instanceof ShopCarFragment);
		assertTrue(tap(a, R.id.tab_mine) instanceof MineFragment);
		// assertSame shows that going back to a tab reuses the fragment made on its first tap
		// instead of creating a new one.
		assertSame(home, tap(a, R.id.tab_home));
		assertHomeTab(a, true);
		assertSame(category, tap(a, R.id.tab_category));
	}

	@Test
	public void aNewIntentSwitchesToTabsZeroToThreeOnly() {
		ActivityController<MainActivity> c = start();
		c.newIntent(new Intent().putExtra("FDSAF", 2));
		idle();
		assertTrue(shown(c.get()) instanceof ShopCarFragment);
		// Index 4 and an intent without the extra both leave the cart page in place; only 0 to 3
		// switch.
		c.newIntent(new Intent().putExtra("FDSAF", 4));
		c.newIntent(new Intent());
		idle();
		assertTrue(shown(c.get()) instanceof ShopCarFragment);
		c.newIntent(new Intent().putExtra("FDSAF", 0));
		idle();
		assertTrue(shown(c.get()) instanceof HomeFragment0);
		assertHomeTab(c.get(), true);
	}

	@Test
	public void aSecondBackWithinTwoSecondsExits() throws Exception {
		MainActivity a = start().get();
		a.onBackPressed();
		idle();
		assertEquals("再次点击退出", ShadowToast.getTextOfLatestToast());
		// Sleeping past two seconds makes the next press count as a first one again, so only the
		// third press, right after it, finishes.
		Thread.sleep(2100);
		a.onBackPressed();
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void theServiceUserIsTheUserIdOrTheDeviceIdsMd5() {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
		start();
		UserInfoManager.INSTANCE.setUser(new UserInfoManager.User("7", "Ann"));
		// Only the "FASFSF" event pushes the signed-in user to Unicorn: user id 7 becomes
		// "APP_U_7" and the name goes into data as a real_name entry.
		EventBus.getDefault().post("FASFSF");
		assertEquals("APP_U_7", Unicorn.userInfo.userId);
		assertEquals("[{\"key\":\"real_name\",\"value\":\"Ann\"}]", Unicorn.userInfo.data);
		UserInfoManager.INSTANCE.setUser(null);
		// Any other event leaves the old id in place, even after sign-out.
		EventBus.getDefault().post("other");
		assertEquals("APP_U_7", Unicorn.userInfo.userId);
		EventBus.getDefault().post("FASFSF");
		// Signed out, the id is "APP_G_" followed by the MD5 of the ANDROID_ID "abc" set above.
		assertEquals("APP_G_900150983cd24fb0d6963f7d28e17f72", Unicorn.userInfo.userId);
	}

	@Test
	public void theCartActivityShowsTheCartPage() {
		assertTrue(shown(Robolectric.buildActivity(ShopCarActivity.class).setup().get()) instanceof ShopCarFragment);
	}
}
