package com.lordenor.qwapp.entity;

/** The signed-in user: names and member rank. */
public class UserInfoEntity {
	public Info info;
	public RankInfo rank_info;

	public static class Info {
		/** The login name, a phone number. */
		public String user_name;
		public String other_name;
	}

	public static class RankInfo {
		public String rank_name;
	}
}
