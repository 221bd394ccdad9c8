/*
 * Plain holder of device, app and account strings with public fields and no behavior; any field
 * left unset stays null.
 */
package com.brameria.supercommunity.framework.config;

/**
 * 应用信息，随每个请求的auth字段发送
 */
public class AppInfo {
	public String imei;
	public String imsi;
	public String osVersion;
	public String appVersionCode;
	public String devicetype;
	public String os;
	public String api_user;
	public String api_pwd;
	public String appKey;
	public String mobile;
	public String ver;
	public String uid;
	public String crc;
}
