/*
 * Carries one read-only orderType int, 0 unless assigned from outside.
 */
package com.brameria.supercommunity.bean;

public class EventBusRefrshOrder {
    private int orderType;

    public int getOrderType() { return orderType; }
}
