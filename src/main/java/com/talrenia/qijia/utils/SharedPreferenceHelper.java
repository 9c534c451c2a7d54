/*
 * Keeps objects as JSON strings in the "qijia" preferences: the home focus body under
 * "homeFocusPageInfos" and the user under "userInfo". Reading parses with fastjson, and writing
 * goes through EntPlusJsonParser.
 */
package com.talrenia.qijia.utils;

import com.alibaba.fastjson.JSON;
import com.talrenia.qijia.business.qijia.bean.HomeFocusDataResponse;
import com.talrenia.qijia.framework.network.bean.UserInfo;

/** 以 JSON 存在 SharedPreferences 中的对象 */
public class SharedPreferenceHelper {
	/** 缓存的首页焦点数据，没有时为 null */
	public static HomeFocusDataResponse.HomeFocusDataResponseBody getHomeFocusPageInfos() {
		return JSON.parseObject(PreferenceUtil.getString("homeFocusPageInfos", null), HomeFocusDataResponse.HomeFocusDataResponseBody.class);
	}

	public static void setHomeFocusPageInfos(HomeFocusDataResponse.HomeFocusDataResponseBody body) {
		PreferenceUtil.putString("homeFocusPageInfos", EntPlusJsonParser.toJsonStr(body));
	}

	/** 存储的用户，未登录时 userId 为 null */
	public static UserInfo getUserInfo() {
		UserInfo userInfo = JSON.parseObject(PreferenceUtil.getString("userInfo", null), UserInfo.class);
		// Never returns null, so callers can read getUserId directly.
		return userInfo == null ? new UserInfo() : userInfo;
	}
}
