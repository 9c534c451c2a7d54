/*
 * All settings live in one private preferences file named "qijia". The string helpers reach it
 * through the Application instance, so they need no Context but work only after
 * Application.onCreate.
 */
package com.talrenia.qijia.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrenia.qijia.application.EntPlusApplication;

public class PreferenceUtil {
	public static SharedPreferences get(Context context) {
		return context.getSharedPreferences("qijia", Context.MODE_PRIVATE);
	}

	public static String getString(String key, String defValue) {
		return get(EntPlusApplication.getInstance()).getString(key, defValue);
	}

	/**
	 * commit writes synchronously, so the value is stored before this returns.
	 */
	public static void putString(String key, String value) {
		get(EntPlusApplication.getInstance()).edit().putString(key, value).commit();
	}
}
