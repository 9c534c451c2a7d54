/*
 * Keeps the running Application in a static field set in onCreate, so helpers without a Context
 * can reach preferences and the local broadcast manager; before onCreate both getters see null.
 */
package com.talrenia.qijia.application;

import android.app.Application;
import android.support.v4.content.LocalBroadcastManager;

public class EntPlusApplication extends Application {
	private static EntPlusApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static EntPlusApplication getInstance() {
		return instance;
	}

	/** 应用内广播：扫描结果、刷新焦点等 */
	public static LocalBroadcastManager getLocalBroadcastManager() {
		return LocalBroadcastManager.getInstance(instance);
	}
}
