package com.lordenor.qwapp.entity;

import java.io.Serializable;
import java.util.List;

/** A home page's content handed to it whole: banners and recommended goods. */
public class HomeEntity1 implements Serializable {
	public List<HomeEntity.HomeItem> top_ads;
	public List<Goods> product_recommendation;

	public static class Goods implements Serializable {
		public String goods_id;
		public String goods_name;
		public String img_url;
		public String app_price;
		public String sold_num;
		public String special_id;
		public String special_type;
		public String goods_attr;
	}
}
