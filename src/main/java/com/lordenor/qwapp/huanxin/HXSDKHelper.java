package com.lordenor.qwapp.huanxin;

import com.lordenor.qwapp.App;

/** Keeps the chat account that is signed in, through an HXSDKModel. */
public class HXSDKHelper {
	private static HXSDKHelper instance;

	private final HXSDKModel model = new HXSDKModel(App.getAppContext());

	public static synchronized HXSDKHelper getInstance() {
		if (instance == null) {
			instance = new HXSDKHelper();
		}
		return instance;
	}

	public void setCurrentUserName(String username) {
		model.setCurrentUserName(username);
	}

	public void setCurrentPassword(String password) {
		model.setCurrentUserPwd(password);
	}
}
