/*
 * Forms a three-level business tree: ListBean holds ChildListBeanX entries, which hold
 * ChildListBean leaves, and each level has an id and a name.
 */
package com.brameria.supercommunity.bean;

import java.io.Serializable;
import java.util.List;

public class BusinessListBean {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private int businessId;
        private String businessName;
        private List<ChildListBeanX> childList;

        public int getBusinessId() { return businessId; }
        public String getBusinessName() { return businessName; }
        public List<ChildListBeanX> getChildList() { return childList; }

        /**
         * The X suffix separates this middle level from the leaf class held in the same-named
         * childList field.
         */
        public static class ChildListBeanX {
            private int businessId;
            private String businessName;
            private List<ChildListBean> childList;

            public int getBusinessId() { return businessId; }
            public String getBusinessName() { return businessName; }
            public List<ChildListBean> getChildList() { return childList; }

            /**
             * Only the leaf is Serializable, so a leaf can go into an Intent or Bundle alone, but
             * serializing an upper level would throw NotSerializableException.
             */
            public static class ChildListBean implements Serializable {
                private int businessId;
                private String businessName;

                public int getBusinessId() { return businessId; }
                public String getBusinessName() { return businessName; }
            }
        }
    }
}
