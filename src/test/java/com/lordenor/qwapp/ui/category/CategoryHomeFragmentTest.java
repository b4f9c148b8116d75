/*
 * Opens CategoryHomeFragment in CommonActivity and checks the sections built from the server's
 * data: the hot entries, the man and woman sections with their grids, the topic pager and the
 * search button. Each click must start its page with the expected extras. A second test recreates
 * the host and checks that each section container then holds exactly one child, so restored
 * fragments are not doubled, and that the man section's arguments still render its own title.
 */
package com.lordenor.qwapp.ui.category;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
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
import org.robolectric.android.controller.ActivityController;

public class CategoryHomeFragmentTest extends ApiTest {

	@Test
	public void showsTheCategoriesAndOpensListsTopicsAndSearch() {
		CommonActivity a = open(CategoryHomeFragment.class, null);
		ViewGroup woman = a.findViewById(R.id.container_woman);
		// The sections fill in only after the load, so the test waits for the woman container to
		// get content.
		waitFor(() -> woman.getChildCount() > 0);
		ViewGroup hot = a.findViewById(R.id.hot_layout);
		assertEquals(2, hot.getChildCount());
		// The second hot entry opens the goods list with its list path as the id and its name as
		// "extra_String".
		hot.getChildAt(1).performClick();
		Intent list = next(a, GoodsListFragment.class);
		assertEquals("api/goods/list/21", list.getStringExtra("extra_id"));
		assertEquals("连衣裙", list.getStringExtra("extra_String"));

		View man = a.findViewById(R.id.container_man);
		assertEquals("衬衫", ((TextView) man.findViewById(R.id.right_bottom_title)).getText().toString());
		GridView grid = man.findViewById(R.id.category_gridview);
		// The man grid has one entry and the woman grid none. The man entry's view is taken from
		// the adapter and clicked, opening list 15.
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals(0, ((GridView) woman.findViewById(R.id.category_gridview)).getAdapter().getCount());
		grid.getAdapter().getView(0, null, grid).performClick();
		assertEquals("api/goods/list/15", next(a, GoodsListFragment.class).getStringExtra("extra_id"));

		ViewPager topics = a.findViewById(R.id.viewPager);
		assertEquals(2, topics.getAdapter().getCount());
		GridView page = (GridView) topics.getChildAt(0);
		View first = page.getAdapter().getView(0, null, page);
		View second = page.getAdapter().getView(1, null, page);
		// Each topic cell gets its own background colour, taken by position.
		assertEquals(Color.parseColor("#FF8A65"), ((GradientDrawable) first.getBackground()).getColor().getDefaultColor());
		assertEquals(Color.parseColor("#4DB6AC"), ((GradientDrawable) second.getBackground()).getColor().getDefaultColor());
		first.performClick();
		// The topic's id comes out as the full server URL plus "topic/7".
		assertEquals(server.url + "topic/7", next(a, TopicWebFragment.class).getStringExtra("extra_id"));

		// The title bar's right button opens the search page.
		a.findViewById(R.id.tv_titleBar_right).performClick();
		next(a, SearchFragment.class);
	}

	@Test
	public void aRebuiltPageShowsEachSectionOnceAndTheManSectionStaysMan() {
		ActivityController<CommonActivity> c = host(CategoryHomeFragment.class, null);
		FragmentManager fm = c.get().getSupportFragmentManager();
		waitFor(() -> fm.findFragmentById(R.id.container_woman) != null);
		// These are the arguments the man section was created with. Opened alone, they still
		// render "男性用品".
		Bundle man = fm.findFragmentById(R.id.container_man).getArguments();
		assertEquals("男性用品", text(open(CategoryFragment.class, man), R.id.category_title));

		// After recreation the test waits for the content to show and runs pending work, then
		// checks that every container holds exactly one child.
		c.recreate();
		waitFor(() -> c.get().findViewById(R.id.content_layout).isShown());
		idle();
		for (int id : new int[] { R.id.container_recommend, R.id.container_topic, R.id.container_man, R.id.container_woman }) {
			assertEquals(1, ((ViewGroup) c.get().findViewById(id)).getChildCount());
		}
	}
}
