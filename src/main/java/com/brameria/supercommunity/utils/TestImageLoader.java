/*
 * Supplies the zoomable image preview library with a loader that uses Glide to fetch the given
 * path, a URL or a file, into the view.
 */
package com.brameria.supercommunity.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.previewlibrary.loader.IZoomMediaLoader;

/**
 * 大图预览的图片加载器（Glide）
 */
public class TestImageLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
