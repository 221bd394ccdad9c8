/*
 * One picked image, holding a local path, a server-relative path and an optional cached bitmap.
 */
package com.brameria.supercommunity.goodsmanager.util;

import android.graphics.Bitmap;

public class ImageItem {
    public String imagePath, netWorkUrl;
    private Bitmap bitmap;

    public Bitmap getBitmap() { return bitmap; }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
}
