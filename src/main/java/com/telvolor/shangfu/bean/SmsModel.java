package com.telvolor.shangfu.bean;

/**
 * The answer to hotelSms: whether the code was sent, and the text to show.
 */
public class SmsModel {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
