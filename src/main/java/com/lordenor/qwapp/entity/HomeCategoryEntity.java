package com.lordenor.qwapp.entity;

import java.io.Serializable;
import java.util.List;

/** The answer of 分类首页: hot categories, hot topics, and the men's and women's categories. */
public class HomeCategoryEntity implements Serializable {
	public List<Category> hot_recommend;
	public List<TopicCategory> hot_topic;
	public List<Category> man;
	public List<Category> woman;

	public static class Category implements Serializable {
		public String cat_name;
		public String cat_desc;
		public String cat_img;
		/** The API path of the category's goods list. */
		public String link_url;
	}

	public static class TopicCategory implements Serializable {
		public String main_title;
		public String subtitle;
		/** The cell colour, as #RRGGBB. */
		public String background;
		public String link_url;
	}
}
