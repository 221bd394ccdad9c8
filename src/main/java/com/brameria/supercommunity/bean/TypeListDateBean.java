/*
 * Lists types as id and name pairs with a writable check flag; SuggestBean.ListBean extends
 * TypeListBean, so any change here reaches it too.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class TypeListDateBean {
    private List<TypeListBean> typeList;

    public List<TypeListBean> getTypeList() { return typeList; }

    public static class TypeListBean {
        private int typeId;
        private String typeName;
        /**
         * check starts false and changes only through setCheck.
         */
        private boolean check;

        public int getTypeId() { return typeId; }
        public void setTypeId(int typeId) { this.typeId = typeId; }
        public String getTypeName() { return typeName; }
        public void setTypeName(String typeName) { this.typeName = typeName; }
        public boolean isCheck() { return check; }
        public void setCheck(boolean check) { this.check = check; }
    }
}
