/*
 * Runs a Request on the calling thread, blocking until post returns, and parses the reply.
 */
package com.brameria.supercommunity.framework.network;

import com.brameria.supercommunity.framework.bean.BaseResponse;

/**
 * 同步获取OSS临时凭证（在OSS SDK的工作线程中调用）
 */
public class TokenHttpRequestAsyncTask {

	public BaseResponse getrequset(Request request) {
		String resultString = HttpRequestAsyncTask.post(request);
		// Null when every attempt fails or the parser rejects the text.
		return resultString == null ? null : request.jsonParser.parse(resultString);
	}
}
