/*
 * Checks the full-screen image viewer: the URL list and start index passed in the bundle become
 * one pager page per URL, starting at that index. Each page is a ZoomableImageView tagged with its
 * URL, and a tap on it finishes the hosting activity.
 */
package com.lordenor.qwapp.ui.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lordenor.qwapp.ApiTest;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.ui.CommonActivity;
import com.lordenor.qwapp.widget.ZoomableImageView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class GraghicBigimageFragmentTest extends ApiTest {

	@Test
	public void showsOnePagePerImageAtTheTappedOneAndATapCloses() {
		// Three URLs on the test server; index 1 below selects the second one, so the pager must
		// start on "img/2.png".
		ArrayList<String> urls = new ArrayList<>(Arrays.asList(server.url + "img/1.png", server.url + "img/2.png",
				server.url + "img/3.png"));
		Bundle args = new Bundle();
		args.putSerializable("extra_Serializable", urls);
		args.putInt("extra_Integer", 1);
		CommonActivity activity = open(GraghicBigimageFragment.class, args);
		ViewPager pager = activity.findViewById(R.id.viewPager);
		// Pages are created after layout, so the assertions wait until the pager has at least one
		// child.
		waitFor(() -> pager.getChildCount() > 0);

		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		View shown = pager.findViewWithTag(urls.get(1));
		assertTrue(shown instanceof ZoomableImageView);

		shown.performClick();
		assertTrue(activity.isFinishing());

		// Replacing the content synchronously with a bare Fragment must leave exactly one
		// fragment, so the viewer adds no other fragment that outlives the replace.
		activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment()).commitNow();
		assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
	}
}
