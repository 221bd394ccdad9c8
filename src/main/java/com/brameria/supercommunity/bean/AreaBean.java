/*
 * Forms a three-level area tree: the root has an id, a name and AreaListBeanX children, each child
 * holds its own AreaListBean list, and those leaves end the tree with just an id and a name.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class AreaBean {
    private int areaId;
    private String areaName;
    private List<AreaListBeanX> areaList;

    public int getAreaId() { return areaId; }
    public String getAreaName() { return areaName; }
    public List<AreaListBeanX> getAreaList() { return areaList; }

    /**
     * The X suffix only separates this middle level from the leaf class held in the same-named
     * areaList field.
     */
    public static class AreaListBeanX {
        private int areaId;
        private String areaName;
        private List<AreaListBean> areaList;

        public int getAreaId() { return areaId; }
        public String getAreaName() { return areaName; }
        public List<AreaListBean> getAreaList() { return areaList; }

        public static class AreaListBean {
            private int areaId;
            private String areaName;

            public int getAreaId() { return areaId; }
            public String getAreaName() { return areaName; }
        }
    }
}
