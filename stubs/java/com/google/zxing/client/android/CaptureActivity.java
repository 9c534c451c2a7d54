/*
 * Stand-in for the camera QR scanner of the zxing Android app (a device, not served):
 * a plain activity that finishes at once, with no result.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No result is set before finish, so the caller gets RESULT_CANCELED and no data, whereas
		// zxing's scanner opens the camera and returns the decoded text.
		finish();
	}
}
