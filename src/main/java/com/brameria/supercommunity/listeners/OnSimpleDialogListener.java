/*
 * Two no-argument callbacks, one for the positive choice and one for the negative choice.
 */
package com.brameria.supercommunity.listeners;

public interface OnSimpleDialogListener {
    void onPositiveListener();

    void onNegativeListener();
}
