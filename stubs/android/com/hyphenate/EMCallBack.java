// Stand-in for the hyphenate chat SDK's EMCallBack: result callback of client/message operations.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
