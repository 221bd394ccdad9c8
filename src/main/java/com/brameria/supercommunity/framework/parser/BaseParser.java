/*
 * Base for parsers that turn a response string into a BaseResponse subtype, with shared JSON key
 * names.
 */
package com.brameria.supercommunity.framework.parser;

import com.brameria.supercommunity.framework.bean.BaseResponse;

public abstract class BaseParser<T extends BaseResponse> {

	public static final String RESULTDATA = "resultdata";

	public static final String MSG = "msg";

	public static final String ERROR_CODE = "errCode";

	/**
	 * 解析结果
	 * 
	 * @param data
	 *            结果字符串
	 */
	public abstract T parse(String data);

}
