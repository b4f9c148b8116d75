package com.lordenor.qwapp.entity;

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
}
