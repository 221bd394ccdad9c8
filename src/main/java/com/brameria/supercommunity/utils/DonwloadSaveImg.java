/*
 * Downloads an image by URL on a new thread, saves it to the device gallery, and reports the
 * result with a toast posted to the main thread.
 */
package com.brameria.supercommunity.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

/**
 * 下载网络图片并保存到相册
 */
public class DonwloadSaveImg {

    public static void donwloadImg(final Context context, final String url) {
        // The application context is used so the worker thread does not keep the calling activity
        // alive.
        final Context appContext = context.getApplicationContext();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String saved = null;
                FutureTarget<Bitmap> target = null;
                try {
                    target = Glide.with(appContext).asBitmap().load(url).submit();
                    // get blocks until Glide finishes loading, which is why this runs off the main
                    // thread.
                    Bitmap bitmap = target.get();
                    saved = MediaStore.Images.Media.insertImage(appContext.getContentResolver(), bitmap,
                            "IMG_" + System.currentTimeMillis(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (target != null) {
                        // Clearing the target hands its bitmap back to Glide after the insert,
                        // whether or not the insert succeeded.
                        Glide.with(appContext).clear(target);
                    }
                }
                // insertImage returns null on failure, and an exception leaves saved null, so both
                // cases show the failure toast.
                final boolean ok = saved != null;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(ok ? "图片已保存到相册" : "图片保存失败");
                    }
                });
            }
        }).start();
    }
}
