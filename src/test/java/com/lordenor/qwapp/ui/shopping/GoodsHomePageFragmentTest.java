/*
 * Tests the goods detail page: the fields bound from the goods data, the image pager with its
 * dots, and the title bar that reacts to scrolling. It also covers the links to the gallery,
 * recommended goods and comment list, and the extra information rows built from reductions and
 * ads. Further tests cover a special-offer countdown that pauses with the page and what a failed
 * load does. Pages are opened by id through args, with extra_Strings added for a special offer,
 * and loaded waits for the name to appear before anything else is checked.
 */
package com.lordenor.qwapp.ui.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lordenor.qwapp.ApiTest;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.ui.CommonActivity;
import com.lordenor.qwapp.widget.SlidingAlphaLayout;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class GoodsHomePageFragmentTest extends ApiTest {

	private static Bundle args(String id, String... special) {
		Bundle b = new Bundle();
		b.putString("extra_id", id);
		// extra_Strings is put only when special values are given, so a plain goods page carries
		// no such extra.
		if (special.length > 0) {
			b.putStringArray("extra_Strings", special);
		}
		return b;
	}

	private static CommonActivity loaded(CommonActivity a) {
		TextView name = a.findViewById(R.id.tv_name);
		// A non-empty name marks that the goods data has been bound.
		waitFor(() -> name.length() > 0);
		return a;
	}

	@Test
	public void showsTheGoodsAndOpensItsGalleryRecommendationsAndComments() {
		CommonActivity a = loaded(open(GoodsHomePageFragment.class, args("1001")));
		assertEquals("纯棉印花T恤", text(a, R.id.tv_name));
		assertEquals("￥128.00", text(a, R.id.tv_price));
		assertEquals("月销36", text(a, R.id.tv_count));
		assertEquals("3条评论", text(a, R.id.comment_num_tv));
		assertEquals(View.VISIBLE, a.findViewById(R.id.tv_free_ship).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.timer_layout).getVisibility());
		ViewGroup preview = a.findViewById(R.id.layout_comments);
		// The detail shows PREVIEW_COUNT comments inline; the full list opened below has three.
		waitFor(() -> preview.getChildCount() == GoodsCommentListFragment.PREVIEW_COUNT);

		ViewPager pager = a.findViewById(R.id.viewPager);
		SlidingAlphaLayout title = a.findViewById(R.id.title);
		assertEquals("纯棉印花T恤", title.titleTv.getText().toString());
		new SlidingAlphaLayout(a).setTitleTv("纯棉印花T恤");
		ScrollView scroll = a.findViewById(R.id.scrollView);
		// The title's top line appears at height/2 + 1 and hides again at exactly height/2, so it
		// shows only once the scroll is strictly past half the pager's height.
		scroll.scrollTo(0, pager.getHeight() / 2 + 1);
		assertEquals(View.VISIBLE, title.topLine.getVisibility());
		scroll.scrollTo(0, pager.getHeight() / 2);
		assertEquals(View.GONE, title.topLine.getVisibility());
		ViewGroup dots = a.findViewById(R.id.layout_circleBar);
		pager.setCurrentItem(1);
		assertEquals(2, dots.getChildCount());
		// Moving to page 1 selects the second of the two dots and clears the first.
		assertTrue(dots.getChildAt(1).isSelected() && !dots.getChildAt(0).isSelected());
		((View) pager.getAdapter().instantiateItem(pager, 1)).performClick();
		// Tapping an image opens the gallery at that image's index.
		assertEquals(1, next(a, GraghicBigimageFragment.class).getIntExtra("extra_Integer", -1));

		ViewGroup recommends = a.findViewById(R.id.layout_recommends);
		// The first recommended goods shows its price and opens a detail page for id 1002.
		assertEquals("￥59.90", text(recommends.getChildAt(0), R.id.tv_price));
		recommends.getChildAt(0).performClick();
		assertEquals("1002", next(a, GoodsHomePageFragment.class).getStringExtra("extra_id"));

		a.findViewById(R.id.all_comment_tv).performClick();
		Intent all = next(a, GoodsCommentListFragment.class);
		assertEquals("1001", all.getStringExtra("extra_id"));
		ViewGroup list = Robolectric.buildActivity(CommonActivity.class, all).setup().get().findViewById(R.id.layout_comments);
		waitFor(() -> list.getChildCount() == 3);
		assertEquals("发货快", text(list.getChildAt(2), R.id.tv_content));

		CommonActivity rebuilt = loaded(host(GoodsHomePageFragment.class, args("1001")).recreate().get());
		idle();
		assertEquals(1, ((ViewGroup) rebuilt.findViewById(R.id.layout_container)).getChildCount());
	}

	@Test
	public void extraInfoRowsFollowTheReductionsAndAds() {
		CommonActivity a = loaded(open(GoodsHomePageFragment.class, args("1001")));
		ListView list = a.findViewById(R.id.extra_info_list);
		ListAdapter rows = list.getAdapter();
		// Goods 1001 gives five info rows; rows 1 to 4 are checked below.
		assertEquals(5, rows.getCount());
		View saving = rows.getView(1, null, list);
		// A row can hold a title and content plus a sub title and content on one line; here the
		// reduction and the points sit together.
		assertEquals("省满99减10送20趣豆", text(saving, R.id.extra_info_title) + text(saving, R.id.extra_info_content)
				+ text(saving, R.id.sub_extra_info_title) + text(saving, R.id.sub_extra_info_content));
		View pay = rows.getView(2, null, list);
		assertEquals("惠微信支付立减5元", text(pay, R.id.extra_info_title) + text(pay, R.id.extra_info_content));
		// The pay row has no sub part, so its sub title is hidden.
		assertEquals(View.GONE, pay.findViewById(R.id.sub_extra_info_title).getVisibility());
		View linked = rows.getView(3, null, list);
		assertEquals(View.VISIBLE, linked.findViewById(R.id.right_arrow).getVisibility());
		linked.performClick();
		Intent topic = next(a, TopicWebFragment.class);
		// A row linked to an ad shows an arrow and opens a topic page at the ad's URL, with a
		// black status bar colour.
		assertEquals(server.url + "topic/7", topic.getStringExtra("extra_id"));
		assertEquals(R.color.lib_black, topic.getIntExtra(CommonActivity.EXTRA_STATUS_COLOR, 0));
		View plain = rows.getView(4, null, list);
		assertEquals("促满两件包邮", text(plain, R.id.extra_info_title) + text(plain, R.id.extra_info_content));
		assertEquals(View.GONE, plain.findViewById(R.id.right_arrow).getVisibility());
		plain.performClick();
		// A row with no link shows no arrow and opens nothing.
		assertNull(shadowOf(a).getNextStartedActivity());

		a = loaded(open(GoodsHomePageFragment.class, args("1002")));
		list = a.findViewById(R.id.extra_info_list);
		// Goods 1002 has no reductions, so only two rows remain and its points row shows zero; it
		// also has no recommendations, no comments and no free shipping.
		assertEquals(2, list.getAdapter().getCount());
		View points = list.getAdapter().getView(1, null, list);
		assertEquals("送0趣豆", text(points, R.id.extra_info_title) + text(points, R.id.extra_info_content));
		assertEquals(View.GONE, points.findViewById(R.id.sub_extra_info_title).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.layout_recommend).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.comment_layout).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.tv_free_ship).getVisibility());
	}

	@Test
	public void aSpecialCountsDownPausedWithThePageAndHidesItsRowWhenOver() {
		// The special values 5 and 2 switch the page to the special price and show a three-second
		// countdown.
		ActivityController<CommonActivity> c = host(GoodsHomePageFragment.class, args("1001", "5", "2"));
		CommonActivity a = loaded(c.get());
		TextView timer = a.findViewById(R.id.timer_text);
		assertEquals("￥99.00", text(a, R.id.tv_price));
		assertEquals(View.VISIBLE, a.findViewById(R.id.timer_layout).getVisibility());
		assertEquals("00:00:03", timer.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("00:00:02", timer.getText().toString());
		// Pausing stops the timer, so five seconds pass with no change.
		c.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("00:00:02", timer.getText().toString());
		c.resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// After resume, one second brings the timer to one second left with the row still shown;
		// the next second reaches 00:00:00, hides the row and stops the timer.
		assertEquals(View.VISIBLE, a.findViewById(R.id.timer_layout).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("00:00:00", timer.getText().toString());
		assertEquals(View.GONE, a.findViewById(R.id.timer_layout).getVisibility());
		assertFalse(((com.lordenor.qwapp.widget.TimerTextView) timer).isRun());
	}

	@Test
	public void aFailedLoadShowsTheServersMessageAndClosesThePageOrLoadsAgainOnATap() {
		CommonActivity a = open(GoodsHomePageFragment.class, args("404"));
		// For goods 404 the load fails, so the page shows the server's message and finishes.
		waitFor(a::isFinishing);
		assertEquals("商品404不存在", ShadowToast.getTextOfLatestToast());
		// With no goods loaded, the comment link opens nothing.
		tap(a.findViewById(R.id.all_comment_tv));
		assertNull(shadowOf(a).getNextStartedActivity());

		ViewGroup frame = (ViewGroup) open(GoodsCommentListFragment.class, args("404")).findViewById(R.id.layout_comments).getParent();
		// The comment list's frame has an error text at index 2; tapping it makes the view at
		// index 1 visible and retries, and the retry fails the same way.
		TextView error = (TextView) frame.getChildAt(2);
		waitFor(() -> error.getVisibility() == View.VISIBLE);
		assertEquals("商品404不存在", error.getText().toString());
		error.performClick();
		assertEquals(View.VISIBLE, frame.getChildAt(1).getVisibility());
		waitFor(() -> error.getVisibility() == View.VISIBLE);
	}
}
