/*
 * Stores and reads the current chat user's name and password by passing each call to the
 * HXPreferenceUtils singleton. It must be built first, because its constructor initialises that
 * singleton with the context.
 */
package com.lordenor.qwapp.huanxin;

import android.content.Context;

import com.lordenor.qwapp.preference.HXPreferenceUtils;

public class HXSDKModel {

	protected Context context = null;

	/**
	 * Runs HXPreferenceUtils.init before any getInstance call below, so each setter and getter
	 * needs a constructed model.
	 */
	public HXSDKModel(Context ctx){
		context = ctx;
        HXPreferenceUtils.init(context);
	}
	
	/**
	 * 保存当前用户名
	 * @param username
	 */
	public void setCurrentUserName(String username){
        HXPreferenceUtils.getInstance().setCurrentUserName(username);
	}

    /**
     * 保存当前密码
     * @param password
     */
    public void setCurrentUserPwd(String password){
        HXPreferenceUtils.getInstance().setCurrentUserPwd(password);
    }
	
	/**
	 * 获取当前用户名
	 * @return
	 */
	public String getCurrentUserName(){
		return HXPreferenceUtils.getInstance().getCurrentUsername();
	}
}
