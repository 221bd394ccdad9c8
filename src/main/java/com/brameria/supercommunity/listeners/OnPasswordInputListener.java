/*
 * Callback receiving a finished password string, with the same method shape as
 * OnPasswordInputFinish.
 */
package com.brameria.supercommunity.listeners;

public interface OnPasswordInputListener {
    void inputFinish(String password);
}
