package com.ef.evc2015.retrofit.model;

/**
 * Body of the evcmobile login: the account's credentials.
 */
public class LoginRequest {
    public String userName;
    public String password;

    public LoginRequest(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }
}
