// Stand-in for the hyphenate chat SDK's EMPushConfig: records which vendor push channels are enabled.
package com.hyphenate.push;

import android.content.Context;

public class EMPushConfig {
    private final boolean hwPushEnabled;

    private EMPushConfig(boolean hwPushEnabled) {
        this.hwPushEnabled = hwPushEnabled;
    }

    public static class Builder {
        private boolean hwPush;

        public Builder(Context context) {
        }

        public Builder enableHWPush() {
            hwPush = true;
            return this;
        }

        public EMPushConfig build() {
            return new EMPushConfig(hwPush);
        }
    }
}
