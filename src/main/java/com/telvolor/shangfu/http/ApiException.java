package com.telvolor.shangfu.http;

/**
 * An answer whose status is not ApiResponse.SUCCESS. ApiClient raises it in place of the answer,
 * so callers never take a failed answer for data; ApiSubscriber reads its status and message.
 */
public class ApiException extends RuntimeException {
    private final int status;

    public ApiException(int status, String msg) {
        super(msg);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
