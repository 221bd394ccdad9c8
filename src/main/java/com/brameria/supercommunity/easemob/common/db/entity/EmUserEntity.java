/*
 * Plain holder for one row of the em_users table: DemoDbHelper.insertUser writes it and loadUsers
 * fills it. username is the row key and the only field insertUser requires; nickname and avatar
 * may be null.
 */
package com.brameria.supercommunity.easemob.common.db.entity;

/**
 * A chat contact saved locally: chat account, nickname and avatar URL.
 */
public class EmUserEntity {
    private String username;
    private String nickname;
    private String avatar;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
