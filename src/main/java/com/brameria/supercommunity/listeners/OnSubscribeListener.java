package com.brameria.supercommunity.listeners;

import com.brameria.supercommunity.base.BaseResponse;

/**
 * Success passes the whole BaseResponse; the error callback carries no details.
 */
public interface OnSubscribeListener {
    void onSucceedListener(BaseResponse baseResponse);

    void onErrorListener();
}
