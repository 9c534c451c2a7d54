/*
 * Writes debug messages to the Android log under the tag "qijia".
 */
package com.talrenia.qijia.utils;

import android.util.Log;

public class LogUtil {
	public static void log(String msg) {
		Log.d("qijia", msg);
	}
}
