/*
 * Models a three-level product group tree: top ListBean groups hold ChildGroupListBeanX groups,
 * which hold ChildGroupListBean leaves. Every level has an id and name from the data plus its own
 * boolean selection flag, checkOne, checkTwo or checkThree. The second and third levels also
 * record parentId, so a child can be tied back to its parent without walking the tree.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class ShopGroupBean {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private int productGroupId;
        private String productGroupName;
        private boolean checkOne;
        private List<ChildGroupListBeanX> childGroupList;

        public int getProductGroupId() { return productGroupId; }
        public String getProductGroupName() { return productGroupName; }
        public boolean isCheckOne() { return checkOne; }
        public void setCheckOne(boolean checkOne) { this.checkOne = checkOne; }
        public List<ChildGroupListBeanX> getChildGroupList() { return childGroupList; }

        public static class ChildGroupListBeanX {
            private int productGroupId, parentId;
            private String productGroupName, parentName;
            /**
             * The flags are separate per level; setting checkTwo changes neither the parent's
             * checkOne nor the children's checkThree, so cascading selection must update each
             * level itself.
             */
            private boolean checkTwo;
            private List<ChildGroupListBean> childGroupList;

            public int getProductGroupId() { return productGroupId; }
            public int getParentId() { return parentId; }
            public String getProductGroupName() { return productGroupName; }
            public String getParentName() { return parentName; }
            /**
             * parentName has a setter, so it can be copied from the parent group's name when
             * absent.
             */
            public void setParentName(String parentName) { this.parentName = parentName; }
            public boolean isCheckTwo() { return checkTwo; }
            public void setCheckTwo(boolean checkTwo) { this.checkTwo = checkTwo; }
            public List<ChildGroupListBean> getChildGroupList() { return childGroupList; }

            public static class ChildGroupListBean {
                private int productGroupId, parentId;
                private String productGroupName;
                private boolean checkThree;

                public int getProductGroupId() { return productGroupId; }
                public int getParentId() { return parentId; }
                public String getProductGroupName() { return productGroupName; }
                public boolean isCheckThree() { return checkThree; }
                public void setCheckThree(boolean checkThree) { this.checkThree = checkThree; }
            }
        }
    }
}
