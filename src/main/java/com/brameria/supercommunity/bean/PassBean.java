/*
 * Holds one integer isPass value with a plain getter and setter.
 */
package com.brameria.supercommunity.bean;

public class PassBean {

private int isPass;

public int getIsPass() {
    return isPass;
}

public void setIsPass(int isPass) {
    this.isPass = isPass;
}
}
