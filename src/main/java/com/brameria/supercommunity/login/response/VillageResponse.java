/*
 * Carries a reply with a list of Village entries and an android.graphics.Region value, and
 * toString prints both inside brackets.
 */
package com.brameria.supercommunity.login.response;

import android.graphics.Region;

import com.brameria.supercommunity.framework.bean.BaseResponse;
import com.brameria.supercommunity.login.activity.Village;

import java.util.List;

public class VillageResponse extends BaseResponse {

	private static final long serialVersionUID = 3112129336794530456L;

	public List<Village> villList;
	public Region regions;

	@Override
	public String toString() {
		return "VillageResponse [villList=" + villList + ", regions="
				+ regions + "]";
	}
}
