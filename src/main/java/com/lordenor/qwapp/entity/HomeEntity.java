package com.lordenor.qwapp.entity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lordenor.qwapp.ui.CommonActivity;
import com.lordenor.qwapp.ui.category.GoodsListFragment;
import com.lordenor.qwapp.ui.community.DailyDetailFragment;
import com.lordenor.qwapp.ui.shopping.GoodsHomePageFragment;
import com.lordenor.qwapp.ui.shopping.TopicWebFragment;

import java.io.Serializable;

public class HomeEntity {

	/** One ad-slot item: its picture and texts, and where a tap leads (the push fields). */
	public static class HomeItem implements Serializable {
		public String img_url;
		public String main_title;
		public String subtitle;
		public String goods_price;
		public int type;
		public String id;
		public String param1;
		public String param2;
	}

	/**
	 * Opens what a push of the item's type opens: 1 the goods page (extra_Strings [param1, param2]),
	 * 3 the link param1 in a browser, 6 a topic, 8 a daily, 9 a goods list; each page gets
	 * extra_id = id. Other types open nothing.
	 */
	public static void gotoActivity(HomeItem item, Context context) {
		Bundle b = new Bundle();
		b.putString("extra_id", item.id);
		Class<? extends Fragment> page;
		switch (item.type) {
		case 3:
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.param1)));
			} catch (Exception e) {
				// no link, or no app opens it
			}
			return;
		case 1:
			b.putStringArray("extra_Strings", new String[] { item.param1, item.param2 });
			page = GoodsHomePageFragment.class;
			break;
		case 6:
			page = TopicWebFragment.class;
			break;
		case 8:
			page = DailyDetailFragment.class;
			break;
		case 9:
			page = GoodsListFragment.class;
			break;
		default:
			return;
		}
		context.startActivity(CommonActivity.newIntent(context, page, b));
	}
}
