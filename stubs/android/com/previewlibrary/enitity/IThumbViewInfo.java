// Stand-in for ZoomPreviewPicture's IThumbViewInfo: one image to preview.
package com.previewlibrary.enitity;

public interface IThumbViewInfo {
    String getUrl();
}
