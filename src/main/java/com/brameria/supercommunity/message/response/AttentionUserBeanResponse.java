package com.brameria.supercommunity.message.response;

import com.brameria.supercommunity.framework.bean.BaseResponse;
import com.brameria.supercommunity.message.bean.AttentionUserBean;

import java.util.List;

public class AttentionUserBeanResponse extends BaseResponse {
	private static final long serialVersionUID = 6102230724033779078L;
	public List<AttentionUserBean> users;
}
