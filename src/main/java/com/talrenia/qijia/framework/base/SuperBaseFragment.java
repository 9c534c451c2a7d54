/*
 * Base page that opens other pages in one of two ways: inside the current activity's content area
 * on the back stack, or in a fresh MainActivity. By default it renders its class name and its
 * arguments as text. A registered PreFragmentFinishListener is told when the page is destroyed.
 */
package com.talrenia.qijia.framework.base;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrenia.qijia.MainActivity;
import com.talrenia.qijia.R;

import java.util.TreeSet;

/** 页面基类，默认显示页面名和参数 */
public class SuperBaseFragment extends Fragment {
	public enum Anim {
		default_anim
	}

	private PreFragmentFinishListener preFragmentFinishListener;

	public void setPreFragmentFinishListener(PreFragmentFinishListener listener) {
		preFragmentFinishListener = listener;
	}

	/** @param newActivity 在新的 MainActivity 中打开 */
	public void openPage(boolean newActivity, String pageClassName, Bundle bundle, Anim anim) {
		if (newActivity) {
			// MainActivity.onCreate reads these two extras back to build the page.
			Intent intent = new Intent(getActivity(), MainActivity.class);
			intent.putExtra(MainActivity.PAGE, pageClassName);
			intent.putExtra(MainActivity.BUNDLE, bundle);
			startActivity(intent);
		} else {
			openPage(pageClassName, bundle, anim);
		}
	}

	public SuperBaseFragment openPage(String pageClassName, Bundle bundle, Anim anim) {
		// The named class must extend SuperBaseFragment, or this cast throws ClassCastException.
		SuperBaseFragment page = (SuperBaseFragment) Fragment.instantiate(getActivity(), pageClassName, bundle);
		// The new page is added over the current one instead of replacing it. It is pushed to the
		// back stack, so Back pops it and shows the page below.
		getFragmentManager().beginTransaction().add(android.R.id.content, page).addToBackStack(null).commit();
		return page;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView view = (TextView) inflater.inflate(R.layout.fragment_page, container, false);
		StringBuilder text = new StringBuilder(getClass().getSimpleName());
		Bundle arguments = getArguments();
		if (arguments != null) {
			// Keys are sorted so the text is stable, for example "CreditObserveFragment\nFYQ_ID:
			// FYQ002".
			for (String key : new TreeSet<String>(arguments.keySet())) {
				text.append('\n').append(key).append(": ").append(arguments.get(key));
			}
		}
		view.setText(text);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The listener is optional, and only its no-argument callback is used.
		if (preFragmentFinishListener != null) {
			preFragmentFinishListener.OnPreFragmentFinish();
		}
	}
}
