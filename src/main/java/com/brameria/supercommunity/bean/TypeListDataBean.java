/*
 * Declares nested empty classes only; none holds fields or methods.
 */
package com.brameria.supercommunity.bean;

public class TypeListDataBean {
    public static class DataBean {
        public static class ListBean {}
    }
}
