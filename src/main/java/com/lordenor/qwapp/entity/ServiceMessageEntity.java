package com.lordenor.qwapp.entity;

import java.io.Serializable;

/** The answer of 客服自定义消息: the card of one goods, topic or daily; the others are null. */
public class ServiceMessageEntity {
	public GoodInfo goods_info;
	public TopicInfo topic_info;
	public DailyInfo daily_info;

	public static class GoodInfo implements Serializable {
		public String goods_id;
		public String goods_name;
		public String app_price;
		public String img_url;
	}

	public static class TopicInfo implements Serializable {
		public String topic_id;
		public String title;
		public String img_url;
	}

	public static class DailyInfo implements Serializable {
		public String daily_id;
		public String title;
		public String img_url;
	}
}
