package com.duowan.android.dwyx.model;

import java.io.Serializable;

/**
 * Error part of an API reply: the server's error code and message, or a local transport code (500-505).
 */
public class ApiResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private int code;
    private String message;

    public ApiResult() {
    }

    public ApiResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
