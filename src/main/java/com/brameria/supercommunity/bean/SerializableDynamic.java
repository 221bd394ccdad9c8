/*
 * Wraps an Integer-keyed map of DynamicProjectBean.ProductListBean in a Serializable holder, which
 * serializes only if the map and its values do.
 */
package com.brameria.supercommunity.bean;

import java.io.Serializable;
import java.util.Map;

public class SerializableDynamic implements Serializable {
    private Map<Integer, DynamicProjectBean.ProductListBean> map;

    public Map<Integer, DynamicProjectBean.ProductListBean> getMap() {
        return map;
    }

    public void setMap(Map<Integer, DynamicProjectBean.ProductListBean> map) {
        this.map = map;
    }
}
