// Stand-in for ZoomPreviewPicture's IZoomMediaLoader: loads one preview image into an ImageView.
package com.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

public interface IZoomMediaLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
