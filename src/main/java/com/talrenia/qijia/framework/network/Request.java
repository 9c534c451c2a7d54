/*
 * Builds a form-encoded body as pairs are added. RequestMaker chains put calls, and
 * HttpRequestAsyncTask sends the text from getBody.
 */
package com.talrenia.qijia.framework.network;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** 一次接口请求：地址、表单参数（值为 null 的不发送）、返回数据解析成的类 */
public class Request {
	private final String url;
	private final Class<?> responseClass;
	private final StringBuilder body = new StringBuilder();

	public Request(String url, Class<?> responseClass) {
		this.url = url;
		this.responseClass = responseClass;
	}

	public Request put(String key, String value) {
		if (value != null) {
			// Values are URL-encoded as UTF-8 but keys are not; for example
			// put("page","1").put("q","a b") gives page=1&q=a+b.
			body.append(body.length() == 0 ? "" : "&").append(key).append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
		}
		return this;
	}

	public String getUrl() {
		return url;
	}

	public Class<?> getResponseClass() {
		return responseClass;
	}

	public String getBody() {
		return body.toString();
	}
}
