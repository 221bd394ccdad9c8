/*
 * Holds the app's own JPush message permission name as a constant.
 */
package com.brameria.supercommunity;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE = "com.brameria.supercommunity.permission.JPUSH_MESSAGE";
    }
}
