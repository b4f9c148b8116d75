package com.lordenor.qwapp.ui.category;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lordenor.qwapp.ApiTest;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.ui.CommonActivity;
import com.lordenor.qwapp.ui.shopping.TopicWebFragment;

import org.junit.Test;

public class CategoryHomeFragmentTest extends ApiTest {

	@Test
	public void showsTheCategoriesAndOpensListsTopicsAndSearch() {
		CommonActivity a = open(CategoryHomeFragment.class, null);
		ViewGroup woman = a.findViewById(R.id.container_woman);
		waitFor(() -> woman.getChildCount() > 0);
		ViewGroup hot = a.findViewById(R.id.hot_layout);
		assertEquals(2, hot.getChildCount());
		hot.getChildAt(1).performClick();
		Intent list = next(a, GoodsListFragment.class);
		assertEquals("api/goods/list/21", list.getStringExtra("extra_id"));
		assertEquals("连衣裙", list.getStringExtra("extra_String"));

		View man = a.findViewById(R.id.container_man);
		assertEquals("衬衫", ((TextView) man.findViewById(R.id.right_bottom_title)).getText().toString());
		GridView grid = man.findViewById(R.id.category_gridview);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals(0, ((GridView) woman.findViewById(R.id.category_gridview)).getAdapter().getCount());
		grid.getAdapter().getView(0, null, grid).performClick();
		assertEquals("api/goods/list/15", next(a, GoodsListFragment.class).getStringExtra("extra_id"));

		ViewPager topics = a.findViewById(R.id.viewPager);
		assertEquals(2, topics.getAdapter().getCount());
		GridView page = (GridView) topics.getChildAt(0);
		View first = page.getAdapter().getView(0, null, page);
		View second = page.getAdapter().getView(1, null, page);
		assertEquals(Color.parseColor("#FF8A65"), ((GradientDrawable) first.getBackground()).getColor().getDefaultColor());
		assertEquals(Color.parseColor("#4DB6AC"), ((GradientDrawable) second.getBackground()).getColor().getDefaultColor());
		first.performClick();
		assertEquals(server.url + "topic/7", next(a, TopicWebFragment.class).getStringExtra("extra_id"));

		a.findViewById(R.id.tv_titleBar_right).performClick();
		next(a, SearchFragment.class);
	}
}
