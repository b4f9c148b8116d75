package com.lordenor.qwapp;

import android.app.Application;
import android.content.Context;

public class App extends Application {
	/** The store channel this build is published on; "zapp-xiaomi" skips the update check. */
	public static String CHANNEL_NAME = "zapp-qq";

	private static Context appContext;

	public static Context getAppContext() {
		return appContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;
	}
}
