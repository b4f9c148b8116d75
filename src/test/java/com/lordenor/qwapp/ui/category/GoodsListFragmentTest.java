/*
 * Drives the goods list page through Robolectric by opening the list fragment in a CommonActivity
 * with a source id or keyword plus a search title. It reads the rendered rows back as one
 * space-joined string and waits until that string matches each expected state after paging,
 * sorting, filtering, switching layout and opening a goods detail or another category. The static
 * helpers list, rows and scrollTo are reused by the search result test. The second test subclasses
 * the fragment so that loadGoodsData records its parameter map instead of loading, which shows
 * what keys each filter field adds.
 */
package com.lordenor.qwapp.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordenor.qwapp.ApiTest;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.adapter.GoodsListRecyclerAdapter;
import com.lordenor.qwapp.entity.GoodsCategoryDetailEntity;
import com.lordenor.qwapp.ui.CommonActivity;
import com.lordenor.qwapp.ui.shopping.GoodsHomePageFragment;
import com.lordenor.qwapp.util.RecyclerViewStateUtils;
import com.lordenor.qwapp.widget.LoadingFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class GoodsListFragmentTest extends ApiTest {

	/**
	 * Every list also gets extra_String, which the page shows in its search box (the tv_search
	 * assertions check it); key and value give the list its own source, either an id path or a
	 * keyword.
	 */
	static CommonActivity list(Class<? extends android.support.v4.app.Fragment> page, String key, String value) {
		Bundle b = new Bundle();
		b.putString(key, value);
		b.putString("extra_String", "T恤");
		return open(page, b);
	}

	/** The goods names in the list, then the footer's note. */
	static String rows(RecyclerView rv) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < rv.getChildCount(); i++) {
			View row = rv.getChildAt(i);
			TextView name = row.findViewById(R.id.tv_name);
			// A row with a tv_name child adds that name and a space; a row without one adds its
			// text only when the row is itself a TextView (the footer), otherwise nothing. That
			// gives a string such as "a b c note", and trim drops the last space when there is no
			// footer.
			s.append(name != null ? name.getText() + " " : row instanceof TextView ? ((TextView) row).getText() : "");
		}
		return s.toString().trim();
	}

	/** Keeps scrolling to the end until the rows in view are the expected ones. */
	static void scrollTo(RecyclerView rv, String expected) {
		waitFor(() -> {
			// Scrolling to the last adapter position on each round is what pulls the next page in;
			// the check repeats until the visible rows equal expected, so it passes only once the
			// last page and its footer are shown.
			rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
			return rows(rv).equals(expected);
		});
	}

	/** Picks the filter choice in the popup's tab. */
	private static void filter(CommonActivity a, String tab, int choice) {
		a.findViewById(R.id.tv_filter).performClick();
		// Clicking the filter button shows a PopupWindow; the application's shadow hands back the
		// most recent one, whose content holds the tab list and the choice list.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView tabs = popup.findViewById(R.id.listview_category);
		ListView choices = popup.findViewById(R.id.listView);
		for (int i = 0; i < tabs.getCount(); i++) {
			// Every tab whose item equals the label is clicked, which refills the choice list for
			// that tab before the choice is taken; an unknown label clicks nothing and the choice
			// comes from whichever tab is current.
			if (tabs.getItemAtPosition(i).equals(tab)) {
				tabs.performItemClick(null, i, i);
			}
		}
		// The choice row is built straight from the adapter and clicked on its own, so it does not
		// need to be laid out inside the ListView.
		choices.getAdapter().getView(choice, null, choices).performClick();
	}

	@Test
	public void pagesSortsFiltersAndOpensACategoryList() {
		// Path api/goods/list/12 shows five distinct goods across the first screen and the
		// scrolled end; the adapter count of seven also covers items that are not goods, such as
		// the footer.
		CommonActivity a = list(GoodsListFragment.class, "extra_id", "api/goods/list/12");
		RecyclerView rv = a.findViewById(R.id.recycler_view);
		waitFor(() -> rows(rv).startsWith("纯棉印花T恤 条纹T恤 纯色T恤"));
		assertEquals("T恤", ((TextView) a.findViewById(R.id.tv_search)).getText().toString());
		scrollTo(rv, "纯色T恤 V领T恤 宽松T恤 已经到底了");
		assertEquals(7, rv.getAdapter().getItemCount());
		ImageView picture = rv.getChildAt(0).findViewById(R.id.iv_image);
		picture.setImageDrawable(new ColorDrawable(Color.RED));
		// A new adapter is asked to show an empty URL; the red ColorDrawable set just before lets
		// the assertion see that the view was given a bitmap drawable instead.
		new GoodsListRecyclerAdapter(a, rv, 100).displayImage("", picture, a);
		assertTrue(picture.getDrawable() instanceof BitmapDrawable);

		((ViewGroup) a.findViewById(R.id.goods_list_bar)).getChildAt(2).performClick();
		// The third child of the sort bar reorders the list, so the first rows change from the
		// default order.
		waitFor(() -> rows(rv).startsWith("宽松T恤 条纹T恤 纯色T恤"));

		View header = ApiTest.<GoodsListFragment>page(a).getHeaderView();
		GridView cats = header.findViewById(R.id.category_gridview);
		// Picking a brand adds a removable chip to the header and hides the category grid while a
		// filter is active.
		filter(a, "品牌", 1);
		ViewGroup chips = header.findViewById(R.id.filter_layout);
		assertEquals("森马 ×", ((TextView) chips.getChildAt(0)).getText().toString());
		assertEquals(View.GONE, cats.getVisibility());
		waitFor(() -> rows(rv).startsWith("条纹T恤 V领T恤"));
		filter(a, "价格", 0);
		// Adding a price filter on top of the brand leaves one goods and the footer.
		waitFor(() -> rows(rv).equals("条纹T恤 已经到底了"));
		// Tapping the first chip removes the brand filter; the price chip moves to the front and
		// the list widens again.
		chips.getChildAt(0).performClick();
		assertEquals("100以下 ×", ((TextView) chips.getChildAt(0)).getText().toString());
		waitFor(() -> rows(rv).startsWith("宽松T恤 条纹T恤 纯色T恤"));
		filter(a, "特点", 0);
		// A feature filter with no match leaves only the footer.
		waitFor(() -> rows(rv).equals("已经到底了"));
		// The delete control removes every chip, hides the chip container, shows the category grid
		// again and reloads the unfiltered list.
		header.findViewById(R.id.tv_delete).performClick();
		assertEquals(0, chips.getChildCount());
		assertEquals(View.GONE, header.findViewById(R.id.filter_container).getVisibility());
		assertEquals(View.VISIBLE, cats.getVisibility());
		waitFor(() -> rows(rv).startsWith("宽松T恤 条纹T恤 纯色T恤"));

		a.findViewById(R.id.top_toggle).performClick();
		// top_toggle replaces the linear layout with a grid.
		assertTrue(rv.getLayoutManager() instanceof GridLayoutManager);
		rv.scrollToPosition(1);
		waitFor(() -> rv.findViewHolderForAdapterPosition(1) != null);
		rv.findViewHolderForAdapterPosition(1).itemView.performClick();
		// The goods at adapter position 1 opens the detail page with id 2004; building an activity
		// from that intent checks the detail shows the same goods and price.
		Intent goods = next(a, GoodsHomePageFragment.class);
		assertEquals("2004", goods.getStringExtra("extra_id"));
		CommonActivity detail = Robolectric.buildActivity(CommonActivity.class, goods).setup().get();
		waitFor(() -> text(detail, R.id.tv_name).equals("宽松T恤"));
		assertEquals("￥49.00", text(detail, R.id.tv_price));
		// Tapping the first category cell opens another list page with that category's path.
		cats.performItemClick(null, 0, 0);
		assertEquals("api/goods/list/13", next(a, GoodsListFragment.class).getStringExtra("extra_id"));

		// Path api/goods/list/13 returns no goods, so the page swaps in an empty layout that is a
		// TextView.
		CommonActivity none = list(GoodsListFragment.class, "extra_id", "api/goods/list/13");
		waitFor(() -> none.findViewById(R.id.empty_layout) instanceof TextView);
		RecyclerView noneRv = none.findViewById(R.id.recycler_view);
		// The footer is forced into Loading and then an empty page is fed in, to check that
		// loadMoreGoodsData returns the footer to Normal.
		RecyclerViewStateUtils.setFooterViewState(none, noneRv, 3, LoadingFooter.State.Loading, null);
		GoodsCategoryDetailEntity emptyPage = new GoodsCategoryDetailEntity();
		emptyPage.goods_list = new ArrayList<>();
		ApiTest.<GoodsListFragment>page(none).loadMoreGoodsData(emptyPage);
		assertEquals(LoadingFooter.State.Normal, RecyclerViewStateUtils.getFooterViewState(noneRv));
		// With no filter data, the filter button only shows a toast.
		none.findViewById(R.id.tv_filter).performClick();
		assertEquals("该产品暂无筛选项", ShadowToast.getTextOfLatestToast());

		Bundle args = new Bundle();
		args.putString("extra_id", "api/goods/list/13");
		CommonActivity rebuilt = host(GoodsListFragment.class, args).recreate().get();
		waitFor(() -> rebuilt.findViewById(R.id.empty_layout) instanceof TextView);
		// After recreation the container holds exactly one child, so the restored page does not
		// add its content twice.
		assertEquals(1, ((ViewGroup) rebuilt.findViewById(R.id.layout_container)).getChildCount());
	}

	@Test
	public void requestParametersFollowTheFilterState() {
		Map<String, String> sent = new TreeMap<>();
		GoodsListFragment page = new GoodsListFragment() {
			@Override
			public void loadGoodsData(int type, HashMap<String, String> params) {
				sent.clear();
				sent.putAll(params);
			}
		};
		// Sort type with choice 0 sends only sort=default.
		page.updateRequestParams(page.SORT_GOODS_DATA, 0);
		assertEquals("{sort=default}", sent.toString());
		page.brandClick = 2;
		page.charaClick = "new";
		page.minPrice = 0;
		page.maxPrice = 100;
		// Once the filter fields are set, loadNextPage(1) sends all of them plus page=2, one past
		// the page given; the TreeMap sorts the keys so the string comparison is stable.
		page.loadNextPage(1);
		assertEquals("{brand=2, chara=new, max=100, min=0, page=2, sort=default}", sent.toString());
	}
}
