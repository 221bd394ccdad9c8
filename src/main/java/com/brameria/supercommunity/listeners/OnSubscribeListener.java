/*
 * Success receives a BaseResponse typed by T; failure passes no details.
 */
package com.brameria.supercommunity.listeners;

import com.brameria.supercommunity.base.BaseResponse;

public interface OnSubscribeListener<T> {
    void onSucceedListener(BaseResponse<T> baseResponse);

    void onErrorListener();
}
