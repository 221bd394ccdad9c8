// Stand-in for HMS Scan Kit's RemoteView (the camera scanning view, a device): a plain FrameLayout; a code held before the camera (show, the host's part) comes back through the result callback, the light flag toggles.
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

public class RemoteView extends FrameLayout {
    private boolean lightOn;
    private OnResultCallback callback;

    public RemoteView(Context context) {
        super(context);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.callback = callback;
    }

    /** The camera sees a code: it is handed to the result callback as the scanned one. */
    public void show(String code) {
        if (callback != null) callback.onResult(new HmsScan[]{new HmsScan(code)});
    }

    public void setOnLightVisibleCallback(OnLightVisibleCallBack callback) {
    }

    public void switchLight() {
        lightOn = !lightOn;
    }

    public boolean getLightStatus() {
        return lightOn;
    }

    public static class Builder {
        private Context context;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setBoundingBox(Rect rect) {
            return this;
        }

        public Builder setFormat(int format, int... moreFormats) {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(context);
        }
    }
}
