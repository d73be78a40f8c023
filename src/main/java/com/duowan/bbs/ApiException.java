package com.duowan.bbs;

/** A forum server call that failed: no connection, an error answer or an answer that can't be read. */
public class ApiException extends Exception {
    private static final long serialVersionUID = 1L;

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
