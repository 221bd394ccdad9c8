/*
 * Sends a Request on a background thread and parses the reply there with the request's own parser.
 * The result reaches the listener on the main thread. The static post method does the HTTP work
 * and is also called directly and synchronously elsewhere. It retries failed attempts and returns
 * the reply text, or null once every attempt has failed.
 */
package com.brameria.supercommunity.framework.network;

import android.os.AsyncTask;
import android.util.Log;

import com.brameria.supercommunity.framework.bean.BaseResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 后台发送请求，解析后在主线程回调OnCompleteListener；失败时result为null
 */
public class HttpRequestAsyncTask extends AsyncTask<Request, Void, BaseResponse> {

	public interface OnCompleteListener<T> {
		void onComplete(T result, String resultString);
	}

	@SuppressWarnings("rawtypes")
	private OnCompleteListener onCompleteListener;

	/**
	 * Written in doInBackground and read in onPostExecute, so the listener also gets the raw text.
	 */
	private String resultString;

	@SuppressWarnings("rawtypes")
	public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
		this.onCompleteListener = onCompleteListener;
	}

	@Override
	protected BaseResponse doInBackground(Request... params) {
		// Only the first Request is used; any further arguments are ignored.
		resultString = post(params[0]);
		// The listener gets a null result when the network fails. It also gets null when the
		// parser rejects the text, and resultString is still set in that case.
		return resultString == null ? null : params[0].jsonParser.parse(resultString);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(BaseResponse result) {
		if (onCompleteListener != null) {
			onCompleteListener.onComplete(result, resultString);
		}
	}

	/**
	 * 以表单方式提交请求参数，按接口定义的次数重试，返回服务器回复的文本
	 */
	public static String post(Request request) {
		if (request == null) {
			return null;
		}
		ServerInterfaceDefinition definition = request.serverInterfaceDefinition;
		StringBuilder body = new StringBuilder();
		// A retry number of zero or below still gives one attempt. A value of 3 gives up to three.
		for (int i = 0; i < Math.max(1, definition.getRetryNumber()); i++) {
			HttpURLConnection connection = null;
			try {
				// The form body is built only on the first pass and reused on retries. For
				// example, {name: "a b", city: null} becomes "name=a+b&city=".
				if (body.length() == 0 && request.paramsMap != null) {
					for (Map.Entry<String, String> entry : request.paramsMap.entrySet()) {
						body.append(body.length() == 0 ? "" : "&").append(entry.getKey()).append('=')
								.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
					}
				}
				boolean isGet = definition.getRequestMethod() == ServerInterfaceDefinition.RequestMethod.GET;
				String url = request.getUrl();
				// For GET the parameters go in the query string. The "?" is appended even when the
				// body is empty.
				connection = (HttpURLConnection) new URL(isGet ? url + "?" + body : url).openConnection();
				connection.setConnectTimeout(15000);
				connection.setReadTimeout(30000);
				connection.setRequestMethod(definition.getRequestMethod().getRequestMethodName());
				if (!isGet) {
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = connection.getOutputStream();
					out.write(body.toString().getBytes("UTF-8"));
					out.close();
				}
				// Any status other than 200 moves on to the next attempt without reading the body.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					continue;
				}
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int len;
				while ((len = in.read(buf)) != -1) {
					bytes.write(buf, 0, len);
				}
				in.close();
				return bytes.toString("UTF-8");
			} catch (Exception e) {
				// Exceptions are logged under the interface's opt and the loop goes on to the next
				// attempt.
				Log.e("HttpRequestAsyncTask", definition.getOpt(), e);
			} finally {
				// Runs on every path, including the successful return, so each attempt's
				// connection is released.
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
		return null;
	}
}
