/*
 * Nests a service phone string inside bean; getBean returns null if that part was never set.
 */
package com.brameria.supercommunity.bean;

public class ServicePhoneBean {
    private BeanBean bean;

    public BeanBean getBean() { return bean; }

    public static class BeanBean {
        private String servicePhone;

        public String getServicePhone() { return servicePhone; }
    }
}
