package com.talrenia.qijia;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.talrenia.qijia.business.qijia.fragment.QijiaHomeFragment;

/** 启动页：显示首页，或 intent 中 PAGE 指定的页面 */
public class MainActivity extends Activity {
	public static final String PAGE = "page";
	public static final String BUNDLE = "bundle";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (savedInstanceState == null) {
			String page = intent.getStringExtra(PAGE);
			Fragment fragment = Fragment.instantiate(this, page == null ? QijiaHomeFragment.class.getName() : page, intent.getBundleExtra(BUNDLE));
			getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}
}
