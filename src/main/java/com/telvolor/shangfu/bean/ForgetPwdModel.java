package com.telvolor.shangfu.bean;

/**
 * The answer to hotelRestPassword. Status 0 means the password was changed.
 */
public class ForgetPwdModel {
    private int status;

    public int getStatus() {
        return status;
    }
}
