package com.lordenor.qwapp.entity;

import java.io.Serializable;
import java.util.List;

/** The answer of 商品详情首页: one goods with its gallery, ads, recommendations and comments. */
public class GoodsDetailEntity implements Serializable {
	public GoodsInfo goods_info;
	public String comment_count;
	public List<String> goods_gallery;
	public List<Recommend> recommend_goods;
	public List<GoodsAdd> goods_ad;
	public List<Comment> comment_list;

	public static class GoodsInfo implements Serializable {
		public String goods_id;
		/** The article number shown to buyers. */
		public String goods_sn;
		public String goods_name;
		public String app_price;
		public String sold_num;
		public int is_free_shipping;
		/** Seconds left of a timed sale; 0 without one. */
		public long remaining_time;
		public String user_reduction;
		public int pay_points;
		public String payment_reduction;
	}

	public static class Recommend implements Serializable {
		public String goods_id;
		public String goods_name;
		public String goods_img;
		public String app_price;
	}

	public static class GoodsAdd implements Serializable {
		public String main_title;
		public String link_url;
	}

	public static class Comment implements Serializable {
		public String user_name;
		public String content;
		/** Seconds since 1970. */
		public long add_time;
	}

	/** A coupon type; the dates are seconds since 1970. */
	public static class Bonus implements Serializable {
		public String type_id;
		public String type_money;
		public String bonus_description;
		public String due_days;
		public long use_start_date;
		public long use_end_date;
	}

	/** The coupons of a goods that can still be taken and those already taken. */
	public static class BonusInfo implements Serializable {
		public List<Bonus> can_receive;
		public List<Bonus> already_receive;
	}
}
