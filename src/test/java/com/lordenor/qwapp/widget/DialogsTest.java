/*
 * Checks that the chat input's menu grid lists 图片, 拍照 and 订单 in that order and passes the tapped
 * position to the setOnItemSelect callback.
 */
package com.lordenor.qwapp.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.lordenor.qwapp.ApiTest;
import com.lordenor.qwapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DialogsTest extends ApiTest {

	@Test
	public void theChatMenuListsItsItemsAndReportsTheTappedOne() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		ChatMenusLayout menus = new ChatMenusLayout(a, Robolectric.buildAttributeSet().build());
		GridView grid = (GridView) menus.getChildAt(0);
		String[] names = { "图片", "拍照", "订单" };
		assertEquals(3, grid.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			TextView name = grid.getAdapter().getView(i, null, grid).findViewById(R.id.chat_more_tv);
			assertEquals(names[i], name.getText().toString());
		}
		int[] picked = { -1 };
		menus.setOnItemSelect(i -> picked[0] = i);
		// A click at position 2 (订单) must reach the callback as 2.
		grid.performItemClick(null, 2, 2);
		assertEquals(2, picked[0]);
	}
}
