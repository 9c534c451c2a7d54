/*
 * Eager singleton that builds the app's requests against SERVER, each with its endpoint path, form
 * fields and reply class.
 */
package com.talrenia.qijia.framework.network;

import com.talrenia.qijia.business.qijia.bean.HomeFocusDataResponse;
import com.talrenia.qijia.framework.network.bean.BaseResponse;

public class RequestMaker {
	/** 服务器地址：本机的桩服务器 stubs/server */
	public static final String SERVER = "http://localhost:18080/";

	private static final RequestMaker instance = new RequestMaker();

	public static RequestMaker getInstance() {
		return instance;
	}

	public Request getHomePageFocusData(String page) {
		// A null page sends no page field at all.
		return new Request(SERVER + "home/focus", HomeFocusDataResponse.class).put("page", page);
	}

	public Request getLogUserBehavior(String phoneId, String visitJson) {
		// The reply is parsed only as a BaseResponse, and null arguments are left out of the body.
		return new Request(SERVER + "log/behavior", BaseResponse.class).put("phoneId", phoneId).put("visitJson", visitJson);
	}
}
