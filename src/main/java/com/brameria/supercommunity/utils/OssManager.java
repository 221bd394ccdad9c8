/*
 * Uploads one local file to an Alibaba Cloud OSS bucket under an object key, both fixed at
 * construction. push builds a client from temporary STS credentials and starts an asynchronous
 * put. Each SDK completion callback is re-posted to the main thread, where the listener set
 * through setPushStateListener receives success or failure. The usual order is constructor,
 * listener, then push, although the listener is only read when a result arrives.
 */
package com.brameria.supercommunity.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * 阿里云OSS上传：把本地文件上传到 bucketName 下的 objectKey，结果在主线程回调
 */
public class OssManager {

    private final Context context;
    private final String bucketName;
    private final String endpoint;
    private final String objectKey;
    private final String localPath;
    /**
     * A main-looper handler, so listener callbacks run on the UI thread whatever thread the SDK
     * reports on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPushStateListener pushStateListener;

    public OssManager(Context context, String bucketName, String accessKeyId, String accessKeySecret,
                      String endpoint, String objectKey, String localPath) {
        // The application context is kept, so the manager does not hold an activity alive.
        this.context = context.getApplicationContext();
        this.bucketName = bucketName;
        this.endpoint = endpoint;
        this.objectKey = objectKey;
        this.localPath = localPath;
    }

    /**
     * 用STS临时凭证异步上传
     */
    public void push(String accessKeyId, String accessKeySecret, String securityToken) {
        // A new client is built on each push from the credentials passed in.
        OSSClient client = new OSSClient(context, endpoint,
                new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken));
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, localPath);
        client.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, final PutObjectResult result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read when the result is delivered; if none is set, the
                        // result is dropped.
                        if (pushStateListener != null) {
                            pushStateListener.onSuccess(request, result);
                        }
                    }
                });
            }

            @Override
            public void onFailure(final PutObjectRequest request, final ClientException clientException,
                                  final ServiceException serviceException) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pushStateListener != null) {
                            // Both exception arguments are passed through unchanged.
                            pushStateListener.onFailure(request, clientException, serviceException);
                        }
                    }
                });
            }
        });
    }

    public void setPushStateListener(OnPushStateListener pushStateListener) {
        this.pushStateListener = pushStateListener;
    }

    public interface OnPushStateListener {
        void onSuccess(PutObjectRequest request, PutObjectResult result);

        void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException);
    }
}
