package com.brameria.supercommunity.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;

/**
 * 下载网络图片并保存到相册
 */
public class DonwloadSaveImg {

    public static void donwloadImg(final Context context, final String url) {
        final Context appContext = context.getApplicationContext();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String saved = null;
                try {
                    Bitmap bitmap = Glide.with(appContext).asBitmap().load(url).submit().get();
                    saved = MediaStore.Images.Media.insertImage(appContext.getContentResolver(), bitmap,
                            "IMG_" + System.currentTimeMillis(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
