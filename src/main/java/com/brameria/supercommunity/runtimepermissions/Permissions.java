/*
 * Enumerates three permission states: granted, denied and not found.
 */
package com.brameria.supercommunity.runtimepermissions;

enum Permissions {
    GRANTED,
    DENIED,
    NOT_FOUND,
}
