/*
 * Holds likeUserList, a list whose entries each carry only a logo string.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class LikeListBean {
    private List<LikeUserListBean> likeUserList;

    public List<LikeUserListBean> getLikeUserList() { return likeUserList; }

    public static class LikeUserListBean {
        private String logo;

        public String getLogo() { return logo; }
    }
}
