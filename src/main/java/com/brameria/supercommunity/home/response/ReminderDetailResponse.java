/*
 * Carries one HomeOrderBean taken from resultdata.order, null if the reply lacks it.
 */
package com.brameria.supercommunity.home.response;

import com.brameria.supercommunity.framework.bean.BaseResponse;
import com.brameria.supercommunity.home.bean.HomeOrderBean;

public class ReminderDetailResponse extends BaseResponse {

    public HomeOrderBean order;

}
