/*
 * Holds the base reply fields plus the version entry, which UpdateVersionParser leaves null when
 * the reply has none.
 */
package com.brameria.supercommunity.mine.response;

import com.brameria.supercommunity.framework.bean.BaseResponse;

public class UpdateVersionResponse extends BaseResponse {

	private static final long serialVersionUID = -3945002994328967270L;
	public UpdateVersionBean version;
}
