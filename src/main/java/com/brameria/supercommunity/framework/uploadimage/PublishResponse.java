/*
 * Response type with no fields of its own beyond BaseResponse.
 */
package com.brameria.supercommunity.framework.uploadimage;

import com.brameria.supercommunity.framework.bean.BaseResponse;

public class PublishResponse extends BaseResponse {
}
