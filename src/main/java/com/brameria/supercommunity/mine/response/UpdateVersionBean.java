/*
 * Holds one version entry from an update check, which fastjson binds by field name; updateType
 * stays 0 when the key is absent.
 */
package com.brameria.supercommunity.mine.response;

import java.io.Serializable;

public class UpdateVersionBean implements Serializable {

	private static final long serialVersionUID = -4369422238595159795L;
	public String content;
	public String id;
	public String type;
	public String uploadtime;
	public String url;
	public String version;
	public int updateType;
}
