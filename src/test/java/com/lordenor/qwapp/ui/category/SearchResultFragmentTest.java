/*
 * Runs the keyword search result page through the list helpers of GoodsListFragmentTest: it loads
 * both pages for the keyword and switches to a two-column grid. It then replaces and pops the
 * fragment, checking that the list shows its goods from the top again once its view is rebuilt.
 */
package com.lordenor.qwapp.ui.category;

import static com.lordenor.qwapp.ui.category.GoodsListFragmentTest.list;
import static com.lordenor.qwapp.ui.category.GoodsListFragmentTest.rows;
import static com.lordenor.qwapp.ui.category.GoodsListFragmentTest.scrollTo;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lordenor.qwapp.ApiTest;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.ui.CommonActivity;

import org.junit.Test;

public class SearchResultFragmentTest extends ApiTest {

	@Test
	public void showsTheMatchingGoodsPageByPageAsListOrGrid() {
		CommonActivity a = list(SearchResultFragment.class, "extra_String", "T恤");
		assertEquals("T恤", ((TextView) a.findViewById(R.id.tv_search)).getText().toString());
		RecyclerView rv = a.findViewById(R.id.recycler_view);
		waitFor(() -> rows(rv).startsWith("纯棉印花T恤 条纹T恤 纯色T恤"));
		scrollTo(rv, "纯色T恤 V领T恤 宽松T恤 已经到底了");
		a.findViewById(R.id.top_toggle).performClick();
		assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());

		// Replacing the content with an empty fragment on the back stack removes the result page's
		// view; popping the stack makes the page create its view again.
		a.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
		idle();
		a.getSupportFragmentManager().popBackStack();
		waitFor(() -> rows(a.findViewById(R.id.recycler_view)).startsWith("纯棉印花T恤 条纹T恤 纯色T恤 V领T恤"));
	}
}
