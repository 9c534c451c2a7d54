/*
 * Stand-in for the camera business-card recognition SDK (a device, not served):
 * a plain activity that finishes at once, with no result.
 */
package com.rayin.common.cardcapture;

import android.app.Activity;
import android.os.Bundle;

public class PreviewActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
