/*
 * Bundles what one call needs: an interface definition, the form parameters and the parser for the
 * reply. HttpRequestAsyncTask.post reads these public fields directly.
 */
package com.brameria.supercommunity.framework.network;

import com.brameria.supercommunity.framework.bean.BaseResponse;
import com.brameria.supercommunity.framework.config.AppConfig;
import com.brameria.supercommunity.framework.parser.BaseParser;

import java.util.Map;

/**
 * 一次接口请求：接口定义、表单参数(auth/info)和返回解析器
 */
public class Request {

	public ServerInterfaceDefinition serverInterfaceDefinition;

	/**
	 * May be null, in which case post sends an empty body.
	 */
	public Map<String, String> paramsMap;

	public BaseParser<? extends BaseResponse> jsonParser;

	public Request(ServerInterfaceDefinition serverInterfaceDefinition, Map<String, String> paramsMap,
			BaseParser<? extends BaseResponse> jsonParser) {
		this.serverInterfaceDefinition = serverInterfaceDefinition;
		this.paramsMap = paramsMap;
		this.jsonParser = jsonParser;
	}

	/**
	 * 完整地址：以http开头的接口按原样使用，其余拼在AppConfig的服务器地址后
	 */
	public String getUrl() {
		String opt = serverInterfaceDefinition.getOpt();
		// Any opt starting with "http", including "https", is used as is. Something like
		// "user/login" is appended to AppConfig.getHost() with no separator added.
		return opt.startsWith("http") ? opt : AppConfig.getHost() + opt;
	}
}
