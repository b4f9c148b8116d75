/*
 * Checks that HomeEntity.gotoActivity maps item types to the same pages the push tests expect.
 * Each item is built by go() with every field set, so each type can read whichever fields it
 * needs.
 */
package com.lordenor.qwapp.entity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lordenor.qwapp.ApiTest;
import com.lordenor.qwapp.ui.category.GoodsListFragment;
import com.lordenor.qwapp.ui.community.DailyDetailFragment;
import com.lordenor.qwapp.ui.shopping.GoodsHomePageFragment;
import com.lordenor.qwapp.ui.shopping.TopicWebFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeEntityTest extends ApiTest {

	/**
	 * When page is null, go() returns whatever was started, or null. Otherwise it checks that the
	 * start targets that page and carries id "7".
	 */
	private static Intent go(Activity a, int type, Class<?> page) {
		HomeEntity.HomeItem item = new HomeEntity.HomeItem();
		item.type = type;
		item.id = "7";
		item.param1 = "http://m.store.example/a";
		item.param2 = "2";
		HomeEntity.gotoActivity(item, a);
		if (page == null) {
			return shadowOf(a).getNextStartedActivity();
		}
		Intent i = next(a, page);
		assertEquals("7", i.getStringExtra("extra_id"));
		return i;
	}

	@Test
	public void eachTypeOpensWhatItsPushOpens() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		assertArrayEquals(new String[] { "http://m.store.example/a", "2" },
				go(a, 1, GoodsHomePageFragment.class).getStringArrayExtra("extra_Strings"));
		Intent view = go(a, 3, null);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://m.store.example/a"), view.getData());
		go(a, 6, TopicWebFragment.class);
		go(a, 8, DailyDetailFragment.class);
		// Type 9 passes only the id, with no string array, unlike type 1.
		assertNull(go(a, 9, GoodsListFragment.class).getStringArrayExtra("extra_Strings"));
		// Type 0 starts nothing.
		assertNull(go(a, 0, null));
		// A type-3 item without param1 starts nothing rather than a VIEW intent with no data.
		HomeEntity.HomeItem noLink = new HomeEntity.HomeItem();
		noLink.type = 3;
		HomeEntity.gotoActivity(noLink, a);
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
