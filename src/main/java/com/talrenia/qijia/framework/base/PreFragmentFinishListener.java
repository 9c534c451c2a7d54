/*
 * Callback for a page closing; SuperBaseFragment.onDestroy calls the no-argument form.
 */
package com.talrenia.qijia.framework.base;

public interface PreFragmentFinishListener {
	void OnPreFragmentFinish();

	void OnPreFragmentFinish(String text);
}
