package com.brameria.supercommunity.listeners;

import com.brameria.supercommunity.bean.OrderBean;

import java.util.List;

/**
 * 订单列表监听
 */
public interface OnOrderListener {
    /**
     * item的点击监听
     * @param orderNo
     * @param pp
     */
    void OnClickListener(String orderNo, int pp); //item点击

    /**
     * 查看物流
     * @param orderNo 订单号
     * @param pp
     * @param type 按钮形式
     * @param productBeans
     */
    void onLogistics(String orderNo, int pp,int type,List<OrderBean.ListBean.ProductsBean> productBeans); //查看物流

    /**
     * 订单发货
     * @param orderNo 订单号
     * @param pp
     * @param num 发货商品的数量
     * @param toTalNum 总共的数量
     */
    void onDeliver(String orderNo,int pp,String img,int num,int toTalNum,List<OrderBean.ListBean.ProductsBean> productBeans); //发货

    /**
     * 设置实际付款金额
     * @param orderNo 订单号
     * @param pp
     */
    void onPrice(String orderNo,int pp); //设置金额

    /**
     * 扫码核销
     */
    void onScan();

    /**
     * 完成核销
     * @param pp
     */
    void onComplete(int pp);
}
