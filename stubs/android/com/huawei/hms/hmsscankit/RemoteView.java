// Stand-in for HMS Scan Kit's RemoteView (the camera scanning view, a device): a plain FrameLayout; no scan result arrives, the light flag toggles.
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

public class RemoteView extends FrameLayout {
    private boolean lightOn;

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
