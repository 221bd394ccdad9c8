/*
 * Holds a product list where each entry carries only a read-only pid.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class STBean {
    private List<ProductListBean> productList;

    public List<ProductListBean> getProductList() { return productList; }

    public static class ProductListBean {
        private int pid;

        public int getPid() { return pid; }
    }
}
