/*
 * Checks the two bottom dialogs of CustomDialog without a server. The plain list reports the
 * tapped row and closes. The spec picker starts with the first item checked and shows prices with
 * two decimals. On submit it hands back the checked Item itself and closes.
 */
package com.lordenor.qwapp.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.lordenor.qwapp.R;
import com.lordenor.qwapp.entity.GoodsPropertyEntity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

	/**
	 * Builds an Item holding only a value and a price string; the price is parsed for display.
	 */
	private static GoodsPropertyEntity.Item item(String value, String price) {
		GoodsPropertyEntity.Item item = new GoodsPropertyEntity.Item();
		item.attr_value = value;
		item.attr_price = price;
		return item;
	}

	@Test
	public void theBottomListReportsTheTappedRowAndTheSpecPickerStartsOnTheFirstAndReturnsTheChecked() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		int[] tapped = { -1 };
		// The callback receives the tapped row's position, here 1 for "举报".
		CustomDialog.createBottomDialog(a, new String[] { "分享", "举报" }, p -> tapped[0] = p);
		Dialog list = ShadowDialog.getLatestDialog();
		((ListView) list.findViewById(R.id.service_more_list)).performItemClick(null, 1, 1);
		assertEquals(1, tapped[0]);
		assertFalse(list.isShowing());

		GoodsPropertyEntity.Standard size = new GoodsPropertyEntity.Standard();
		size.standard_name = "尺码";
		size.standard_list = Arrays.asList(item("M", "12.5"), item("L", "20"));
		Object[] chosen = new Object[1];
		CustomDialog.createBottomSelectDialog(a, size, o -> chosen[0] = o);
		Dialog pick = ShadowDialog.getLatestDialog();
		ListView items = pick.findViewById(R.id.pop_list);
		assertEquals(0, items.getCheckedItemPosition());
		TextView price = items.getAdapter().getView(0, null, items).findViewById(R.id.pop_list_price_tv);
		// "12.5" is shown as "¥12.50", so prices are padded to two decimals.
		assertEquals("¥12.50", price.getText().toString());
		// Checking row 1 changes nothing until submit, which passes that same Item instance and
		// dismisses the dialog.
		items.performItemClick(null, 1, 1);
		pick.findViewById(R.id.tv_submit).performClick();
		assertSame(size.standard_list.get(1), chosen[0]);
		assertFalse(pick.isShowing());
	}
}
