/*
 * Hosts every page as a fragment in the content area: on first creation it builds the class named
 * by the PAGE extra, or the home page when that is absent, with the BUNDLE extra as its arguments.
 * SuperBaseFragment.openPage starts this activity with those two extras to open a page in a new
 * activity. A viewed link is kept in preferences under "shareFocusFromJS", and any activity result
 * that carries data is re-sent locally as a "Scan_Result" broadcast.
 */
package com.talrenia.qijia;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.talrenia.qijia.application.EntPlusApplication;
import com.talrenia.qijia.business.qijia.fragment.QijiaHomeFragment;
import com.talrenia.qijia.utils.PreferenceUtil;

/** 启动页：显示首页，或 intent 中 PAGE 指定的页面 */
public class MainActivity extends Activity {
	public static final String PAGE = "page";
	public static final String BUNDLE = "bundle";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// 分享的焦点链接
		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			// Runs on every creation, recreation included, and stores the whole link text.
			PreferenceUtil.putString("shareFocusFromJS", intent.getDataString());
		}
		// On recreation the fragment manager restores the earlier pages, so adding again would
		// stack a second copy.
		if (savedInstanceState == null) {
			String page = intent.getStringExtra(PAGE);
			Fragment fragment = Fragment.instantiate(this, page == null ? QijiaHomeFragment.class.getName() : page, intent.getBundleExtra(BUNDLE));
			getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}

	/** 名片扫描等结果以 "Scan_Result" 广播交给页面 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data are dropped, and resultCode is not forwarded.
		if (data != null) {
			Intent intent = new Intent("Scan_Result");
			intent.putExtras(data);
			// Put after the copied extras, so the request code of this result replaces any
			// requestCode extra inside data.
			intent.putExtra("requestCode", requestCode);
			EntPlusApplication.getLocalBroadcastManager().sendBroadcast(intent);
		}
	}
}
