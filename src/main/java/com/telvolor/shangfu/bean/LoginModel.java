package com.telvolor.shangfu.bean;

/**
 * The answer to login and authenticateSms: the session token for the "token" header.
 */
public class LoginModel {
    private String token;

    public String getToken() {
        return token;
    }
}
