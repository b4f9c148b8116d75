package com.lordenor.qwapp.entity;

import java.io.Serializable;
import java.util.List;

/** One page of a goods list (分类商品列表, 搜索商品), with the category's sub-categories and filters. */
public class GoodsCategoryDetailEntity implements Serializable {
	public int page_total;
	public List<GoodsInfo> goods_list;
	public List<Cat> cat_list;
	public Screening screening;

	/** The filter choices; a group may be missing or empty. */
	public static class Screening implements Serializable {
		public List<Brands> brands;
		public List<PriceGrade> price_grade;
		public List<Characteristic> characteristic;
	}

	public static class Brands implements Serializable {
		public String brand_name;
		public int brand_id;
	}

	public static class PriceGrade implements Serializable {
		public String price_range;
		public int min;
		public int max;
	}

	public static class Characteristic implements Serializable {
		public String name;
		public String chara;
	}

	public static class Cat implements Serializable {
		public String cat_name;
		public String link_url;
	}

	public static class GoodsInfo implements Serializable {
		public String goods_id;
		public String goods_name;
		public String goods_img;
		public String app_price;
	}
}
