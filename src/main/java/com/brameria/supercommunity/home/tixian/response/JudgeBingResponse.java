/*
 * Holds the JudgeBing parsed from resultdata, null when that object is absent; toString prints
 * only this nested value.
 */
package com.brameria.supercommunity.home.tixian.response;

import com.brameria.supercommunity.framework.bean.BaseResponse;
import com.brameria.supercommunity.home.tixian.bean.JudgeBing;

public class JudgeBingResponse extends BaseResponse {

	public JudgeBing resultdata;

	@Override
	public String toString() {
		return "JudgeBingResponse [resultdata=" + resultdata + "]";
	}

}
