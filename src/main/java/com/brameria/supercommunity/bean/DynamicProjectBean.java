/*
 * Holds a date string and a list of products. Every product field has a setter, so entries can be
 * built or changed in code as well as read. Being Serializable, one entry can travel in an Intent
 * or Bundle.
 */
package com.brameria.supercommunity.bean;

import java.io.Serializable;
import java.util.List;

public class DynamicProjectBean {
    private String date;
    private List<ProductListBean> productList;

    public String getDate() { return date; }
    public List<ProductListBean> getProductList() { return productList; }

    public static class ProductListBean implements Serializable {
        /**
         * quantityFlag and status are raw ints that read 0 until assigned.
         */
        private int pid, quantityFlag, status;
        /**
         * Prices are strings, so price and predictRevenuePrice need parsing before any arithmetic.
         */
        private String img, title, price, predictRevenuePrice, productDetailUrl;
        /**
         * Starts false and is read and written through getischeck and setischeck.
         */
        private boolean ischeck;

        public int getPid() { return pid; }
        public void setPid(int pid) { this.pid = pid; }
        public int getQuantityFlag() { return quantityFlag; }
        public void setQuantityFlag(int quantityFlag) { this.quantityFlag = quantityFlag; }
        public void setStatus(int status) { this.status = status; }
        public String getImg() { return img; }
        public void setImg(String img) { this.img = img; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public String getPredictRevenuePrice() { return predictRevenuePrice; }
        public void setPredictRevenuePrice(String predictRevenuePrice) { this.predictRevenuePrice = predictRevenuePrice; }
        public String getProductDetailUrl() { return productDetailUrl; }
        public void setProductDetailUrl(String productDetailUrl) { this.productDetailUrl = productDetailUrl; }
        public boolean getischeck() { return ischeck; }
        public void setischeck(boolean ischeck) { this.ischeck = ischeck; }
    }
}
