// Stand-in for Baidu Map SDK's SDKInitializer (an outside service): nothing to initialise.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
