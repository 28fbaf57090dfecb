package com.zensatro.chinatv.iptv.model.bean;

import java.io.Serializable;

/**
 * The reply to login, registration and password change: the login token and the account.
 */
public class LoginData implements Serializable {
    private String token;
    private UserInfo user;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
