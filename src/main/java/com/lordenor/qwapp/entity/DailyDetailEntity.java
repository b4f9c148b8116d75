package com.lordenor.qwapp.entity;

/** The answer of 获取日报详情: a daily's comment count and the reader's collect and like states. */
public class DailyDetailEntity {
	public CommentInfo comment_info;
	public CollectInfo collect_info;
	public LikeInfo like_info;

	public static class CommentInfo {
		public int comment_count;
	}

	/** collect_status 1: the daily is in the reader's favourites. */
	public static class CollectInfo {
		public int collect_status;
	}

	/** like_status 1: the reader likes the daily. */
	public static class LikeInfo {
		public int like_status;
	}
}
