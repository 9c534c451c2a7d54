/*
 * Eager singleton that reads the visitor flag from the "qijia" preferences on every call, so a
 * flag written later takes effect at once.
 */
package com.talrenia.qijia.business.visitor;

import android.content.Context;

import com.talrenia.qijia.utils.PreferenceUtil;

public class VisitorManager {
	private static final VisitorManager instance = new VisitorManager();

	public static VisitorManager getInstance() {
		return instance;
	}

	/** 未存过标志时不是游客 */
	public boolean isVisitorMode(Context context) {
		return PreferenceUtil.get(context).getBoolean("isVisitor", false);
	}
}
