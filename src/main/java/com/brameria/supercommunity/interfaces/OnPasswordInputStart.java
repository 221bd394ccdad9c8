/*
 * Callback with no arguments, fired when password entry begins.
 */
package com.brameria.supercommunity.interfaces;

/**
 * 密码开始输入接口
 */
public interface OnPasswordInputStart {
    void inputStart();
}
