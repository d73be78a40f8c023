package com.duowan.bbs.model;

import java.io.Serializable;

/** How the server answered a page: 0 for success, else an error code, with its message. */
public class ResultStatus implements Serializable {
    private static final long serialVersionUID = 1L;
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
