/*
 * Stand-in for the zxing scanner SDK's helper (not served): the screen width in pixels.
 */
package com.google.zxing.client.android;

import android.content.Context;

public class SDKUtils {
	public static int getDisplaySize(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
