/*
 * Subclasses User, handing id, account and password straight to its constructor.
 */
package com.brameria.supercommunity.bean;

import com.brameria.supercommunity.greendao.User;

public class HistoryUser extends User {
    public HistoryUser(Long id, String account, String password) { super(id, account, password); }
}
