package com.lordenor.qwapp.manager;

import com.lordenor.qwapp.entity.UserInfoEntity;

/** The signed-in user; there is none until someone signs in. */
public class UserManager {
	private static final UserManager INSTANCE = new UserManager();

	private UserInfoEntity userInfo;

	public static UserManager getInstance() {
		return INSTANCE;
	}

	/** The signed-in user, or null. */
	public UserInfoEntity getUserInfo() {
		return userInfo;
	}
}
