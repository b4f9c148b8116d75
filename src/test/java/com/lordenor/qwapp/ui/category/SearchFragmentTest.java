/*
 * Exercises the search page. An empty keyword animates the input and opens nothing, while a
 * keyword opens the result page and closes search. Each search is stored in a history that
 * survives reopening the page, and the history can be cut one row at a time or cleared. The hot
 * keyword layouts are checked again after an activity recreate. History is reset through
 * SearchPreferenceUtils first, so the counts do not depend on earlier runs.
 */
package com.lordenor.qwapp.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lordenor.qwapp.ApiTest;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.preference.SearchPreferenceUtils;
import com.lordenor.qwapp.ui.CommonActivity;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

public class SearchFragmentTest extends ApiTest {

	private static ActivityController<CommonActivity> search() {
		return host(SearchFragment.class, null);
	}

	private static void type(CommonActivity a, String keyword) {
		EditText et = a.findViewById(R.id.et_search);
		et.setText(keyword);
		// Submitting through the IME search action takes the same path as the keyboard's search
		// key.
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	private static String history(CommonActivity a) {
		ListView list = a.findViewById(R.id.search_history_list);
		StringBuilder s = new StringBuilder();
		ListAdapter rows = list.getAdapter();
		// Footer views of the history list are left out, so only stored keywords are joined.
		for (int i = 0; i < rows.getCount() - list.getFooterViewsCount(); i++) {
			s.append(rows.getItem(i)).append(' ');
		}
		return s.toString().trim();
	}

	@Test
	public void searchesKeepsHistoryAndShowsHotCategories() {
		SearchPreferenceUtils.init(RuntimeEnvironment.getApplication());
		// Starting from an empty history keeps the later counts exact.
		SearchPreferenceUtils.getInstance().setSearchHistory(new HashSet<>());
		ActivityController<CommonActivity> c = search();
		CommonActivity a = c.get();
		type(a, "");
		assertNotNull(a.findViewById(R.id.et_search).getAnimation());
		assertNull(shadowOf(a).getNextStartedActivity());
		ViewGroup hot = a.findViewById(R.id.hot_layout);
		waitFor(() -> hot.getChildCount() == 2);

		type(a, "T恤");
		assertEquals("T恤", next(a, SearchResultFragment.class).getStringExtra("extra_String"));
		assertTrue(a.isFinishing());
		type(a, "裙");
		type(a, "T恤");
		// Searching T恤, then 裙, then T恤 again gives "裙 T恤": a repeated keyword is kept once and
		// moves behind the others instead of being stored twice.
		assertEquals("裙 T恤", history(a));
		c.pause();

		c = search();
		a = c.get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.history_title).getVisibility());
		assertEquals(2, history(a).split(" ").length);
		ListView list = a.findViewById(R.id.search_history_list);
		ListAdapter rows = list.getAdapter();
		// The stored order is not relied on after reopening, so the row index of 裙 is found first.
		int skirt = history(a).startsWith("裙") ? 0 : 1;
		rows.getView(skirt, null, list).findViewById(R.id.delete_img).performClick();
		assertEquals("T恤", history(a));
		// With one keyword left, position 1 is past the last keyword row; clicking it empties the
		// history and hides the list.
		rows.getView(1, null, list).performClick();
		assertEquals(View.GONE, list.getVisibility());
		assertEquals("", history(a));
		c.pause();
		assertEquals(View.GONE, search().get().findViewById(R.id.history_title).getVisibility());

		ActivityController<CommonActivity> rebuilt = search().recreate();
		CommonActivity b = rebuilt.get();
		waitFor(() -> ((ViewGroup) b.findViewById(R.id.hot_layout)).getChildCount() == 2);
		assertEquals(1, ((ViewGroup) b.findViewById(R.id.hot_recommend_layout)).getChildCount());
		b.findViewById(R.id.tv_cancel).performClick();
		rebuilt.pause().stop().destroy();
		// Idling the main looper for a short time after teardown lets work posted by the cancel
		// tap or the destroy run before the test ends.
		ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
	}
}
