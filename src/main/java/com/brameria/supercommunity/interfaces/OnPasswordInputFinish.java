/*
 * Callback that receives the entered password as a string once input completes.
 */
package com.brameria.supercommunity.interfaces;

/**
 * 密码输入完成接口
 */
public interface OnPasswordInputFinish {
    void inputFinish(String password);
}
