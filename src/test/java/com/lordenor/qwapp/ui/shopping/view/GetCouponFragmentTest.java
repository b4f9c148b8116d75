/*
 * Drives the coupon panel through its BonusInfo argument and the test server. The panel lists
 * receivable coupons with counts for both lists, and takes coupons one at a time or all at once.
 * Each success moves the coupons to the received list and posts the updated BonusInfo on the
 * default EventBus, where this test collects it. A refused take toasts the server message and
 * changes nothing.
 */
package com.lordenor.qwapp.ui.shopping.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lordenor.qwapp.ApiTest;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.entity.GoodsDetailEntity.Bonus;
import com.lordenor.qwapp.entity.GoodsDetailEntity.BonusInfo;
import com.lordenor.qwapp.ui.CommonActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GetCouponFragmentTest extends ApiTest {
	/**
	 * Holds every BonusInfo posted while this test is registered; it stays empty after a refused
	 * take.
	 */
	private final List<BonusInfo> posted = new ArrayList<>();

	@Subscribe
	public void onBonusInfo(BonusInfo info) {
		posted.add(info);
	}

	/**
	 * The default EventBus is process-wide, so the subscriber is removed after each test to keep
	 * it from collecting later tests' events.
	 */
	@After
	public void unregister() {
		EventBus.getDefault().unregister(this);
	}

	/**
	 * The test registers before opening, so any post the fragment makes while starting is not
	 * missed.
	 */
	private CommonActivity open(List<String> receivable, List<String> received) {
		EventBus.getDefault().register(this);
		BonusInfo info = new BonusInfo();
		info.can_receive = bonuses(receivable);
		info.already_receive = bonuses(received);
		Bundle b = new Bundle();
		b.putSerializable("extra_Serializable", info);
		return open(GetCouponFragment.class, b);
	}

	/**
	 * Each Bonus gets the same money, description and validity text. The row name is the part of
	 * the description after the comma, "店铺券".
	 */
	private static List<Bonus> bonuses(List<String> ids) {
		List<Bonus> list = new ArrayList<>();
		for (String id : ids) {
			Bonus b = new Bonus();
			b.type_id = id;
			b.type_money = "10";
			b.bonus_description = "满100可用,店铺券";
			b.due_days = "领取后7天内有效";
			list.add(b);
		}
		return list;
	}

	@Test
	public void takingOneMovesItToTheReceivedListAndAFailedTakeShowsTheError() {
		// Coupons "3" and "99" are receivable and "1" is already received, giving counts 2 and 1.
		// The server serves "3" but refuses "99" as used up.
		CommonActivity a = open(Arrays.asList("3", "99"), Arrays.asList("1"));
		assertEquals("可领取优惠券(2)", text(a, R.id.tv_get_coupon_count));
		assertEquals("已领取优惠券(1)", text(a, R.id.tv_usable_coupon_count));
		ListView list = a.findViewById(R.id.lst_get_coupon);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("店铺券", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		row.findViewById(R.id.tv_is_have_coupon).performClick();
		waitFor(() -> posted.size() == 1);
		assertEquals("成功领取1张优惠券", ShadowToast.getTextOfLatestToast());
		assertEquals("可领取优惠券(1)", text(a, R.id.tv_get_coupon_count));
		assertEquals("已领取优惠券(2)", text(a, R.id.tv_usable_coupon_count));
		// The posted info shows the taken coupon removed from can_receive and appended after "1"
		// in already_receive.
		assertEquals("99", posted.get(0).can_receive.get(0).type_id);
		assertEquals("3", posted.get(0).already_receive.get(1).type_id);

		// Row 0 is now "99"; the refusal toasts its message and leaves the counts and the event
		// list untouched.
		list.getAdapter().getView(0, null, list).findViewById(R.id.tv_is_have_coupon).performClick();
		waitFor(() -> "优惠券99已领完".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("可领取优惠券(1)", text(a, R.id.tv_get_coupon_count));
		assertEquals(1, posted.size());
	}

	@Test
	public void aRefusedTakeAllLeavesNothingPendingAndBackDoesNotCloseTheProgress() {
		// Take-all with "99" among the coupons is refused as a whole. Back must not dismiss its
		// progress dialog while the request runs, and all three coupons stay receivable, so row 2
		// ("7") can still be taken alone afterwards.
		CommonActivity a = open(Arrays.asList("3", "99", "7"), new ArrayList<>());
		a.findViewById(R.id.tv_get_all).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		progress.onBackPressed();
		assertTrue(progress.isShowing());
		waitFor(() -> "优惠券99已领完".equals(ShadowToast.getTextOfLatestToast()));
		ListView list = a.findViewById(R.id.lst_get_coupon);
		list.getAdapter().getView(2, null, list).findViewById(R.id.tv_is_have_coupon).performClick();
		waitFor(() -> posted.size() == 1);
		assertEquals("可领取优惠券(2)", text(a, R.id.tv_get_coupon_count));
		// Only "7" was moved, which proves the refused take-all moved nothing.
		assertEquals(1, posted.get(0).already_receive.size());
		assertEquals("7", posted.get(0).already_receive.get(0).type_id);
	}

	@Test
	public void takingAllHidesTheSectionWhenNoneIsLeft() {
		// With no received coupons, the received section starts hidden. Taking both coupons leaves
		// nothing receivable, so the bottom bar and the take-all button disappear.
		CommonActivity a = open(Arrays.asList("3", "7"), new ArrayList<>());
		assertEquals(View.GONE, a.findViewById(R.id.llayout_usable_coupon).getVisibility());
		a.findViewById(R.id.tv_get_all).performClick();
		waitFor(() -> posted.size() == 1);
		assertEquals("成功领取2张优惠券", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, a.findViewById(R.id.layout_bottom_global_protection).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.tv_get_all).getVisibility());
		assertEquals("已领取优惠券(2)", text(a, R.id.tv_usable_coupon_count));
	}
}
