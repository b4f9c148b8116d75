package com.lordenor.qwapp.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordenor.qwapp.ApiTest;
import com.lordenor.qwapp.R;
import com.lordenor.qwapp.base._BaseFragment;
import com.lordenor.qwapp.ui.CommonActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class DialogsTest extends ApiTest {

	@Test
	public void theProgressDialogShowsItsTextWithTheAnimationAndCloses() {
		CommonActivity a = open(_BaseFragment.class, null);
		_BaseFragment page = (_BaseFragment) a.getSupportFragmentManager().findFragmentById(android.R.id.content);
		page.showProgressDialog(false);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("加载中…", ((TextView) d.findViewById(R.id.textView)).getText().toString());
		assertTrue(((AnimationDrawable) ((ImageView) d.findViewById(R.id.loading_img)).getDrawable()).isRunning());
		page.dismissDialog();
		assertFalse(d.isShowing());
	}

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
		grid.performItemClick(null, 2, 2);
		assertEquals(2, picked[0]);
	}
}
