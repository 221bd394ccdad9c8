// Stand-in for the QQ open SDK's Tencent (an outside sign-in/share service): records nothing.
package com.tencent.tauth;

public class Tencent {
    public static void setIsPermissionGranted(boolean granted) {
    }
}
