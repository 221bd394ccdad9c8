// Stand-in for HMS Scan Kit's OnLightVisibleCallBack.
package com.huawei.hms.hmsscankit;

public interface OnLightVisibleCallBack {
    void onVisibleChanged(boolean visible);
}
