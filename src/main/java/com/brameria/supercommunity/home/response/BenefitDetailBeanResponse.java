/*
 * Holds the benefit-detail reply as five string fields, each filled by BenefitDetailBeanParser and
 * null when its key is missing.
 */
package com.brameria.supercommunity.home.response;

import com.brameria.supercommunity.framework.bean.BaseResponse;

/**
 * 增值收益信息
 */
public class BenefitDetailBeanResponse extends BaseResponse {
    private static final long serialVersionUID = 8094345555217722991L;

    public String xianxia;

    public String zaixian;

    public String sum;

    public String count;

    public String pingtai;
}
