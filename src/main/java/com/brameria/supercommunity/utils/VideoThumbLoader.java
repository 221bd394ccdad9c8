/*
 * A shared singleton that makes a video thumbnail. It takes a MINI_KIND frame from the file, then
 * scales and center-crops it to width by height, and returns null when no frame could be read.
 */
package com.brameria.supercommunity.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

/**
 * 本地视频缩略图
 */
public class VideoThumbLoader {

    private static final VideoThumbLoader INSTANCE = new VideoThumbLoader();

    public static VideoThumbLoader getInstance() {
        return INSTANCE;
    }

    public Bitmap showThumb(String path, int width, int height) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, width, height);
    }
}
