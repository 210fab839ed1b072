package com.telvolor.shangfu.http;

/**
 * The envelope of every backend answer: status 0 is success, NOT_LOGIN means the token is not
 * (or no longer) valid, and msg says what went wrong.
 */
public class ApiResponse<T> {
    public static final int SUCCESS = 0;
    public static final int NOT_LOGIN = 401;

    private int status;
    private String msg;
    private T result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
