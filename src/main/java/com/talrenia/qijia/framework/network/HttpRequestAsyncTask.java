/*
 * Runs one form POST off the main thread and turns the JSON reply into the request's response
 * class. The listener's onPreExecute runs on the main thread before the request. Its onComplete
 * runs on the main thread afterwards, with the parsed object and the raw reply text.
 */
package com.talrenia.qijia.framework.network;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.talrenia.qijia.utils.LogUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** POST 表单，解析 JSON；失败时 onComplete(null, null) */
public class HttpRequestAsyncTask<T> extends AsyncTask<Request, Void, T> {
	public interface OnLoadingListener<T> {
		void onPreExecute();

		void onComplete(T result, String resultString);
	}

	private final OnLoadingListener<T> listener;
	private String resultString;

	public HttpRequestAsyncTask(OnLoadingListener<T> listener) {
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		listener.onPreExecute();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected T doInBackground(Request... requests) {
		try {
			// Only the first request is used; any further arguments are ignored.
			HttpURLConnection connection = (HttpURLConnection) new URL(requests[0].getUrl()).openConnection();
			// Connecting and reading each time out after 5000 ms, and a timeout lands in the catch
			// below.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			// Enabling output makes HttpURLConnection send the body as a POST.
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(requests[0].getBody().getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = connection.getInputStream()) {
				String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				// fastjson builds the class the request names. The cast is unchecked, so T must
				// match that class.
				T result = (T) JSON.parseObject(text, requests[0].getResponseClass());
				if (result != null) {
					// The raw text is kept only when parsing produced an object.
					resultString = text;
				}
				return result;
			}
		} catch (Exception e) {
			LogUtil.log(e.toString());
			return null;
		}
	}

	@Override
	protected void onPostExecute(T result) {
		listener.onComplete(result, resultString);
	}
}
