/*
 * Carries one int refrshType, set by the only constructor and readable or replaceable through its
 * getter and setter.
 */
package com.brameria.supercommunity.bean;

public class EvenBusRefresh {

    private int refrshType;

    public EvenBusRefresh(int refrshType) {
        this.refrshType = refrshType;
    }

    public int getRefrshType() {
        return refrshType;
    }

    public void setRefrshType(int refrshType) {
        this.refrshType = refrshType;
    }

}
