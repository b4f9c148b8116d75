/*
 * Exercises the home page against the Home0 answer of the test server. It checks that each section
 * is filled, that empty sections are hidden while missing ones stay as they are, and that the pop
 * layer opens once per new value stored under "pop_ad". It also checks that the title bar fades in
 * over the first 440dp of scroll and that search icons, banners and the service icon start their
 * pages. load() runs before every check, and its wait on the search hint is the only sign that the
 * answer was applied.
 */
package com.solvotra.qwapp.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lordenor.qwapp.ApiTest;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.ui.category.SearchResultFragment;
import com.lordenor.qwapp.ui.shopping.GoodsHomePageFragment;
import com.qiyukf.unicorn.api.Unicorn;
import com.solvotra.qwapp.entity.HomeEntity0;
import com.solvotra.qwapp.manager.UserInfoManager;
import com.solvotra.qwapp.ui.goods.SearchActivity;
import com.solvotra.qwapp.ui.goods.SearchResultActivity;
import com.solvotra.qwapp.ui.user.WebActivity;
import com.solvotra.qwapp.widget.dialog.FullWebDialog;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HomeFragment0Test extends ApiTest {

	/** HomeFragment0 with the Home0 answer shown. */
	private static HomeFragment0 load() {
		HomeFragment0 f = page(open(HomeFragment0.class, null));
		// The search hint is set from the answer, so its text is used as the signal that loading
		// finished.
		waitFor(() -> text(f.requireView(), R.id.tv_search).length() > 0);
		return f;
	}

	/**
	 * Returns the next activity started by tapping v, which is null if the tap starts none.
	 */
	private static Intent started(View v) {
		tap(v);
		return shadowOf((Activity) v.getContext()).getNextStartedActivity();
	}

	/**
	 * findViewByPosition returns only laid-out rows, so a position must be on screen.
	 */
	private static View row(View v, int list, int position) {
		return ((RecyclerView) v.findViewById(list)).getLayoutManager().findViewByPosition(position);
	}

	@Test
	public void theHome0AnswerFillsEverySection() {
		View v = load().requireView();
		assertEquals("T恤", text(v, R.id.tv_search));
		// The answer has two banners, so the indicator has two dots.
		assertEquals(2, ((ViewPager) v.findViewById(R.id.viewPager)).getAdapter().getCount());
		assertEquals(2, ((ViewGroup) v.findViewById(R.id.pagerIndicator)).getChildCount());
		assertEquals(4, ((RecyclerView) v.findViewById(R.id.recyclerViewCategory)).getAdapter().getItemCount());
		for (int id : new int[] {R.id.recyclerViewCategory, R.id.fl_top_lenghtimg, R.id.ll_margin_three_ad_top, R.id.iv_ad3}) {
			assertEquals(View.VISIBLE, v.findViewById(id).getVisibility());
		}
		View floor = row(v, R.id.recyclerViewFloor, 0);
		assertEquals("男装", text(floor, R.id.tv_name));
		assertEquals(View.VISIBLE, floor.findViewById(R.id.layout_image).getVisibility());
		assertEquals(3, ((RecyclerView) floor.findViewById(R.id.recyclerView_goods)).getAdapter().getItemCount());
		// The first floor shows its image block and three goods; the second floor hides its image
		// block.
		assertEquals(View.GONE, row(v, R.id.recyclerViewFloor, 1).findViewById(R.id.layout_image).getVisibility());
		View goods = row(v, R.id.recyclerView, 0);
		assertEquals("纯棉印花T恤", text(goods, R.id.tv_name));
		goods.performClick();
		assertEquals("1001", next((Activity) v.getContext(), GoodsHomePageFragment.class).getStringExtra("extra_id"));
	}

	@Test
	public void emptySectionsAreHiddenAndMissingOnesLeftAsTheyAre() {
		HomeFragment0 f = load();
		HomeEntity0 empty = new HomeEntity0();
		empty.setBanner(Collections.emptyList());
		empty.setCat_ads(Collections.emptyList());
		// Only the banner and category lists are set, both empty, so those sections are hidden.
		// The top image stays visible because its data is absent rather than empty.
		f.initData(empty);
		View v = f.requireView();
		assertEquals(View.GONE, v.findViewById(R.id.lv_conter).getVisibility());
		assertEquals(View.GONE, v.findViewById(R.id.recyclerViewCategory).getVisibility());
		assertEquals(View.VISIBLE, v.findViewById(R.id.fl_top_lenghtimg).getVisibility());
	}

	@Test
	public void thePopLayerOpensOncePerNewValue() {
		load();
		// The first load opens a FullWebDialog whose WebView is the first child of its content and
		// loads the pop URL.
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof FullWebDialog);
		WebView page = (WebView) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(server.url + "web/pop/summer", shadowOf(page).getLastLoadedUrl());
		// The value is now stored, so a second load shows nothing. Storing a different value under
		// "pop_ad" in "attrs" makes the next load show it again.
		ShadowDialog.reset();
		load();
		assertNull(ShadowDialog.getLatestDialog());
		Context c = d.getContext();
		c.getSharedPreferences("attrs", Context.MODE_PRIVATE).edit().putString("pop_ad", "older").commit();
		load();
		assertTrue(ShadowDialog.getLatestDialog() instanceof FullWebDialog);
	}

	@Test
	public void theTitleBarFadesInOver440dpOfScroll() {
		View v = load().requireView();
		NestedScrollView scroll = v.findViewById(R.id.scrollView);
		// The same dp-to-pixel rounding the page uses: 440dp at density 1 gives 440 pixels. Half
		// of it gives alpha 0.5, and past it the alpha is 1 and the second title row replaces the
		// first.
		float header = 440 * v.getResources().getDisplayMetrics().density + 0.5f;
		scroll.scrollTo(0, (int) (header / 2));
		assertEquals(0.5f, v.findViewById(R.id.layout_title).getAlpha(), 0.01f);
		assertEquals(View.VISIBLE, v.findViewById(R.id.layout_title_1).getVisibility());
		assertEquals(View.GONE, v.findViewById(R.id.layout_title_2).getVisibility());
		scroll.scrollTo(0, (int) header + 1);
		assertEquals(1f, v.findViewById(R.id.layout_title).getAlpha(), 0f);
		assertEquals(View.GONE, v.findViewById(R.id.layout_title_1).getVisibility());
		assertEquals(View.VISIBLE, v.findViewById(R.id.layout_title_2).getVisibility());
	}

	@Test
	public void iconsAndLinksOpenTheirPages() {
		View v = load().requireView();
		assertEquals(SearchActivity.class.getName(), started(v.findViewById(R.id.iv_search)).getComponent().getClassName());
		assertEquals(SearchActivity.class.getName(), started(v.findViewById(R.id.tv_search)).getComponent().getClassName());
		// With a keyword in the hint, the second search icon opens the results screen, which hosts
		// SearchResultFragment with the keyword as "extra_String". With an empty hint it falls
		// back to the search page.
		Intent result = started(v.findViewById(R.id.iv_search2));
		assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
		SearchResultActivity a = Robolectric.buildActivity(SearchResultActivity.class, result).setup().get();
		assertTrue(page(a) instanceof SearchResultFragment);
		assertEquals("T恤", page(a).getArguments().getString("extra_String"));
		((TextView) v.findViewById(R.id.tv_search)).setText("");
		assertEquals(SearchActivity.class.getName(), started(v.findViewById(R.id.iv_search2)).getComponent().getClassName());

		// The first banner opens WebActivity with its link as "data" and its title as the extra
		// title.
		Intent web = started(((ViewPager) v.findViewById(R.id.viewPager)).getChildAt(0));
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("/web/summer", web.getStringExtra("data"));
		assertEquals("夏日专题", web.getStringExtra(Intent.EXTRA_TITLE));

		// The user is cleared straight after the tap, so the asserted name must be the one read
		// when the service icon was tapped; it is passed as real_name.
		UserInfoManager.INSTANCE.setUser(new UserInfoManager.User("7", "Ann"));
		started(v.findViewById(R.id.iv_message_1));
		UserInfoManager.INSTANCE.setUser(null);
		assertEquals("[{\"key\":\"real_name\",\"value\":\"Ann\"}]", Unicorn.userInfo.data);
		AlertDialog service = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("在线客服", shadowOf(service).getTitle());
	}
}
