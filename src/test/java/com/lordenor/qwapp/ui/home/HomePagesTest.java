/*
 * Loads each home page variant and checks how its data is spread over banners, pager pages and
 * RecyclerView blocks, and which page each tap opens. HomePageFragment3 and
 * HomeOnLinePageFragment4 get a HomeEntity1 parsed from HOME1 through extra_Serializable; the
 * other variants are opened without arguments. A further test reloads each variant's ad loader
 * with slot 699, which is too short, and expects a toast naming the minimum count while the pager
 * keeps its old adapter.
 */
package com.lordenor.qwapp.ui.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lordenor.qwapp.ApiTest;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.entity.HomeEntity1;
import com.lordenor.qwapp.network.LoadData;
import com.lordenor.qwapp.ui.CommonActivity;
import com.lordenor.qwapp.ui.category.CategoryHomeFragment;
import com.lordenor.qwapp.ui.category.GoodsListFragment;
import com.lordenor.qwapp.ui.category.SearchFragment;
import com.lordenor.qwapp.ui.community.DailyDetailFragment;
import com.lordenor.qwapp.ui.shopping.GoodsHomePageFragment;
import com.lordenor.qwapp.ui.shopping.TopicWebFragment;
import com.lordenor.qwapp.ui.user.HelpFragment;
import com.lordenor.qwapp.ui.user.OnlineServiceFragment;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import zapp.ui.ZappCategoryPage;
import zapp.ui.ZappHomePage;

public class HomePagesTest extends ApiTest {
	/** Banners 全部分类 and a topic, and two goods. */
	private static final String HOME1 = "{top_ads: [{main_title: '全部分类'}, {main_title: '专题', type: 6, id: '77'}],"
			+ " product_recommendation: [{goods_id: '1001', goods_name: 'T恤', app_price: '128', sold_num: '36',"
			+ " special_id: '5', special_type: '2', goods_attr: '3'}, {goods_id: '1002'}]}";

	private static CommonActivity loaded(Class<? extends Fragment> page, Bundle args, int list) {
		CommonActivity a = open(page, args);
		RecyclerView rv = a.findViewById(list);
		// At least one laid-out child in the given list marks the page's data as bound.
		waitFor(() -> rv.getChildCount() > 0);
		return a;
	}

	private static View cell(Activity a, int list, int position) {
		// getChildAt counts laid-out children, so position matches the adapter position only while
		// the list is at its top.
		return ((RecyclerView) a.findViewById(list)).getChildAt(position);
	}

	private static int cells(Activity a, int list) {
		return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
	}

	/** The pager's page count, after checking the indicator has one dot per page. */
	private static int pages(Activity a) {
		int count = ((ViewPager) a.findViewById(R.id.viewPager1)).getAdapter().getCount();
		assertEquals(count, ((ViewGroup) a.findViewById(R.id.cn_home_circle)).getChildCount());
		return count;
	}

	/** Taps v and returns the intent of the page it opened; the bindings then take taps again. */
	private static Intent tap(Activity a, View v, Class<?> page) {
		tap(v);
		return next(a, page);
	}

	private static Bundle home1() {
		Bundle b = new Bundle();
		// Parsing HOME1 anew on each call gives every page its own entity object.
		b.putSerializable("extra_Serializable", new Gson().fromJson(HOME1, HomeEntity1.class));
		return b;
	}

	@Test
	public void zappHomePageFillsItsBlocksFromSlot686() {
		CommonActivity a = loaded(ZappHomePage.class, null, R.id.rv_f4);
		assertEquals(3, pages(a));
		// Three pager pages come with three dots, and tapping the first page opens a goods page.
		tap(a, ((ViewPager) a.findViewById(R.id.viewPager1)).getChildAt(0), GoodsHomePageFragment.class);
		assertEquals(4, cells(a, R.id.rv_f2));
		assertEquals(Color.RED, ((TextView) cell(a, R.id.rv_f2, 0)).getCurrentTextColor());
		tap(a, cell(a, R.id.rv_f2, 0), DailyDetailFragment.class);
		assertEquals(5, cells(a, R.id.rv_f3));
		assertEquals(6, cells(a, R.id.rv_f4));
		tap(a, a.findViewById(R.id.tv_search), SearchFragment.class);
	}

	@Test
	public void zappCategoryPageShowsSlot691() {
		CommonActivity a = loaded(ZappCategoryPage.class, null, R.id.rv_f2);
		assertEquals(8, cells(a, R.id.rv_f2));
		// The second cell carries id 77 into the topic page.
		assertEquals("77", tap(a, cell(a, R.id.rv_f2, 1), TopicWebFragment.class).getStringExtra("extra_id"));
		tap(a, a.findViewById(R.id.tv_search), SearchFragment.class);
	}

	@Test
	public void homePage5FillsItsBlocksFromSlot591() {
		CommonActivity a = loaded(HomePageFragment5.class, null, R.id.rv_f6);
		assertEquals(3, pages(a));
		tap(a, cell(a, R.id.rv_f3, 2), CategoryHomeFragment.class);
		tap(a, a.findViewById(R.id.iv_bottom_left), GoodsListFragment.class);
		tap(a, a.findViewById(R.id.iv_f6_top), GoodsHomePageFragment.class);
		assertEquals("￥128", ((TextView) cell(a, R.id.rv_f4, 1).findViewById(R.id.iv_title2)).getText().toString());
		assertEquals(3, cells(a, R.id.rv_f6));
		tap(a, a.findViewById(R.id.tv_search), SearchFragment.class);
	}

	@Test
	public void homePage6FillsItsBlocksFromSlot696() {
		CommonActivity a = loaded(HomePageFragment6.class, null, R.id.rv_f7);
		assertEquals(4, pages(a));
		tap(a, cell(a, R.id.rv_f3, 1), CategoryHomeFragment.class);
		tap(a, a.findViewById(R.id.iv_f7_top), DailyDetailFragment.class);
		assertEquals(4, cells(a, R.id.rv_f7));
		tap(a, a.findViewById(R.id.tv_search), SearchFragment.class);
	}

	@Test
	public void homePage7FillsItsBlocksFromSlot616() {
		CommonActivity a = loaded(HomePageFragment7.class, null, R.id.recylerview);
		assertEquals(3, pages(a));
		assertEquals(8, cells(a, R.id.recylerview));
		tap(a, cell(a, R.id.recylerview, 4), CategoryHomeFragment.class);
		tap(a, cell(a, R.id.recylerview, 3), GoodsListFragment.class);
		tap(a, a.findViewById(R.id.tv_search), SearchFragment.class);
	}

	@Test
	public void aShortSlotShowsTheToastAndFillsNothing() throws Exception {
		// Each variant has its own minimum slot count, and its toast names that number.
		shortSlot(HomePageFragment6.class, R.id.rv_f7, "广告位数不能小于32个");
		shortSlot(HomePageFragment7.class, R.id.recylerview, "广告位数不能小于16个");
		shortSlot(HomePageFragment5.class, R.id.rv_f6, "广告位数不能小于22个");
		shortSlot(ZappHomePage.class, R.id.rv_f4, "广告位数不能小于19个");
	}

	/** After the page's own slot, the short slot 699 leaves the pager as it was. */
	private static void shortSlot(Class<? extends Fragment> cls, int list, String toast) throws Exception {
		CommonActivity a = loaded(cls, null, list);
		PagerAdapter pager = ((ViewPager) a.findViewById(R.id.viewPager1)).getAdapter();
		Fragment page = page(a);
		// tjAdList is private, so reflection reaches the fragment's ad loader to reload it with
		// slot 699.
		Field ads = cls.getDeclaredField("tjAdList");
		ads.setAccessible(true);
		((LoadData<?>) ads.get(page))._loadData("699");
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
		// assertSame shows that the short slot did not install a new pager adapter.
		assertSame(pager, ((ViewPager) a.findViewById(R.id.viewPager1)).getAdapter());
	}

	@Test
	public void homePage3ShowsItsBannersAndGoods() {
		CommonActivity a = loaded(HomePageFragment3.class, home1(), R.id.recycler_banner);
		// HOME1 has two banners; the second, type 6 with id 77, opens a topic.
		assertEquals(2, cells(a, R.id.recycler_banner));
		tap(a, cell(a, R.id.recycler_banner, 1), TopicWebFragment.class);
		GridView goods = a.findViewById(R.id.grid_goods);
		assertEquals(2, goods.getAdapter().getCount());
		View first = goods.getAdapter().getView(0, null, goods);
		// An app_price of 128 is shown with two decimals.
		assertEquals("¥128.00", ((TextView) first.findViewById(R.id.tv_price)).getText().toString());
		Intent i = tap(a, first, GoodsHomePageFragment.class);
		assertEquals("1001", i.getStringExtra("extra_id"));
		// special_id and special_type are passed on together as extra_Strings, in that order.
		assertArrayEquals(new String[] { "5", "2" }, i.getStringArrayExtra("extra_Strings"));
		tap(a, a.findViewById(R.id.tv_search_title), SearchFragment.class);
		tap(a, a.findViewById(R.id.tv_service), HelpFragment.class);
	}

	@Test
	public void onlinePage4LaysOutItsFourBlocks() {
		CommonActivity a = loaded(HomeOnLinePageFragment4.class, home1(), R.id.rv_f4);
		assertEquals(2, pages(a));
		assertEquals(2, cells(a, R.id.rv_f1));
		tap(a, cell(a, R.id.rv_f1, 0), CategoryHomeFragment.class);
		tap(a, cell(a, R.id.rv_f1, 1), TopicWebFragment.class);
		// Each floor cell of rv_f4 holds its own nested RecyclerView, here with two items.
		RecyclerView floor = cell(a, R.id.rv_f4, 1).findViewById(R.id.rv_items);
		assertEquals(2, floor.getAdapter().getItemCount());
		tap(a, a.findViewById(R.id.iv_kefu), OnlineServiceFragment.class);
		tap(a, a.findViewById(R.id.tv_search), SearchFragment.class);

		Bundle none = new Bundle();
		none.putSerializable("extra_Serializable", new Gson().fromJson("{top_ads: [], product_recommendation: []}", HomeEntity1.class));
		// An entity with no ads gives zero pager pages and zero indicator dots.
		assertEquals(0, pages(open(HomeOnLinePageFragment4.class, none)));
	}

	@Test
	public void helpLoadsTheHelpCentre() {
		WebView web = open(HelpFragment.class, null).findViewById(R.id.webView);
		// The help page loads the help-center path under the test server's base URL.
		assertEquals(server.url + "web/help-center", Shadows.shadowOf(web).getLastLoadedUrl());
	}
}
