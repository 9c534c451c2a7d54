/*
 * Company detail page; getBundleData builds its arguments under the keys lcid, companyName and
 * keyword, storing null values as given.
 */
package com.talrenia.qijia.business.qijia.fragment;

import android.os.Bundle;

import com.talrenia.qijia.framework.base.SuperBaseFragment;

public class CompanyDetailFragment extends SuperBaseFragment {
	public static Bundle getBundleData(String lcid, String companyName, String keyword) {
		Bundle bundle = new Bundle();
		bundle.putString("lcid", lcid);
		bundle.putString("companyName", companyName);
		bundle.putString("keyword", keyword);
		return bundle;
	}
}
