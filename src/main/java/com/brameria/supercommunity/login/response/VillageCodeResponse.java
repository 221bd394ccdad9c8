/*
 * Carries a reply holding one Village, in the field named ResVillageDTO.
 */
package com.brameria.supercommunity.login.response;

import com.brameria.supercommunity.framework.bean.BaseResponse;
import com.brameria.supercommunity.login.activity.Village;

public class VillageCodeResponse extends BaseResponse {

	public Village ResVillageDTO;

}
