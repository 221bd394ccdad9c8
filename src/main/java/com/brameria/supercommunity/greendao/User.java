/*
 * Holds a user id, account and password with getters and setters and no other logic. The id is a
 * boxed Long and may be null.
 */
package com.brameria.supercommunity.greendao;

public class User {
    private Long id;
    private String account, password;

    public User(Long id, String account, String password) { this.id = id; this.account = account; this.password = password; }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
}
