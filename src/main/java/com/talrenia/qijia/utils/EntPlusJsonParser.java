/*
 * Serializes any object to JSON text with fastjson's default settings.
 */
package com.talrenia.qijia.utils;

import com.alibaba.fastjson.JSON;

public class EntPlusJsonParser {
	public static String toJsonStr(Object object) {
		return JSON.toJSONString(object);
	}
}
