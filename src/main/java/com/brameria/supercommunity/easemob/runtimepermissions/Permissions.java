package com.brameria.supercommunity.easemob.runtimepermissions;

/**
 * Outcome of a permission lookup; NOT_FOUND is a third case, separate from both granted and
 * denied.
 */
enum Permissions {

    /**
     * Permission is granted
     */
    GRANTED,

    /**
     * Permission is denied
     */
    DENIED,

    /**
     * Permission is not found
     */
    NOT_FOUND;

}
